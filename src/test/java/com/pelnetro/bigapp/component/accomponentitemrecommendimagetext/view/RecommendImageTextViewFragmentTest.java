package com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonParser;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.area.HomeBlocksArea;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.R;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.pulllistview.FixRequestDisallowTouchEventPtrFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The image-text block renders each category in the list style the stand-in sends; getStandardView gives the
 * same block as a pull-to-refresh tab page for a position.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendImageTextViewFragmentTest {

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
    public void theBlockRendersTheListStylesTheStandInSends() throws Exception {
        backend.area(HomeBlocksArea.class).setResourceRecommends("imgtext", JsonParser.parseString("["
                + category("c1", "便民服务", 9, "办证", "缴费", "查询") + ","
                + category("c2", "热点", 4, "通知甲", "通知乙") + ","
                + category("c3", "专题", 7, "专题一", "专题二") + "]").getAsJsonArray());
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        invoke(host, "ACComponentItemRecommendImageText://method/onReceiveConfigData?componentConfig={\"moduleId\":"
                + "\"ACComponentItemRecommendImageText\",\"instanceId\":\"imgtext_block\",\"options\":{\"positionId\":\"imgtext\"}}");
        View view = show(host, "ACComponentItemRecommendImageText://method/getView?id=imgtext_block");

        await(() -> find(view, "专题二") != null);
        for (String text : new String[]{"便民服务", "热点", "办证", "查询", "通知乙", "专题一"}) {
            assertNotNull(text, find(view, text));
        }
    }

    @Test
    public void getStandardViewGivesThePositionAsARefreshableTabPage() throws Exception {
        backend.area(HomeBlocksArea.class).setResourceRecommends("media_policy", JsonParser.parseString("["
                + category("c4", "政策", 9, "新规速览") + "]").getAsJsonArray());
        View view = show(Robolectric.setupActivity(FragmentActivity.class),
                "ACComponentItemRecommendImageText://method/getStandardView?instanceId=media_policy");

        assertTrue(view.findViewById(R.id.frame_home) instanceof FixRequestDisallowTouchEventPtrFrameLayout);
        await(() -> find(view, "新规速览") != null);
    }

    private static String category(String id, String name, int listStyle, String... resources) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < resources.length; i++) {
            list.append(i == 0 ? "" : ",").append("{\"id\":\"").append(id).append(i).append("\",\"name\":\"").append(resources[i])
                    .append("\",\"resourceType\":1,\"resourceId\":\"svc-").append(i).append("\"}");
        }
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"showStatus\":1,\"listStyle\":" + listStyle
                + ",\"positionId\":\"p\",\"resourceRecommendList\":[" + list + "]}";
    }

    private static View show(FragmentActivity host, String uri) {
        AtomicReference<Fragment> fragment = new AtomicReference<>();
        ACRouter.getACRouter().getmClient().invoke(host, new ACUri(uri), new RouterCallback<Fragment>() {
            @Override
            public void callback(Result<Fragment> result) {
                fragment.set(result.getData());
            }
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment.get()).commitNow();
        return fragment.get().getView();
    }

    private static void invoke(FragmentActivity host, String uri) {
        ACRouter.getACRouter().getmClient().invoke(host, new ACUri(uri), new RouterCallback() {
            @Override
            public void callback(Result result) {
            }
        });
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
