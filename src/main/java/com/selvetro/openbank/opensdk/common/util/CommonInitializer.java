package com.selvetro.openbank.opensdk.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.StrictMode;

import com.fort.andJni.JniLib1647910791;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * @Description: 函数入口。
 */
public final class CommonInitializer {

    /**
     * Tag for MLog calls in this class; it follows the class name if the class is renamed.
     */
    private static final String TAG = CommonInitializer.class.getSimpleName();
    @SuppressLint("StaticFieldLeak")
    private static Application sApplication;
    /**
     * Registered on the Application in init(), so these hooks run for every activity of the host
     * app.
     */
    private static Application.ActivityLifecycleCallbacks sLifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    JniLib1647910791.cV(this, activity, savedInstanceState, 650);
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // Runs whenever any activity leaves the foreground, including when the user
                    // switches to another app.
                    AntiHijackingUtil.showAntiHijackingMessage(activity);
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    JniLib1647910791.cV(this, activity, outState, 652);
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    JniLib1647910791.cV(this, activity, 651);
                }
            };

    private CommonInitializer() {
        // Static-only holder; reflection that reaches the constructor also fails here.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 入口
     *
     * @param app
     */
    public static void init(Application app) {
        MLog.i(TAG, "init()");
        // Stored before anything else so getApp() works for code that runs during the rest of
        // init().
        sApplication = app;
        app.registerActivityLifecycleCallbacks(sLifecycleCallbacks);
        // MLog.i above runs before MLog.init, so it runs under MLog's default settings.
        MLog.init(false, "ABCOpenBank");

        Logger.getLogger("ABCOpenBank").log(Level.INFO, "========================================================================================================================");
        Logger.getLogger("ABCOpenBank").log(Level.INFO, "Ⅱ  农行SDK已经成功集成并正常编译，测试请仔细阅读文档，严格测试通过后并完成相关测试报告才能申请上线。");
        Logger.getLogger("ABCOpenBank").log(Level.INFO, "Ⅱ  ABCOpenBank_Device_Id为农行SDK设备ID,在合作方开发阶段，需要使用该ID设置白名单设备，否则无法发起支付，也不能完成支付测试从而申请上线。");
        // The partner needs this device ID for whitelisting during development, so it is always
        // logged, whatever the MLog setting.
        Logger.getLogger("ABCOpenBank").log(Level.INFO, "Ⅱ  ABCOpenBank_Device_Id:" + DeviceUtils.getDeviceId());
        Logger.getLogger("ABCOpenBank").log(Level.INFO, "========================================================================================================================");

    }

    /**
     * Throws instead of returning null, so a missing init() fails at the first caller.
     */
    public static Application getApp() {
        if (sApplication != null) {
            return sApplication;
        }

        throw new NullPointerException("u should init first");
    }

    /**
     * 严格模式
     */
    public static void enabledStrictMode() {
        // penaltyDeath ends the process on the first violation on the calling thread; enable only
        // in debug builds.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .penaltyDeath()
                .build());
    }
}
