package org.sytavik.wbpalmstar.widgetone.accomponentretrofitmanager.util;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.xiaochen.android.fate_it";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 10230500;
    public static final String VERSION_NAME = "3.5.0";
}
