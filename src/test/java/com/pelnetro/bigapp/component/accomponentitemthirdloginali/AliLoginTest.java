package com.pelnetro.bigapp.component.accomponentitemthirdloginali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.alipay.sdk.app.AuthTask;
import com.pelnetro.bigapp.component.accomponentlogin.activity.BindPhoneActivity;
import com.pelnetro.common.share.ThirdFixture;
import com.pelnetro.common.utils.AppSessionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** Alipay login (startAction): a bound account logs in, an unbound one goes on to bind a phone. */
@RunWith(RobolectricTestRunner.class)
public class AliLoginTest {

    private ThirdFixture f;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        f = new ThirdFixture();
        f.register("13800000020", "ali-bound-code");
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(f.app.getPackageManager()).installPackage(alipay);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        AuthTask.setAnswer(null);
        f.stop();
    }

    @Test
    public void aBoundAlipayAccountLogsIn() {
        authorise("bound-code");
        ThirdFixture.invoke(host, "ACComponentItemThirdLoginAli://method/startAction");
        ThirdFixture.await(host::isFinishing);
        assertTrue(AppSessionUtils.getInstance().isLogin(f.app));
    }

    @Test
    public void anUnboundAlipayAccountGoesOnToBindAPhone() {
        authorise("new-code");
        ThirdFixture.invoke(host, "ACComponentItemThirdLoginAli://method/startAction");
        ThirdFixture.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().toString().contains("ali-new-code"));
    }

    private static void authorise(String authCode) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "9000");
        answer.put("result", "success=true&result_code=200&auth_code=" + authCode);
        AuthTask.setAnswer(answer);
    }
}
