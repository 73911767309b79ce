package com.gartalix.sdk.acanalyticssdk.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.gartalix.sdk.acanalyticssdk.api.ACAnalyticsConfigVO;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.area.AnalyticsArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * Analytics through AnalyticsAgent's public API, uploading to the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsAgentTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private Backend backend;
    private AnalyticsArea analytics;
    private AnalyticsAgent agent;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        analytics = backend.area(AnalyticsArea.class);
        // the upload thread is shared: one the running app started in an earlier test names that test's server
        AnalyticsAgent.getInstance("app120").clear();
    }

    @After
    public void tearDown() {
        if (agent != null) {
            agent.clear();
        }
        backend.stop();
    }

    private static ACAnalyticsConfigVO config(String appId, String appKey) {
        ACAnalyticsConfigVO vo = new ACAnalyticsConfigVO();
        vo.m_appId = appId;
        vo.m_appkey = appKey;
        vo.m_ver = "1.0.0";
        vo.m_channelCode = "test";
        return vo;
    }

    private AnalyticsAgent start(String appId, String appKey) {
        agent = AnalyticsAgent.getInstance(appId).init(config(appId, appKey), context).setHost(backend.url());
        agent.widgetStartup();
        return agent;
    }

    /** Lets the handler thread's delayed start pass while waiting for the condition. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private boolean uploaded(String appId) {
        return !context.getSharedPreferences("analyticsData" + appId, Context.MODE_PRIVATE).contains("tmpData");
    }

    @Test
    public void widgetStartupUploadsStartupUsageAndErrorEvents() throws Exception {
        File crash = new File(context.getFilesDir(), "crash.log");
        try (FileWriter out = new FileWriter(crash)) {
            out.write("java.lang.IllegalStateException: boom");
        }
        context.getSharedPreferences("crash", Context.MODE_PRIVATE).edit()
                .putString("saveCrashInfo2File", crash.getPath()).commit();
        analytics.addApp("app120", "key120");

        start("app120", "key120");

        await(() -> !analytics.reports("app120").isEmpty());
        JsonObject report = analytics.reports("app120").get(0);
        assertEquals("Android", report.get("appPlatform").getAsString());
        assertEquals(1, report.getAsJsonArray("appStartupLogs").size());
        assertEquals(1, report.getAsJsonArray("appUsageLogs").size());
        JsonArray errors = report.getAsJsonArray("appErrorLogs");
        assertEquals("java.lang.IllegalStateException: boom", errors.get(0).getAsJsonObject().get("errorDetail").getAsString());
        await(() -> uploaded("app120"));
    }

    @Test
    public void aPageViewAndACustomEventArrive() throws Exception {
        analytics.addApp("app121", "key121");
        start("app121", "key121").registerActivityActionListener(context);
        await(() -> analytics.reports("app121").size() == 1 && uploaded("app121"));

        Robolectric.buildActivity(Activity.class).setup();
        agent.setEvent("banner_click", new HashMap<>(Collections.singletonMap("resourceId", "b1")));
        agent.widgetStartup();

        await(() -> analytics.reports("app121").size() == 2);
        JsonObject report = analytics.reports("app121").get(1);
        assertEquals("Activity", report.getAsJsonArray("appPageLogs").get(0).getAsJsonObject().get("pageId").getAsString());
        JsonObject event = report.getAsJsonArray("appEventLogs").get(0).getAsJsonObject();
        assertEquals("banner_click", event.get("eventId").getAsString());
        assertEquals("b1", event.get("resouceId").getAsString());
        await(() -> uploaded("app121"));
    }

    @Test
    public void aRejectedUploadKeepsTheEvents() {
        analytics.addApp("app122", "key122");
        ACAnalyticsConfigVO signedWithAnotherKey = config("app122", "other");
        AnalyticsUtility.recordEventData(context, AnalyticsUtility.generateStartupEvent(context, signedWithAnotherKey));

        String data = AnalyticsUtility.collectReportData(context, signedWithAnotherKey);
        new AnalyticsReportThread(context, signedWithAnotherKey, data,
                backend.url() + "/tongplatform/base/user-info/v1/event/").run();

        assertTrue(analytics.reports("app122").isEmpty());
        assertEquals(data, AnalyticsUtility.collectReportData(context, signedWithAnotherKey));
    }
}
