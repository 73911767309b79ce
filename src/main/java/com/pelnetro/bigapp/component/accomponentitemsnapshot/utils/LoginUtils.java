package com.pelnetro.bigapp.component.accomponentitemsnapshot.utils;

import android.content.Context;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;

/**
 * 需要登录的操作：未登录时经登录组件登录
 */
public class LoginUtils {

    public static void isLogin(Context context, final LoginCallBack callBack) {
        ACRouter.getACRouter().getmClient().invoke(context, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
            @Override
            public void callback(Result<Boolean> result) {
                if (result != null && Boolean.TRUE.equals(result.getData())) {
                    callBack.loginSuccess();
                } else {
                    callBack.loginFail();
                }
            }
        });
    }

    public interface LoginCallBack {
        void loginSuccess();

        void loginFail();
    }
}
