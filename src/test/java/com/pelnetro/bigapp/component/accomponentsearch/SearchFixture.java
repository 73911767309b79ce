package com.pelnetro.bigapp.component.accomponentsearch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.melverio.activity.MainActivity;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.backend.Backend;
import com.pelnetro.bigapp.component.accomponentsearch.contacts.ContactsUrl;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The stand-in backend as the app's configured server, and the steps the search tests share.
 */
public class SearchFixture {

    public final Application app = ApplicationProvider.getApplicationContext();
    public final Backend backend;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    public SearchFixture() throws Exception {
        backend = Backend.start(0);
        try (InputStream in = app.getAssets().open("appconfig.json")) {
            JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            config.getJSONObject("appconfig").put("baseUrl", backend.url());
            StaticApplication.initBaseConfig(app, config);
        }
        // read once per class loader: an earlier test's server may still be in it
        ContactsUrl.SEARCH_HEAD = backend.url();
    }

    public void close() {
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        backend.stop();
        StaticApplication.setAreaId(null);
    }

    public void route(Object context, String uri) {
        RouterCallback<Object> ignore = new RouterCallback<Object>() {
            @Override
            public void callback(Result<Object> result) {
            }
        };
        if (context instanceof Activity) {
            ACRouter.getACRouter().getmClient().invoke((Activity) context, new ACUri(uri), ignore);
        } else {
            ACRouter.getACRouter().getmClient().invoke(app, new ACUri(uri), ignore);
        }
    }

    /** Starts the activity that the last step asked for, as the system would. */
    public <T extends Activity> T startNext(Class<T> type) {
        return startNextController(type).get();
    }

    public <T extends Activity> ActivityController<T> startNextController(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue(String.valueOf(intent), intent != null && type.getName().equals(intent.getComponent().getClassName()));
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(0, controller);
        return controller;
    }

    /** The main screen as the start path opens it, with the privacy policy already agreed. */
    public ActivityController<MainActivity> startMain() {
        SharedPreferencesUtil.save(app, "USE_IS_AGGRESS__PRIVACY_POLICY_TAG", true);
        route(app, "ACComponentTabbarContainer://method/startMain");
        return startNextController(MainActivity.class);
    }

    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The texts of the shown views with this id, in layout order. */
    public static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        collect(root, id, texts);
        return texts;
    }

    private static void collect(View view, int id, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }
}
