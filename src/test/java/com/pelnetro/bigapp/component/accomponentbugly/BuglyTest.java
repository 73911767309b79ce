package com.pelnetro.bigapp.component.accomponentbugly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.agreement.PrivacyPolicyAssist;
import com.pelnetro.common.exception.BugReporter;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BuglyTest.PostedExceptions.class)
public class BuglyTest {

    /** The shipped config's Bugly entry starts Bugly once the user consents. */
    @Test
    public void withTheShippedBuglyEntryConsentRoutesReportedExceptionsToBugly() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        JSONObject config;
        try (InputStream in = app.getAssets().open("appconfig.json")) {
            config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        String appId = config.getJSONObject("appconfig").getJSONObject("thirdConfig").getJSONObject("bugly").getString("appId");
        StaticApplication.initBaseConfig(app, config);
        PrivacyPolicyAssist.with(app).setAggress(true);

        IllegalStateException failure = new IllegalStateException("签名校验失败");
        BugReporter.getInstance().postException(failure);

        assertEquals(appId, CrashReport.getAppID());
        assertSame(failure, PostedExceptions.last);
    }

    /** Records what reaches Bugly's postCatchedException instead of queueing it for upload. */
    @Implements(CrashReport.class)
    public static class PostedExceptions {
        static Throwable last;

        @Implementation
        protected static void postCatchedException(Throwable throwable) {
            last = throwable;
        }
    }
}
