package com.pelnetro.bigapp.component.accomponentitemauthfaceali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.Await;
import com.pelnetro.bigapp.component.AuthStandIn;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.activity.PersonalAuthValidateActivity;
import com.pelnetro.common.utils.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class AliFaceTest extends AuthStandIn {

    /** Alipay completes the certification, its return link brings the page back, which returns the stand-in's result. */
    @Test
    public void startValidateAuthReturnsTheResultAfterTheReturnLink() throws Exception {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(context.getPackageManager()).installPackage(alipay);
        ActivityController<PersonalAuthValidateActivity> page = openValidation();
        Await.until(() -> shadowOf(page.get()).peekNextStartedActivity() != null);
        Uri alipayLink = shadowOf(page.get()).getNextStartedActivity().getData();
        assertEquals("alipays", alipayLink.getScheme());
        try (InputStream certification = new URL(alipayLink.getQueryParameter("url")).openStream()) {
            certification.readAllBytes();
        }

        page.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("com.accomponentengin.accomponentitemauthfacealivalidate://method/authResult")));
        Await.until(() -> page.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page.get()).getResultCode());
        JsonObject result = GsonUtil.getJsonObject(shadowOf(page.get()).getResultIntent().getStringExtra("KEY_DATA"));
        assertTrue(result.get("passed").getAsBoolean());
    }

    /** Without Alipay installed the page offers to install it. */
    @Test
    public void withoutAlipayItOffersTheInstall() {
        openValidation();
        Await.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.pelnetro.common.R.id.custom_dialog_message) != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(com.pelnetro.common.R.id.custom_dialog_message);
        assertEquals("是否下载并安装支付宝完成认证?", message.getText().toString());
    }

    private ActivityController<PersonalAuthValidateActivity> openValidation() {
        signIn("u-alipay");
        invoke("ACComponentItemAuthFaceAli://activity/startValidateAuth?name=&idCard=&requestCode=1006", null);
        return Robolectric.buildActivity(PersonalAuthValidateActivity.class, started(host, PersonalAuthValidateActivity.class)).setup();
    }
}
