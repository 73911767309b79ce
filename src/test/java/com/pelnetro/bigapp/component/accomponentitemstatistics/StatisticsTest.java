package com.pelnetro.bigapp.component.accomponentitemstatistics;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.accomponentengin.R;
import com.gartalix.sdk.acanalyticssdk.analytics.AnalyticsAgent;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melverio.router.ACComponentBase;
import com.pelnetro.backend.area.AnalyticsArea;
import com.pelnetro.backend.area.ServiceArea;
import com.pelnetro.bigapp.component.accomponentsearch.SearchFixture;
import com.pelnetro.bigapp.component.accomponentsearch.SearchPageActivity;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.html.LooperWait;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.ServiceUtils;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.SystemUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The statistics component, started with the app once the privacy policy is agreed, tracks pages and
 * takes the app's setEvent calls; the next start uploads them to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    private SearchFixture fixture;
    private AnalyticsArea analytics;
    private String appId;

    @Before
    public void setUp() throws Exception {
        fixture = new SearchFixture();
        analytics = fixture.backend.area(AnalyticsArea.class);
        try (InputStream in = fixture.app.getAssets().open("appconfig.json")) {
            JSONObject shipped = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("appconfig").getJSONObject("thirdConfig").getJSONObject("ACComponentItemStatistics");
            appId = shipped.getString("appId");
            analytics.addApp(appId, shipped.getString("appKey"));
        }
        // the upload thread is shared: one an earlier test started still names that test's server
        AnalyticsAgent.getInstance(appId).clear();
        SharedPreferencesUtil.save(fixture.app, "USE_IS_AGGRESS__PRIVACY_POLICY_TAG", true);
    }

    @After
    public void tearDown() {
        AnalyticsAgent.getInstance(appId).clear();
        ServiceUtils.CacheTime.getInstance().setClickTime(0);
        AppSessionUtils.getInstance().invalidate(fixture.app);
        fixture.close();
    }

    @Test
    public void aPageOpenedAndAServiceTappedArriveInTheUploadOfTheNextStart() throws Exception {
        startStatistics();
        LooperWait.until(() -> !analytics.reports(appId).isEmpty());

        FragmentActivity home = Robolectric.setupActivity(FragmentActivity.class);
        fixture.route(home, "ACComponentItemSearch://method/startSearchPage?searchword=&type=1");
        SearchPageActivity page = fixture.startNext(SearchPageActivity.class);
        fixture.backend.area(ServiceArea.class).addService(new ServiceArea.Service("s1", "社保查询", "h5/social/index.html"));
        MobileLoginResultDTO login = new MobileLoginResultDTO();
        login.setUserId("u1");
        login.setUserTokenId(fixture.backend.sessions().issue("u1", SystemUtils.getImei(fixture.app)));
        AppSessionUtils.getInstance().initSession(fixture.app, login);
        AtomicBoolean opened = new AtomicBoolean();
        ServiceUtils.CacheTime.getInstance().setClickTime(0);
        SearchFixture.idle(3000);
        ServiceUtils.accessService(page, "", "s1", "", () -> opened.set(true), "650100");
        LooperWait.until(opened::get);

        startStatistics();
        LooperWait.until(() -> logs("appEventLogs", "eventId").contains("START_SERVICE"));
        assertTrue(logs("appEventLogs", "eventId").contains("SEARCH_SERVICE"));
        assertTrue(logs("appEventLogs", "resouceId").contains("s1"));
        assertTrue(logs("appPageLogs", "pageId").contains("SearchPageActivity"));
    }

    /** The statistics component as MyApplication starts it, found through component.xml. */
    private void startStatistics() {
        for (ACComponentBase.ComponentEntity component : ACComponentBase.getComponents(fixture.app.getResources().getXml(R.xml.component))) {
            if ("ACComponentItemStatistics".equals(component.getModuleId())) {
                component.getComponentObj().onCreate(fixture.app);
            }
        }
    }

    /** One field of every log of a kind in the reports the stand-in received. */
    private List<String> logs(String kind, String field) {
        List<String> values = new ArrayList<>();
        for (JsonObject report : analytics.reports(appId)) {
            JsonArray logs = report.getAsJsonArray(kind);
            for (JsonElement log : logs == null ? new JsonArray() : logs) {
                if (log.getAsJsonObject().has(field)) {
                    values.add(log.getAsJsonObject().get(field).getAsString());
                }
            }
        }
        return values;
    }
}
