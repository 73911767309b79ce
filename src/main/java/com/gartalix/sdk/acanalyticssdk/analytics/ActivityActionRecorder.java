package com.gartalix.sdk.acanalyticssdk.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 记录处于前台的 Activity 数量
 */
public class ActivityActionRecorder implements Application.ActivityLifecycleCallbacks {
    private static final ActivityActionRecorder instance = new ActivityActionRecorder();
    private Application application;
    private int startedCount = 0;

    public static ActivityActionRecorder getInstance() {
        return instance;
    }

    public void initRecorder(Application application) {
        if (this.application == application) {
            return;
        }
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean isAllActivityInBackground() {
        return startedCount <= 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
