package com.pelnetro.bigapp.component.accomponenthuaweiupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.melverio.activity.MainActivity;
import com.pelnetro.backend.Backend;
import com.pelnetro.bigapp.component.Await;
import com.pelnetro.common.config.CommonConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HuaWeiUpdateTest {

    @After
    public void tearDown() {
        HuaweiApiAvailability.setAvailable(false);
        AppUpdateClient.setUpdate(null);
    }

    @Test
    public void mainActivitysCheckShowsTheUpdateTheStoreReports() throws Exception {
        Backend backend = Backend.start(0);
        try {
            CommonConfig.setServiceUrl(backend.url());
            HuaweiApiAvailability.setAvailable(true);
            AppUpdateClient.setUpdate(new ApkUpgradeInfo("2.1.0", "修复已知问题"));

            Robolectric.buildActivity(MainActivity.class).setup();

            Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("发现新版本 2.1.0", org.robolectric.Shadows.shadowOf(dialog).getTitle().toString());
        } finally {
            backend.stop();
        }
    }
}
