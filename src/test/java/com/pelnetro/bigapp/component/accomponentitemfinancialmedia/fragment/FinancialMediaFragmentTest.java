package com.pelnetro.bigapp.component.accomponentitemfinancialmedia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.backend.Backend;
import com.pelnetro.bigapp.component.accomponentitemfinancialmedia.R;
import com.pelnetro.bigapp.component.accomponentitemfinancialmedia.activity.FinancialMediaServiceManagerActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.tablayout.SlidingTabLayout;
import com.pelnetro.common.utils.AppSessionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The financial-media page shows the signed-in user's channels as tabs; the channel manager saves the new order
 * with 完成 and the page's tabs reload.
 */
@RunWith(RobolectricTestRunner.class)
public class FinancialMediaFragmentTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        CommonConfig.setServiceUrl(backend.url());
        MobileLoginResultDTO login = new MobileLoginResultDTO();
        login.setUserTokenId(backend.sessions().issue("u1", "device"));
        AppSessionUtils.getInstance().initSession(app, login);
    }

    @After
    public void tearDown() {
        AppSessionUtils.getInstance().invalidate(app);
        backend.stop();
    }

    @Test
    public void theChannelsAreTabsAndAChannelAddedOrMovedInTheManagerIsSavedAndReloaded() throws Exception {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        Fragment[] page = new Fragment[1];
        ACRouter.getACRouter().getmClient().invoke(host, new ACUri("ACComponentItemFinancialMedia://method/getInstanceView?id=media"),
                new RouterCallback<Fragment>() {
                    @Override
                    public void callback(Result<Fragment> result) {
                        page[0] = result.getData();
                    }
                });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page[0]).commitNow();
        SlidingTabLayout tabs = page[0].getView().findViewById(R.id.m_tablayout);
        await(() -> tabs(tabs).equals(Arrays.asList("推荐", "政策")));

        FinancialMediaServiceManagerActivity.startAction(host);
        FinancialMediaServiceManagerActivity manager = Robolectric.buildActivity(FinancialMediaServiceManagerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View screen = manager.getWindow().getDecorView();
        await(() -> find(screen, "生活") != null);
        // 生活 is added; 政策 is taken out and added again, which moves it to the end
        for (String channel : new String[]{"生活", "政策", "政策"}) {
            ((View) find(screen, channel).getParent()).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        TextView done = manager.findViewById(com.pelnetro.common.R.id.right_menu);
        assertEquals("完成", done.getText().toString());
        done.performClick();

        await(() -> tabs(tabs).equals(Arrays.asList("推荐", "生活", "政策")));
        assertTrue(manager.isFinishing());
    }

    private static List<String> tabs(SlidingTabLayout layout) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < layout.getTabCount(); i++) {
            titles.add(layout.getTitleView(i).getText().toString());
        }
        return titles;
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
