/*
 * Implements the login component's routed actions: checking or starting login, logging out,
 * password recovery, login by user type, and QR-code login. Results go back through RouterCallback
 * with code 0 and a Boolean telling success. Login state comes from AppSessionUtils, and stored
 * values come from SharedPreferencesUtil. When login is needed, the callback is passed to
 * LoginActivity.addRouterCallback under LoginActivity's class name before the screen starts, and
 * no result is sent from the call itself. scanCodeLogin builds on login, and
 * accordingUserTypeStartLoginPage repeats the startLoginPage launch with a user-type extra.
 */
package com.pelnetro.bigapp.component.accomponentlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accomponentlogin.activity.GetPasswordActivity;
import com.pelnetro.bigapp.component.accomponentlogin.activity.GetPasswordEmailActivity;
import com.pelnetro.bigapp.component.accomponentlogin.activity.LoginActivity;
import com.pelnetro.bigapp.component.accomponentlogin.activity.ScanCodeLoginDetermineActivity;
import com.pelnetro.bigapp.component.accomponentlogin.api.AppLoginAPI;
import com.pelnetro.bigapp.component.accomponentlogin.config.LoginConfig;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppResultHandler;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.ToastUtils;

import java.util.Map;

public class ImplementMethod {

    /**
     * Reports true at once when a session exists; otherwise the outcome depends on the login
     * screen that startLoginPage opens.
     */
    public void login(Context context, RouterCallback<Boolean> callback) {
        if (AppSessionUtils.getInstance().isLogin(context)) {
            RouterCallback.Result<Boolean> result = new RouterCallback.Result<>(0, null, true);
            callback.callback(result);
        } else {
            startLoginPage(context, callback);
        }
    }

    public void loginOut(Context context, RouterCallback<Boolean> callback) {
        // The phone is read before the logout request and copied into a final local so the handler
        // can use it; it stays null when there is no login info.
        String phone = null;
        if (AppSessionUtils.getInstance().getLoginInfo(context) != null) {
            phone = AppSessionUtils.getInstance().getLoginInfo(context).getPhone();
        }
        final String finalPhone = phone;
        AppLoginAPI.getInstance(CommonConfig.getServiceUrl()).logoOut(context, new AppResultHandler() {
            @Override
            public boolean onSuccess(Object object) {
                // The stored third-party login type, empty when none was saved, becomes the type
                // query of a router call to the share component's thirdLoginOut method.
                String thirdLoginOutUrl = "ACComponentShare://method/thirdLoginOut?type=" + (String) SharedPreferencesUtil.get(context,
                        "third_login_type", "");//退出第三方登录的logoOut方法
                // Any exception from this router call is swallowed, so the rest of the success
                // path still runs and the caller still gets true.
                try {
                    ACRouter.getACRouter().getmClient().invoke(context, new ACUri(thirdLoginOutUrl), new RouterCallback<Map<String,
                            String>>() {
                        @Override
                        public void callback(Result<Map<String, String>> result) {

                        }
                    });
                } catch (Exception e) {
                }
                // Only a non-empty phone is saved as the user name through LoginActivity.
                if (!TextUtils.isEmpty(finalPhone)) {
                    LoginActivity.saveUserName(context, finalPhone);
                }
                RouterCallback.Result<Boolean> result = new RouterCallback.Result<>(0, null, true);
                callback.callback(result);
                return super.onSuccess(object);
            }

            @Override
            public boolean onFail() {
                // Both failure variants report false with code 0, the same code the success path
                // uses.
                RouterCallback.Result<Boolean> result = new RouterCallback.Result<>(0, null, false);
                callback.callback(result);
                return super.onFail();
            }

            @Override
            public boolean onFail(Object object) {
                RouterCallback.Result<Boolean> result = new RouterCallback.Result<>(0, null, false);
                callback.callback(result);
                return super.onFail(object);
            }
        });
    }

    public void autoLogin(Context context, RouterCallback<Boolean> callback) {
        AppLoginAPI.getInstance(CommonConfig.getServiceUrl()).autoLogin(context);
    }

    public void startLoginPage(Context context, RouterCallback<Boolean> callback) {
        Intent intent = new Intent(context, LoginActivity.class);
        LoginActivity.addRouterCallback(LoginActivity.class.getName(), callback);
        // An Activity context starts the screen for a result with request code 100; any other
        // Context needs FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started
        // from outside an Activity.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 100);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void startGetbackPwdPage(final Context context, final RouterCallback<Boolean> callback, int requestCode) {
        LoginConfig loginConfig = new LoginConfig();
        // The configured forget-password type picks the screen, "verificationCode" or "email"; any
        // other value, null included, only shows a not-supported toast. Both screen paths cast
        // context to Activity, so the caller must pass an Activity for them.
        if ("verificationCode".equals(loginConfig.getForgetPwdType())) {
            GetPasswordActivity.startAction((Activity) context, "", false);
        } else if ("email".equals(loginConfig.getForgetPwdType())) {
            GetPasswordEmailActivity.startAction((Activity) context, "");
        } else {
            ToastUtils.show(context, "暂不支持, 请联系客服");
        }
    }

    /**
     * 获取用户类型后，登录界面账号类型选择为当前获取用户类型
     */
    public void accordingUserTypeStartLoginPage(final Context context, final RouterCallback<Boolean> callback, int
            userLoginType) {
        // The type is the int with a leading "0", e.g. 2 gives "02", and it is compared with the
        // stored KEY_SP_USER_TYPE, which defaults to empty.
        String type = "0" + userLoginType;
        String userTypeOld = (String) SharedPreferencesUtil.get(context, "KEY_SP_USER_TYPE", "");
        if (AppSessionUtils.getInstance().isLogin(context) && TextUtils.equals(type, userTypeOld)) {
            //已登录并且类型相同，直接返回成功
            RouterCallback.Result<Boolean> result = new RouterCallback.Result<>(0, null, true);
            callback.callback(result);
        } else {
            // Otherwise opens the login screen with the type as the KEY_USER_TYPE extra, using the
            // same callback handling and launch rules as startLoginPage.
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("KEY_USER_TYPE", type);
            LoginActivity.addRouterCallback(LoginActivity.class.getName(), callback);
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 100);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 扫码登陆
     */
    public void scanCodeLogin(Context context, final RouterCallback<Boolean> callback, final String qrCodeContent) {
        login(context, new RouterCallback<Boolean>() {
            @Override
            public void callback(Result<Boolean> result) {
                // The confirm screen opens only on a true result, right away when a session
                // already exists; the QR content is percent-decoded before it is passed on.
                if (result.getData()) {
                    ScanCodeLoginDetermineActivity.startAction(context, Uri.decode(qrCodeContent));
                }
            }
        });
    }

    public void onReceiveConfigData(RouterCallback callback, String componentConfig) {

    }
}
