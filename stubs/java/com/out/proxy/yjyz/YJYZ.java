// Stand-in for the carrier one-click login SDK's YJYZ (sign-in service, not served): not signed in, unless a test sets the answers.
package com.out.proxy.yjyz;

import android.app.Application;

public class YJYZ {
    private static final int NOT_SIGNED_IN = -1;

    private static PreLoginResult preLoginAnswer;
    private static LoginResult loginAnswer;

    public static void submitPolicyGrantResult(boolean granted) {
    }

    public static void init(Application application, String appKey, String appSecret) {
    }

    public static void preLogin(OperationCallback<PreLoginResult> callback) {
        answer(callback, preLoginAnswer);
    }

    public static void login(OperationCallback<LoginResult> callback) {
        answer(callback, loginAnswer);
    }

    public static void setAnswers(PreLoginResult preLogin, LoginResult login) {
        preLoginAnswer = preLogin;
        loginAnswer = login;
    }

    private static <T> void answer(OperationCallback<T> callback, T result) {
        if (result != null) {
            callback.onComplete(result);
        } else {
            callback.onFailure(new YJYZException(NOT_SIGNED_IN, "一键登录不可用"));
        }
    }
}
