package com.pelnetro.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.Reply;
import com.pelnetro.backend.Request;
import com.pelnetro.backend.area.GeneralConfigArea;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.utils.AppSessionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The envelope rules of AppHttpApi, against the backend stand-in over HTTP.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHttpApiTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        CommonConfig.setServiceUrl(backend.url());
    }

    @After
    public void tearDown() {
        backend.stop();
        AppSessionUtils.getInstance().invalidate(context);
    }

    @Test
    public void status1ReachesOnSuccessWithTheContent() {
        backend.area(GeneralConfigArea.class).setTurnGray(true);
        Handler handler = new Handler();
        AppHttpUtils.getJson(context, CommonConfig.getUrl("tongplatform/common/generalconfig/v1/article-config/"), handler);
        await(() -> handler.data != null);
        assertTrue(((JsonElement) handler.data).getAsJsonObject().get("turnGray").getAsBoolean());
    }

    @Test
    public void status0ReachesOnFailAndShowsTheMessage() {
        backend.route("POST", "/test/phone", request -> {
            throw Reply.fail("100001", "手机号格式不正确：" + request.body().get("phone").getAsString());
        });
        JsonObject params = new JsonObject();
        params.addProperty("phone", "123");
        Handler handler = new Handler();
        AppHttpUtils.postJson(context, "/test/phone", params, handler);
        await(() -> handler.fail != null);
        assertEquals("100001", handler.fail.get("code").getAsString());
        assertEquals("手机号格式不正确：123", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void status2EndsTheSession() {
        backend.route("GET", "/test/me", Request::userId);
        String token = backend.sessions().issue("u1", "device");
        MobileLoginResultDTO login = new MobileLoginResultDTO();
        login.setUserTokenId(token);
        AppSessionUtils.getInstance().initSession(context, login);

        Handler valid = new Handler();
        AppHttpUtils.getJson(context, "/test/me", valid);
        await(() -> valid.data != null);
        assertEquals("u1", ((JsonElement) valid.data).getAsString());

        backend.sessions().remove(token);
        Handler expired = new Handler();
        AppHttpUtils.getJson(context, "/test/me", expired);
        await(() -> expired.fail != null);
        assertEquals(2, expired.fail.get("status").getAsInt());
        assertFalse(AppSessionUtils.getInstance().isLogin(context));
    }

    @Test
    public void maintenanceCodesBroadcastInsteadOfFailing() {
        AtomicReference<Intent> received = new AtomicReference<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.set(intent);
            }
        }, new IntentFilter(AppHttpApi.SYS_MAINTENANCE_ACTION));
        backend.maintenance("99999999", "系统维护中");
        Handler handler = new Handler();
        AppHttpUtils.getJson(context, "/tongplatform/common/generalconfig/v1/article-config", handler);
        await(() -> received.get() != null);
        assertEquals(1, received.get().getIntExtra("KEY_DATA", -1));
        assertEquals("系统维护中", received.get().getStringExtra("message"));
        assertNull(handler.fail);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedConnectionReachesOnSysFail() {
        backend.stop();
        Handler handler = new Handler();
        AppHttpUtils.getJson(context, "/tongplatform/common/generalconfig/v1/article-config", handler);
        await(() -> handler.sysFail != null);
        assertEquals(3, handler.sysFail.get("status").getAsInt());
    }

    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static class Handler extends AppHttpResultHandler<Object> {
        volatile Object data;
        volatile JsonObject fail;
        volatile JsonObject sysFail;

        @Override
        public void onSuccess(Object data, JsonObject resultObj) {
            this.data = data;
        }

        @Override
        public boolean onFail(JsonObject resultObj) {
            fail = resultObj;
            return false;
        }

        @Override
        public boolean onSysFail(JsonObject resultObj) {
            sysFail = resultObj;
            return false;
        }
    }
}
