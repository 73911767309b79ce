package com.pelnetro.bigapp.component.accomponentitemgovservice;

import static com.pelnetro.bigapp.component.accomponentitemgovservice.GovTests.await;
import static com.pelnetro.bigapp.component.accomponentitemgovservice.GovTests.invoke;
import static com.pelnetro.bigapp.component.accomponentitemgovservice.GovTests.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.backend.Backend;
import com.pelnetro.bigapp.component.accomponentitemfavorite.activity.FavoriteListActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.AffairsActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.AffairsProcessQueryActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.AffairsReservationActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.AffairsSearchPageActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.AllDepartmentActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.AllServiceListActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.GovOfficeServiceV2Activity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.MyMatterListActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.MyMatterListNewActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.OnlineAffairsBaseInfoActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.SelectIdentityActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.SpecialTopicServiceActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.TopicServiceListActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.contacts.GovServiceConstants;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.GovAffairListDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.CategoryFragment;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.ServiceGuideFavoriteFragment;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.SortDetailFragment;
import com.pelnetro.bigapp.component.accomponentitemgovservice.qingdao.activity.ConvenientActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.data.ComponentConfigLoader;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.tablayout.SlidingTabLayout;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.ServiceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The gov routes (ACComponentItemGovService) and the screens they open, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GovRoutesTest {

    private Backend backend;
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        CommonConfig.setServiceUrl(backend.url());
        host = Robolectric.setupActivity(FragmentActivity.class);
    }

    @After
    public void tearDown() {
        GovTests.closeAll();
        AppSessionUtils.getInstance().invalidate(host);
        CommonConfig.setH5Url("");
        ServiceUtils.CacheTime.getInstance().setClickTime(0);
        backend.stop();
    }

    @Test
    public void affairsShowTheAreasAndHotItemsAndAnotherAreaReloadsThem() throws Exception {
        invoke(host, "startAffairsPage?mode=1&areaServiceCode=");
        AffairsActivity page = open(host, AffairsActivity.class);
        RecyclerView hot = page.findViewById(R.id.affairs_hot_matter_listview);
        await(() -> texts(hot, R.id.item_affairs_hot_matter_list_content_tv).size() == 4);

        assertEquals("新疆生产建设兵团", ((TextView) page.findViewById(R.id.search_bar_city_tv)).getText().toString());
        assertEquals(List.of("户口迁移登记", "居民身份证申领", "出生登记", "不动产首次登记"), texts(hot, R.id.item_affairs_hot_matter_list_content_tv));
        page.findViewById(R.id.search_bar_city_view).performClick();
        RecyclerView areas = page.findViewById(R.id.affairs_city_view);
        await(() -> areas.getChildCount() > 1);
        areas.getChildAt(1).performClick();

        assertEquals("第一师阿拉尔市", ((TextView) page.findViewById(R.id.search_bar_city_tv)).getText().toString());
        await(() -> texts(hot, R.id.item_affairs_hot_matter_list_content_tv).contains("户口注销登记"));
        assertEquals(List.of("户口迁移登记", "户口注销登记", "不动产转移登记", "社会保障卡申领"), texts(hot, R.id.item_affairs_hot_matter_list_content_tv));
    }

    @Test
    public void officeServiceShowsAGuestBothIdentitiesAndALegalPersonOnlyItsOwn() throws Exception {
        invoke(host, "startGovOfficeServiceV2Page");
        assertEquals(List.of("个人办事", "法人办事", "部门服务"), tabs(open(host, GovOfficeServiceV2Activity.class)));

        MobileLoginResultDTO legalPerson = new MobileLoginResultDTO();
        legalPerson.setIdentityType(2);
        AppSessionUtils.getInstance().initSession(host, legalPerson);
        invoke(host, "startGovOfficeServiceV2Page");
        assertEquals(List.of("法人办事", "部门服务"), tabs(open(host, GovOfficeServiceV2Activity.class)));
    }

    /** A pull-to-refresh replaces the detail panel instead of stacking another. */
    @Test
    public void convenienceCategoriesLoadAndARefreshLeavesOneDetailPanel() throws Exception {
        invoke(host, "startConvenientActivity");
        ConvenientActivity page = open(host, ConvenientActivity.class);
        CategoryFragment categories = (CategoryFragment) page.getSupportFragmentManager().findFragmentById(R.id.content_fl);
        RecyclerView left = categories.getView().findViewById(R.id.rv_sort);
        await(() -> left.getAdapter() != null && left.getChildCount() > 0);
        assertEquals(10, left.getAdapter().getItemCount());
        assertEquals("户籍办理", ((TextView) left.getChildAt(0).findViewById(R.id.sort_name)).getText().toString());

        Fragment first = categories.getChildFragmentManager().findFragmentById(R.id.lin_fragment);
        categories.refresh();
        await(() -> categories.getChildFragmentManager().findFragmentById(R.id.lin_fragment) != first);
        long panels = categories.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof SortDetailFragment).count();
        assertEquals(1, panels);
    }

    /** Each route opens its screen with the bridge's title. */
    @Test
    public void eachRouteOpensItsScreen() {
        assertTitle("startAffairsProgressPage", AffairsProcessQueryActivity.class, "政务服务进度查询");
        assertTitle("startMyAffairsPage", MyMatterListNewActivity.class, "我的业务");
        assertTitle("startMyPersonalAffairsPage", MyMatterListActivity.class, "个人空间我的业务");
        assertTitle("startMyEnterpriseAffairsPage", MyMatterListActivity.class, "企业空间我的业务");
        assertTitle("startTopicServicePage?type=2&areaServiceCode=660100", SpecialTopicServiceActivity.class, "主题服务");
        assertTitle("startSpecialTopicServicePage?type=a&areaServiceCode=660100", TopicServiceListActivity.class, "主题服务");
        assertTitle("startDeptSearchPage?id=d01", AffairsReservationActivity.class, "部门预约");
        assertTitle("startDeptAffairSearchPage?id=d01&title=公安局", AffairsReservationActivity.class, "公安局");
        assertTitle("startAreaDeptSearchPage?areaServiceCode=660100", AllDepartmentActivity.class, "模糊搜索预约事项");
    }

    @Test
    public void choosingTheLegalIdentityOpensTheFormInLegalMode() {
        invoke(host, "startSelectIdentityPage?serviceId=svc-1&hasFrontForm=false");
        SelectIdentityActivity page = open(host, SelectIdentityActivity.class);
        page.findViewById(R.id.select_identity_legal).performClick();

        Intent form = shadowOf(page).getNextStartedActivity();
        assertEquals(OnlineAffairsBaseInfoActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(GovServiceConstants.MODE_TYPE_LEAGAL, form.getStringExtra("KEY_DATA"));
        assertEquals("svc-1", form.getStringExtra("serviceId"));
    }

    @Test
    public void twoFavouritedGuidesShowAsTwoRowsOfTheGuideTab() throws Exception {
        MobileLoginResultDTO login = new MobileLoginResultDTO();
        login.setUserTokenId(backend.sessions().issue("u-guide", "device-guide"));
        AppSessionUtils.getInstance().initSession(host, login);
        ComponentConfigLoader.loadLocalConfig(host);
        List<RouterCallback.Result> answers = new ArrayList<>();
        for (String id : new String[]{"gov-13", "gov-01"}) {
            ACRouter.getACRouter().getmClient().invoke(host, new ACUri("ACComponentItemFavorite://method/doFavorite?isFavorited=false"
                    + "&resourceId=" + id + "&resourceType=10000008&fragmentId=&originId="), answers::add);
            await(() -> answers.size() == 1);
            answers.clear();
        }

        ACRouter.getACRouter().getmClient().invoke(host, new ACUri("ACComponentItemFavorite://method/startPage"), answers::add);
        FavoriteListActivity page = open(host, FavoriteListActivity.class);
        ServiceGuideFavoriteFragment guides = (ServiceGuideFavoriteFragment) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ServiceGuideFavoriteFragment).findFirst().get();
        LinearLayout rows = guides.getView().findViewById(R.id.favorite_list_ll);
        await(() -> rows.getChildCount() == 2);
        assertEquals("户口迁移登记", ((TextView) rows.getChildAt(0).findViewById(R.id.favorite_title_tv)).getText().toString());
        assertEquals("结婚登记", ((TextView) rows.getChildAt(1).findViewById(R.id.favorite_title_tv)).getText().toString());
    }

    /** A department of 部门分类 lists only its own matters. */
    @Test
    @SuppressWarnings("unchecked")
    public void theListKeepsTheDepartmentItWasOpenedFor() throws Exception {
        invoke(host, "startAllServicePage?mode=2&areaCode=&themeValue=&deptValue=d05&areaServiceCode=");
        AllServiceListActivity page = open(host, AllServiceListActivity.class);
        BaseQuickAdapter<GovAffairListDTO, ?> matters = (BaseQuickAdapter<GovAffairListDTO, ?>) ((RecyclerView) page.findViewById(R.id.recycle)).getAdapter();
        await(() -> matters.getData().size() > 0);
        assertEquals(List.of("发票领用", "增值税申报", "税务登记", "印花税申报"),
                matters.getData().stream().map(GovAffairListDTO::getServiceName).collect(Collectors.toList()));
    }

    @Test
    public void theAffairsSearchBarOpensTheGovSearchWithModeAndArea() throws Exception {
        invoke(host, "startAffairsPage?mode=2&areaServiceCode=660100");
        AffairsActivity page = open(host, AffairsActivity.class);
        await(() -> "第一师阿拉尔市".contentEquals(((TextView) page.findViewById(R.id.search_bar_city_tv)).getText()));
        page.findViewById(R.id.ll_bar).performClick();

        Intent search = shadowOf(page).getNextStartedActivity();
        assertEquals(AffairsSearchPageActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("2", search.getStringExtra("mode"));
        assertEquals("660100", search.getStringExtra("areaCode"));
    }

    /** A convenience service opens its guide through the service gate. */
    @Test
    public void tappingAConvenienceServiceOpensItsGuide() throws Exception {
        CommonConfig.setH5Url(backend.url());
        invoke(host, "startConvenientActivity");
        ConvenientActivity page = open(host, ConvenientActivity.class);
        CategoryFragment categories = (CategoryFragment) page.getSupportFragmentManager().findFragmentById(R.id.content_fl);
        await(() -> categories.getChildFragmentManager().findFragmentById(R.id.lin_fragment) != null);
        RecyclerView services = categories.getChildFragmentManager().findFragmentById(R.id.lin_fragment).getView().findViewById(R.id.rv);
        ServiceUtils.CacheTime.getInstance().setClickTime(0);
        GovTests.idle(2100);
        services.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        services.layout(0, 0, 480, 4000);
        View marriage = null;
        for (int i = 0; i < services.getChildCount(); i++) {
            if ("结婚登记".contentEquals(((TextView) services.getChildAt(i).findViewById(R.id.classify_name)).getText())) {
                marriage = services.getChildAt(i);
            }
        }
        marriage.performClick();

        Intent[] guide = new Intent[1];
        await(() -> (guide[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertTrue(guide[0].getStringExtra(LinkUtils.KEY_LINK_URL).startsWith(backend.url() + "/gov-affairs/work-guide.html?id=gov-13"));
    }

    private void assertTitle(String route, Class<? extends Activity> screen, String title) {
        invoke(host, route);
        Activity page = open(host, screen);
        assertEquals(route, title, ((TextView) page.findViewById(com.pelnetro.common.R.id.toolbar_title)).getText().toString());
    }

    private static List<String> tabs(GovOfficeServiceV2Activity page) {
        Fragment fragment = page.getSupportFragmentManager().findFragmentById(R.id.content_fl);
        SlidingTabLayout tabs = fragment.getView().findViewById(R.id.m_tablayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTitleView(i).getText().toString());
        }
        return titles;
    }

    static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(textId);
            if (text != null) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }
}
