package com.pelnetro.bigapp.component.accomponentitemsetting;

import static com.pelnetro.bigapp.component.accomponentitemsetting.SettingFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;

import com.pelnetro.bigapp.component.accomponentitemsetting.activity.AccountSecurityActivity;
import com.pelnetro.bigapp.component.accomponentitemsetting.activity.quickunlock.GestureUnlockActivity;
import com.pelnetro.bigapp.component.accomponentitemsetting.gestureunlock.util.GestureUnlockUtils;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.utils.AppSessionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** A gesture is created from account security; the unlock route then asks for it, and failing logs out. */
@RunWith(RobolectricTestRunner.class)
public class QuickUnlockTest {

    private SettingFixture f;

    @Before
    public void setUp() throws Exception {
        f = new SettingFixture();
    }

    @After
    public void tearDown() {
        f.stop();
    }

    /** Draws through the points (0-8, row by row) of the page's gesture grid. */
    private static void draw(Activity page, int... points) {
        View grid = page.findViewById(R.id.gesture_lock_view);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            float x = (points[i] % 3 + 0.5f) * grid.getWidth() / 3;
            float y = (points[i] / 3 + 0.5f) * grid.getHeight() / 3;
            grid.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper();
    }

    private static ActivityController<GestureUnlockActivity> open(Intent intent) {
        assertEquals(GestureUnlockActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GestureUnlockActivity.class, intent).setup();
    }

    @Test
    public void unlockAsksForTheSetGestureAndAFailureLogsOut() {
        Activity host = SettingFixture.host();
        SettingFixture.invoke(host, "ACComponentItemSetting://activity/startAccountSafe");
        AccountSecurityActivity security = SettingFixture.next(host, AccountSecurityActivity.class);
        ((Switch) security.findViewById(R.id.switch_gesture_unlock)).setChecked(true);
        ActivityController<GestureUnlockActivity> create = open(shadowOf(security).getNextStartedActivityForResult().intent);
        draw(create.get(), 0, 1, 2, 4);
        draw(create.get(), 0, 1, 2, 4);
        assertTrue(create.get().isFinishing());
        assertTrue(GestureUnlockUtils.getInstance().isGestureCodeSet(f.app));
        create.destroy();

        SettingFixture.invoke(host, "ACComponentItemSetting://method/unlock");
        ActivityController<GestureUnlockActivity> verify = open(shadowOf(host).getNextStartedActivity());
        draw(verify.get(), 0, 1, 2, 4);
        assertEquals(Activity.RESULT_OK, shadowOf(verify.get()).getResultCode());
        verify.destroy();

        SettingFixture.invoke(host, "ACComponentItemSetting://method/unlock");
        ActivityController<GestureUnlockActivity> again = open(shadowOf(host).getNextStartedActivity());
        for (int i = 0; i < 5; i++) {
            draw(again.get(), 6, 7, 8, 4);
        }
        await(() -> !AppSessionUtils.getInstance().isLogin(f.app));
        assertFalse(GestureUnlockUtils.getInstance().isGestureCodeSet(f.app));
        again.destroy();
    }

    /** Once the main screen is up, coming back after more than 30 s in the background asks for the gesture again. */
    @Test
    public void comingBackAfterThirtySecondsInTheBackgroundAsksForTheGesture() throws Exception {
        GestureUnlockUtils.getInstance().setGestureCode(f.app, "0124");
        StaticApplication.activityAount = 0;
        StaticApplication.isFirst = true;
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        StaticApplication.isFirst = false;
        page.pause().stop();
        assertNull(shadowOf(page.get()).getNextStartedActivity());
        // the background time is read from System.currentTimeMillis, which the test clock does not move
        Field showTime = StaticApplication.class.getDeclaredField("showTime");
        showTime.setAccessible(true);
        showTime.setLong(null, showTime.getLong(null) - 31_000);

        page.start();
        open(shadowOf(page.get()).getNextStartedActivity()).destroy();
        StaticApplication.isFirst = true;
    }
}
