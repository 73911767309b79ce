package com.pelnetro.bigapp.component.accomponentitemmyservice.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonParser;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.area.HomeBlocksArea;
import com.pelnetro.backend.area.ServiceArea;
import com.pelnetro.bigapp.component.accomponentitemmyservice.R;
import com.pelnetro.bigapp.component.accomponentitemmyservice.adapter.MyServiceAdapter;
import com.pelnetro.bigapp.component.accomponentitemmyservice.bean.ApplicationCategoryRcmdDTO;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.service.ServiceListDTO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The my-services block from the router, with the stand-in's categories for its position.
 */
@RunWith(RobolectricTestRunner.class)
public class MyServiceFragmentTest {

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
    public void gridSectionsArePaddedToFullRowsAndATapOpensTheServiceThroughTheSupportGate() throws Exception {
        backend.area(HomeBlocksArea.class).setMyServiceCategories("mine", JsonParser.parseString("["
                + "{\"name\":\"办件\",\"listStyle\":2,\"displayed\":1,\"applicationRecommendList\":["
                + "{\"name\":\"我的办件\",\"resourceId\":\"svc-a\"},{\"name\":\"进度\",\"resourceId\":\"svc-b\"},{\"name\":\"预约\",\"resourceId\":\"svc-c\"}]},"
                + "{\"name\":\"证照\",\"listStyle\":1,\"displayed\":1,\"applicationRecommendList\":[{\"name\":\"电子证照\",\"resourceId\":\"svc-d\"}]}]")
                .getAsJsonArray());
        backend.area(ServiceArea.class).addService(new ServiceArea.Service("svc-b", "进度", "https://example.org/progress").needLogin(false));
        List<String> opened = new ArrayList<>();
        RouterCallback<ServiceListDTO> accessed = new RouterCallback<ServiceListDTO>() {
            @Override
            public void callback(Result<ServiceListDTO> result) {
                opened.add(result.getData().getId());
            }
        };
        ACRouter.getACRouter().getmClient().subscribe("AccomponentService", "serviceAccess", accessed);
        RecyclerView list = show("mine_services").findViewById(R.id.recycle_service);

        List<ApplicationCategoryRcmdDTO> grid = new ArrayList<>();
        List<ApplicationCategoryRcmdDTO> rows = new ArrayList<>();
        for (ApplicationCategoryRcmdDTO item : ((MyServiceAdapter) list.getAdapter()).getData()) {
            if (!item.isHeader && item.getItemType() == MyServiceAdapter.TYPE_ITEM_GRID) {
                grid.add(item);
            } else if (!item.isHeader && item.getItemType() == MyServiceAdapter.TYPE_ITEM_LIST) {
                rows.add(item);
            }
        }
        assertEquals(4, grid.size());
        assertNull(grid.get(3).t.getResourceId());
        assertEquals(1, rows.size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        list.findViewHolderForAdapterPosition(((MyServiceAdapter) list.getAdapter()).getData().indexOf(grid.get(1))).itemView.performClick();
        long end = System.currentTimeMillis() + 10_000;
        while (opened.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        ACRouter.getACRouter().getmClient().unSubscribe("AccomponentService", "serviceAccess", accessed);
        assertEquals(List.of("svc-b"), opened);
    }

    private View show(String instanceId) throws InterruptedException {
        RouterCallback<Object> ignore = new RouterCallback<Object>() {
            @Override
            public void callback(Result<Object> result) {
            }
        };
        ACRouter.getACRouter().getmClient().invoke(app, new ACUri("ACComponentItemMyService://method/onReceiveConfigData?componentConfig="
                + "{\"moduleId\":\"ACComponentItemMyService\",\"instanceId\":\"" + instanceId + "\",\"options\":{\"positionId\":\"mine\"}}"), ignore);
        AtomicReference<Fragment> fragment = new AtomicReference<>();
        ACRouter.getACRouter().getmClient().invoke(app, new ACUri("ACComponentItemMyService://method/getView?id=" + instanceId),
                new RouterCallback<Fragment>() {
                    @Override
                    public void callback(Result<Fragment> result) {
                        fragment.set(result.getData());
                    }
                });
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment.get()).commitNow();
        RecyclerView list = fragment.get().getView().findViewById(R.id.recycle_service);
        long end = System.currentTimeMillis() + 10_000;
        while (list.getAdapter() == null && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.get().getView();
    }
}
