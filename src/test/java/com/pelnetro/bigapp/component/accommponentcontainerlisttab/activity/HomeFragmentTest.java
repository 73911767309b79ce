package com.pelnetro.bigapp.component.accommponentcontainerlisttab.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.melverio.activity.MainActivity;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.area.HomeBlocksArea;
import com.pelnetro.bigapp.component.accomponentitemcarousel.contacts.SiteInfoUtils;
import com.pelnetro.bigapp.component.accomponentitemcarousel.dto.SiteDTO;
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

/**
 * The home tab asks the stand-in for the saved site's block list and shows it in the list-tab page; picking
 * another site reloads the page with that site's list.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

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
        StaticApplication.setAreaId(null);
    }

    @Test
    public void theHomeTabShowsTheSavedSitesBlocksAndReloadsWhenAnotherSiteIsPicked() throws Exception {
        HomeBlocksArea home = backend.area(HomeBlocksArea.class);
        home.setHomeLayout("659001", headlineBlock("a"));
        home.setHeadlines("a", JsonParser.parseString("[{\"title\":\"石河子简讯\"}]").getAsJsonArray());
        home.setHomeLayout("660000", headlineBlock("b"));
        home.setHeadlines("b", JsonParser.parseString("[{\"title\":\"兵团简讯\"}]").getAsJsonArray());
        SiteInfoUtils.saveSiteInfo(app, site("659001", "第八师石河子市"));
        // the search component reads the saved site at start; it is not in the build yet
        StaticApplication.setAreaId("659001");

        MainActivity main = startMain();
        View screen = main.getWindow().getDecorView();
        await(() -> hasText(screen, "石河子简讯"));

        SiteInfoUtils.modifySiteInfoAndNotice(main, site("660000", "新疆生产建设兵团"));
        await(() -> hasText(screen, "兵团简讯"));
        assertFalse(hasText(screen, "石河子简讯"));
    }

    private static JsonArray headlineBlock(String position) {
        return JsonParser.parseString("[{\"moduleId\":\"ACComponentItemHeadline\",\"instanceId\":\"headline_" + position
                + "\",\"options\":{\"positionId\":\"" + position + "\"}}]").getAsJsonArray();
    }

    private static SiteDTO site(String areaId, String areaName) {
        SiteDTO site = new SiteDTO();
        site.setAreaId(areaId);
        site.setAreaName(areaName);
        return site;
    }

    private MainActivity startMain() {
        ACRouter.getACRouter().getmClient().invoke(app, new ACUri("ACComponentTabbarContainer://method/startMain"), new RouterCallback() {
            @Override
            public void callback(Result result) {
            }
        });
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    static boolean hasText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }
}
