package com.melverio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.melverio.component.accomponenttabbar.R;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.area.HomeBlocksArea;
import com.pelnetro.bigapp.component.accomponentitemsetting.activity.FontSizeActivity;
import com.pelnetro.bigapp.component.accomponentbingzhengtongtabbarcontainer.fragment.HomeFragment;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.agreement.PrivacyPolicyAssist;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.pageCache.PageCache;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.viewhelper.ViewAttributeHelper;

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
 * The main screen that the tab-bar component's startMain route opens: its tabs from the module config, the home tab
 * with the site's layout from the stand-in, and the privacy-policy version check.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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
        SharedPreferencesUtil.remove(app, "PRIVACY_POLICY_UPDATETIME");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        backend.stop();
        StaticApplication.setAreaId(null);
    }

    @Test
    public void startMainOpensTheMainScreenWithTheConfiguredTabsAndTheHomeLayout() throws Exception {
        JsonArray layout = JsonParser.parseString("[{\"moduleId\":\"ACComponentItemCarousel\",\"instanceId\":\"home_carousel\","
                + "\"options\":{\"positionId\":\"home\"}}]").getAsJsonArray();
        backend.area(HomeBlocksArea.class).setDefaultHomeLayout(layout);
        // the home page loads once a site is chosen; the search component, not in the build yet, sets it at start
        StaticApplication.setAreaId("660000");
        MainActivity main = startMain();

        JsonArray tabs = JsonParser.parseString(ModuleManager.getConfigStr("ACComponentTabbarContainer0"))
                .getAsJsonObject().getAsJsonArray("subModuleList");
        LinearLayout bar = main.findViewById(R.id.container_bottom);
        assertEquals(tabs.size(), bar.getChildCount());
        for (int i = 0; i < tabs.size(); i++) {
            String title = tabs.get(i).getAsJsonObject().getAsJsonObject("options").get("title").getAsString();
            assertEquals(title, ((TextView) bar.getChildAt(i).findViewById(R.id.text_foot_bar_item)).getText().toString());
        }
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("ACComponentBingZhengTongTabbarContainer0");
        assertTrue(home instanceof HomeFragment);

        String layoutKey = CommonConfig.getUrl("/tongplatform/support/service/v2/manage/homepage-module/app-list") + StaticApplication.getAreaId();
        await(() -> PageCache.get(app).getString(layoutKey) != null);
        assertEquals(layout, JsonParser.parseString(PageCache.get(app).getString(layoutKey)));
    }

    @Test
    public void anotherTabShowsItsPageAndHidesTheHomePage() throws Exception {
        MainActivity main = startMain();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("ACComponentBingZhengTongTabbarContainer0");

        LinearLayout bar = main.findViewById(R.id.container_bottom);
        bar.getChildAt(1).performClick();
        idle(500);

        Fragment service = main.getSupportFragmentManager().findFragmentByTag("ACComponentContainerListTab_service");
        assertTrue(service instanceof com.pelnetro.bigapp.component.accommponentcontainerlisttab.activity.HomeFragment);
        assertFalse(service.isHidden());
        assertTrue(home.isHidden());
    }

    @Test
    public void aNewerPrivacyPolicyAsksForConsentAgain() throws Exception {
        SharedPreferencesUtil.save(app, "PRIVACY_POLICY_UPDATETIME", 1L);
        startMain();

        await(() -> !PrivacyPolicyAssist.with(app).isAggress());
        assertTrue((long) SharedPreferencesUtil.get(app, "PRIVACY_POLICY_UPDATETIME", 0L) > 1L);
    }

    @Test
    public void aPageOpenedAfterElderModeHasOneAndAHalfTimesItsText() throws Exception {
        elderMode(startMain());

        ACRouter.getACRouter().getmClient().invoke(controller.get(), new ACUri("ACComponentItemSetting://method/startFontSizePage"), result -> {
        });
        FontSizeActivity page = Robolectric.buildActivity(FontSizeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView title = page.findViewById(com.pelnetro.common.R.id.toolbar_title);
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, page.getResources().getDisplayMetrics());
        assertEquals(size * 1.5f, title.getTextSize(), 0.01f);
    }

    @Test
    public void elderModeOnALoadedMainScreenBringsItBackWithOneHomePage() throws Exception {
        StaticApplication.setAreaId("660000");
        MainActivity main = startMain();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("ACComponentBingZhengTongTabbarContainer0");
        await(() -> home.getChildFragmentManager().getFragments().size() == 1
                && home.getChildFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().size() > 1);

        elderMode(main);
        MainActivity elder = controller.get();
        assertTrue(elder != main && !elder.isFinishing());
        assertEquals(1.5f, ViewAttributeHelper.getFontMultiple(), 0f);
        Fragment elderHome = elder.getSupportFragmentManager().findFragmentByTag("ACComponentBingZhengTongTabbarContainer0");
        assertEquals(1, elderHome.getChildFragmentManager().getFragments().size());
    }

    private static void elderMode(MainActivity main) throws InterruptedException {
        ACRouter.getACRouter().getmClient().invoke(main, new ACUri("ACComponentTabbarContainer://method/changeMainMode?mode=1"), result -> {
        });
        idle(1000);
    }

    private MainActivity startMain() {
        ACRouter.getACRouter().getmClient().invoke(app, new ACUri("ACComponentTabbarContainer://method/startMain"), new RouterCallback() {
            @Override
            public void callback(Result result) {
            }
        });
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
