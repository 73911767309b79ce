package com.pelnetro.bigapp.component.accomponentlogin;

import static com.pelnetro.bigapp.component.accomponentlogin.LoginFixture.await;
import static com.pelnetro.bigapp.component.accomponentlogin.LoginFixture.click;
import static com.pelnetro.bigapp.component.accomponentlogin.LoginFixture.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentlogin.activity.LoginActivity;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** Log in, auto-login, log out: through ACComponentLogin's routes and the login page. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final String PHONE = "13800000001";
    private LoginFixture f;
    private final List<String> statuses = new CopyOnWriteArrayList<>();
    private final RouterCallback statusListener = result -> statuses.add(result.getMsg());

    @Before
    public void setUp() throws Exception {
        f = new LoginFixture();
        ACRouter.getACRouter().getmClient().subscribe("ACComponentLogin", "loginStatusChanged", statusListener);
    }

    @After
    public void tearDown() {
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentLogin", "loginStatusChanged", statusListener);
        f.stop();
    }

    @Test
    public void loginOpensThePageAndOnlyTheRightPasswordGivesASession() throws Exception {
        f.register(PHONE, "Passw0rd!");
        Activity host = LoginFixture.host();
        AtomicReference<RouterCallback.Result> answer = LoginFixture.invoke(host, "ACComponentLogin://method/login");
        LoginActivity page = LoginFixture.next(host, LoginActivity.class);

        type(page, R.id.login_phone_ll, PHONE);
        type(page, R.id.login_pw_ll, "Passw0rd?");
        String captcha = f.solveCaptcha(page, R.id.login_image_code_iv, R.id.login_image_code_ll, null);
        click(page, R.id.login_bt);
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppSessionUtils.getInstance().isLogin(f.app));

        type(page, R.id.login_pw_ll, "Passw0rd!");
        f.solveCaptcha(page, R.id.login_image_code_iv, R.id.login_image_code_ll, captcha);
        click(page, R.id.login_bt);
        await(page::isFinishing);
        assertEquals(true, answer.get().getData());
        assertEquals(List.of("true"), statuses);
        assertEquals(PHONE, AppSessionUtils.getInstance().getLoginInfo(f.app).getPhone());
        assertEquals("01", SharedPreferencesUtil.get(f.app, "KEY_SP_USER_TYPE", ""));
    }

    @Test
    public void smsCodeLogsInOnce() throws Exception {
        f.register(PHONE, "Passw0rd!");
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(page, R.id.login_code_mode_tab);
        type(page, R.id.login_phone_ll, PHONE);
        click(page, R.id.view_input_verify_code_get_bt);
        await(() -> f.area.smsCode(PHONE) != null);
        String code = f.area.smsCode(PHONE);
        type(page, R.id.login_verifycode_ll, code);
        f.solveCaptcha(page, R.id.login_image_code_iv, R.id.login_image_code_ll, null);
        click(page, R.id.login_bt);
        await(page::isFinishing);
        assertTrue(AppSessionUtils.getInstance().isLogin(f.app));

        AppSessionUtils.getInstance().invalidate(f.app);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again, R.id.login_code_mode_tab);
        type(again, R.id.login_verifycode_ll, code);
        f.solveCaptcha(again, R.id.login_image_code_iv, R.id.login_image_code_ll, null);
        click(again, R.id.login_bt);
        await(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertFalse(AppSessionUtils.getInstance().isLogin(f.app));
    }

    @Test
    public void userTypeIsRememberedForTheTypedLoginPage() throws Exception {
        login(f.register(PHONE, "Passw0rd!"));
        SharedPreferencesUtil.save(f.app, "KEY_SP_USER_TYPE", "01");
        Activity host = LoginFixture.host();
        AtomicReference<RouterCallback.Result> same = LoginFixture.invoke(host, "ACComponentLogin://method/accordingUserTypeStartLoginPage?userLoginType=1");
        assertEquals(true, same.get().getData());

        LoginFixture.invoke(host, "ACComponentLogin://method/accordingUserTypeStartLoginPage?userLoginType=2");
        LoginActivity page = LoginFixture.next(host, LoginActivity.class);
        assertTrue(page.findViewById(R.id.login_legal_tab).isSelected());
    }

    @Test
    public void autoLoginRefreshesAKnownSessionAndDropsAnUnknownOne() throws Exception {
        String token = login(f.register(PHONE, "Passw0rd!"));
        LoginFixture.invoke(f.app, "ACComponentLogin://method/autoLogin");
        await(() -> !token.equals(AppSessionUtils.getInstance().getToken(f.app)));
        assertTrue(AppSessionUtils.getInstance().isLogin(f.app));

        MobileLoginResultDTO unknown = new MobileLoginResultDTO();
        unknown.setUserTokenId("no-such-token");
        AppSessionUtils.getInstance().initSession(f.app, unknown);
        LoginFixture.invoke(f.app, "ACComponentLogin://method/autoLogin");
        await(() -> !AppSessionUtils.getInstance().isLogin(f.app));
    }

    @Test
    public void loginOutEndsTheSessionAndKeepsThePhone() throws Exception {
        String token = login(f.register(PHONE, "Passw0rd!"));
        AtomicReference<RouterCallback.Result> answer = LoginFixture.invoke(f.app, "ACComponentLogin://method/loginOut");
        assertEquals(true, answer.get().getData());
        assertFalse(AppSessionUtils.getInstance().isLogin(f.app));
        assertEquals(PHONE, SharedPreferencesUtil.get(f.app, "KEY_SP_USER_NAME", ""));
        assertEquals(List.of("false"), statuses);
        await(() -> autoLoginAnswer(token) == null);
    }

    private String login(JsonObject registered) {
        MobileLoginResultDTO session = GsonUtil.jsonToBean(registered.get("content").toString(), MobileLoginResultDTO.class);
        AppSessionUtils.getInstance().initSession(f.app, session);
        return session.getUserTokenId();
    }

    private Object autoLoginAnswer(String token) {
        try {
            JsonObject answer = f.post("/tongplatform/base/user-sso/v1/user/auto-login", new JsonObject(), token);
            return answer.get("content").isJsonNull() ? null : answer.get("content");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
