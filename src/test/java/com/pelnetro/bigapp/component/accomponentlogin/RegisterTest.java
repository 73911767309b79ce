package com.pelnetro.bigapp.component.accomponentlogin;

import static com.pelnetro.bigapp.component.accomponentlogin.LoginFixture.await;
import static com.pelnetro.bigapp.component.accomponentlogin.LoginFixture.click;
import static com.pelnetro.bigapp.component.accomponentlogin.LoginFixture.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentlogin.activity.LegalRegisterActivity;
import com.pelnetro.bigapp.component.accomponentlogin.activity.LoginActivity;
import com.pelnetro.bigapp.component.accomponentlogin.activity.MoreSiteLabelActivity;
import com.pelnetro.bigapp.component.accomponentlogin.activity.RegisterSuccessActivity;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.utils.AppSessionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Person and legal-person sign-up from the login page's register link. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private LoginFixture f;

    @Before
    public void setUp() throws Exception {
        f = new LoginFixture();
    }

    @After
    public void tearDown() {
        f.stop();
    }

    @Test
    public void personSignsUpWithAChosenSiteAndIsLoggedIn() {
        LegalRegisterActivity page = openRegisterPage(false);
        fillAccount(page, "13800000002");
        page.findViewById(R.id.regist_site_bill).findViewById(R.id.view_input_et).performClick();
        MoreSiteLabelActivity sites = LoginFixture.next(page, MoreSiteLabelActivity.class);
        ListView list = sites.findViewById(R.id.more_site_lv);
        await(() -> list.getAdapter() != null);
        list.performItemClick(null, 1, 1);
        shadowOf(page).receiveResult(new Intent(page, MoreSiteLabelActivity.class), Activity.RESULT_OK, shadowOf(sites).getResultIntent());

        register(page);
        JsonObject sent = f.area.registration("13800000002", "1");
        assertEquals("第一师阿拉尔市", sent.get("registerSiteName").getAsString());
        assertFalse(sent.has("corpName"));
    }

    @Test
    public void legalPersonSignsUpAndLogsInWithTheCreditCode() {
        LegalRegisterActivity page = openRegisterPage(true);
        type(page, R.id.register_corp_name_ll, "兵团测试有限公司");
        type(page, R.id.register_credit_code_ll, "91650000MA7XXXXX1K");
        page.findViewById(R.id.register_legal_person_type_ll).findViewById(R.id.view_input_et).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.layout_items)).getChildAt(0).performClick();
        type(page, R.id.register_legal_person_name_ll, "张三");
        type(page, R.id.register_cert_no_ll, "650102199001011234");
        page.findViewById(R.id.company_regist_address_ll).findViewById(R.id.view_input_et).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        type(page, R.id.register_legal_person_address_ll, "光明路1号");
        type(page, R.id.link_person_ll, "李四");
        type(page, R.id.link_phone_ll, "13900000000");
        fillAccount(page, "13800000003");

        register(page);
        JsonObject sent = f.area.registration("13800000003", "2");
        assertEquals("兵团测试有限公司", sent.get("corpName").getAsString());
        assertEquals("1", sent.get("orgType").getAsString());
        assertFalse(sent.get("province").getAsString().isEmpty());
        assertEquals(Integer.valueOf(2), ((MobileLoginResultDTO) AppSessionUtils.getInstance().getLoginInfo(f.app)).getIdentityType());

        AppSessionUtils.getInstance().invalidate(f.app);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone_ll, "91650000MA7XXXXX1K");
        type(login, R.id.login_pw_ll, "Passw0rd!");
        f.solveCaptcha(login, R.id.login_image_code_iv, R.id.login_image_code_ll, null);
        click(login, R.id.login_bt);
        await(login::isFinishing);
        assertEquals("13800000003", AppSessionUtils.getInstance().getLoginInfo(f.app).getPhone());
    }

    @Test
    public void aTakenPhoneGetsNoCode() throws Exception {
        f.register("13800000004", "Passw0rd!");
        LegalRegisterActivity page = openRegisterPage(false);
        type(page, R.id.register_et_name_ll, "13800000004");
        click(page, R.id.view_input_verify_code_get_bt);
        await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(f.area.smsCode("13800000004"));
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private LegalRegisterActivity openRegisterPage(boolean legal) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, legal ? R.id.login_legal_tab : R.id.login_person_tab);
        click(login, R.id.login_register_tv);
        return LoginFixture.next(login, LegalRegisterActivity.class);
    }

    private void fillAccount(LegalRegisterActivity page, String phone) {
        type(page, R.id.register_et_name_ll, phone);
        click(page, R.id.view_input_verify_code_get_bt);
        await(() -> f.area.smsCode(phone) != null);
        type(page, R.id.register_verifycode_cus_ll, f.area.smsCode(phone));
        type(page, R.id.register_pw_cus_ll, "Passw0rd!");
        type(page, R.id.register_confirm_pw_cus_ll, "Passw0rd!");
        click(page, R.id.agreement_cb);
    }

    private void register(LegalRegisterActivity page) {
        click(page, R.id.register_bt);
        await(page::isFinishing);
        assertEquals(RegisterSuccessActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppSessionUtils.getInstance().isLogin(f.app));
    }
}
