package com.pelnetro.bigapp.component.accomponentitemcommonservice.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.area.HomeBlocksArea;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.R;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.adapter.CommonServiceAdapter;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.adapter.ViewPagerFragmentPagerAdapter;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.service.ServiceListDTO;
import com.pelnetro.common.utils.AppSessionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The common-services block from the router, filled from the stand-in's services for its position.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonServiceViewFragmentTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        CommonConfig.setServiceUrl(backend.url());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void asksForColumnTimesRowTimesPageLessOneAndFillsPagesWithMoreAtTheEnd() throws Exception {
        backend.area(HomeBlocksArea.class).setServices("common", services(10, false));
        View view = show("common_pages", 2, 2, 2);

        ViewPager pager = view.findViewById(R.id.receiver_service_vp);
        ViewPagerFragmentPagerAdapter pages = (ViewPagerFragmentPagerAdapter) pager.getAdapter();
        assertEquals(2, pages.getCount());
        List<ServiceListDTO> first = pageData(pages.getItem(0));
        List<ServiceListDTO> second = pageData(pages.getItem(1));
        assertEquals(4, first.size());
        assertEquals(4, second.size());
        assertEquals("服务6", second.get(2).getName());
        assertEquals("更多", second.get(3).getName());
        assertEquals(2, ((ViewGroup) view.findViewById(R.id.indicator_ll)).getChildCount());
    }

    @Test
    public void aListThatHasItsOwnMoreEntryGetsNoSecondOne() throws Exception {
        backend.area(HomeBlocksArea.class).setServices("common", services(3, true));
        View view = show("common_grid", 4, 1, 1);

        RecyclerView grid = view.findViewById(R.id.receiver_service);
        List<ServiceListDTO> shown = ((CommonServiceAdapter) grid.getAdapter()).getData();
        assertEquals(3, shown.size());
        assertEquals(1, shown.get(2).getMore());
        assertEquals(View.GONE, view.findViewById(R.id.receiver_service_vp).getVisibility());
    }

    @Test
    public void aRefreshWithAnUnchangedListKeepsTheToDoCount() throws Exception {
        String appType = CommonConfig.getAppType();
        CommonConfig.setAppType("3");
        try {
            MobileLoginResultDTO login = new MobileLoginResultDTO();
            login.setUserTokenId(backend.sessions().issue("u1", "device-u1"));
            AppSessionUtils.getInstance().initSession(app, login);
            JsonArray services = services(2, false);
            services.get(0).getAsJsonObject().addProperty("url", "/todo");
            backend.area(HomeBlocksArea.class).setServices("common", services);
            backend.area(HomeBlocksArea.class).setTodoMarkers("u1", JsonParser.parseString("[{\"url\":\"/todo\",\"count\":\"3\"}]").getAsJsonArray());
            View view = show("common_todo", 4, 1, 1);
            CommonServiceAdapter adapter = (CommonServiceAdapter) ((RecyclerView) view.findViewById(R.id.receiver_service)).getAdapter();
            await(() -> adapter.getData().get(0).getRemindStyleType() == 4);

            app.sendBroadcast(new Intent("com.pelnetro.bigapp.net.reconnect"));
            shadowOf(Looper.getMainLooper()).idle();
            await(() -> adapter.getData().get(0).getRemindStyleType() == 4 && "3".equals(adapter.getData().get(0).getRemindStyleContent()));
        } finally {
            CommonConfig.setAppType(appType);
            AppSessionUtils.getInstance().invalidate(app);
        }
    }

    private static JsonArray services(int count, boolean endWithMore) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < count; i++) {
            JsonObject service = new JsonObject();
            service.addProperty("id", "s" + i);
            service.addProperty("name", "服务" + i);
            if (endWithMore && i == count - 1) {
                service.addProperty("name", "全部");
                service.addProperty("more", 1);
            }
            list.add(service);
        }
        return list;
    }

    private static List<ServiceListDTO> pageData(Fragment page) {
        RecyclerView grid = page.getView().findViewById(R.id.common_service_page_rv);
        return ((CommonServiceAdapter) grid.getAdapter()).getData();
    }

    private View show(String instanceId, int column, int row, int page) throws InterruptedException {
        RouterCallback<Object> ignore = new RouterCallback<Object>() {
            @Override
            public void callback(Result<Object> result) {
            }
        };
        ACRouter.getACRouter().getmClient().invoke(app, new ACUri("ACComponentItemCommonService://method/onReceiveConfigData?componentConfig="
                + "{\"moduleId\":\"ACComponentItemCommonService\",\"instanceId\":\"" + instanceId + "\",\"options\":{\"positionId\":\"common\","
                + "\"column\":" + column + ",\"row\":" + row + ",\"page\":" + page + "}}"), ignore);
        AtomicReference<Fragment> fragment = new AtomicReference<>();
        ACRouter.getACRouter().getmClient().invoke(app, new ACUri("ACComponentItemCommonService://method/getView?id=" + instanceId),
                new RouterCallback<Fragment>() {
                    @Override
                    public void callback(Result<Fragment> result) {
                        fragment.set(result.getData());
                    }
                });
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment.get()).commitNow();
        View view = fragment.get().getView();
        View content = ((ViewGroup) view).getChildAt(0);
        long end = System.currentTimeMillis() + 10_000;
        while (content.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, content.getVisibility());
        return view;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }
}
