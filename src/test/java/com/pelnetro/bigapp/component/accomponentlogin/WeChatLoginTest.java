package com.pelnetro.bigapp.component.accomponentlogin;

import static com.pelnetro.bigapp.component.accomponentlogin.LoginFixture.click;
import static com.pelnetro.bigapp.component.accomponentlogin.LoginFixture.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.pelnetro.bigapp.component.accomponentlogin.activity.BindPhoneActivity;
import com.pelnetro.bigapp.component.accomponentlogin.activity.LoginActivity;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The login page's 微信 channel: an unbound uid goes on to bind a phone, a bound one logs in. */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    private static final String PHONE = "13800000021";
    private LoginFixture f;

    @Before
    public void setUp() throws Exception {
        f = new LoginFixture();
        f.register(PHONE, "Passw0rd!");
    }

    @After
    public void tearDown() {
        UMShareAPI.setInstalled(SHARE_MEDIA.WEIXIN, false);
        UMShareAPI.setAuthAnswer(null);
        f.stop();
    }

    @Test
    public void anUnboundUidBindsAPhoneAndThenLogsIn() throws Exception {
        UMShareAPI.setInstalled(SHARE_MEDIA.WEIXIN, true);
        UMShareAPI.setAuthAnswer(Collections.singletonMap("uid", "oWx001"));
        LoginActivity page = weChat();
        LoginFixture.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        BindPhoneActivity bind = LoginFixture.next(page, BindPhoneActivity.class);
        type(bind, R.id.bind_phone_ll, PHONE);
        click(bind, R.id.view_input_verify_code_get_bt);
        LoginFixture.await(() -> f.area.smsCode(PHONE) != null);
        type(bind, R.id.bind_phone_verifycode_ll, f.area.smsCode(PHONE));
        click(bind, R.id.bind_phone_bt);
        LoginFixture.await(page::isFinishing);
        assertEquals(PHONE, f.area.phoneOfThirdUnid("wx-oWx001"));

        AppSessionUtils.getInstance().invalidate(f.app);
        LoginActivity again = weChat();
        LoginFixture.await(again::isFinishing);
        assertEquals(PHONE, AppSessionUtils.getInstance().getLoginInfo(f.app).getPhone());
        assertEquals("WEIXIN", SharedPreferencesUtil.get(f.app, "third_login_type", ""));
    }

    /** Opens the login page and taps its first channel, 微信 in the shipped loginTypeList. */
    private static LoginActivity weChat() {
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        GridView channels = page.findViewById(com.pelnetro.common.R.id.share_dialog_gridview);
        channels.performItemClick(null, 0, 0);
        return page;
    }
}
