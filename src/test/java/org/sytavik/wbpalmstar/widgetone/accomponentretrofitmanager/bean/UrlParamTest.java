package org.sytavik.wbpalmstar.widgetone.accomponentretrofitmanager.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnetro.backend.Backend;
import com.pelnetro.common.config.CommonConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.sytavik.wbpalmstar.widgetone.accomponentretrofitmanager.application.ModuleMgr;
import org.sytavik.wbpalmstar.widgetone.accomponentretrofitmanager.request.HttpResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlParamTest {

    @Test
    public void videoStreamLoginOnTheStandInGetsTheBody() throws Exception {
        Backend backend = Backend.start(0);
        try {
            CommonConfig.setServiceUrl(backend.url());
            AtomicReference<HttpResponse> got = new AtomicReference<>();
            ModuleMgr.getHttpMgr().reqGetNoCacheHttp(ApplicationProvider.getApplicationContext(),
                    UrlParam.reqAlipay.resetHost(CommonConfig.getServiceUrl())
                            .resetSpliceUrl("/tongplatform/projects/fht/v1/video-stream/login"),
                    new HashMap<String, Object>(), got::set);
            for (int i = 0; i < 200 && got.get() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            JsonObject token = JsonParser.parseString(got.get().getResponseString()).getAsJsonObject();
            assertFalse(token.get("access_token").getAsString().isEmpty());
            assertTrue(token.has("refresh_token") && token.has("time"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void getEntireUrlFillsThePlaceholders() {
        UrlParam param = UrlParam.reqAlipay.resetHost("http://host.example").resetSpliceUrl("/tongplatform/article/{id}/detail");
        assertEquals("http://host.example/tongplatform/article/42/detail",
                param.getEntireUrl(Collections.<String, Object>singletonMap("id", 42)));
    }
}
