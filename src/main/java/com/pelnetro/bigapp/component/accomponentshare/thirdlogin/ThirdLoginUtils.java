package com.pelnetro.bigapp.component.accomponentshare.thirdlogin;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 友盟第三方授权登录
 */
public class ThirdLoginUtils {

    /**
     * @param platformId 平台名，取值见 {@link SHARE_MEDIA}；未知平台按取消回调
     */
    public static void login(Activity activity, String platformId, UMAuthListener listener) {
        SHARE_MEDIA platform = SHARE_MEDIA.convertToEmun(platformId);
        if (platform == null) {
            listener.onCancel(null, 0);
            return;
        }
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, listener);
    }

    public static void loginOut(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        UMShareAPI.get(activity).deleteOauth(activity, platform, listener);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
