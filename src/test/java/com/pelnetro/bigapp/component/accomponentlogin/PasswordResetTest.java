package com.pelnetro.bigapp.component.accomponentlogin;

import static com.pelnetro.bigapp.component.accomponentlogin.LoginFixture.await;
import static com.pelnetro.bigapp.component.accomponentlogin.LoginFixture.click;
import static com.pelnetro.bigapp.component.accomponentlogin.LoginFixture.type;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelnetro.bigapp.component.accomponentlogin.activity.GetPasswordActivity;
import com.pelnetro.bigapp.component.accomponentlogin.activity.PersonForgetPasswordCheckUserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Forgotten password, from the startGetbackPwdPage route and from the check page of the login link. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    private static final String PHONE = "13800000005";
    private LoginFixture f;

    @Before
    public void setUp() throws Exception {
        f = new LoginFixture();
        f.register(PHONE, "Passw0rd!");
    }

    @After
    public void tearDown() {
        f.stop();
    }

    @Test
    public void afterTheResetOnlyTheNewPasswordWorks() throws Exception {
        Activity host = LoginFixture.host();
        LoginFixture.invoke(host, "ACComponentLogin://method/startGetbackPwdPage?requestCode=1");
        GetPasswordActivity page = LoginFixture.next(host, GetPasswordActivity.class);
        type(page, R.id.get_pwd_phone_ll, PHONE);
        f.solveCaptcha(page, R.id.get_pwd_image_code_iv, R.id.get_pwd_image_code_ll, null);
        click(page, R.id.view_input_verify_code_get_bt);
        await(() -> f.area.smsCode(PHONE) != null);
        type(page, R.id.get_pwd_verifycode_ll, f.area.smsCode(PHONE));
        type(page, R.id.get_pwd_new_pw_ll, "N3wPassword");
        type(page, R.id.get_pwd_confirm_pw_ll, "N3wPassword");
        click(page, R.id.get_pwd_bt);
        await(page::isFinishing);

        assertTrue(f.passwordWorks(PHONE, "N3wPassword"));
        assertFalse(f.passwordWorks(PHONE, "Passw0rd!"));
    }

    @Test
    public void anIdMismatchStaysOnTheCheckPage() {
        f.area.setIdentity(PHONE, "王五", "650102199001011234");
        Intent intent = new Intent(f.app, PersonForgetPasswordCheckUserInfoActivity.class).putExtra("KEY_DATA", PHONE);
        PersonForgetPasswordCheckUserInfoActivity page = Robolectric.buildActivity(PersonForgetPasswordCheckUserInfoActivity.class, intent).setup().get();
        type(page, R.id.register_et_name_ll, "王五");
        type(page, R.id.idcard_ll, "650102199001019999");
        String captcha = f.solveCaptcha(page, R.id.send_sms_login_image_verification_code_iv, R.id.send_sms_image_verification_code_bill, null);
        click(page, R.id.register_bt);
        await(() -> "姓名、手机号与身份证号不一致".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());

        type(page, R.id.idcard_ll, "650102199001011234");
        f.solveCaptcha(page, R.id.send_sms_login_image_verification_code_iv, R.id.send_sms_image_verification_code_bill, captcha);
        click(page, R.id.register_bt);
        await(page::isFinishing);
        LoginFixture.next(page, GetPasswordActivity.class);
    }
}
