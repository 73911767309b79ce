package com.pelnetro.bigapp.component.accomponentbugly.utils;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Bugly 上报工具
 */
public class BuglyUtils {

    /**
     * 上报捕获的异常
     */
    public static void postException(Exception e) {
        CrashReport.postCatchedException(e);
    }
}
