package com.pelnetro.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.pelnetro.backend.Backend;
import com.pelnetro.backend.area.AuthArea;
import com.pelnetro.backend.area.ServiceArea;
import com.pelnetro.bigapp.component.accomponentlogin.activity.LoginActivity;
import com.pelnetro.common.R;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.html.H5Activity;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.html.LooperWait;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Opening a service through the access gate of the stand-in: login, auth level and usage notice.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceUtilsTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private final AtomicInteger successes = new AtomicInteger();
    private Backend backend;
    private ServiceArea services;
    private Activity activity;
    private String shippedH5Base;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        try (InputStream in = app.getAssets().open("appconfig.json")) {
            JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            config.getJSONObject("appconfig").put("baseUrl", backend.url());
            shippedH5Base = config.getJSONObject("appconfig").getString("baseH5ServiceUrl");
            StaticApplication.initBaseConfig(app, config);
        }
        services = backend.area(ServiceArea.class);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // past the two-second guard against double taps
        ServiceUtils.CacheTime.getInstance().setClickTime(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @After
    public void tearDown() {
        ServiceUtils.CacheTime.getInstance().setClickTime(0);
        AppSessionUtils.getInstance().invalidate(app);
        CommonConfig.setH5Url("");
        backend.stop();
    }

    /** A relative service URL opens at the shipped config's baseH5ServiceUrl. */
    @Test
    public void anAuthorisedServiceOpensInH5ActivityWithAreaServiceCodeAdded() throws Exception {
        services.addService(new ServiceArea.Service("s1", "社保查询", "h5/social/index.html?from=app"));
        signIn("u1");

        open("s1");
        LooperWait.until(() -> successes.get() == 1);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(shippedH5Base + "/h5/social/index.html?from=app&areaServiceCode=650100",
                page.getStringExtra(LinkUtils.KEY_LINK_URL));
    }

    @Test
    public void aUserAuthenticatedInTheAuthAreaOpensALevelOneService() throws Exception {
        services.addService(new ServiceArea.Service("s5", "个人社保证明", "h5/social/proof.html").authLevel(1, "ACComponentItemAuthPersonal"));
        backend.area(AuthArea.class).review("u1", "张三", "650102199001011234", null);
        signIn("u1");

        open("s5");
        LooperWait.until(() -> successes.get() == 1);
        assertEquals(H5Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoggedOutUserGoesToTheLoginRoute() throws Exception {
        services.addService(new ServiceArea.Service("s2", "公积金", "h5/fund.html"));

        open("s2");
        Intent[] started = new Intent[1];
        LooperWait.until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(0, successes.get());
    }

    @Test
    public void anUnauthorisedUserGetsTheGuideAndNoSuccessCall() throws Exception {
        services.addService(new ServiceArea.Service("s3", "不动产登记", "h5/estate.html").authLevel(2, "ACComponentItemAuthPersonal"));
        backend.area(AuthArea.class).review("u1", "张三", "650102199001011234", null);
        signIn("u1");

        open("s3");
        LooperWait.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.button_ok) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, successes.get());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void agreeingToTheUsageNoticeOpensTheServiceAndIsRecorded() throws Exception {
        services.addService(new ServiceArea.Service("s4", "医保", "h5/medical.html").agreement("<p>须知</p>"));
        signIn("u1");

        open("s4");
        LooperWait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.agree_tv) != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.agree_tv).performClick();
        notice.findViewById(R.id.pop_dialog_ok).performClick();
        LooperWait.until(() -> services.agreed("u1", "s4"));
        assertEquals(1, successes.get());
        assertEquals(H5Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private void signIn(String userId) {
        MobileLoginResultDTO login = new MobileLoginResultDTO();
        login.setUserId(userId);
        login.setUserTokenId(backend.sessions().issue(userId, SystemUtils.getImei(app)));
        AppSessionUtils.getInstance().initSession(app, login);
    }

    private void open(String id) {
        ServiceUtils.accessService(activity, "", id, "", successes::incrementAndGet, "650100");
    }
}
