package com.pelnetro.bigapp.component.accomponentitemcarousel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonParser;
import com.melverio.component.accomponentitemcarousel.R;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.SubjectTable;
import com.melverio.router.uri.ACUri;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.area.HomeBlocksArea;
import com.pelnetro.bigapp.component.accomponentitemcarousel.contacts.SiteInfoUtils;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The carousel block from the router: banners, search keyword and popular services from the stand-in, and the
 * prompt to switch to the located city's site.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerViewFramentTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        CommonConfig.setServiceUrl(backend.url());
        SharedPreferencesUtil.save(app, "KEY_MAIN_SHOW_GUIDE_BINGZHENGTONG", true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        StaticApplication.setAreaId("660000");
    }

    @After
    public void tearDown() {
        AMapLocationClient.setFix(null);
        StaticApplication.setAreaId(null);
        backend.stop();
    }

    @Test
    public void showsThePositionsBannersTheSearchKeywordAndThePopularServices() throws Exception {
        backend.area(HomeBlocksArea.class).setCarousels("banner", JsonParser.parseString("[{\"carouselId\":\"1\",\"picUrl\":\"/a.png\"},"
                + "{\"carouselId\":\"2\",\"picUrl\":\"/b.png\"},{\"carouselId\":\"3\"}]").getAsJsonArray());
        View view = show("banner_home");
        LinearLayout services = view.findViewById(R.id.top_service_ll);
        await(() -> services.getChildCount() > 0);

        ViewGroup points = view.findViewById(com.bigkoo.convenientbanner.R.id.loPageTurningPoint);
        assertEquals(2, points.getChildCount());
        assertEquals("社保查询", ((TextView) view.findViewById(R.id.banner_search_tv)).getText().toString());
        assertEquals(4, services.getChildCount());
        assertEquals("社保查询", ((TextView) services.getChildAt(0).findViewById(R.id.service_name_text)).getText().toString());
    }

    @Test
    public void afterAFailedLookupTheNextLocationAsksAgainAndAnotherSitesCityBringsThePrompt() throws Exception {
        AMapLocationClient.setFix(fix("克拉玛依市", "650200"));
        show("banner_located");
        idle(1000);
        assertNull(shadowOf(app).getLatestPopupWindow());

        AMapLocationClient.setFix(fix("石河子市", "659001"));
        SubjectTable.getInstance().getSubject("ACComponentTabbarContainer", "guideSuccess").notify(new RouterCallback.Result<>(0, null, true));
        await(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        PopupWindow prompt = shadowOf(app).getLatestPopupWindow();
        assertEquals("定位显示您在“第八师石河子市”，是否切换？",
                ((TextView) prompt.getContentView().findViewById(R.id.content_tv)).getText().toString());

        prompt.getContentView().findViewById(R.id.confirm_btn).performClick();
        assertEquals("659001", SiteInfoUtils.getSaveSiteInfo(app).getAreaId());
        assertEquals("659001", StaticApplication.getAreaId());
    }

    private static AMapLocation fix(String city, String adCode) {
        AMapLocation location = new AMapLocation("amap");
        location.setCity(city);
        location.setAdCode(adCode);
        return location;
    }

    private View show(String instanceId) throws InterruptedException {
        RouterCallback<Object> ignore = new RouterCallback<Object>() {
            @Override
            public void callback(Result<Object> result) {
            }
        };
        ACRouter.getACRouter().getmClient().invoke(app, new ACUri("ACComponentItemCarousel://method/onReceiveConfigData?componentConfig="
                + "{\"moduleId\":\"ACComponentItemCarousel\",\"instanceId\":\"" + instanceId + "\",\"options\":{\"positionId\":\"banner\"}}"), ignore);
        AtomicReference<Fragment> fragment = new AtomicReference<>();
        ACRouter.getACRouter().getmClient().invoke(app, new ACUri("ACComponentItemCarousel://method/getView?id=" + instanceId),
                new RouterCallback<Fragment>() {
                    @Override
                    public void callback(Result<Fragment> result) {
                        fragment.set(result.getData());
                    }
                });
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment.get()).commitNow();
        return fragment.get().getView();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(100);
        }
        assertEquals(true, condition.getAsBoolean());
    }

    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
