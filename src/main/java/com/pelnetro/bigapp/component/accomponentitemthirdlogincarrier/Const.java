/*
 * Process-wide static state for the carrier login component. Initializer writes the app key and
 * secret from config and records the pre-login outcome here. Until those steps run, the key and
 * secret stay null, the flag false and the result null.
 */
package com.pelnetro.bigapp.component.accomponentitemthirdlogincarrier;

import com.out.proxy.yjyz.PreLoginResult;

public class Const {
    /**
     * Kept public so Initializer can pass Const.APP_KEY and APP_SECRET straight to the SDK.
     */
    public static String APP_KEY;
    public static String APP_SECRET;

    /**
     * Set only to true, after a successful preLogin; nothing in this code resets it.
     */
    private static boolean isPreLoginSuccess;
    private static PreLoginResult preLoginResult;

    public static String getAppKey() {
        return APP_KEY;
    }

    public static void setAppKey(String appKey) {
        APP_KEY = appKey;
    }

    public static String getAppSecret() {
        return APP_SECRET;
    }

    public static void setAppSecret(String appSecret) {
        APP_SECRET = appSecret;
    }

    public static boolean isIsPreLoginSuccess() {
        return isPreLoginSuccess;
    }

    public static void setIsPreLoginSuccess(boolean isPreLoginSuccess) {
        Const.isPreLoginSuccess = isPreLoginSuccess;
    }

    public static PreLoginResult getPreLoginResult() {
        return preLoginResult;
    }

    public static void setPreLoginResult(PreLoginResult preLoginResult) {
        Const.preLoginResult = preLoginResult;
    }
}
