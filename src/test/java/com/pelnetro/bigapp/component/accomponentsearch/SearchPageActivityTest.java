package com.pelnetro.bigapp.component.accomponentsearch;

import static com.pelnetro.bigapp.component.accomponentsearch.SearchFixture.await;
import static com.pelnetro.bigapp.component.accomponentsearch.SearchFixture.text;
import static com.pelnetro.bigapp.component.accomponentsearch.SearchFixture.texts;
import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accomponentsearch.fragment.SearchResultMultipleListFragment;
import com.pelnetro.bigapp.component.accomponentsearch.fragment.SearchResultServiceListFragment;
import com.pelnetro.common.view.BaseInputLinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The search page opened from the carousel's search box: hot words, suggestions, tabs of results, and the
 * "no results" view.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPageActivityTest {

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
    public void fromTheCarouselSearchBoxHotWordsThenSuggestionsThenTabsOfResults() {
        SearchPageActivity page = openFromTheCarousel();
        View hotWords = page.findViewById(R.id.viewgroup_keywor_list);
        await(() -> texts(hotWords, R.id.text_keyword).size() == 4);
        assertEquals(Arrays.asList("社保查询", "公积金", "不动产登记", "营业执照"), texts(hotWords, R.id.text_keyword));

        BaseInputLinearLayout input = page.findViewById(R.id.search_input_ll);
        input.getEditText().setText("社保");
        View suggestions = page.findViewById(R.id.search_rele_sv);
        await(() -> suggestions.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("社保查询", "社保卡申领"), texts(suggestions, R.id.text_search_relative));

        input.getEditText().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ViewPager pager = page.findViewById(R.id.personal_info_viewpager);
        List<String> titles = new ArrayList<>();
        PagerAdapter tabs = pager.getAdapter();
        for (int i = 0; i < tabs.getCount(); i++) {
            titles.add(tabs.getPageTitle(i).toString());
        }
        assertEquals(Arrays.asList("综合", "服务", "办事", "资讯", "一件事"), titles);
        View combined = fragment(page, SearchResultMultipleListFragment.class).getView();
        await(() -> texts(combined, R.id.text_title).size() == 4);
        assertEquals(Arrays.asList("服务", "办事", "资讯", "一件事"), texts(combined, R.id.text_title));
        assertEquals(Arrays.asList("社保查询", "社保卡申领"), texts(combined, R.id.search_service_name).subList(0, 2));
        assertEquals(Arrays.asList("社保关系转移接续"), texts(combined, R.id.dept_name_tv));

        View services = fragment(page, SearchResultServiceListFragment.class).getView();
        await(() -> texts(services, R.id.search_service_name).size() == 2);
        assertEquals(Arrays.asList("社保查询", "社保卡申领"), texts(services, R.id.search_service_name));
    }

    @Test
    public void aKeywordNothingMatchesShowsTheNoResultsView() {
        FragmentActivity home = Robolectric.setupActivity(FragmentActivity.class);
        fixture.route(home, "ACComponentItemSearch://method/startSearchPage?searchword=无此内容&type=1");
        SearchPageActivity page = fixture.startNext(SearchPageActivity.class);

        View combined = fragment(page, SearchResultMultipleListFragment.class).getView();
        await(() -> texts(combined, R.id.blank_tip_tv).size() == 1);
        assertEquals("没有找到相关内容", texts(combined, R.id.blank_tip_tv).get(0));
        assertEquals(0, texts(combined, R.id.text_title).size());
    }

    @Test
    public void aSearchWordFromTheCallerKeepsItsResultsShown() {
        FragmentActivity home = Robolectric.setupActivity(FragmentActivity.class);
        fixture.route(home, "ACComponentItemSearch://method/startSearchPage?searchword=社保&type=1");
        SearchPageActivity page = fixture.startNext(SearchPageActivity.class);

        View combined = fragment(page, SearchResultMultipleListFragment.class).getView();
        await(() -> texts(combined, R.id.text_title).size() == 4);
        SearchFixture.idle(3000);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_search_result).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.search_rele_sv).getVisibility());
    }

    private SearchPageActivity openFromTheCarousel() {
        fixture.route(fixture.app, "ACComponentItemCarousel://method/onReceiveConfigData?componentConfig="
                + "{\"moduleId\":\"ACComponentItemCarousel\",\"instanceId\":\"search_banner\",\"options\":{\"positionId\":\"banner\"}}");
        AtomicReference<Fragment> carousel = new AtomicReference<>();
        ACRouter.getACRouter().getmClient().invoke(fixture.app, new ACUri("ACComponentItemCarousel://method/getView?id=search_banner"),
                new RouterCallback<Fragment>() {
                    @Override
                    public void callback(Result<Fragment> result) {
                        carousel.set(result.getData());
                    }
                });
        FragmentActivity home = Robolectric.setupActivity(FragmentActivity.class);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, carousel.get()).commitNow();
        carousel.get().getView().findViewById(R.id.layout_search_input).performClick();
        return fixture.startNext(SearchPageActivity.class);
    }

    private static Fragment fragment(SearchPageActivity page, Class<? extends Fragment> type) {
        await(() -> find(page, type) != null && find(page, type).getView() != null);
        return find(page, type);
    }

    private static Fragment find(SearchPageActivity page, Class<? extends Fragment> type) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }
}
