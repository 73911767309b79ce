/*
 * Opens face-auth screens by status code and sends face-auth requests. openFaceAuth maps a status
 * to the guide page, the success page, or reAuth. reAuth loops back through openFaceAuth with the
 * none status and then finishes the caller, so a failed status ends on the guide page. save and
 * getAuthFailReason build their URLs through CommonConfig and pass the response to the caller's
 * handler.
 */
package com.pelnetro.bigapp.component.accomponentitemauthfacebaidu.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelnetro.bigapp.component.accomponentitemauthfacebaidu.activity.FaceLivenessGuideActivity;
import com.pelnetro.bigapp.component.accomponentitemauthfacebaidu.activity.FaceLivenessSuccessActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.params.FaceAuthParams;
import com.pelnetro.common.type.AuthStatusType;

import java.util.List;

public class FaceAuthApi {

    /**
     * 按认证状态打开人脸认证页面
     */
    public static void openFaceAuth(Context context, int authStatus) {
        Intent intent = null;
        if (authStatus == AuthStatusType.NONE.getCode()) {
            intent = new Intent(context, FaceLivenessGuideActivity.class);
        } else if (authStatus == AuthStatusType.SUCCESS.getCode()) {
            intent = new Intent(context, FaceLivenessSuccessActivity.class);
        } else if (authStatus == AuthStatusType.FAIL.getCode()) {
            // The FAIL branch casts context to Activity, so callers must pass an Activity for this
            // status; intent stays null here, so nothing more is started below.
            reAuth((Activity) context);
        }
        if (intent != null) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; a
            // status that matches none of the three codes leaves intent null and starts nothing.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void reAuth(Activity activity) {
        // The guide page is started before finish, so the caller is replaced by it rather than
        // just closed.
        openFaceAuth(activity, AuthStatusType.NONE.getCode());
        activity.finish();
    }

    public static void save(Context context,
                            List<String> picList,
                            AppHttpResultHandler handler) {
        String url = CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/user-auth/taicang-real-people-auth");
        FaceAuthParams authParams = new FaceAuthParams();
        authParams.setPicList(picList);
        AppHttpUtils.postJson(context,
                url,
                authParams,
                handler,
                "正在进行证件识别",
                20000);

    }


    public static void getAuthFailReason(Context context,
                                         int authRecordId,
                                         AppHttpResultHandler handler) {
        // The record ID is appended as the last path segment.
        String url = CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/auth-user-status/auth-fail_reasons/"+authRecordId);

        AppHttpUtils.getJson(context,
                url,
                handler);

    }


}
