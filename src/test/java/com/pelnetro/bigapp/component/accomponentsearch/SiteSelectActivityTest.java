package com.pelnetro.bigapp.component.accomponentsearch;

import static com.pelnetro.bigapp.component.accomponentsearch.SearchFixture.await;
import static com.pelnetro.bigapp.component.accomponentsearch.SearchFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.melverio.activity.MainActivity;
import com.pelnetro.backend.area.HomeBlocksArea;
import com.pelnetro.bigapp.component.accomponentsearch.contacts.ContactsUrl;
import com.pelnetro.bigapp.component.accomponentsearch.contacts.SiteInfoUtils;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.pageCache.PageCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/**
 * The site picker from the home page: the stand-in's site tree, the chosen site saved and in force for the
 * home page, and for the next launch.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteSelectActivityTest {

    private SearchFixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = new SearchFixture();
    }

    @After
    public void tearDown() {
        fixture.close();
    }

    @Test
    public void aChosenSiteIsSavedAndTheHomePageAndTheNextLaunchUseIt() {
        JsonArray siteLayout = JsonParser.parseString("[{\"moduleId\":\"ACComponentItemHeadline\",\"instanceId\":\"site_headline\","
                + "\"options\":{\"positionId\":\"home_headline\"}}]").getAsJsonArray();
        fixture.backend.area(HomeBlocksArea.class).setHomeLayout("659001", siteLayout);
        ActivityController<MainActivity> main = fixture.startMain();
        fixture.route(main.get(), "ACComponentItemSearch://method/startSiteSelectAction");
        main.pause();
        SiteSelectActivity picker = fixture.startNext(SiteSelectActivity.class);

        View list = picker.findViewById(R.id.content_rl);
        await(() -> texts(list, R.id.title_tv).size() == 4);
        assertEquals(Arrays.asList("新疆生产建设兵团本级", "第一师阿拉尔市", "第八师石河子市", "第三师图木舒克市"), texts(list, R.id.title_tv));
        row(list, "第八师石河子市").performClick();
        await(() -> texts(list, R.id.title_tv).size() == 3);
        assertEquals(Arrays.asList("第八师石河子市", "第八师一二一团", "第八师一三三团"), texts(list, R.id.title_tv));
        assertEquals(Arrays.asList("新疆生产建设兵团", "第八师石河子市"), texts(picker.findViewById(R.id.tab_bar_ll), R.id.title_tv));

        row(list, "第八师石河子市").performClick();
        assertTrue(picker.isFinishing());
        assertEquals("第八师石河子市", SiteInfoUtils.getSaveSiteInfo(fixture.app).getAreaName());
        assertEquals("659001", StaticApplication.getAreaId());

        main.resume();
        String layoutKey = CommonConfig.getUrl("/tongplatform/support/service/v2/manage/homepage-module/app-list") + "659001";
        await(() -> PageCache.get(fixture.app).getString(layoutKey) != null);
        assertEquals(siteLayout, JsonParser.parseString(PageCache.get(fixture.app).getString(layoutKey)));

        StaticApplication.setAreaId(null);
        new Initializer().onCreate(fixture.app);
        assertEquals("659001", StaticApplication.getAreaId());
    }

    @Test
    public void aCachedSiteListThatTheServerChangedLeavesOneRootTab() {
        PageCache.get(fixture.app).saveString(ContactsUrl.SEARCH_HEAD + ContactsUrl.POST_SITE_INFO,
                "[{\"areaId\":\"660000\",\"areaName\":\"兵团\",\"children\":[]}]");
        fixture.route(Robolectric.setupActivity(FragmentActivity.class), "ACComponentItemSearch://method/startSiteSelectAction");
        SiteSelectActivity picker = fixture.startNext(SiteSelectActivity.class);

        View list = picker.findViewById(R.id.content_rl);
        await(() -> texts(list, R.id.title_tv).size() == 4);
        assertEquals(Arrays.asList("新疆生产建设兵团"), texts(picker.findViewById(R.id.tab_bar_ll), R.id.title_tv));
    }

    private static View row(View list, String title) {
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.title_tv);
            if (title.equals(name.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }
}
