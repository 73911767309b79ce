package com.pelnetro.bigapp.component.accomponentitemgovservice;

import static com.pelnetro.bigapp.component.accomponentitemgovservice.GovRoutesTest.texts;
import static com.pelnetro.bigapp.component.accomponentitemgovservice.GovTests.await;
import static com.pelnetro.bigapp.component.accomponentitemgovservice.GovTests.invoke;
import static com.pelnetro.bigapp.component.accomponentitemgovservice.GovTests.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelnetro.backend.Backend;
import com.pelnetro.bigapp.compoent.accomponentitemservicetopic.view.CategoryTopicActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.AffairsProcessQueryActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.AffairsReservationActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.AllDepartmentActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.AllServiceListActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.MyMatterListActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.OnlineAffairsBaseInfoActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.OnlineAffairsInfoDetailActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.SpecialTopicServiceActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.params.DeclareItemsParams;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.AppSessionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The gov screens that show what the stand-in holds: progress, my affairs, topics, departments and
 * their bookable matters; each reached through its route, signed in as u1.
 */
@RunWith(RobolectricTestRunner.class)
public class GovScreensTest {

    private Backend backend;
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        CommonConfig.setServiceUrl(backend.url());
        host = Robolectric.setupActivity(FragmentActivity.class);
        MobileLoginResultDTO login = new MobileLoginResultDTO();
        login.setUserTokenId(backend.sessions().issue("u1", "device"));
        AppSessionUtils.getInstance().initSession(host, login);
    }

    @After
    public void tearDown() {
        GovTests.closeAll();
        AppSessionUtils.getInstance().invalidate(host);
        backend.stop();
    }

    @Test
    public void progressRefusesAnEmptyCodeAndOpensTheProgressPageOfACode() throws Exception {
        invoke(host, "startAffairsProgressPage");
        AffairsProcessQueryActivity page = open(host, AffairsProcessQueryActivity.class);
        page.findViewById(R.id.process_query_btn).performClick();
        assertEquals("请输入办件编号", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.process_query_code_et)).setText(" 6501002024000123 ");
        page.findViewById(R.id.process_query_btn).performClick();
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("http://zwfw.xjbt.gov.cn/progress/mobile?code=6501002024000123",
                shadowOf(page).getNextStartedActivity().getStringExtra(LinkUtils.KEY_LINK_URL));
    }

    @Test
    public void personalAffairsListTheSubmittedPersonalOnesAndOpenTheirDetail() throws Exception {
        String personal = declare("svc-2", 0, 1);
        declare("svc-1", 2, 1);
        declare("svc-1", 0, 7);
        invoke(host, "startMyPersonalAffairsPage");
        MyMatterListActivity page = open(host, MyMatterListActivity.class);
        RecyclerView list = (RecyclerView) ((ViewGroup) page.findViewById(R.id.content_fl)).getChildAt(0);
        await(() -> list.getChildCount() > 0);

        assertEquals(List.of("城乡居民养老保险参保登记"), texts(list, R.id.dept_name_tv));
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(OnlineAffairsInfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(personal, detail.getStringExtra("infounid"));
    }

    @Test
    public void topicsOfTheTypeAndAreaListAndOpenTheTopic() throws Exception {
        invoke(host, "startTopicServicePage?type=1&areaServiceCode=660100");
        SpecialTopicServiceActivity page = open(host, SpecialTopicServiceActivity.class);
        RecyclerView list = (RecyclerView) ((ViewGroup) page.findViewById(R.id.content_fl)).getChildAt(0);
        await(() -> list.getChildCount() > 0);

        assertEquals(List.of("出生一件事", "社保专题"), texts(list, R.id.search_service_name));
        list.getChildAt(1).performClick();
        Intent topic = shadowOf(page).getNextStartedActivity();
        assertEquals(CategoryTopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("topic-social", topic.getStringExtra("id"));
    }

    @Test
    public void aSearchedDepartmentListsItsBookableMattersAndOneIsBookedOnce() throws Exception {
        invoke(host, "startAreaDeptSearchPage?areaServiceCode=660100");
        AllDepartmentActivity departments = open(host, AllDepartmentActivity.class);
        EditText search = departments.findViewById(R.id.all_department_search_et);
        search.setText("税");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView depts = (RecyclerView) ((ViewGroup) departments.getSupportFragmentManager().findFragmentById(R.id.content_fl).getView()).getChildAt(0);
        await(() -> texts(depts, R.id.search_service_name).equals(List.of("税务局")));
        depts.getChildAt(0).performClick();

        AffairsReservationActivity page = open(departments, AffairsReservationActivity.class);
        RecyclerView list = (RecyclerView) ((ViewGroup) page.findViewById(R.id.content_fl)).getChildAt(0);
        await(() -> list.getChildCount() > 0);
        assertEquals(List.of("发票领用", "增值税申报", "印花税申报"), texts(list, R.id.item_affairs_reservation_name));
        list.getChildAt(0).findViewById(R.id.item_affairs_reservation_btn).performClick();
        await(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        list.getChildAt(0).findViewById(R.id.item_affairs_reservation_btn).performClick();
        await(() -> "您已预约该事项".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The service whose form the stand-in holds is declarable from its list. */
    @Test
    public void onlineHandlingOfTheServiceWithAFormOpensItsDeclaration() throws Exception {
        invoke(host, "startAllServicePage?mode=1&areaCode=660200&themeValue=t02&deptValue=d02&areaServiceCode=");
        AllServiceListActivity page = open(host, AllServiceListActivity.class);
        RecyclerView list = page.findViewById(R.id.recycle);
        await(() -> texts(list, R.id.item_all_matter_list_name).contains("城乡居民养老保险参保登记"));
        list.getChildAt(texts(list, R.id.item_all_matter_list_name).indexOf("城乡居民养老保险参保登记"))
                .findViewById(R.id.item_all_matter_list_handle_online).performClick();

        Intent form = shadowOf(page).getNextStartedActivity();
        assertEquals(OnlineAffairsBaseInfoActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("svc-2", form.getStringExtra("serviceId"));
    }

    /** Declares a service as the app's form does (SAVE_CRAFT); returns the affair's id. */
    private String declare(String serviceId, int applyType, int handleState) throws Exception {
        DeclareItemsParams params = new DeclareItemsParams();
        params.setServiceId(serviceId);
        params.setApplyType(applyType);
        params.setHandleState(handleState);
        AtomicReference<String> id = new AtomicReference<>();
        AppHttpUtils.postJson(host, InnochinaServiceConfig.SAVE_CRAFT, params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject root) {
                id.set(data.toString());
            }
        });
        await(() -> id.get() != null);
        return id.get();
    }
}
