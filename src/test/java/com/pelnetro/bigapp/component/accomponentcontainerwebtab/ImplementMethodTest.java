package com.pelnetro.bigapp.component.accomponentcontainerwebtab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.melverio.activity.MainActivity;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.backend.Backend;
import com.pelnetro.bigapp.component.accomponentcontainerwebtab.view.WebInstanceFragemnt;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.html.LooperWait;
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
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The web-tab component's routes, called as the tab bar and other components call them.
 */
@RunWith(RobolectricTestRunner.class)
public class ImplementMethodTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        try (InputStream in = app.getAssets().open("appconfig.json")) {
            JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            config.getJSONObject("appconfig").put("baseUrl", backend.url());
            StaticApplication.initBaseConfig(app, config);
        }
    }

    @After
    public void tearDown() {
        AppSessionUtils.getInstance().invalidate(app);
        backend.stop();
    }

    @Test
    public void getInstanceViewGivesTheTabTheStandInsUrl() throws Exception {
        route("ACComponentContainerWebTab://method/onReceiveConfigData?componentConfig="
                + "{\"moduleId\":\"ACComponentContainerWebTab\",\"instanceId\":\"web_tab\",\"options\":{}}", null);
        AtomicReference<Fragment> tab = new AtomicReference<>();
        route("ACComponentContainerWebTab://method/getInstanceView?id=web_tab", result -> tab.set((Fragment) result.getData()));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab.get()).commitNow();
        com.tencent.smtt.sdk.WebView web = tab.get().getView().findViewById(R.id.html_webview);
        ShadowWebView page = shadowOf((WebView) web.getView());
        LooperWait.until(() -> page.getLastLoadedUrl() != null);
        assertEquals(backend.url() + "/h5/web-tab/web_tab.html", page.getLastLoadedUrl());
    }

    @Test
    public void getFragmentsPageHandsTheTokenOnlyToTheAppsOwnPages() throws Exception {
        MobileLoginResultDTO login = new MobileLoginResultDTO();
        login.setUserId("u1");
        login.setUserTokenId("token-u1");
        AppSessionUtils.getInstance().initSession(app, login);
        String outside = "http://other.example/page.html";
        AtomicReference<Fragment> fragment = new AtomicReference<>();
        route("ACComponentContainerWebTab://method/getFragment?url=" + Uri.encode(outside), result -> fragment.set((Fragment) result.getData()));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment.get()).commitNow();
        WebView web = fragment.get().getView().findViewById(R.id.html_webview);
        ShadowWebView page = shadowOf(web);
        LooperWait.until(() -> outside.equals(page.getLastLoadedUrl()));
        WebInstanceFragemnt.JavaScriptinterface android = (WebInstanceFragemnt.JavaScriptinterface) page.getJavascriptInterface("android");

        page.getWebViewClient().onPageStarted(web, outside, null);
        assertEquals("", android.getToken());
        assertTrue(web.getSettings().getUserAgentString().endsWith("&deviceId=&token="));

        // a link on that page to one of the app's own pages
        String own = backend.url() + "/h5/web-tab/web_tab.html";
        page.getWebViewClient().shouldOverrideUrlLoading(web, own);
        assertTrue(web.getSettings().getUserAgentString().endsWith("&token=token-u1"));
        page.getWebViewClient().onPageStarted(web, own, null);
        assertEquals("token-u1", android.getToken());
    }

    @Test
    public void showTyphoonReachesStartMainPage() {
        route("ACComponentContainerWebTab://method/showTyphoon", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("ACComponentContainerWebTab", intent.getStringExtra("KEY_PAGE_ID"));
        assertEquals("showTyphoon", intent.getStringExtra("KEY_EXTRA_PARAMS"));
    }

    private void route(String uri, RouterCallback callback) {
        ACRouter.getACRouter().getmClient().invoke(app, new ACUri(uri), callback != null ? callback : result -> {
        });
    }
}
