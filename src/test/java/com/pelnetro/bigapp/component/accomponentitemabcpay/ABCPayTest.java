package com.pelnetro.bigapp.component.accomponentitemabcpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import androidx.test.core.app.ApplicationProvider;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.SubjectTable;
import com.melverio.router.uri.ACUri;
import com.pelnetro.backend.Backend;
import com.pelnetro.bigapp.component.Await;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.utils.SystemUtils;
import com.selvetro.openbank.opensdk.ABCOpenSdk;
import com.selvetro.openbank.opensdk.common.util.CommonInitializer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ABCPayTest {

    @After
    public void tearDown() {
        ABCOpenSdk.setPaid(false);
    }

    @Test
    public void callPayAnswersUnpaidUnlessTheSdkPays() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String uri = "ACComponentItemABCPay://method/callPay?payParams="
                + URLEncoder.encode("{\"orderId\":\"o-1\",\"channel\":\"EP1574\",\"payAmt\":\"0.01\"}", "UTF-8");

        RouterCallback.Result<Boolean> unpaid = callPay(activity, uri);
        assertEquals(1, unpaid.getCode());
        assertEquals(false, unpaid.getData());

        ABCOpenSdk.setPaid(true);
        RouterCallback.Result<Boolean> paid = callPay(activity, uri);
        assertEquals(0, paid.getCode());
        assertEquals(true, paid.getData());
    }

    @Test
    public void logoutClearsTheBankSdkUserData() throws Exception {
        Backend backend = Backend.start(0);
        try {
            CommonConfig.setServiceUrl(backend.url());
            ABCOpenSdk.clearUserData(null);
            SubjectTable.getInstance().getSubject("ACComponentLogin", "loginStatusChanged").notify(new RouterCallback.Result<>(0, "", false));
            Await.until(() -> ABCOpenSdk.getClearedUserData() != null);
            assertEquals(SystemUtils.getImei(ApplicationProvider.getApplicationContext()), ABCOpenSdk.getClearedUserData().get("deviceId"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void afterStartTheBankSdkHasTheApp() {
        assertSame(ApplicationProvider.getApplicationContext(), CommonInitializer.getApp());
    }

    private static RouterCallback.Result<Boolean> callPay(Activity activity, String uri) {
        AtomicReference<RouterCallback.Result<Boolean>> answer = new AtomicReference<>();
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(uri), new RouterCallback<Boolean>() {
            @Override
            public void callback(Result<Boolean> result) {
                answer.set(result);
            }
        });
        return answer.get();
    }
}
