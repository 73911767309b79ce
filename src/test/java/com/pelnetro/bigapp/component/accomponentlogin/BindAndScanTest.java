package com.pelnetro.bigapp.component.accomponentlogin;

import static com.pelnetro.bigapp.component.accomponentlogin.LoginFixture.await;
import static com.pelnetro.bigapp.component.accomponentlogin.LoginFixture.click;
import static com.pelnetro.bigapp.component.accomponentlogin.LoginFixture.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentlogin.activity.BindPhoneActivity;
import com.pelnetro.bigapp.component.accomponentlogin.activity.ScanCodeLoginDetermineActivity;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Binding a third-party account to a phone (startBindPhone) and confirming a PC login by QR (scanCodeLogin). */
@RunWith(RobolectricTestRunner.class)
public class BindAndScanTest {

    private static final String PHONE = "13800000007";
    private LoginFixture f;
    private JsonObject registered;

    @Before
    public void setUp() throws Exception {
        f = new LoginFixture();
        registered = f.register(PHONE, "Passw0rd!");
    }

    @After
    public void tearDown() {
        f.stop();
    }

    @Test
    public void startBindPhoneBindsTheThirdUnidToThePhone() {
        Activity host = LoginFixture.host();
        LoginFixture.invoke(host, "ACComponentLogin://activity/startBindPhone?thirdLoginType=7&thirdUnid=ali-2088&requestCode=300");
        BindPhoneActivity page = LoginFixture.next(host, BindPhoneActivity.class);
        type(page, R.id.bind_phone_ll, PHONE);
        click(page, R.id.view_input_verify_code_get_bt);
        await(() -> f.area.smsCode(PHONE) != null);
        type(page, R.id.bind_phone_verifycode_ll, f.area.smsCode(PHONE));
        click(page, R.id.bind_phone_bt);
        await(page::isFinishing);
        assertEquals(PHONE, f.area.phoneOfThirdUnid("ali-2088"));
        assertTrue(AppSessionUtils.getInstance().isLogin(f.app));
    }

    /** Logged in when the app starts (its start path calls autoLogin), the user scans a PC's login QR code. */
    @Test
    public void anEncodedScanCodeLoginConfirmsTheTicket() throws Exception {
        MobileLoginResultDTO session = GsonUtil.jsonToBean(registered.get("content").toString(), MobileLoginResultDTO.class);
        AppSessionUtils.getInstance().initSession(f.app, session);
        LoginFixture.invoke(f.app, "ACComponentLogin://method/autoLogin");
        await(() -> !session.getUserTokenId().equals(AppSessionUtils.getInstance().getToken(f.app)));
        String ticket = f.area.newQrTicket();
        String qr = URLEncoder.encode("'bztQrCode':'" + ticket + "'", StandardCharsets.UTF_8.name());
        Activity host = LoginFixture.host();
        LoginFixture.invoke(host, "ACComponentLogin://method/scanCodeLogin?qrCodeContent=" + qr);
        ScanCodeLoginDetermineActivity page = LoginFixture.next(host, ScanCodeLoginDetermineActivity.class);
        click(page, R.id.login_bt);
        await(page::isFinishing);
        assertEquals("扫码登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(session.getUserId(), f.area.qrTicket(ticket));
    }
}
