package com.pelnetro.bigapp.component.accomponentstart.base;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.innochina.entity.dto.generalconfig.appbanner.AppBannerDTO;

/**
 * 启动页广告：请求与本地缓存
 */
public class AdUtils {

    private static final String AD_CACHE = "app_start_ad";
    private static final String KEY_AD = "ad";

    /**
     * 启动页广告接口地址
     */
    public static String url;

    public static AppBannerDTO getCachedAd(Context context) {
        String json = (String) SharedPreferencesUtil.get(context, AD_CACHE, KEY_AD, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtil.jsonToBean(json, AppBannerDTO.class);
    }

    public static void saveCache(Context context, AppBannerDTO appBannerDTO) {
        SharedPreferencesUtil.save(context, AD_CACHE, KEY_AD, GsonUtil.getJsonStr(appBannerDTO));
    }

    public static void removeCache(Context context) {
        SharedPreferencesUtil.remove(context, AD_CACHE, KEY_AD);
    }

    public static void getAdFromServer(Context context, AppHttpResultHandler<JsonObject> handler) {
        AppHttpUtils.getJson(context, url, handler);
    }
}
