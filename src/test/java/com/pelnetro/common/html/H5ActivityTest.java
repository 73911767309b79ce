package com.pelnetro.common.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnetro.backend.Backend;
import com.pelnetro.bigapp.component.accomponentitemauthfacebaidu.activity.FaceLivenessExpActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.OnlineAffairsBaseInfoActivity;
import com.pelnetro.bigapp.component.accomponentitemqrcodescan.view.CodeScanViewActivity;
import com.pelnetro.common.R;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.activity.SelectLocationListActivity;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.utils.AppSessionUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * The in-app web page opened from a web link, and the objects it registers on the X5 WebView called by name as
 * a page's script does.
 */
@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private Backend backend;
    private JSONObject appConfig;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        try (InputStream in = app.getAssets().open("appconfig.json")) {
            JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            config.getJSONObject("appconfig").put("baseUrl", backend.url());
            StaticApplication.initBaseConfig(app, config);
            appConfig = config.getJSONObject("appconfig");
        }
    }

    @After
    public void tearDown() {
        AppSessionUtils.getInstance().invalidate(app);
        StaticApplication.setAreaId(null);
        backend.stop();
    }

    @Test
    public void aWebLinkThroughLinkUtilsOpensH5ActivityOnIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String link = backend.url() + "/h5/news.html?id=7";

        assertTrue(LinkUtils.handleAdLinks(host, link));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
        H5Activity page = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        assertEquals(link, page(page).getLastLoadedUrl());
    }

    @Test
    public void theRegisteredObjectsAnswerAPagesCalls() throws Exception {
        MobileLoginResultDTO login = new MobileLoginResultDTO();
        login.setUserId("u1");
        login.setUserTokenId("token-u1");
        AppSessionUtils.getInstance().initSession(app, login);
        StaticApplication.setAreaId("660100");
        Intent intent = new Intent(app, H5Activity.class).putExtra(LinkUtils.KEY_LINK_URL, backend.url() + "/h5/form.html");
        H5Activity page = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        ShadowWebView web = page(page);
        assertTrue(page.webView.getSettings().getUserAgentString().endsWith("&token=token-u1"));

        Object android = web.getJavascriptInterface("android");
        js(android, "loadUrl", "{\"url\":\"" + backend.url() + "/h5/next.html\"}");
        assertEquals(backend.url() + "/h5/next.html", web.getLastLoadedUrl());

        JsonObject params = JsonParser.parseString((String) js(android, "getBaseParams")).getAsJsonObject();
        assertEquals(appConfig.getString("appId"), params.get("appId").getAsString());
        assertEquals(appConfig.getString("areaCode"), params.get("siteAreaCode").getAsString());
        assertEquals("660100", params.get("siteId").getAsString());

        js(android, "onlineProcessing", "42", "1");
        Intent affairs = shadowOf(page).getNextStartedActivity();
        assertEquals(OnlineAffairsBaseInfoActivity.class.getName(), affairs.getComponent().getClassName());
        assertEquals("42", affairs.getStringExtra("serviceId"));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        js(android, "openScanning");
        assertEquals(CodeScanViewActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        js(web.getJavascriptInterface("JSCallJava"), "callJava", "{\"ok\":1}");
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("{\"ok\":1}", shadowOf(page).getResultIntent().getStringExtra("result"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void onlyTheAppsOwnPagesGetTheTokenAndOpenRoutes() throws Exception {
        MobileLoginResultDTO login = new MobileLoginResultDTO();
        login.setUserId("u1");
        login.setUserTokenId("token-u1");
        AppSessionUtils.getInstance().initSession(app, login);
        String outside = "http://other.example/page.html";
        H5Activity page = Robolectric.buildActivity(H5Activity.class,
                new Intent(app, H5Activity.class).putExtra(LinkUtils.KEY_LINK_URL, outside)).setup().get();
        android.webkit.WebView view = (android.webkit.WebView) page.webView.getView();
        android.webkit.WebViewClient client = page(page).getWebViewClient();
        Object android = page(page).getJavascriptInterface("android");
        String route = "ACComponentItemGovService://method/onlineProcessing?mode=1&serviceId=42";

        client.onPageStarted(view, outside, null);
        assertTrue(page.webView.getSettings().getUserAgentString().endsWith("&deviceId=&token="));
        js(android, "openActivityByRoute", route);
        assertNull(shadowOf(page).getNextStartedActivity());

        // a link on that page to one of the app's own pages
        String own = backend.url() + "/h5/form.html";
        assertFalse(client.shouldOverrideUrlLoading(view, own));
        assertTrue(page.webView.getSettings().getUserAgentString().endsWith("&token=token-u1"));
        client.onPageStarted(view, own, null);
        js(android, "openActivityByRoute", route);
        assertEquals(OnlineAffairsBaseInfoActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBaiduFaceCheckHandsTheStandInsAnswerToThePage() throws Exception {
        Intent intent = new Intent(app, H5Activity.class).putExtra(LinkUtils.KEY_LINK_URL, backend.url() + "/h5/auth.html");
        H5Activity page = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        js(page(page).getJavascriptInterface("android"), "openBaiduFace", "onFace");
        Intent livenessIntent = shadowOf(page).getNextStartedActivityForResult().intent;
        FaceLivenessExpActivity liveness = Robolectric.buildActivity(FaceLivenessExpActivity.class, livenessIntent).setup().get();
        HashMap<String, String> frames = new HashMap<>();
        frames.put("bestImage0", Base64.encodeToString(new byte[]{1, 2, 3}, Base64.NO_WRAP));
        frames.put("bestImage1", Base64.encodeToString(new byte[]{4, 5, 6}, Base64.NO_WRAP));
        liveness.onLivenessCompletion(FaceStatusEnum.OK, "", frames);

        shadowOf(page).receiveResult(livenessIntent, shadowOf(liveness).getResultCode(), shadowOf(liveness).getResultIntent());
        LooperWait.until(() -> "javascript:onFace({\"result\":true});".equals(page(page).getLastLoadedUrl()));
    }

    @Test
    public void aPlaceTheUserNamesIsHandedOnWithOnlyTheCoordinatesGivenForIt() throws Exception {
        Intent intent = new Intent(app, H5Activity.class).putExtra(LinkUtils.KEY_LINK_URL, backend.url() + "/h5/form.html");
        H5Activity page = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        Object android = page(page).getJavascriptInterface("android");

        js(android, "selectLocalAddress", "人民广场", "onPlace");
        JsonObject named = choosePlace(page, "火车站");
        assertEquals("火车站", named.get("address").getAsString());
        assertFalse(named.has("latitude") || named.has("longitude"));

        js(android, "selectLocalAddressByLatAndLng", "onPlace", 43.8, 87.6);
        JsonObject located = choosePlace(page, "会展中心");
        assertEquals("会展中心", located.get("address").getAsString());
        assertEquals(43.8, located.get("latitude").getAsDouble(), 0);
        assertEquals(87.6, located.get("longitude").getAsDouble(), 0);
    }

    /** Types the place on the select-location screen the page opened, confirms it, and returns what the page gets. */
    private JsonObject choosePlace(H5Activity page, String place) {
        Intent select = shadowOf(page).getNextStartedActivityForResult().intent;
        SelectLocationListActivity screen = Robolectric.buildActivity(SelectLocationListActivity.class, select).setup().get();
        ((EditText) screen.findViewById(R.id.location_keyword_et)).setText(place);
        screen.findViewById(R.id.location_ok).performClick();
        shadowOf(page).receiveResult(select, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        String call = page(page).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:onPlace("));
        return JsonParser.parseString(call.substring("javascript:onPlace(".length(), call.length() - 2)).getAsJsonObject();
    }

    static ShadowWebView page(H5ActivityCommon page) {
        return shadowOf((android.webkit.WebView) page.webView.getView());
    }

    /** Calls a @JavascriptInterface method by name, as the page's script does. */
    static Object js(Object target, String name, Object... args) throws Exception {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length
                    && method.isAnnotationPresent(JavascriptInterface.class)) {
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }
}
