/*
 * Registers this share component's service stub with the router and, once the user has accepted
 * the privacy policy, starts the share SDK and configures the third-party platforms from the app's
 * JSON configuration. With consent already given, initUmShare runs directly in onCreate; otherwise
 * a subscription to the "PrivacyPolicy"/"noticeUserAggress" event runs it when consent arrives and
 * removes itself 1500 ms later. initUmShare does not read any configuration: it adds a
 * StaticApplication listener whose onThirdInit hands over a JSONArray, which initThirdConfig walks
 * entry by entry and dispatches on each entry's "type". The resulting settings land in static
 * state held by PlatformConfig, StaticApplication and ThirdConfig.
 */
package com.pelnetro.bigapp.component.accomponentshare;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.melverio.router.ACComponentBase;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.ServiceStub;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.agreement.PrivacyPolicyAssist;
import com.pelnetro.common.utils.StringUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Initializer extends ACComponentBase {
    @Override
    public void onCreate(final Application application) {
        //根据moduleid，解析出当前有多少service可供外部使用
        //service调用定义一个内部接口实现，一般使用匿名内部类创建一个实例化对象
        ACRouter.getACRouter().regist(new ServiceStub<IntentBridge>() {
            @Override
            public String initModule() {
                // The stub's module id is taken from this Initializer class, which ties the
                // IntentBridge service to this component.
                return getId(Initializer.class);
            }
        });

        try {
            // The consent check decides whether the share setup runs now or is deferred until the
            // privacy-policy event fires.
            if (PrivacyPolicyAssist.with(application).isAggress()) {
                initUmShare(application);
            } else {
                // Each time the consent event fires, this callback runs initUmShare and then
                // schedules its own removal.
                ACRouter.getACRouter().getmClient().subscribe("PrivacyPolicy", "noticeUserAggress", new RouterCallback() {
                    @Override
                    public void callback(Result r) {
                        try {
                            initUmShare(application);
                            // Keeps a reference to this anonymous callback so the delayed Runnable
                            // can pass the same instance to unSubscribe; inside the Runnable,
                            // "this" would be the Runnable itself.
                            final RouterCallback routerCallback = this;
                            // The unsubscribe is posted to run 1500 ms later rather than inside
                            // this callback.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ACRouter.getACRouter().getmClient().unSubscribe("PrivacyPolicy", "noticeUserAggress", routerCallback);
                                    }catch (Exception e){

                                    }
                                }
                            },1500);

                        }catch (Exception e){

                        }
                    }
                });
            }
        }catch (Exception e){

        }
    }

    //友盟分享注册
    private void initUmShare(final Application application){
        UMShareAPI.get(application.getApplicationContext());
        // The third-party configuration arrives only through this listener, so initThirdConfig
        // runs when StaticApplication calls onThirdInit, not at this point; onBaseInit is left
        // empty.
        StaticApplication.addOnApplicationInitListener(new StaticApplication.OnApplicationInitListener() {
            @Override
            public void onBaseInit(JSONObject base) {

            }

            @Override
            public void onThirdInit(JSONArray third) {
                initThirdConfig(application.getApplicationContext(), third);
            }
        });
    }

    private static void initThirdConfig(Context context, JSONArray array) {
        // A null array configures nothing and leaves every platform untouched.
        if(array == null) return;

        final int len = array.length();
        for (int i = 0; i < len; i++) {
            try {
                // An entry that is not a JSON object throws JSONException, which is printed; the
                // loop then moves on, so one bad entry does not block the others.
                final JSONObject obj = array.getJSONObject(i);
                initThirdConfig(context, obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static void initThirdConfig(Context context, JSONObject obj) {
        // A missing "type" falls back to "", which matches no case below, so typeCode stays -1 and
        // the entry is ignored.
        final String type = StaticApplication.getString(obj, "type", "");

        int typeCode = -1;
        // The string is first mapped to a code and then dispatched on. Matching is case-sensitive:
        // "wechat" gives 2 and reaches initWehcat, while "WeChat" gives -1 and does nothing.
        switch (type) {
            case "ACComponentShare":
                typeCode = 0;
                break;
            case "umeng":
                typeCode = 1;
                break;
            case "wechat":
                typeCode = 2;
                break;
            case "weibo":
                typeCode = 3;
                break;
            case "qq":
                typeCode = 4;
                break;
            case "wxmini":
                typeCode = 5;
                break;
        }

        switch (typeCode) {
            // "ACComponentShare" and "umeng" both fall through to the same SDK init.
            case 0:
            case 1:
                initUmeng(context, obj);
                break;
            case 2:
                initWehcat(context, obj);
                break;
            case 3:
                initWeibo(context, obj);
                break;
            case 4:
                initQQ(context, obj);
                break;
            case 5:
                initWXMini(context, obj);
                break;
        }
    }

    private static void initUmeng(Context context, JSONObject obj) {
        // 初始化SDK
        String umeng = StaticApplication.getAppKey(obj);
        // The app key takes precedence, and the app id is used only when the key is empty.
        if (StringUtil.isEmpty(umeng)) {
            umeng = StaticApplication.getAppId(obj);
        }

        // The third argument is the channel name and the fourth is the device type (1 is the phone
        // type in UMConfigure); the push secret is passed as empty.
        UMConfigure.init(context, umeng, "Umeng", 1, "");
    }

    private static void initWehcat(Context context, JSONObject obj) {
        // 微信
        String appId = StaticApplication.getString(obj, "appId", "");
        // Each field reads the generic key first and the platform-prefixed key only if that is
        // empty; for example, {"appId":"","wechatAppId":"X"} yields "X".
        if (StringUtil.isEmpty(appId)) {
            appId = StaticApplication.getString(obj, "wechatAppId", "");
        }

        String appSecret = StaticApplication.getString(obj, "appSecret", "");
        if (StringUtil.isEmpty(appSecret)) {
            appSecret = StaticApplication.getString(obj, "wechatAppSecret", "");
        }

        PlatformConfig.setWeixin(appId, appSecret);

        /**
         * 由于微信要求，%s 为包名，使用场景：自定义 Provider
         */
        try {
            // The provider authority is the package name plus ".provider". Any exception here is
            // discarded, so setWechatAppId below still runs.
            PlatformConfig.setWXFileProvider(context.getPackageName() + ".provider");
        } catch (Exception e) {

        }

        // Stores the resolved WeChat app id in StaticApplication, where other code can read it.
        StaticApplication.setWechatAppId(appId);
    }

    private static void initWeibo(Context context, JSONObject obj) {
        // 新浪微博
        String appId = StaticApplication.getString(obj, "appId", "");
        if (StringUtil.isEmpty(appId)) {
            appId = StaticApplication.getString(obj, "weiboAppId", "");
        }

        String appSecret = StaticApplication.getString(obj, "appSecret", "");
        if (StringUtil.isEmpty(appSecret)) {
            appSecret = StaticApplication.getString(obj, "weiboAppSecret", "");
        }

        // The redirect URL follows the same fallback as the id and secret, here to
        // "weiboRedirectUrl".
        String redirectUrl = StaticApplication.getString(obj, "redirectUrl", "");
        if (StringUtil.isEmpty(redirectUrl)) {
            redirectUrl = StaticApplication.getString(obj, "weiboRedirectUrl", "");
        }

        PlatformConfig.setSinaWeibo(appId, appSecret, redirectUrl);
    }

    private static void initQQ(Context context, JSONObject obj) {
        // QQ
        String appId = StaticApplication.getString(obj, "appId", "");
        if (StringUtil.isEmpty(appId)) {
            appId = StaticApplication.getString(obj, "qqAppId", "");
        }

        String appSecret = StaticApplication.getString(obj, "appSecret", "");
        if (StringUtil.isEmpty(appSecret)) {
            appSecret = StaticApplication.getString(obj, "qqAppSecret", "");
        }

        // Both QQ values can end up as "" if neither key is present, and they are passed on as
        // they are.
        PlatformConfig.setQQZone(appId, appSecret);
    }


    private static void initWXMini(Context context, JSONObject obj) {
        // 微信小程序私有配置
        String userName = StaticApplication.getString(obj, "userName", "");
        if (StringUtil.isEmpty(userName)) {
            userName = StaticApplication.getString(obj, "wxminiUserName", "");
        }
        // Each mini-program value is written to ThirdConfig as soon as it is resolved, empty
        // strings included.
        ThirdConfig.setWxminiUserName(userName);

        String loginPath = StaticApplication.getString(obj, "loginPath", "");
        if (StringUtil.isEmpty(loginPath)) {
            loginPath = StaticApplication.getString(obj, "wxminiLoginPath", "");
        }
        ThirdConfig.setWxminiLoginPath(loginPath);

        String authPersonalPath = StaticApplication.getString(obj, "authPersonalPath", "");
        if (StringUtil.isEmpty(authPersonalPath)) {
            authPersonalPath = StaticApplication.getString(obj, "wxminiAuthPersonalPath", "");
        }
        ThirdConfig.setWxminiAuthPersonalPath(authPersonalPath);

        String authFacePath = StaticApplication.getString(obj, "authFacePath", "");
        if (StringUtil.isEmpty(authFacePath)) {
            authFacePath = StaticApplication.getString(obj, "wxminiAuthFacePath", "");
        }
        ThirdConfig.setWxminiAuthFacePath(authFacePath);

        String miniProgramType = StaticApplication.getString(obj, "miniProgramType", "");
        if (StringUtil.isEmpty(miniProgramType)) {
            miniProgramType = StaticApplication.getString(obj, "wxminiMiniProgramType", "");
        }

        // The type is held in the configuration as a string. Parsing "2" gives 2, while "" or any
        // non-numeric text throws, and the catch leaves the default of 0.
        int mMiniProgramType = 0;
        try {
            mMiniProgramType = Integer.parseInt(miniProgramType);
        } catch (Exception e) {
        }

        ThirdConfig.setWxminiProgramType(mMiniProgramType);
    }

}
