package com.pelnetro.bigapp.component.accomponentitemsetting.config;

import com.pelnetro.common.StaticApplication;

import org.json.JSONObject;

/**
 * 设置组件的功能开关，读取应用配置 funcModule.ACComponentItemSetting 下的同名开关，未配置时显示
 */
public class SettingConfig {

    private SettingConfig() {
    }

    public static boolean showAboutUs() {
        return isShow("aboutUs");
    }

    public static boolean showClearCache() {
        return isShow("clearCache");
    }

    public static boolean showCheckUpdate() {
        return isShow("checkUpdate");
    }

    public static boolean showAccountSecurity() {
        return isShow("accountSecurity");
    }

    public static boolean showFeedback() {
        return isShow("feedback");
    }

    public static boolean showFontSize() {
        return isShow("fontSize");
    }

    public static boolean showChangePhone() {
        return isShow("changePhone");
    }

    public static boolean showChangeLoginPassword() {
        return isShow("changeLoginPassword");
    }

    public static boolean showSetSecurePassword() {
        return isShow("securePassword");
    }

    public static boolean showGesturePassword() {
        return isShow("gesturePassword");
    }

    public static boolean showFingerprintPassword() {
        return isShow("fingerprintPassword");
    }

    public static boolean showAccountCancellation() {
        return isShow("accountCancellation");
    }

    public static boolean showForgetPwd() {
        return isShow("forgetPwd");
    }

    private static boolean isShow(String key) {
        JSONObject appConfig = StaticApplication.appConfig;
        if (appConfig == null) {
            return true;
        }
        JSONObject funcModule = appConfig.optJSONObject("funcModule");
        JSONObject config = funcModule == null ? null : funcModule.optJSONObject("ACComponentItemSetting");
        return config == null || config.optBoolean(key, true);
    }
}
