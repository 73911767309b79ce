package com.pelnetro.bigapp.component.accomponentshare;

/**
 * 微信小程序配置，由 Initializer 从 thirdConfig 的 wxmini 项写入
 */
public class ThirdConfig {
    private static String wxminiUserName;
    private static String wxminiLoginPath;
    private static String wxminiAuthPersonalPath;
    private static String wxminiAuthFacePath;
    private static int wxminiProgramType;

    public static String getWxminiUserName() {
        return wxminiUserName;
    }

    public static void setWxminiUserName(String wxminiUserName) {
        ThirdConfig.wxminiUserName = wxminiUserName;
    }

    public static String getWxminiLoginPath() {
        return wxminiLoginPath;
    }

    public static void setWxminiLoginPath(String wxminiLoginPath) {
        ThirdConfig.wxminiLoginPath = wxminiLoginPath;
    }

    public static String getWxminiAuthPersonalPath() {
        return wxminiAuthPersonalPath;
    }

    public static void setWxminiAuthPersonalPath(String wxminiAuthPersonalPath) {
        ThirdConfig.wxminiAuthPersonalPath = wxminiAuthPersonalPath;
    }

    public static String getWxminiAuthFacePath() {
        return wxminiAuthFacePath;
    }

    public static void setWxminiAuthFacePath(String wxminiAuthFacePath) {
        ThirdConfig.wxminiAuthFacePath = wxminiAuthFacePath;
    }

    public static int getWxminiProgramType() {
        return wxminiProgramType;
    }

    public static void setWxminiProgramType(int wxminiProgramType) {
        ThirdConfig.wxminiProgramType = wxminiProgramType;
    }
}
