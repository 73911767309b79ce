package com.pelnetro.bigapp.component.accomponentsearch.fragment;

import static com.pelnetro.bigapp.component.accomponentsearch.SearchFixture.await;
import static com.pelnetro.bigapp.component.accomponentsearch.SearchFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonParser;
import com.melverio.activity.MainActivity;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.ServiceProxyManager;
import com.melverio.router.ServiceStub;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;
import com.pelnetro.backend.area.HomeBlocksArea;
import com.pelnetro.bigapp.component.accomponentitemqrcodescan.view.CodeScanViewActivity;
import com.pelnetro.bigapp.component.accomponentsearch.R;
import com.pelnetro.bigapp.component.accomponentsearch.SearchFixture;
import com.pelnetro.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The search bar in the home page's navigation bar (getView): the stand-in's keyword, the scan button, the bars on
 * scrolling and the weather component's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class BingZhengTongSearchBarFragmentTest {

    /** What the weather component's getWeatherView was handed, in the test that asked. */
    static RouterCallback<Fragment> weatherCallback;

    public interface Weather extends RouterService {
        @RouterImp(impClass = WeatherImplement.class)
        @RouterUri("method")
        void getWeatherView(@RouterParam("context") Context context, RouterCallback<Fragment> callback,
                            @RouterParam("id") String id, @RouterParam("defaultCity") String defaultCity);
    }

    public static class WeatherImplement {
        public void getWeatherView(Context context, RouterCallback<Fragment> callback, String id, String defaultCity) {
            weatherCallback = callback;
        }
    }

    private SearchFixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = new SearchFixture();
    }

    @After
    public void tearDown() {
        ServiceProxyManager.getInstance().getServiceStubs().remove("ACComponentItemWeather");
        weatherCallback = null;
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

    @Test
    public void scrollingBackToTheTopShowsTheTopBarAgain() {
        BingZhengTongSearchBarFragment bar = new BingZhengTongSearchBarFragment();
        Robolectric.setupActivity(FragmentActivity.class).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, bar).commitNow();
        bar.notifyGradient(false);
        bar.notifyGradient(true);
        assertEquals(View.VISIBLE, bar.getView().findViewById(R.id.top_bar).getVisibility());
        assertEquals(View.GONE, bar.getView().findViewById(R.id.scroll_state_bar).getVisibility());
    }

    @Test
    public void aWeatherAnswerWithNoFragmentOrAfterTheBarIsGoneIsLeftAlone() {
        ACRouter.getACRouter().regist(new ServiceStub<Weather>() {
            @Override
            public String initModule() {
                return "ACComponentItemWeather";
            }
        });
        SharedPreferencesUtil.save(fixture.app, BingZhengTongSearchBarFragment.KEY_MAIN_SHOW_GUIDE, true);
        shadowOf(fixture.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        BingZhengTongSearchBarFragment bar = new BingZhengTongSearchBarFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, bar).commitNow();

        weatherCallback.callback(new RouterCallback.Result<>(0, null, null));
        assertEquals(0, ((ViewGroup) bar.getView().findViewById(R.id.weather_fl)).getChildCount());
        host.getSupportFragmentManager().beginTransaction().remove(bar).commitNow();
        weatherCallback.callback(new RouterCallback.Result<>(0, null, new Fragment()));
    }
}
