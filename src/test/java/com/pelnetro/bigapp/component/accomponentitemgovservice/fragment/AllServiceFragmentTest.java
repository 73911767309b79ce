package com.pelnetro.bigapp.component.accomponentitemgovservice.fragment;

import static com.pelnetro.bigapp.component.accomponentitemgovservice.GovTests.await;
import static com.pelnetro.bigapp.component.accomponentitemgovservice.GovTests.idle;
import static com.pelnetro.bigapp.component.accomponentitemgovservice.GovTests.invoke;
import static com.pelnetro.bigapp.component.accomponentitemgovservice.GovTests.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnetro.backend.Backend;
import com.pelnetro.bigapp.component.accomponentitemgovservice.GovTests;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.AllServiceListActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.FilterScreenDataListAdapter;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.GovAffairListDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.GovDeptDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.GovFilterDTO;
import com.pelnetro.bigapp.component.accomponentlogin.activity.LoginActivity;
import com.pelnetro.common.config.CommonConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The filtered item list from its route: paging by lastdate, the online-handling tap and the area filter.
 */
@RunWith(RobolectricTestRunner.class)
public class AllServiceFragmentTest {

    private Backend backend;
    private AllServiceListActivity page;
    private RecyclerView list;
    private BaseQuickAdapter<GovAffairListDTO, ?> adapter;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        backend = Backend.start(0);
        CommonConfig.setServiceUrl(backend.url());
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        invoke(host, "startAllServicePage?mode=3&areaCode=&themeValue=&deptValue=&areaServiceCode=");
        page = open(host, AllServiceListActivity.class);
        list = page.findViewById(R.id.recycle);
        adapter = (BaseQuickAdapter<GovAffairListDTO, ?>) list.getAdapter();
        await(() -> adapter.getData().size() > 0);
    }

    @After
    public void tearDown() {
        GovTests.closeAll();
        backend.stop();
    }

    @Test
    public void theRouteListsPageOne() {
        assertEquals(30, adapter.getData().size());
        assertEquals("户口迁移登记", adapter.getData().get(0).getServiceName());
        assertEquals("第一师阿拉尔市公安局", adapter.getData().get(0).getDeptName());
    }

    /** A second list opened while the first is open gets a banner of its own. */
    @Test
    @SuppressWarnings("unchecked")
    public void aSecondListOpenedOverTheFirstShowsItsRows() throws Exception {
        invoke(page, "startAllServicePage?mode=2&areaCode=&themeValue=&deptValue=d05&areaServiceCode=");
        RecyclerView second = open(page, AllServiceListActivity.class).findViewById(R.id.recycle);
        await(() -> ((BaseQuickAdapter<GovAffairListDTO, ?>) second.getAdapter()).getData().size() == 4);
    }

    @Test
    public void aFullPageAsksForTheNextByLastdateAndAShortOneStops() throws Exception {
        scrollToEnd();
        await(() -> adapter.getData().size() > 30);
        assertEquals(37, adapter.getData().size());
        assertEquals("商品房预售许可", adapter.getData().get(30).getServiceName());

        scrollToEnd();
        idle(1000);
        assertTrue(list.findViewById(com.pelnetro.common.R.id.load_more_load_end_view).isShown());
        assertEquals(37, adapter.getData().size());
    }

    @Test
    public void aGuestsOnlineHandlingTapCallsTheLoginRoute() throws Exception {
        assertEquals(4, adapter.getData().get(0).getHandleRole());
        await(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.item_all_matter_list_handle_online).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anotherAreaReloadsItsDepartments() throws Exception {
        assertTrue(departments().contains("卫生健康委员会"));
        popup().findViewById(R.id.gray_layout).performClick();

        page.findViewById(R.id.all_service_list_filter_city_tv).performClick();
        RecyclerView areas = popupList();
        View window = popup();
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        areas.getChildAt(2).performClick();
        assertEquals("第二师铁门关市", ((TextView) page.findViewById(R.id.all_service_list_filter_city_tv)).getText().toString());

        List<String> departments = departments();
        assertEquals("全部部门", departments.get(0));
        assertFalse(departments.contains("卫生健康委员会"));
        assertEquals(8, departments.size());
    }

    @Test
    public void aNewFilterListIsTheOneItsRowsShow() {
        GovFilterDTO post = new GovFilterDTO();
        post.setName("可邮寄");
        FilterScreenDataListAdapter filters = new FilterScreenDataListAdapter(page, new ArrayList<>());
        filters.setDtoList(List.of(post));
        BaseViewHolder row = filters.onCreateViewHolder(new FrameLayout(page), 0);
        filters.onBindViewHolder(row, 0);
        assertEquals("可邮寄", ((TextView) row.getView(R.id.item_all_service_select_name)).getText().toString());
    }

    private List<String> departments() throws InterruptedException {
        page.findViewById(R.id.all_service_list_filter_department_tv).performClick();
        RecyclerView departments = popupList();
        await(() -> departments.getAdapter() != null && departments.getAdapter().getItemCount() > 1);
        return ((BaseQuickAdapter<GovDeptDTO, ?>) departments.getAdapter()).getData().stream()
                .map(GovDeptDTO::getName).collect(Collectors.toList());
    }

    private RecyclerView popupList() {
        return popup().findViewById(R.id.all_service_list_screen_rv);
    }

    /** The filter popup: the window added last. */
    private View popup() {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(page.getWindowManager())).getViews();
        return windows.get(windows.size() - 1);
    }

    private void scrollToEnd() throws InterruptedException {
        int last = adapter.getItemCount() - 1;
        list.scrollToPosition(last);
        await(() -> list.getLayoutManager().findViewByPosition(last) != null);
    }
}
