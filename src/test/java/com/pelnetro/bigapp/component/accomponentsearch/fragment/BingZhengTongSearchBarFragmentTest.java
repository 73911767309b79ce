package com.pelnetro.bigapp.component.accomponentsearch.fragment;

import static com.pelnetro.bigapp.component.accomponentsearch.SearchFixture.await;
import static com.pelnetro.bigapp.component.accomponentsearch.SearchFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.google.gson.JsonParser;
import com.melverio.activity.MainActivity;
import com.pelnetro.backend.area.HomeBlocksArea;
import com.pelnetro.bigapp.component.accomponentitemqrcodescan.view.CodeScanViewActivity;
import com.pelnetro.bigapp.component.accomponentsearch.R;
import com.pelnetro.bigapp.component.accomponentsearch.SearchFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The search bar in the home page's navigation bar (getView): the stand-in's keyword, and the scan button.
 */
@RunWith(RobolectricTestRunner.class)
public class BingZhengTongSearchBarFragmentTest {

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
    public void theHomeBarShowsTheStandInsKeywordAndItsScanButtonOpensTheScanner() {
        // a home page that does not start with the carousel keeps the bar's search box in view
        fixture.backend.area(HomeBlocksArea.class).setDefaultHomeLayout(JsonParser.parseString("[{\"moduleId\":"
                + "\"ACComponentItemHeadline\",\"instanceId\":\"bar_headline\",\"options\":{\"positionId\":\"home_headline\"}}]").getAsJsonArray());
        MainActivity main = fixture.startMain().get();
        View home = main.getWindow().getDecorView();
        await(() -> texts(home, R.id.search_input_ll).equals(Collections.singletonList("社保查询")));

        shadowOf(fixture.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.scan_v2_iv).performClick();
        fixture.startNext(CodeScanViewActivity.class);
    }
}
