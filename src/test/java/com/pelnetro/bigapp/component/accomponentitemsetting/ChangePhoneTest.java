package com.pelnetro.bigapp.component.accomponentitemsetting;

import static com.pelnetro.bigapp.component.accomponentitemsetting.SettingFixture.PASSWORD;
import static com.pelnetro.bigapp.component.accomponentitemsetting.SettingFixture.PHONE;
import static com.pelnetro.bigapp.component.accomponentitemsetting.SettingFixture.await;
import static com.pelnetro.bigapp.component.accomponentitemsetting.SettingFixture.click;
import static com.pelnetro.bigapp.component.accomponentitemsetting.SettingFixture.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;

import com.pelnetro.bigapp.component.accomponentitemsetting.activity.AccountSecurityActivity;
import com.pelnetro.bigapp.component.accomponentitemsetting.activity.IdCardCheckActivity;
import com.pelnetro.bigapp.component.accomponentitemsetting.activity.ModifyNewPhoneActivity;
import com.pelnetro.bigapp.component.accomponentitemsetting.activity.ModifyPhoneActivity;
import com.pelnetro.bigapp.component.accomponentitemsetting.activity.SetPasswordActivity;
import com.pelnetro.bigapp.component.accomponentitemsetting.dto.ImageVerifyCodeDTO;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.view.BaseInputLinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Change of phone (from account security and from the startModifyPhoneAction route), the code widget. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest {

    private static final String NEW_PHONE = "13700000002";
    private SettingFixture f;

    @Before
    public void setUp() throws Exception {
        f = new SettingFixture();
    }

    @After
    public void tearDown() {
        f.stop();
    }

    /** Opens the page started for a result and returns it after the result has gone back to the starter. */
    private static <T extends Activity> T nextForResult(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    private String captchaKey(Activity page) {
        ImageView image = page.findViewById(R.id.send_sms_login_image_verification_code_iv);
        await(() -> image.getTag() != null);
        return ((ImageVerifyCodeDTO) image.getTag()).getVerifyImageKey();
    }

    /** Sends the code to the phone in the page and types it in. */
    private void code(Activity page, int send, String phone, int input) {
        click(page, send);
        await(() -> f.login.smsCode(phone) != null);
        type(page, input, f.login.smsCode(phone));
    }

    @Test
    public void aWrongImageCodeIsRenewedAndRightCodesLeadToTheNewPhone() throws Exception {
        Activity host = SettingFixture.host();
        SettingFixture.invoke(host, "ACComponentItemSetting://activity/startAccountSafe");
        AccountSecurityActivity security = SettingFixture.next(host, AccountSecurityActivity.class);
        click(security, R.id.layout_change_telephone);
        IdCardCheckActivity check = nextForResult(security, IdCardCheckActivity.class);
        BaseInputLinearLayout name = check.findViewById(R.id.register_username_name_ll);
        await(() -> SettingFixture.NAME.equals(name.getEditTextContent()));
        type(check, R.id.register_et_phone_ll, NEW_PHONE);
        code(check, R.id.view_input_verify_code_get_bt, NEW_PHONE, R.id.register_verifycode_cus_ll);

        String firstKey = captchaKey(check);
        type(check, R.id.send_sms_image_verification_code_bill, "x" + f.login.captchaAnswer(firstKey));
        click(check, R.id.button_save);
        await(() -> !firstKey.equals(captchaKey(check)));
        assertFalse(check.isFinishing());

        type(check, R.id.send_sms_image_verification_code_bill, f.login.captchaAnswer(captchaKey(check)));
        click(check, R.id.button_save);
        await(check::isFinishing);
        shadowOf(security).receiveResult(check.getIntent(), shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        ModifyNewPhoneActivity modify = SettingFixture.next(security, ModifyNewPhoneActivity.class);
        assertEquals(NEW_PHONE, ((BaseInputLinearLayout) modify.findViewById(R.id.layout_input)).getEditTextContent());
        code(modify, R.id.text_code, NEW_PHONE, R.id.input_code);
        click(modify, R.id.button_ok);
        await(modify::isFinishing);

        assertEquals(NEW_PHONE, AppSessionUtils.getInstance().getLoginInfo(f.app).getPhone());
        assertTrue(f.passwordWorks(NEW_PHONE, PASSWORD));
        assertFalse(f.passwordWorks(PHONE, PASSWORD));
    }

    @Test
    public void theRouteVerifiesTheCurrentPhoneAndReturnsTheNewOne() {
        Activity host = SettingFixture.host();
        SettingFixture.invoke(host, "ACComponentItemSetting://method/startModifyPhoneAction?requestCode=1002");
        ShadowActivity.IntentForResult started = shadowOf(host).peekNextStartedActivityForResult();
        assertEquals(1002, started.requestCode);
        ModifyPhoneActivity current = nextForResult(host, ModifyPhoneActivity.class);
        code(current, R.id.text_code, PHONE, R.id.input_code);
        click(current, R.id.button_ok);
        await(() -> shadowOf(current).peekNextStartedActivityForResult() != null);

        ModifyNewPhoneActivity modify = nextForResult(current, ModifyNewPhoneActivity.class);
        type(modify, R.id.layout_input, NEW_PHONE);
        code(modify, R.id.text_code, NEW_PHONE, R.id.input_code);
        click(modify, R.id.button_ok);
        await(modify::isFinishing);
        shadowOf(current).receiveResult(modify.getIntent(), shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());

        assertTrue(current.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(current).getResultCode());
        assertEquals(NEW_PHONE, shadowOf(current).getResultIntent().getStringExtra("KEY_DATA"));
    }

    @Test
    public void aFailedSendReEnablesTheButton() {
        SetPasswordActivity page = Robolectric.buildActivity(SetPasswordActivity.class, new Intent(f.app, SetPasswordActivity.class)).setup().get();
        Button send = page.findViewById(R.id.view_input_verify_code_get_bt);
        f.stop();
        send.performClick();
        assertFalse(send.isEnabled());
        await(send::isEnabled);
        assertEquals("获取验证码", send.getText().toString());
    }
}
