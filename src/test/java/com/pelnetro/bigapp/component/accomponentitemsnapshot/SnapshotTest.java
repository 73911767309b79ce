package com.pelnetro.bigapp.component.accomponentitemsnapshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.backend.Backend;
import com.pelnetro.bigapp.component.Await;
import com.pelnetro.bigapp.component.accomponentitemsnapshot.snapshot.SnapshotListFragment;
import com.pelnetro.bigapp.component.accomponentitemsnapshot.snapshot.windcloudboard.SnapshotWindCloudHistoryListActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.BaseParamsInits;
import com.pelnetro.common.tablayout.SlidingTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The snapshot tab against the backend stand-in's seed: 城市管理 holds 人行道井盖松动 (阿拉尔市, today), 路灯不亮
 * (铁门关市, 3 days ago) and 垃圾未及时清运 (阿拉尔市, 40 days ago); 环境保护 holds 河道有漂浮物 (铁门关市, today);
 * 交通出行 holds 公交站牌损坏 (阿拉尔市, 2 days ago).
 */
@RunWith(RobolectricTestRunner.class)
public class SnapshotTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        CommonConfig.setServiceUrl(backend.url());
        BaseParamsInits.setSiteAreaCode("660000");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theTabShowsTopicsAndKeywordAreaAndDayNarrowEachList() {
        AtomicReference<Fragment> tab = new AtomicReference<>();
        ACRouter.getACRouter().getmClient().invoke(new ACUri("ACComponentItemSnapshot://method/getView?id=snapshot-tab"), new RouterCallback<Fragment>() {
            @Override
            public void callback(Result<Fragment> result) {
                tab.set(result.getData());
            }
        });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab.get()).commitNow();
        View view = tab.get().getView();

        Await.until(() -> lists(tab.get()).equals(Arrays.asList(
                Arrays.asList("人行道井盖松动", "路灯不亮", "垃圾未及时清运"), Arrays.asList("河道有漂浮物"), Arrays.asList("公交站牌损坏"))));
        ViewGroup tabs = (ViewGroup) ((SlidingTabLayout) view.findViewById(R.id.m_tablayout)).getChildAt(0);
        assertEquals("城市管理", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(3, tabs.getChildCount());

        EditText keyword = view.findViewById(R.id.home_banner_search_tv);
        keyword.setText("路灯");
        Await.until(() -> lists(tab.get()).equals(Arrays.asList(Arrays.asList("路灯不亮"), Arrays.asList(), Arrays.asList())));
        keyword.setText("");

        view.findViewById(R.id.layout_select_area).performClick();
        confirm(ShadowDialog.getLatestDialog());
        assertEquals("阿拉尔市", ((TextView) view.findViewById(R.id.text_select_area)).getText().toString());
        Await.until(() -> lists(tab.get()).equals(Arrays.asList(
                Arrays.asList("人行道井盖松动", "垃圾未及时清运"), Arrays.asList(), Arrays.asList("公交站牌损坏"))));

        view.findViewById(R.id.layout_select_date).performClick();
        confirm(ShadowDialog.getLatestDialog());
        Await.until(() -> lists(tab.get()).equals(Arrays.asList(Arrays.asList("人行道井盖松动"), Arrays.asList(), Arrays.asList())));
    }

    @Test
    public void historyOpensOnTheNewestMonth() {
        SnapshotWindCloudHistoryListActivity activity = Robolectric.buildActivity(SnapshotWindCloudHistoryListActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SnapshotWindCloudHistoryListActivity.class)).setup().get();
        Calendar now = Calendar.getInstance();

        TextView date = activity.findViewById(R.id.text_date);
        Await.until(() -> date.getText().length() > 0);
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", date.getText().toString());
        Await.until(() -> {
            LinearLayout ranks = activity.findViewById(R.id.ss_rank_list);
            return ranks != null && ranks.getChildCount() > 0;
        });
        List<String> names = new ArrayList<>();
        LinearLayout ranks = activity.findViewById(R.id.ss_rank_list);
        for (int i = 0; i < ranks.getChildCount(); i++) {
            names.add(((TextView) ranks.getChildAt(i).findViewById(R.id.ss_rank_name)).getText().toString());
        }
        assertTrue(names.toString(), names.stream().anyMatch(name -> name.endsWith("张三")));
    }

    /** The contents each topic's list shows, in tab order. */
    private static List<List<String>> lists(Fragment tab) {
        List<List<String>> lists = new ArrayList<>();
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (!(page instanceof SnapshotListFragment) || page.getView() == null) {
                continue;
            }
            LinearLayout list = page.getView().findViewById(R.id.ss_snapshot_list);
            List<String> contents = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                contents.add(((TextView) list.getChildAt(i).findViewById(R.id.ss_item_content)).getText().toString());
            }
            lists.add(contents);
        }
        return lists;
    }

    /** Taps the picker's 确定. */
    private static void confirm(Dialog picker) {
        assertTrue(picker.isShowing());
        ArrayList<View> buttons = new ArrayList<>();
        picker.getWindow().getDecorView().findViewsWithText(buttons, "确定", View.FIND_VIEWS_WITH_TEXT);
        for (View button : buttons) {
            if (button.isShown()) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no 确定 on the picker");
    }
}
