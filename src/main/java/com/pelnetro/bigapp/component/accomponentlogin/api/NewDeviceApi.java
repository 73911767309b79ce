package com.pelnetro.bigapp.component.accomponentlogin.api;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;

import java.util.List;

/**
 * 新设备校验接口，使用登录后尚未绑定设备的会话
 */
public class NewDeviceApi {

    private static final String DEVICE_URL = "/tongplatform/base/user-sso/v1/user-device/";

    /**
     * 可用的校验方式
     */
    public static void getVertifyList(Context context, AppHttpResultHandler appHttpResultHandler) {
        AppHttpUtils.postJson(context, CommonConfig.getUrl(DEVICE_URL + "vertify-list"), new JsonObject(), appHttpResultHandler);
    }

    /**
     * 向账号绑定的手机号发送验证码
     */
    public static void sendPhoneCode(Context context, AppHttpResultHandler appHttpResultHandler) {
        AppHttpUtils.postJson(context, CommonConfig.getUrl(DEVICE_URL + "send-phone-code"), new JsonObject(), appHttpResultHandler);
    }

    /**
     * 手机验证码校验，通过后绑定当前设备
     */
    public static void vertifyPhone(Context context, String vertifyCode, AppHttpResultHandler appHttpResultHandler) {
        JsonObject params = new JsonObject();
        params.addProperty("vertifyCode", vertifyCode);
        AppHttpUtils.postJson(context, CommonConfig.getUrl(DEVICE_URL + "vertify-phone"), params, appHttpResultHandler);
    }

    /**
     * 人脸校验，通过后绑定当前设备
     *
     * @param faceImgs 人脸图片（Base64）
     */
    public static void vertifyFace(Context context, List<String> faceImgs, AppHttpResultHandler appHttpResultHandler) {
        JsonArray picList = new JsonArray();
        for (String img : faceImgs) {
            picList.add(img);
        }
        JsonObject params = new JsonObject();
        params.add("picList", picList);
        AppHttpUtils.postJson(context, CommonConfig.getUrl(DEVICE_URL + "vertify-face"), params, appHttpResultHandler);
    }
}
