/*
 * Registers this component with the router, then sets up Bugly crash reporting once the user has
 * accepted the privacy policy. If consent is already recorded this happens at once; otherwise it
 * waits for the PrivacyPolicy/noticeUserAggress event. Even then setup is deferred: init only adds
 * an application-init listener. When that listener receives the third-party config array, each
 * entry typed "bugly" or "ACComponentBugly" starts CrashReport and routes BugReporter exceptions
 * to BuglyUtils. Exceptions during the consent check or subscription are swallowed, so a failure
 * leaves crash reporting off without breaking app start.
 */
package com.pelnetro.bigapp.component.accomponentbugly;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.melverio.router.ACComponentBase;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.ServiceStub;
import com.pelnetro.bigapp.component.accomponentbugly.utils.BuglyUtils;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.agreement.PrivacyPolicyAssist;
import com.pelnetro.common.exception.BugReporter;
import com.pelnetro.common.exception.IBugReporter;
import com.pelnetro.common.utils.MetaDataUtils;
import com.pelnetro.common.utils.StringUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Initializer extends ACComponentBase {
    @Override
    public void onCreate(final Application application) {
        //注册当前模块，准备接收其它模块的调用
        ACRouter.getACRouter().regist(new ServiceStub<IntentBridge>() {
            @Override
            public String initModule() {
                return getId(Initializer.class);
            }
        });
        // Any exception from the consent check or from subscribing is ignored, so onCreate always
        // returns normally.
        try {
            PrivacyPolicyAssist policyAssist = PrivacyPolicyAssist.with(application);
            if (policyAssist.isAggress()) {
                init(application);
            } else {
                // The callback runs init for every consent event it gets until the delayed
                // unSubscribe below removes it, 1000 ms after the first one.
                ACRouter.getACRouter().getmClient().subscribe("PrivacyPolicy", "noticeUserAggress", new RouterCallback() {
                    @Override
                    public void callback(Result result) {
                        try {
                            init(application);
                            // Keeps a reference to this anonymous callback so the delayed runnable
                            // can pass the same instance to unSubscribe.
                            RouterCallback routerCallback = this;
                            // new Handler() binds to the calling thread's Looper. If the event
                            // arrives on a thread without one, the constructor throws and the
                            // catch below swallows it, so init has run but the subscription stays.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ACRouter.getACRouter().getmClient().unSubscribe("PrivacyPolicy", "noticeUserAggress", routerCallback);
                                    } catch (Exception e) {
                                    }
                                }
                            }, 1000);

                        } catch (Exception e) {
                        }

                    }
                });
            }
        } catch (Exception e) {
        }


    }

    /**
     * Starts nothing itself. Bugly is set up only when StaticApplication later delivers the
     * third-party config to the listener added here.
     */
    private void init(Application application) {

        StaticApplication.addOnApplicationInitListener(new StaticApplication.OnApplicationInitListener() {
            @Override
            public void onBaseInit(JSONObject config) {
            }

            @Override
            public void onThirdInit(JSONArray thirdConfig) {
                initThirdConfig(application.getApplicationContext(), thirdConfig);
            }
        });
    }

    /**
     * A null or empty array does nothing. An element that is not a JSON object is logged and
     * skipped, and the later entries are still processed.
     */
    private static void initThirdConfig(Context context, JSONArray thirdConfig) {
        if (thirdConfig == null) {
            return;
        }
        int length = thirdConfig.length();
        for (int i = 0; i < length; i++) {
            try {
                JSONObject config = thirdConfig.getJSONObject(i);
                initThirdConfig(context, config);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static void initThirdConfig(Context context, JSONObject config) {
        // A missing type defaults to "", which matches no case, so that entry is ignored. Two
        // matching entries would call initBugly twice.
        String type = StaticApplication.getString(config, "type", "");
        switch (type) {
            case "bugly":
            case "ACComponentBugly":
                initBugly(context, config);
                break;
        }
    }

    private static void initBugly(Context context, JSONObject config) {
        final String packageName = context.getPackageName();
        final String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel(MetaDataUtils.getAppMetaDataString(context, "UMENG_CHANNEL", "citizencloud"));
        // Reports are uploaded only from the main process, whose name equals the package name. For
        // example, "com.x:push" against "com.x" gives false. An unreadable name (null) is treated
        // as the main process.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // "appId" is preferred and "buglyAppId" is the fallback. If both are absent, an empty id
        // is passed to initCrashReport.
        String buglyId = StaticApplication.getString(config, "appId", "");
        if (StringUtil.isEmpty(buglyId)) {
            buglyId = StaticApplication.getString(config, "buglyAppId", "");
        }
        CrashReport.initCrashReport(context, buglyId, false, strategy);
        BugReporter.getInstance().setIBugReporter(new IBugReporter() {
            @Override
            public void postException(Exception e) {
                BuglyUtils.postException(e);
            }
        });
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline. Any Throwable is printed and yields null.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // cmdline is padded with NUL bytes. String.trim removes every char at or below
                // U+0020, so it strips them along with whitespace.
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // The finally block closes the reader on both the return path and the error path. A
            // close failure is only printed.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}
