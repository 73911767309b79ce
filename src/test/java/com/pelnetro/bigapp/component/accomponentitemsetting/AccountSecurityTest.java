package com.pelnetro.bigapp.component.accomponentitemsetting;

import static com.pelnetro.bigapp.component.accomponentitemsetting.SettingFixture.PASSWORD;
import static com.pelnetro.bigapp.component.accomponentitemsetting.SettingFixture.PHONE;
import static com.pelnetro.bigapp.component.accomponentitemsetting.SettingFixture.await;
import static com.pelnetro.bigapp.component.accomponentitemsetting.SettingFixture.click;
import static com.pelnetro.bigapp.component.accomponentitemsetting.SettingFixture.confirm;
import static com.pelnetro.bigapp.component.accomponentitemsetting.SettingFixture.next;
import static com.pelnetro.bigapp.component.accomponentitemsetting.SettingFixture.text;
import static com.pelnetro.bigapp.component.accomponentitemsetting.SettingFixture.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemsetting.activity.AccountCancellationVerificationActivity;
import com.pelnetro.bigapp.component.accomponentitemsetting.activity.AccountSecurityActivity;
import com.pelnetro.bigapp.component.accomponentitemsetting.activity.ModifyPasswordActivity;
import com.pelnetro.bigapp.component.accomponentitemsetting.activity.ThirdBindActivity;
import com.pelnetro.bigapp.component.accomponentitemsetting.activity.securitycode.ChangeSecurityCodeActivity;
import com.pelnetro.bigapp.component.accomponentitemsetting.activity.securitycode.SetSecurityCodeActivity;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.SystemUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Account security, password, cancellation, bindings, safe password: from the startAccountSafe route. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    private SettingFixture f;
    private AccountSecurityActivity page;

    @Before
    public void setUp() throws Exception {
        f = new SettingFixture();
        Activity host = SettingFixture.host();
        SettingFixture.invoke(host, "ACComponentItemSetting://activity/startAccountSafe");
        page = next(host, AccountSecurityActivity.class);
    }

    @After
    public void tearDown() {
        f.stop();
    }

    private <T extends Activity> T open(int row, Class<T> type) {
        click(page, row);
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        return next(page, type);
    }

    private static void toast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theSecurityCodeRowOpensTheSetPageThenTheChangePage() {
        SetSecurityCodeActivity set = open(R.id.layout_modify_security_code, SetSecurityCodeActivity.class);
        type(set, R.id.input_new_code, "123456");
        type(set, R.id.input_new_code_again, "123456");
        click(set, R.id.button_save);
        await(set::isFinishing);

        ChangeSecurityCodeActivity change = open(R.id.layout_modify_security_code, ChangeSecurityCodeActivity.class);
        type(change, R.id.input_old_code, "111111");
        type(change, R.id.input_new_code, "654321");
        type(change, R.id.input_new_code_again, "654321");
        click(change, R.id.button_save);
        toast("原安全密码错误");
        assertFalse(change.isFinishing());
        type(change, R.id.input_old_code, "123456");
        click(change, R.id.button_save);
        await(change::isFinishing);
    }

    @Test
    public void aWrongOldPasswordFails() throws Exception {
        ModifyPasswordActivity modify = open(R.id.layout_modify_password, ModifyPasswordActivity.class);
        type(modify, R.id.input_old_pwd, "Wrong0ne!");
        type(modify, R.id.input_new_pwd, "N3wPassw0rd");
        type(modify, R.id.input_new_pwd_again, "N3wPassw0rd");
        click(modify, R.id.button_save);
        toast("密码错误");
        assertFalse(modify.isFinishing());
        assertTrue(f.passwordWorks(PHONE, PASSWORD));

        type(modify, R.id.input_old_pwd, PASSWORD);
        click(modify, R.id.button_save);
        await(modify::isFinishing);
        assertTrue(f.passwordWorks(PHONE, "N3wPassw0rd"));
    }

    @Test
    public void codeAndPasswordDisableTheAccount() throws Exception {
        String token = f.token();
        click(page, R.id.layout_account_cancellation);
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog
                .getLatestDialog().findViewById(com.pelnetro.common.R.id.custom_dialog_positive) != null);
        confirm();
        AccountCancellationVerificationActivity cancel = next(page, AccountCancellationVerificationActivity.class);
        assertEquals(SettingFixture.NAME, text(cancel, R.id.text_name));
        click(cancel, R.id.text_code);
        await(() -> f.login.smsCode(PHONE) != null);
        type(cancel, R.id.input_code, f.login.smsCode(PHONE));
        ((EditText) cancel.findViewById(R.id.password_et)).setText("Wrong0ne!");
        click(cancel, R.id.btn_sure);
        toast("密码错误");
        assertTrue(AppSessionUtils.getInstance().isLogin(f.app));

        ((EditText) cancel.findViewById(R.id.password_et)).setText(PASSWORD);
        click(cancel, R.id.btn_sure);
        await(cancel::isFinishing);
        assertFalse(AppSessionUtils.getInstance().isLogin(f.app));
        assertFalse(f.passwordWorks(PHONE, PASSWORD));
        assertEquals(2, f.post("/tongplatform/base/user-sso/v1/user/check-pwd", new JsonObject(), token).get("status").getAsInt());
    }

    @Test
    public void aBindingIsListedThenUnbound() throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("phone", PHONE);
        body.addProperty("pwd", SystemUtils.getPwdSecret(PASSWORD));
        body.addProperty("thirdUnid", "alipay-2088");
        body.addProperty("thirdLoginType", 7);
        f.post("/tongplatform/base/user-sso/v1/user/pwd-login", body, null);

        ThirdBindActivity bind = open(R.id.layout_third_party_account, ThirdBindActivity.class);
        LinearLayout list = bind.findViewById(R.id.layout_third_list);
        await(() -> list.getChildCount() == 1);
        assertEquals("支付宝", text(bind, R.id.text_third_name));
        click(bind, R.id.button_unbind);
        await(() -> list.getChildCount() == 0);
        assertNull(f.login.phoneOfThirdUnid("alipay-2088"));
    }
}
