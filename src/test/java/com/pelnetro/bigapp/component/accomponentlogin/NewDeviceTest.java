package com.pelnetro.bigapp.component.accomponentlogin;

import static com.pelnetro.bigapp.component.accomponentlogin.LoginFixture.await;
import static com.pelnetro.bigapp.component.accomponentlogin.LoginFixture.click;
import static com.pelnetro.bigapp.component.accomponentlogin.LoginFixture.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentlogin.activity.LoginActivity;
import com.pelnetro.bigapp.component.accomponentlogin.activity.NewDeviceBindPhoneActivity;
import com.pelnetro.bigapp.component.accomponentlogin.activity.NewDeviceSelectActivity;
import com.pelnetro.common.utils.AppSessionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/** A login from a device the account has not used goes through the new-device check (needNewDevice is shipped on). */
@RunWith(RobolectricTestRunner.class)
public class NewDeviceTest {

    private static final String PHONE = "13800000006";
    private LoginFixture f;
    private LoginActivity login;
    private AtomicReference<RouterCallback.Result> answer;

    @Before
    public void setUp() throws Exception {
        f = new LoginFixture();
        f.register(PHONE, "Passw0rd!");
        f.useDevice("device-b");
        Activity host = LoginFixture.host();
        answer = LoginFixture.invoke(host, "ACComponentLogin://method/login");
        login = LoginFixture.next(host, LoginActivity.class);
        type(login, R.id.login_phone_ll, PHONE);
        type(login, R.id.login_pw_ll, "Passw0rd!");
        f.solveCaptcha(login, R.id.login_image_code_iv, R.id.login_image_code_ll, null);
        click(login, R.id.login_bt);
    }

    @After
    public void tearDown() {
        f.stop();
    }

    @Test
    public void thePhoneCheckFinishesTheLogin() {
        NewDeviceBindPhoneActivity check = openPhoneCheck();
        click(check, R.id.view_input_verify_code_get_bt);
        await(() -> f.area.smsCode(PHONE) != null);
        type(check, R.id.new_device_verifycode_ll, f.area.smsCode(PHONE));
        click(check, R.id.new_device_bind_bt);
        await(login::isFinishing);
        assertEquals(true, answer.get().getData());
        assertTrue(check.isFinishing());
        assertTrue(AppSessionUtils.getInstance().isLogin(f.app));
    }

    @Test
    public void tooManyWrongCodesEndTheLogin() {
        NewDeviceBindPhoneActivity check = openPhoneCheck();
        for (int i = 0; i < 3; i++) {
            int toasts = ShadowToast.shownToastCount();
            type(check, R.id.new_device_verifycode_ll, "000000");
            click(check, R.id.new_device_bind_bt);
            await(() -> ShadowToast.shownToastCount() > toasts);
        }
        await(check::isFinishing);
        assertEquals("验证码错误次数过多，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(AppSessionUtils.getInstance().isLogin(f.app));
    }

    private NewDeviceBindPhoneActivity openPhoneCheck() {
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        NewDeviceSelectActivity select = LoginFixture.next(login, NewDeviceSelectActivity.class);
        View phoneOption = select.findViewById(R.id.layout_bind_phone_auth);
        await(() -> phoneOption.getVisibility() == View.VISIBLE);
        phoneOption.performClick();
        return LoginFixture.next(select, NewDeviceBindPhoneActivity.class);
    }
}
