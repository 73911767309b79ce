package com.pelnetro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.pelnetro.backend.Backend;
import com.pelnetro.backend.area.AnalyticsArea;
import com.pelnetro.common.StaticApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric the way a launcher would: starts the backend stand-in, points the shipped app
 * config at it, launches the manifest's MAIN/LAUNCHER activity, lets the main looper run (following the activities
 * the app starts), then prints the current activity with its visible texts and writes a PNG of the screen.
 * -Dlaunch.agree=true taps "同意" on the privacy dialog as a user would. Not a test (surefire's default includes
 * skip the name):
 *   mvn -q test-compile exec:exec@launch -Dlaunch.agree=true
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    /** How long the looper runs after the last activity change before the screen is taken. */
    private static final long SETTLE_MS = 4000;
    private static final long LIMIT_MS = 30000;

    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** Entry point for exec:exec / java -cp ... com.pelnetro.LaunchApp */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(LaunchApp.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Backend backend = Backend.start(0);
        try {
            Application app = ApplicationProvider.getApplicationContext();
            JSONObject config = shippedConfig(app, backend.url());
            // the shipped analytics app is known to the stand-in's event upload, as the platform knows it
            JSONObject analytics = config.getJSONObject("appconfig").getJSONObject("thirdConfig").getJSONObject("ACComponentItemStatistics");
            backend.area(AnalyticsArea.class).addApp(analytics.getString("appId"), analytics.getString("appKey"));
            StaticApplication.initBaseConfig(app, config);
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch == null) {
                throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
            }
            boolean agree = Boolean.getBoolean("launch.agree");
            System.out.println("Backend:     " + backend.url());
            System.out.println("Application: " + app.getClass().getName());
            start(launch);
            long end = System.currentTimeMillis() + LIMIT_MS;
            long settled = System.currentTimeMillis() + SETTLE_MS;
            while (System.currentTimeMillis() < Math.min(end, settled)) {
                run(50);
                if (agree && tapAgree()) {
                    System.out.println("Tapped:      同意");
                    settled = System.currentTimeMillis() + SETTLE_MS;
                }
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null) {
                    start(next);
                    settled = System.currentTimeMillis() + SETTLE_MS;
                }
            }
            Activity activity = current();
            if (activity == null) {
                System.out.println("Launched:    no activity is open (the app closed)");
                return;
            }
            System.out.println("Launched:    " + activity.getClass().getName());
            System.out.println("Texts:");
            dumpTexts(activity.getWindow().getDecorView(), "  ");
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    System.out.println("  [dialog]");
                    dumpTexts(dialog.getWindow().getDecorView(), "    ");
                }
            }
            File out = new File(System.getProperty("launch.screenshot", "target/launch/screen.png"));
            writeScreen(activity, out);
            System.out.println("Screen:      " + out.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }

    /** assets/appconfig.json with its baseUrl and baseH5ServiceUrl pointed at the stand-in. */
    private static JSONObject shippedConfig(Application app, String baseUrl) throws Exception {
        try (InputStream in = app.getAssets().open("appconfig.json")) {
            JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            config.getJSONObject("appconfig").put("baseUrl", baseUrl).put("baseH5ServiceUrl", baseUrl);
            return config;
        }
    }

    /** Creates and resumes the activity an intent names; the one below it is paused, and destroyed if finishing. */
    private void start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Started:     " + type.getName());
        Activity below = current();
        if (below != null) {
            controllerOf(below).pause().stop();
        }
        started.add(Robolectric.buildActivity(type, intent).setup());
        for (ActivityController<? extends Activity> c : new ArrayList<>(started)) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.destroy();
            }
        }
    }

    private Activity current() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity activity = started.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> c : started) {
            if (c.get() == activity) {
                return c;
            }
        }
        throw new IllegalStateException();
    }

    /** Runs the main looper for ms of its clock while the stand-in and the app's worker threads get real time. */
    private static void run(long ms) throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static boolean tapAgree() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return false;
        }
        View agree = dialog.findViewById(com.pelnetro.common.R.id.privacy_policy_agree);
        return agree != null && agree.performClick();
    }

    private static void dumpTexts(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText().toString().replace("\n", " "));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dumpTexts(g.getChildAt(i), indent);
            }
        }
    }

    /** The activity's window with every showing dialog drawn centred over a dimmed copy of it. */
    private static void writeScreen(Activity activity, File out) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View window = dialog.getWindow().getDecorView();
            if (!dialog.isShowing() || window.getWidth() == 0) {
                continue;
            }
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            canvas.save();
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
