package com.pelnetro.bigapp.component.accommponentitemheadline.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonParser;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.area.HomeBlocksArea;
import com.pelnetro.bigapp.component.accommponentitemheadline.R;
import com.pelnetro.common.config.CommonConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import me.bakumon.library.view.BulletinView;

/**
 * The headline block from the router, fed by the stand-in's headlines for its position.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadlineViewFragmentTest {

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
    public void thePinnedHeadlineIsOnTopTheRestRotateAndTheTitleTakesTwoLines() throws Exception {
        backend.area(HomeBlocksArea.class).setHeadlines("news", JsonParser.parseString("[{\"title\":\"一\"},"
                + "{\"title\":\"置顶公告\",\"hasSetTop\":true},{\"title\":\"二\"}]").getAsJsonArray());
        View view = show("headline_both");

        assertEquals("置顶公告", ((TextView) view.findViewById(R.id.bulletin_headLine_tv)).getText().toString());
        BulletinView bulletin = view.findViewById(R.id.bulletin_view);
        assertEquals(2, bulletin.getChildCount());
        assertEquals("一", ((TextView) bulletin.getChildAt(0)).getText().toString());
        assertTrue(bulletin.isFlipping());
        assertEquals("权威\n资讯", ((TextView) view.findViewById(R.id.news_title_tv)).getText().toString());
    }

    @Test
    public void withoutAPinnedHeadlineTheTitleStaysOnOneLine() throws Exception {
        backend.area(HomeBlocksArea.class).setHeadlines("news", JsonParser.parseString("[{\"title\":\"一\"},{\"title\":\"二\"}]")
                .getAsJsonArray());
        View view = show("headline_rotating");

        assertEquals(View.GONE, view.findViewById(R.id.bulletin_view_ll).getVisibility());
        assertEquals("权威资讯", ((TextView) view.findViewById(R.id.news_title_tv)).getText().toString());
    }

    private View show(String instanceId) throws InterruptedException {
        RouterCallback<Object> ignore = new RouterCallback<Object>() {
            @Override
            public void callback(Result<Object> result) {
            }
        };
        ACRouter.getACRouter().getmClient().invoke(app, new ACUri("ACComponentItemHeadline://method/onReceiveConfigData?componentConfig="
                + "{\"moduleId\":\"ACComponentItemHeadline\",\"instanceId\":\"" + instanceId + "\",\"options\":{\"positionId\":\"news\"}}"), ignore);
        AtomicReference<Fragment> fragment = new AtomicReference<>();
        ACRouter.getACRouter().getmClient().invoke(app, new ACUri("ACComponentItemHeadline://method/getView?id=" + instanceId),
                new RouterCallback<Fragment>() {
                    @Override
                    public void callback(Result<Fragment> result) {
                        fragment.set(result.getData());
                    }
                });
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment.get()).commitNow();
        View view = fragment.get().getView();
        long end = System.currentTimeMillis() + 10_000;
        while (view.findViewById(R.id.ly_headline).getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return view;
    }
}
