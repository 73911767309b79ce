package com.pelnetro.bigapp.component.accomponentstart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.melverio.activity.MainActivity;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.pelnetro.backend.Backend;
import com.pelnetro.bigapp.component.accomponentwelcome.activity.WelcomeActivity;
import com.pelnetro.common.R;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.agreement.PrivacyPolicyAssist;
import com.pelnetro.common.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The splash screen from the launcher: privacy consent, the one-time welcome page, then the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        try (InputStream in = app.getAssets().open("appconfig.json")) {
            JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            config.getJSONObject("appconfig").put("baseUrl", backend.url());
            StaticApplication.initBaseConfig(app, config);
        }
        SharedPreferencesUtil.save(app, "USE_IS_AGGRESS__PRIVACY_POLICY_TAG", false);
        SharedPreferencesUtil.remove(app, "app_start_config", "welcome");
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> controller : controllers) {
            controller.pause().stop().destroy();
        }
        backend.stop();
    }

    @Test
    public void firstLaunchAsksForConsentAndStaysOnTheSplashUntilAgreed() throws Exception {
        AtomicBoolean notified = new AtomicBoolean();
        RouterCallback subscriber = new RouterCallback() {
            @Override
            public void callback(Result result) {
                notified.set(true);
            }
        };
        ACRouter.getACRouter().getmClient().subscribe("PrivacyPolicy", "noticeUserAggress", subscriber);
        try {
            Activity splash = launch();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            idle(5000);
            assertNull(shadowOf(app).getNextStartedActivity());
            assertFalse(splash.isFinishing());

            dialog.findViewById(R.id.privacy_policy_agree).performClick();
            assertTrue(PrivacyPolicyAssist.with(app).isAggress());
            assertTrue(notified.get());
            assertEquals(WelcomeActivity.class.getName(), awaitStarted().getComponent().getClassName());
            assertTrue(splash.isFinishing());
        } finally {
            ACRouter.getACRouter().getmClient().unSubscribe("PrivacyPolicy", "noticeUserAggress", subscriber);
        }
    }

    @Test
    public void disagreeingClosesTheSplashWithoutConsent() throws Exception {
        Activity splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_policy_disagree).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(PrivacyPolicyAssist.with(app).isAggress());
        idle(3000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theWelcomePageComesOnceThenTheMainScreen() throws Exception {
        SharedPreferencesUtil.save(app, "USE_IS_AGGRESS__PRIVACY_POLICY_TAG", true);
        launch();
        Intent welcome = awaitStarted();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        ActivityController<WelcomeActivity> page = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup();
        controllers.add(page);
        page.get().findViewById(com.accomponentengin.R.id.welcome_enter).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        launch();
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    /** The manifest's launcher activity, started by its launch intent. */
    private Activity launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** The next activity the app starts, waiting up to 10 s while the stand-in answers. */
    private Intent awaitStarted() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle(100);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError("no activity was started");
    }

    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
