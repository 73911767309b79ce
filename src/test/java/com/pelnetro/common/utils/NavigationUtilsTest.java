package com.pelnetro.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetro.common.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * openThirdNavi with the coordinates a web page sends (startLat/startLng/endLat/endLng as strings).
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationUtilsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void noMapAppOnlyToasts() {
        NavigationUtils.openThirdNavi(activity, "43.82", "87.61", "40.55", "81.28");

        assertEquals("请下载高德地图", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void oneMapAppStartsItsNavigation() {
        install("com.autonavi.minimap");

        NavigationUtils.openThirdNavi(activity, "43.82", "87.61", "40.55", "81.28");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertTrue(started.getDataString(), started.getDataString().startsWith("androidamap://navi?"));
        assertTrue(started.getDataString().contains("lat=40.55&lon=81.28"));
    }

    @Test
    public void twoMapAppsShowTheChooser() {
        install("com.baidu.BaiduMap");
        install("com.tencent.map");

        NavigationUtils.openThirdNavi(activity, "43.82", "87.61", "40.55", "81.28");

        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        LinearLayout items = chooser.findViewById(R.id.layout_items);
        assertEquals("腾讯地图", ((TextView) items.getChildAt(0)).getText().toString());
        assertEquals("百度地图", ((TextView) items.getChildAt(1)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }
}
