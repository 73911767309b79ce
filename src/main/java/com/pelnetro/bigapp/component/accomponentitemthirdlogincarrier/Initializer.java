/*
 * Registers the carrier component with the router at app start. Once the user has accepted the
 * privacy policy, it listens for the app's third-party config. A "yjyz" entry supplies the appKey
 * and appSecret, which are stored in Const. The SDK is then initialised, and two seconds later
 * preLogin caches its result in Const. If the policy is not yet accepted, the same setup waits for
 * the PrivacyPolicy noticeUserAggress event.
 */
package com.pelnetro.bigapp.component.accomponentitemthirdlogincarrier;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.melverio.router.ACComponentBase;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.ServiceStub;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.agreement.PrivacyPolicyAssist;
import com.pelnetro.common.utils.StringUtil;
import com.out.proxy.yjyz.OperationCallback;
import com.out.proxy.yjyz.PreLoginResult;
import com.out.proxy.yjyz.YJYZ;
import com.out.proxy.yjyz.YJYZException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Initializer extends ACComponentBase {
    public static String KEY_SAVE_USER_AGREE_USER_PRIVACY_AGREEMENT = "KEY_SAVE_USER_AGREE_USER_PRIVACY_AGREEMENT";

    @Override
    public void onCreate(final Application application) {
        // Registration happens before the privacy check, so the bridge can be reached whether or
        // not the policy was accepted.
        ACRouter.getACRouter().regist(new ServiceStub<IntentBridge>() {
            @Override
            public String initModule() {
                return getId(Initializer.class);
            }
        });

        try {
            if (PrivacyPolicyAssist.with(application).isAggress()) {
                addOnApplicationInitListener(application);
            } else {
                // Not yet accepted: setup waits for the acceptance notice, then registers the
                // listener.
                final RouterCallback routerCallback = new RouterCallback() {
                    @Override
                    public void callback(Result result) {
                        try {
                            addOnApplicationInitListener(application);
                            // The callback keeps a reference to itself so the delayed task can
                            // unsubscribe this same instance.
                            final RouterCallback routerCallback = this;
                            // Unsubscribing is posted 1000 ms later on the current thread's looper
                            // instead of being done inside the notification.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ACRouter.getACRouter().getmClient().unSubscribe("PrivacyPolicy", "noticeUserAggress", routerCallback);
                                    } catch (Exception e) {
                                    }

                                }
                            }, 1000);
                        } catch (Exception e) {
                        }
                    }
                };
                ACRouter.getACRouter().getmClient().subscribe("PrivacyPolicy", "noticeUserAggress", routerCallback);
            }
        } catch (Exception e) {
        }

    }

    private void addOnApplicationInitListener(final Application application) {
        // Only the third-party config matters here; the base init callback does nothing.
        StaticApplication.addOnApplicationInitListener(new StaticApplication.OnApplicationInitListener() {
            @Override
            public void onThirdInit(JSONArray configThirdConfig) {
                initThirdConfig(application, configThirdConfig);
            }

            @Override
            public void onBaseInit(JSONObject configDataObject) {

            }
        });
    }


    private static void initThirdConfig(final Application application, JSONArray configThirdConfig) {
        // A null array means nothing to configure. Each entry is parsed separately, so a malformed
        // one is logged and the rest still run.
        if (configThirdConfig == null) {
            return;
        }
        int length = configThirdConfig.length();
        for (int i = 0; i < length; i++) {
            try {
                initThirdConfig(application, configThirdConfig.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static void initThirdConfig(final Application application, JSONObject item) {
        String type = StaticApplication.getString(item, "type", "");
        // Only type "yjyz" is acted on; other types, and a missing type read as "", are ignored.
        switch (type) {
            case "yjyz":
                initCarrier(application, item);
                return;
        }
    }

    /**
     * Makes SDK setup run at most once per process. It is set before the key check, so if the
     * first yjyz entry lacks a secret, a later complete entry is still skipped.
     */
    private static boolean initCarrier = false;

    private static void initCarrier(final Application application, JSONObject item) {
        if (initCarrier) {
            return;
        }
        initCarrier = true;
        // 初始化第一步：配置AppKey和AppSecret
        String appKey = StaticApplication.getString(item, "appKey", "");
        if (StringUtil.isEmpty(appKey)) {
            appKey = StaticApplication.getString(item, "appKey", "");
        }
        Const.setAppKey(appKey);
        String appSecret = StaticApplication.getString(item, "appSecret", "");
        if (StringUtil.isEmpty(appSecret)) {
            appSecret = StaticApplication.getString(item, "appSecret", "");
        }
        Const.setAppSecret(appSecret);

        // Both values are required; if either is empty, nothing is initialised and
        // isPreLoginSuccess stays false.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            return;
        }
        // 提交用户隐私授权结果
        YJYZ.submitPolicyGrantResult(true);

        // 初始化SDK
        YJYZ.init(application, Const.APP_KEY, Const.APP_SECRET);

        // 初始化第二步：延迟调用预取号接口
        Handler handler = new Handler(Looper.getMainLooper());
        // Runs preLogin on the main looper 2000 ms after SDK init.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                preLogin();
            }
        }, 2 * 1000); //2秒钟
    }

    /**
     * On success it marks pre-login done and caches the result for later use.
     */
    public static void preLogin() {
        YJYZ.preLogin(new OperationCallback<PreLoginResult>() {
            @Override
            public void onComplete(PreLoginResult preLoginResult) {
                // 预取号成功后的操作方法
                Const.setIsPreLoginSuccess(true);
                Const.setPreLoginResult(preLoginResult);
            }

            // On failure the flag and result in Const are left as they were.
            public void onFailure(YJYZException exception) {
            }
        });
    }
}
