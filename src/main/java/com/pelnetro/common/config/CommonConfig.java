package com.pelnetro.common.config;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 公共配置：服务地址与运行开关，由 StaticApplication.initBaseConfig 从 appconfig 设置
 */
public class CommonConfig {

    /**
     * H5 认证参数 T 的值（appconfig.appId）
     */
    public static String H5_T_CONFIG_VALUE = "TONGPLATFORM";
    public static String H5_T_CONFIG = "T=" + H5_T_CONFIG_VALUE;
    /**
     * 客户版运行模式
     */
    public static boolean customerMode = true;
    /**
     * 内外网切换
     */
    public static boolean vpnSetting;
    /**
     * 是否启用安全键盘
     */
    public static boolean secureKeyboard;
    /**
     * 是否需要安全协议
     */
    public static boolean needSecureProtocal;
    /**
     * 是否添加全局水印
     */
    public static boolean watermark;
    public static boolean draftOpinionShow;
    /**
     * 应用类型
     */
    public static String appType = "1";

    /**
     * 正式环境（默认）；非正式环境且配置了开发地址时使用开发地址
     */
    private static boolean isFormal = true;
    private static String serviceUrl = "";
    private static String serviceUrlDev = "";
    private static String h5Url = "";
    private static String h5UrlDev = "";
    private static String thirdH5Url = "";
    private static String thirdH5UrlDev = "";
    private static String baseAuthUrl = "";
    private static String baseAuthUrlDev = "";
    private static String projectH5ServiceUrl = "";
    private static String vpnUrl = "";
    private static String loginPwdSecretType = "md5";

    public static void setIsFormal(boolean formal) {
        isFormal = formal;
    }

    public static void setServiceUrl(String url) {
        serviceUrl = url;
    }

    public static void setServiceUrlDev(String url) {
        serviceUrlDev = url;
    }

    /**
     * 接口服务地址
     */
    public static String getServiceUrl() {
        return pick(serviceUrl, serviceUrlDev);
    }

    /**
     * 接口地址：服务地址加路径，路径可带或不带开头的 /
     */
    public static String getUrl(String path) {
        return join(getServiceUrl(), path);
    }

    public static void setH5Url(String url) {
        h5Url = url;
    }

    public static void setH5UrlDev(String url) {
        h5UrlDev = url;
    }

    public static String getH5Url(String path) {
        return join(pick(h5Url, h5UrlDev), path);
    }

    public static void setThirdH5Url(String url) {
        thirdH5Url = url;
    }

    public static void setThirdH5UrlDev(String url) {
        thirdH5UrlDev = url;
    }

    /**
     * 三方 H5 服务地址
     */
    public static String getThirdH5Url() {
        return pick(thirdH5Url, thirdH5UrlDev);
    }

    public static String getThirdH5Url(String path) {
        return join(getThirdH5Url(), path);
    }

    public static void setBaseAuthUrl(String url) {
        baseAuthUrl = url;
    }

    public static void setBathAuthUrlDev(String url) {
        baseAuthUrlDev = url;
    }

    public static void setProjectH5ServiceUrl(String url) {
        projectH5ServiceUrl = url;
    }

    public static String getProjectH5ServiceUrl() {
        return projectH5ServiceUrl;
    }

    public static void setVpnUrl(String url) {
        vpnUrl = url;
    }

    public static String getVpnUrl() {
        return vpnUrl;
    }

    public static void setLoginPwdSecretType(String type) {
        loginPwdSecretType = type;
    }

    public static String getLoginPwdSecretType() {
        return loginPwdSecretType;
    }

    public static void setAppType(String type) {
        appType = type;
    }

    public static String getAppType() {
        return appType;
    }

    /**
     * 地址是否为本应用的页面：主机与已配置的接口、H5、三方H5、认证或项目H5服务地址之一相同
     */
    public static boolean isAppUrl(String url) {
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String base : new String[]{getServiceUrl(), pick(h5Url, h5UrlDev), getThirdH5Url(),
                pick(baseAuthUrl, baseAuthUrlDev), projectH5ServiceUrl}) {
            if (!TextUtils.isEmpty(base) && host.equalsIgnoreCase(Uri.parse(base).getHost())) {
                return true;
            }
        }
        return false;
    }

    private static String pick(String formal, String dev) {
        return !isFormal && !TextUtils.isEmpty(dev) ? dev : formal;
    }

    private static String join(String base, String path) {
        if (TextUtils.isEmpty(path)) {
            return base;
        }
        boolean baseSlash = base.endsWith("/");
        boolean pathSlash = path.startsWith("/");
        if (baseSlash && pathSlash) {
            return base + path.substring(1);
        }
        return baseSlash || pathSlash ? base + path : base + "/" + path;
    }
}
