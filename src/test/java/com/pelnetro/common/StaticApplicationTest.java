package com.pelnetro.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonParser;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.area.GeneralConfigArea;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.http.HeaderParamsInits;
import com.pelnetro.common.module.stastics.PageStatisticsConfig;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.innochina.core.entity.params.base.BaseParams;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * initBaseConfig with the app config that ships in assets, its base URL pointed at the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StaticApplicationTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
        AppSessionUtils.getInstance().invalidate(context);
    }

    @Test
    public void initBaseConfigTakesTheShippedConfig() throws Exception {
        JSONObject shipped = shippedConfig();
        backend.area(GeneralConfigArea.class).setStatistics(JsonParser.parseString("[{\"resourceType\":7}]").getAsJsonArray());
        StaticApplication.initBaseConfig(context, shippedConfig());

        assertEquals(backend.url(), CommonConfig.getServiceUrl());
        BaseParams params = HeaderParamsInits.getInstance(context).getBaseParams();
        assertEquals(shipped.getJSONObject("appconfig").getString("appId"), params.getAppId());
        assertEquals(shipped.getJSONObject("appconfig").getString("areaCode"), params.getSiteAreaCode());
        JSONArray third = StaticApplication.appConfig.getJSONArray("thirdConfig");
        assertEquals("umeng", third.getJSONObject(0).getString("type"));
        assertEquals(shipped.getJSONObject("appconfig").getJSONObject("thirdConfig").getJSONObject("umeng").getString("appKey"),
                third.getJSONObject(0).getString("appKey"));
        long end = System.currentTimeMillis() + 10_000;
        while (!PageStatisticsConfig.getInstance().needStatistics(7, null) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(PageStatisticsConfig.getInstance().needStatistics(7, null));
    }

    @Test
    public void sessionSurvivesARestartOnTheSameServerOnly() throws Exception {
        StaticApplication.initBaseConfig(context, shippedConfig());
        AppSessionUtils.getInstance().initSession(context, new MobileLoginResultDTO());

        StaticApplication.initBaseConfig(context, shippedConfig());
        assertTrue(AppSessionUtils.getInstance().isLogin(context));

        JSONObject other = shippedConfig();
        other.getJSONObject("appconfig").put("baseUrl", backend.url() + "/other");
        StaticApplication.initBaseConfig(context, other);
        assertFalse(AppSessionUtils.getInstance().isLogin(context));
    }

    /** assets/appconfig.json, its baseUrl replaced by the stand-in's address. */
    private JSONObject shippedConfig() throws Exception {
        try (InputStream in = context.getAssets().open("appconfig.json")) {
            JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            config.getJSONObject("appconfig").put("baseUrl", backend.url());
            return config;
        }
    }
}
