package com.gartalix.sdk.acanalyticssdk.encryption;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.Signature;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignatureUtilsTest {

    @Test
    public void anAppSignedWithAnotherKeyFailsTheCheck() {
        Context context = ApplicationProvider.getApplicationContext();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .signatures = new Signature[]{new Signature("3082010a0282010100c0ffee")};
        assertFalse(SignatureUtils.isSignatureCorrect(context));
    }
}
