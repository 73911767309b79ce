package com.pelnetro.bigapp.component.accomponentitemrecommendservicestyle2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.melverio.activity.MainActivity;
import com.melverio.component.accomponenttabbar.R;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.backend.Backend;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The service tab's recommended-services block shows the stand-in's entries for its position; a category entry
 * opens the list of that category's services.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendServiceViewFragmentTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private Backend backend;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        try (InputStream in = app.getAssets().open("appconfig.json")) {
            JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            config.getJSONObject("appconfig").put("baseUrl", backend.url());
            StaticApplication.initBaseConfig(app, config);
        }
        SharedPreferencesUtil.save(app, "USE_IS_AGGRESS__PRIVACY_POLICY_TAG", true);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        backend.stop();
    }

    @Test
    public void theServiceTabShowsTheCategoriesAndACategoryOpensItsServices() throws Exception {
        ACRouter.getACRouter().getmClient().invoke(app, new ACUri("ACComponentTabbarContainer://method/startMain"), new RouterCallback() {
            @Override
            public void callback(Result result) {
            }
        });
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        MainActivity main = controller.get();
        ((LinearLayout) main.findViewById(R.id.container_bottom)).getChildAt(1).performClick();
        View screen = main.getWindow().getDecorView();
        await(() -> find(screen, "公积金查询") != null);
        assertTrue(find(screen, "医保服务").isShown());

        ((View) find(screen, "社保服务").getParent()).performClick();
        Intent more = shadowOf(app).getNextStartedActivity();
        assertEquals(RecommendServiceMoreListActivity.class.getName(), more.getComponent().getClassName());
        View list = Robolectric.buildActivity(RecommendServiceMoreListActivity.class, more).setup().get().getWindow().getDecorView();
        await(() -> find(list, "养老金查询") != null);
        assertTrue(find(list, "社保卡申领").isShown());
        assertEquals("社保服务", ((TextView) list.findViewById(com.pelnetro.common.R.id.toolbar_title)).getText().toString());
    }

    static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }
}
