/*
 * Keeps one analytics agent per app id and turns app lifecycle, activity and custom-event calls
 * into event objects, which go to one background handler thread shared by all agents. init must
 * run first: it stores the context and config, stamps the active time and starting traffic
 * counters, and sets the flag that widgetStartup, setHost and getHost check. widgetStartup
 * refreshes app status, starts the shared thread and sends error, usage and startup events.
 * Lifecycle callbacks from registerActivityActionListener drive foreground/background timing and
 * page-visit events. beginEvent and endEvent pair timed custom events by a "category;label" key.
 */
package com.gartalix.sdk.acanalyticssdk.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.TrafficStats;
import android.os.Bundle;
import android.text.TextUtils;

import com.gartalix.sdk.acanalyticssdk.api.ACAnalyticsConfigVO;
import com.gartalix.sdk.acanalyticssdk.api.ACAnalyticsOptions;
import com.gartalix.sdk.acanalyticssdk.event.EventBase;
import com.gartalix.sdk.acanalyticssdk.event.EventCustom;
import com.gartalix.sdk.acanalyticssdk.event.EventPage;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class AnalyticsAgent {
    private static final String TAG = "AnalyticsAgent";

    /**
     * Agents keyed by app id, created lazily by getInstance and never removed here.
     */
    private static HashMap<String, AnalyticsAgent> sInstances = new HashMap<>();

    /**
     * App id of the first agent ever created; setTenantId uses it no matter which agent it is
     * called on.
     */
    public static String sMainAppId;

    // Dedicated background thread for widget-related data processing
    private static AnalyticsHandlerThread mAnalyticsHandlerThread = null;

    private Context mContext;
    private ACAnalyticsConfigVO mCurData;
    private ACAnalyticsOptions mAnalyticsOptions;
    /**
     * Set only by init; until then setHost, getHost and widgetStartup log an error and do nothing.
     */
    private boolean isInit = false;

    /** Used to track app background/foreground transitions and total online duration. */
    private long mAppStartUploadTraffic;
    /**
     * Byte counters read by initAppTraffic; recordUseTraffic subtracts these baselines from the
     * current counts.
     */
    private long mAppStartDownloadTraffic;
    /**
     * Wall-clock millis when the app last became active; 0 means not yet set.
     */
    private long mAppBecomeActiveTime;
    /**
     * Nonzero only between going to background and the next setAppBecomeActive, which resets it to
     * 0.
     */
    private long mAppBecomeBackgroundTime;
    /**
     * Foreground seconds summed since the last init.
     */
    private long mCurrentAppTime;

    /**
     * Page-visit events keyed by visit index; setEndView looks up the current and the previous
     * index.
     */
    private Map<Integer, EventPage> mPageEvents;
    /**
     * Open timed custom events keyed "category;label", created on the first beginEvent.
     */
    private Map<String, EventCustom> m_eventMap;

    private int mVisitIndex = 0;

    /**
     * Context and config stay null until init; only the page map and default options exist before
     * that.
     */
    private AnalyticsAgent() {
        mPageEvents = new Hashtable<>();
        mAnalyticsOptions = ACAnalyticsOptions.getDefaultAnalyticsOptions();
    }

    /**
     * The first call for an id creates the agent, and the first id ever seen becomes sMainAppId.
     */
    public static AnalyticsAgent getInstance(String appId) {
        AnalyticsAgent instance = sInstances.get(appId);
        if (instance == null) {
            instance = new AnalyticsAgent();
            if (sMainAppId == null) {
                sMainAppId = appId;
            }
            AnalyticsAgent.sInstances.put(appId, instance);
        }
        return instance;
    }

    /**
     * Get analytics options.
     *
     * @return analytics options
     */
    public ACAnalyticsOptions getAnalyticsOptions() {
        return mAnalyticsOptions;
    }

    /**
     * Set analytics options.
     *
     * @param analyticsOptions new analytics options
     */
    public void setAnalyticsOptions(ACAnalyticsOptions analyticsOptions) {
        this.mAnalyticsOptions = analyticsOptions;
    }

    /**
     * Each call resets the accumulated foreground time and re-reads the traffic baselines. The
     * active time is set only while it is still 0. setAppBecomeActive calls this again when a new
     * session starts.
     */
    public AnalyticsAgent init(ACAnalyticsConfigVO appAnalysisData, Context context) {
        mContext = context;
        mCurData = appAnalysisData;
        initAppOnlineTime();
        initAppTraffic();
        isInit = true;
        return this;
    }

    /**
     * Returns null rather than this when not initialised, so a chained call on the result needs
     * that case handled.
     */
    public AnalyticsAgent setHost(String host) {
        if (!isInit) {
            LogUtils.e(TAG, "AnalyticsAgent hasn't been initialized");
            return null;
        }
        AnalyticsUtility.setHost(mContext, host);
        return this;
    }

    public String getHost() {
        if (!isInit) {
            LogUtils.e(TAG, "AnalyticsAgent hasn't been initialized");
            return null;
        }
        return AnalyticsUtility.getHost(mContext);
    }

    /**
     * register activity action listener
     */
    public void registerActivityActionListener(Context context) {
        // A null context is ignored and no callbacks are registered.
        if (null == context) return;
        // The recorder is set up before the callbacks so that onActivityStopped can ask it whether
        // every activity is in background.
        ActivityActionRecorder.getInstance().initRecorder((Application) context.getApplicationContext());
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                String activityName = activity.getClass().getSimpleName();
                // Each start marks the app active and opens a page visit named by the activity's
                // simple class name. The empty source name is not null, so setStartView takes its
                // next-page branch when a visit already exists.
                setAppBecomeActive();
                setStartView("", activityName, 0, 0);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                String activityName = activity.getClass().getSimpleName();
                // The app counts as backgrounded only when the recorder reports all activities in
                // background. The page visit for this activity is closed either way.
                if (ActivityActionRecorder.getInstance().isAllActivityInBackground()) {
                   setAppBecomeBackground();
                }
                setEndView(activityName, 0, 0);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    ////////////////////////Widget Startup/KillProcess/////////////////////////
    /**
     * Widget startup data.
     */
    public void widgetStartup() {
        LogUtils.i(TAG, "widgetStartup");
        if (!isInit) {
            LogUtils.e(TAG, "AnalyticsAgent hasn't been initialized");
            return;
        }
        // Refreshes the AppStatus flags for this app id; with analytics off, startup stops before
        // any thread or event.
        AppStatus.checkAppStatus(mContext, mCurData.m_appId);
        if (!AppStatus.widgetAnalytics) {
            LogUtils.o("DataAnalysis is off !!!");
            return;
        }
        // When no certificate is required, the connection is configured with no certificate
        // material.
        if (!AppStatus.isCertificate) {
            AnalyticsHttpConnection.setCertificate(AppStatus.isCertificate, null, null, null);
        } else {
            LogUtils.o("Analysis need certificate");
        }
        //create and start a dedicated background thread.
        initAnalyticsHandlerThread();

        // Events are sent in the order error, usage, startup. handleEvent drops nulls, so a
        // generator that returns null just skips that event.
        EventBase error = AnalyticsUtility.generateErrorEvent(mContext, mCurData);
        handleEvent(error);

        EventBase usageEvent = AnalyticsUtility.generateUsageEvent(mContext, mCurData);
        handleEvent(usageEvent);

        EventBase event = AnalyticsUtility.generateStartupEvent(mContext, mCurData);
        handleEvent(event);
    }

    /**
     * The thread is static, so this stops it for every agent. A later event or widgetStartup
     * creates a fresh one.
     */
    public void clear() {
        if (mAnalyticsHandlerThread != null) {
            try {
                mAnalyticsHandlerThread.stopAnalysis();
                mAnalyticsHandlerThread = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * create a dedicated background thread
     */
    private void initAnalyticsHandlerThread() {
        // At most one thread runs at a time. Whichever agent creates it supplies the context and
        // options it keeps.
        if (mAnalyticsHandlerThread == null) {
            mAnalyticsHandlerThread = new AnalyticsHandlerThread(mContext, mAnalyticsOptions);
            mAnalyticsHandlerThread.startAnalysis();
        } else {
            LogUtils.o("AnalyticsHandlerThread is Running");
        }
    }

    /**
     * send to background thread
     */
    private void handleEvent(EventBase event) {
        // Null events are dropped. If clear() removed the thread, one is created on demand before
        // the event is passed on.
        if (event == null) {
            LogUtils.o("handle Event null, skip");
            return;
        }
        try {
            LogUtils.e("analysisdebug","handleEvent: "+event.eventTypeName);
            if (mAnalyticsHandlerThread != null) {
                LogUtils.e("analysisdebug","handleEvent: "+event.eventTypeName+" mAnalyticsHandlerThread != null");
                mAnalyticsHandlerThread.handleEvent(mCurData, event, mAnalyticsOptions);
            } else {
                //avoid init failed, retry
                LogUtils.e("analysisdebug","handleEvent: "+event.eventTypeName+" mAnalyticsHandlerThread == null");
                initAnalyticsHandlerThread();
                mAnalyticsHandlerThread.handleEvent(mCurData, event, mAnalyticsOptions);
            }
        } catch (Exception e) {
            LogUtils.oe("handleEvent", e);
            e.printStackTrace();
        }
    }
////////////////////////////////performance event///////////////////////////////
    private void initAppOnlineTime() {
        mCurrentAppTime = 0;
        if (mAppBecomeActiveTime == 0) {
            mAppBecomeActiveTime = System.currentTimeMillis();
        }
        LogUtils.d(TAG, "initAppOnlineTime==" + mAppBecomeActiveTime);
    }


    private void initAppTraffic() {
        // Traffic is measured for this process's uid.
        int uid = android.os.Process.myUid();
        LogUtils.i(TAG,"Process Uid "+android.os.Process.myUid());
        LogUtils.i(TAG,"getApplicationInfo Uid "+mContext.getApplicationInfo().uid);
        mAppStartUploadTraffic = TrafficStats.getUidTxBytes(uid);
        mAppStartDownloadTraffic = TrafficStats.getUidRxBytes(uid);
        LogUtils.d(TAG, "AppStartUploadTraffic==" + mAppStartUploadTraffic);
        LogUtils.d(TAG, "AppStartDownloadTraffic==" + mAppStartDownloadTraffic);
    }

    /**
     * The active time moves only after a background period or if it was never set, so repeated
     * activity starts while in foreground keep the first stamp. Example: background at 10 000 ms
     * and active at 45 000 ms gives 35 s. With a session interval of 30 this exceeds it, so init
     * resets the counters and widgetStartup sends a new startup event.
     */
    public void setAppBecomeActive() {
        if (!AppStatus.widgetAnalytics) {
            return;
        }
        if (mAppBecomeBackgroundTime > 0 || mAppBecomeActiveTime == 0) {
            mAppBecomeActiveTime = System.currentTimeMillis();
        }
        LogUtils.d(TAG, "setAppBecomeActive==" + mAppBecomeActiveTime);
        // Start a new session when background duration exceeds configured session interval.
        if (mAppBecomeBackgroundTime > 0) {
            long backgroundSecs = (mAppBecomeActiveTime - mAppBecomeBackgroundTime) / 1000;
            mAppBecomeBackgroundTime = 0;
            if (backgroundSecs > mAnalyticsOptions.getSessionInterval()) {
                LogUtils.o("backgroundSecs is longer than sessionInterval, new session will start.");
                // Re-init and start a new session
                init(mCurData, mContext);
                widgetStartup();
            }
        }
    }

    /**
     * Adds the whole seconds since the last active stamp, truncated. Example: active at 1 000 ms
     * and background at 61 500 ms adds 60. The total and the traffic deltas are stored only when a
     * context exists.
     */
    public void setAppBecomeBackground() {
        if (!AppStatus.widgetAnalytics) {
            return;
        }
        mAppBecomeBackgroundTime = System.currentTimeMillis();
        long durationSecs = (mAppBecomeBackgroundTime - mAppBecomeActiveTime) / 1000;
        mCurrentAppTime += durationSecs;
        if (null == mContext) return;
        AnalyticsUtility.setSingleUseDurationSecs(mContext, mCurData, mCurrentAppTime);
        LogUtils.d(TAG, "setAppBecomeBackground m_currentAppTime  ==" + mCurrentAppTime);
        recordUseTraffic();
    }

    private void recordUseTraffic() {
        String trafficData;
        long uploadTrafficAfter;
        long downloadTrafficAffer;
        int uid = android.os.Process.myUid();
        // Deltas are measured from the baselines taken at the last init, so they cover the whole
        // session rather than one foreground period.
        uploadTrafficAfter = TrafficStats.getUidTxBytes(uid) - mAppStartUploadTraffic;
        downloadTrafficAffer = TrafficStats.getUidRxBytes(uid) - mAppStartDownloadTraffic;
        AnalyticsUtility.setSingleUseTrafficBytes(mContext, uploadTrafficAfter,
                downloadTrafficAffer, mCurData);
        trafficData = uploadTrafficAfter + "," + downloadTrafficAffer;
        LogUtils.d(TAG, "setSingleUseTrafficBytes ==" + trafficData);
    }

    /**
     * With no visit at the current index, a new one is created there and sent. If one exists and
     * activityName is null, it is retimed and resent. Otherwise it is closed toward viewName and
     * the next visit starts. Example: index 0 holds "Main"; starting "Detail" sets Main's next
     * page to Detail, sends it, moves to index 1 and sends a new "Detail" visit.
     */
    public void setStartView(String activityName, String viewName, int eventType, int actionType) {
        LogUtils.d(TAG, "setStartView : " + activityName + "-->" + viewName);
        if (!AppStatus.widgetAnalytics) {
            return;
        }
        // Only action type 0 is tracked
        if (actionType == 0) {
            EventPage pageEvent = mPageEvents.get(mVisitIndex);
            if (pageEvent != null) {
                if (activityName == null) {
                    // No source page: restart timing of the current page
                    pageEvent.setPageStartAtMillis(System.currentTimeMillis());
                    handleEvent(pageEvent);
                } else {
                    pageEvent.setNextPage(viewName);
                    handleEvent(pageEvent);
                    mVisitIndex = pageEvent.getVisitIndex() + 1;
                    pageEvent = AnalyticsUtility.generatePageEvent(mContext, mCurData, viewName,
                            mVisitIndex, null, 0);
                    mPageEvents.put(mVisitIndex, pageEvent);
                    handleEvent(pageEvent);
                }
            } else {
                pageEvent = AnalyticsUtility.generatePageEvent(mContext, mCurData, viewName,
                        mVisitIndex, null, 0);
                mPageEvents.put(mVisitIndex, pageEvent);
                handleEvent(pageEvent);
            }
        }
    }

    /**
     * Example: index 1 holds "Detail" when "Main" stops because the new activity started first.
     * Index 1 does not match, so index 0 "Main" is checked, matches and gets its end time and
     * duration.
     */
    public void setEndView(String viewName, int eventType, int actionType) {
        LogUtils.d(TAG, "setEndView : " + viewName);
        if (!AppStatus.widgetAnalytics) {
            return;
        }
        if (TextUtils.isEmpty(viewName)) {
            return;
        }
        if (actionType == 0) {
            // The end is recorded only if the current or the previous visit's page id matches
            // viewName; any other stopped activity is only logged.
            EventPage pageEvent = mPageEvents.get(mVisitIndex);
            if (pageEvent != null && !viewName.equals(pageEvent.getPageId())) {
                pageEvent = mPageEvents.get(mVisitIndex - 1);
            }
            if (pageEvent != null) {
                String pageName = pageEvent.getPageId();
                if (viewName.equals(pageName)) {
                    pageEvent.setPageEndAtMillisAndComputeDurationSecs(System.currentTimeMillis());
                    handleEvent(pageEvent);
                    return;
                }
            }
        }
        LogUtils.o("setEndView: " + viewName + " ,pageEvents is not exists!");
    }

    /**
     * Sends a type-0 custom event at once. Any exception from generating or sending it is logged
     * and swallowed.
     */
    public void setEvent(String message, Map<String, String> attributes) {
        try {
            if (!AppStatus.widgetAnalytics) {
                return;
            }
            handleEvent(AnalyticsUtility.generateCustomEvent(mContext, mCurData, 0, message, attributes));
        } catch (Exception e) {
            LogUtils.oe("setEvent", e);
            e.printStackTrace();
        }
    }

    /**
     * @param category
     *            category
     * @param label
     *            label
     */
    public void beginEvent(String category, String label, Map<String, String> attributes) {
        // Only the first beginEvent for a key creates the event. Repeat calls keep its original
        // creation time and ignore new attributes. Nothing is sent until endEvent.
        try {
            if (!AppStatus.widgetAnalytics) {
                return;
            }
            if (m_eventMap == null) {
                m_eventMap = new Hashtable<>();
            }
            EventCustom event = m_eventMap.get((category  + ";" + label));

            if (event == null) {
                event = AnalyticsUtility.generateCustomEvent(mContext, mCurData, 0, category, attributes);
                m_eventMap.put((category  + ";" + label), event);
            }


        } catch (Exception e) {
            LogUtils.oe("beginEvent", e);
            e.printStackTrace();
        }
    }

    /**
     * @param category
     *            category
     * @param label
     *            label
     */
    public void endEvent(String category,String label) {
        try {
            if (!AppStatus.widgetAnalytics) {
                return;
            }
            if (m_eventMap == null) {
                return;
            }
            // Removing the key pairs each begin with one end; an end with no open key is ignored.
            EventCustom event = m_eventMap.remove((category  + ";" + label));
            if (null == event) {
                return;
            }
            long currentTime = System.currentTimeMillis();
            event.setEndAtMs(currentTime);
            // Whole seconds from creation, truncated. Example: created at 2 000 ms and ended at 9
            // 900 ms gives 7.
            long durationSecs = (currentTime - event.getCreatedAtMs()) / 1000;
            event.setEventDurationSecs(durationSecs);
            handleEvent(event);
        } catch (Exception e) {
            LogUtils.oe("endEvent", e);
            e.printStackTrace();
        }
    }

    /**
     * Stores the identifier under the main app id, not this agent's id. Returns false only if the
     * utility throws.
     */
    public boolean setTenantId(String tenantId) {
        try {
            AnalyticsUtility.setPrivateTenantIdentifier(mContext, tenantId, sMainAppId);
        } catch (Exception e) {
            LogUtils.oe("setTenantId", e);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void onKillProcess() {
    }
}
