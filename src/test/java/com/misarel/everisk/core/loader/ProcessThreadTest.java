package com.misarel.everisk.core.loader;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.misarel.everisk.core.RiskStubAPI;
import com.misarel.everisk.core.loaderUtils.LogS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProcessThreadTest {

    private static String lastKey() {
        String last = null;
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(LogS.TAG);
        for (ShadowLog.LogItem item : logs) {
            if (item.msg.startsWith("key ")) {
                last = item.msg;
            }
        }
        return last;
    }

    @Test
    public void withKeyTheLoaderEndsWithNoPlugin() throws Exception {
        RiskStubAPI.initMisarelEverisk(ApplicationProvider.getApplicationContext(), "a2V5LWJsb2I=").join(10000);
        assertEquals("key LoaderInitFailedAsLoadPluginFailed: no plugin loaded", lastKey());
    }

    @Test
    public void withoutLibProcTheEnvironmentCheckStopsIt() {
        new ProcessThread().run();
        assertEquals("key LoaderInitFailedAsEnvCheckFailed: environment check failed", lastKey());
    }
}
