package com.pelnetro.bigapp.component.accomponentitemthirdlogincarrier.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.melverio.router.RouterCallback;
import com.out.proxy.yjyz.LoginResult;
import com.out.proxy.yjyz.PreLoginResult;
import com.out.proxy.yjyz.UiElement;
import com.out.proxy.yjyz.YJYZ;
import com.pelnetro.backend.area.ThirdLoginArea;
import com.pelnetro.bigapp.component.accomponentitemthirdlogincarrier.Const;
import com.pelnetro.bigapp.component.accomponentitemthirdlogincarrier.R;
import com.pelnetro.common.share.ThirdFixture;
import com.pelnetro.common.utils.AppSessionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** Carrier one-click login (startActionFormDefault) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CarrierLoginActivityTest {

    private static final String PHONE = "13800000019";
    private ThirdFixture f;

    @Before
    public void setUp() throws Exception {
        f = new ThirdFixture();
        f.register(PHONE, null);
        f.backend.area(ThirdLoginArea.class).carrierToken("carrier-token", PHONE);
        shadowOf(f.app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Const.setIsPreLoginSuccess(false);
    }

    @After
    public void tearDown() {
        YJYZ.setAnswers(null, null);
        f.stop();
    }

    @Test
    public void oneClickLoginLogsTheTokensOwnerIn() {
        answer("中国移动认证服务条款", "carrier-token");
        AtomicReference<RouterCallback.Result> result = login();
        ThirdFixture.await(() -> result.get() != null);
        assertEquals(-1, result.get().getData());
        assertTrue(AppSessionUtils.getInstance().isLogin(f.app));
    }

    @Test
    public void aTokenTheServerCannotResolveGives2() {
        answer("中国移动认证服务条款", "unknown-token");
        AtomicReference<RouterCallback.Result> result = login();
        ThirdFixture.await(() -> result.get() != null);
        assertEquals(2, result.get().getData());
        assertFalse(AppSessionUtils.getInstance().isLogin(f.app));
    }

    @Test
    public void aFailedOperatorCheckClosesTheLoadingDialog() {
        answer("某运营商条款", "carrier-token");
        CarrierLoginActivity page = open();
        assertFalse(page.dialog.isShowing());
    }

    private static void answer(String privacyName, String token) {
        UiElement ui = new UiElement();
        ui.slogan = "中国移动提供认证服务";
        ui.privacyName = privacyName;
        ui.privacyUrl = "https://wap.cmpassport.com/resources/html/contract.html";
        PreLoginResult pre = new PreLoginResult();
        pre.securityPhone = "138****0019";
        pre.operator = "CMCC";
        pre.uiElement = ui;
        LoginResult login = new LoginResult();
        login.securityPhone = pre.securityPhone;
        login.operator = "CMCC";
        login.opToken = "op-token";
        login.token = token;
        login.uiElement = ui;
        YJYZ.setAnswers(pre, login);
    }

    private AtomicReference<RouterCallback.Result> callback;

    private CarrierLoginActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        callback = ThirdFixture.invoke(host, "ACComponentItemThirdLoginCarrier://method/startActionFormDefault");
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(CarrierLoginActivity.class, intent).setup().get();
    }

    private AtomicReference<RouterCallback.Result> login() {
        CarrierLoginActivity page = open();
        page.findViewById(R.id.agreement_cb).performClick();
        page.findViewById(R.id.login_bt).performClick();
        return callback;
    }
}
