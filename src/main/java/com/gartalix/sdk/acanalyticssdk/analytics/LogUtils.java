/*
 * Thin logging wrapper over android.util.Log, switched by static flags, plus helpers that dump
 * logcat to a file, format the current time and name the calling source line. The flags are
 * package-visible statics, so code in the same package can turn logging on or off for every caller
 * at once.
 */
package com.gartalix.sdk.acanalyticssdk.analytics;

import android.content.Context;
import android.os.Environment;
import android.text.format.Time;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

/**
 * 日志输出
 *
 */
public class LogUtils {
  private static final String TAG = "uexDataAnalysis";
    /**
     * 是否显示普通日志
     */
    static boolean isLog = true;

    /**
     * 是否显示重要日志
     */
    static boolean isErrorLog = true;

    /**
     * 是否将日志以文件形式保存
     */
    static boolean isLogOutput = true;

    /**
     * i, w, v and d obey isLog while e obeys isErrorLog, so error output can stay on when ordinary
     * logs are off.
     */
    public static void i(String tag, String msg) {
        if (isLog) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isLog) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isErrorLog) {
            Log.e(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (isLog) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isLog) {
            Log.d(tag, msg);
        }
    }

    /**
     * Writes through i under the tag analysislog, so turning isLog off silences it too.
     */
    public static void o(String msg) {
        i("analysislog", msg);
        if (isLogOutput) {
        }
    }

    /**
     * Flattens the exception into one line with its class name, message and cause; the stack trace
     * is not included.
     */
    public static void oe(String fromFunc, Exception e) {
        o(fromFunc + " Exception: " + e.getClass().getName() + " Details:" + e.getMessage() + " CauseBy: " + e.getCause());
    }

    public static int outputLogcatInfo(Context context) {

        // Keeps 1 when starting or waiting for the process throws; otherwise the logcat exit code
        // replaces it, normally 0 on success.
        int status = 1;
        try {
            // The file sits at the root of external storage; -d makes logcat dump the current
            // buffer into it and exit instead of streaming.
            File resultFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AppCanDebug.log");

            ArrayList<String> commandList = new ArrayList<String>();
            commandList.add("logcat");
            commandList.add("-d");
            commandList.add("-f");
            commandList.add(resultFile.getAbsolutePath());

            String command[] = (String[]) commandList.toArray(new String[commandList.size()]);
            // 执行命令,导出LOG
            Process proc = Runtime.getRuntime().exec(command);
            status = proc.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return status;

    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public static String getNowTime() {
        Time time = new Time();
        time.setToNow();
        int year = time.year;
        // Time.month counts from 0, so January becomes 1; no field is zero-padded, so 9 hours 5
        // minutes 7 seconds prints as 9:5:7.
        int month = time.month + 1;
        int day = time.monthDay;
        int minute = time.minute;
        int hour = time.hour;
        int sec = time.second;
        return year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + sec;
    }

    /**
     * 获取当前年份和月份
     *
     * @return
     */
    public static String getCurYearAndMonth() {
        Time time = new Time();
        time.setToNow();
        int year = time.year;
        int month = time.month + 1;
        return year + "_" + month;
    }

    /**
     * 获取具体的调试信息，显示在那个文件哪一行
     *
     * @return
     */
    public static String getLineInfo() {
        // Frame 0 is getLineInfo itself, so index 1 is the method that called it.
        StackTraceElement ste = new Throwable().getStackTrace()[1];
        return ste.getFileName() + ": Line " + ste.getLineNumber() + ": ";
    }

    /**
     * Ignores isLog and logs under the uexDataAnalysis tag whenever the caller passes true.
     */
    public static void logDebug(boolean isDebug, String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }
}
