package com.pelnetro.bigapp.component.accomponentitemrecommendnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.area.HomeRecommendArea;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.view.RecommendNewsListActivity;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.view.RecommendNewsViewFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.detail.DiscoveryDetailActivity;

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
 * The recommended-news block in its three styles, the "more" list paged from the stand-in, and the article
 * screen opened through the router.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendNewsTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private Backend backend;
    private HomeRecommendArea news;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        CommonConfig.setServiceUrl(backend.url());
        news = backend.area(HomeRecommendArea.class);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void stylesZeroTwoAndFiveEachShowTheirCategoriesArticles() throws Exception {
        news.newsCategory("p", "c1", "要闻", null);
        news.newsCategory("p", "c1-policy", "政策解读", "c1");
        news.addArticle("n1", "c1", 1, "新闻一", 2000L);
        news.addArticle("n2", "c1-policy", 1, "解读一", 1000L);

        View plain = show(0);
        await(() -> find(plain, "新闻一") != null);
        View cards = show(2);
        await(() -> find(cards, "新闻一") != null);
        View tabs = show(5);
        await(() -> find(tabs, "解读一") != null);
        assertNotNull(find(tabs, "政策解读"));
    }

    @Test
    public void theFirstOfTwoInstancesKeepsItsOwnStyle() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        invoke(host, "ACComponentItemRecommendNews://method/onReceiveConfigData?componentConfig={\"moduleId\":\"ACComponentItemRecommendNews\","
                + "\"instanceId\":\"news_list\",\"options\":{\"positionId\":\"p\",\"style\":0}}");
        invoke(host, "ACComponentItemRecommendNews://method/onReceiveConfigData?componentConfig={\"moduleId\":\"ACComponentItemRecommendNews\","
                + "\"instanceId\":\"news_tabs\",\"options\":{\"positionId\":\"p\",\"style\":5}}");
        AtomicReference<Fragment> fragment = new AtomicReference<>();
        ACRouter.getACRouter().getmClient().invoke(host, new ACUri("ACComponentItemRecommendNews://method/getView?id=news_list"),
                new RouterCallback<Fragment>() {
                    @Override
                    public void callback(Result<Fragment> result) {
                        fragment.set(result.getData());
                    }
                });
        assertEquals(RecommendNewsViewFragment.class, fragment.get().getClass());
    }

    @Test
    public void startMoreActionPagesThroughTheCategory() throws Exception {
        for (int i = 1; i <= 25; i++) {
            news.addArticle("m" + i, "c2", 1, "消息" + i, 1000L * i);
        }
        Activity host = Robolectric.setupActivity(FragmentActivity.class);
        invoke(host, "ACComponentItemRecommendNews://method/startMoreAction?categoryId=c2&title=全部消息");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RecommendNewsListActivity.class.getName(), intent.getComponent().getClassName());
        RecommendNewsListActivity list = Robolectric.buildActivity(RecommendNewsListActivity.class, intent).setup().get();
        RecyclerView rv = findList(list.getWindow().getDecorView());
        List<?> data = ((BaseQuickAdapter) rv.getAdapter()).getData();
        await(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return data.size() == 25;
        });
        assertEquals("消息25", ((JsonObject) data.get(0)).get("title").getAsString());
        assertEquals("消息1", ((JsonObject) data.get(24)).get("title").getAsString());
    }

    @Test
    public void openDiscoveryDetailOpensTheArticleScreen() {
        Activity host = Robolectric.setupActivity(FragmentActivity.class);
        invoke(host, "ACComponentItemRecommendNews://method/openDiscoveryDetail?id=a1&articleRecommendId=r-a1&categoryId=news");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DiscoveryDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("a1", intent.getStringExtra("id"));
        assertEquals("r-a1", intent.getStringExtra(DiscoveryDetailActivity.RECOMMEND_ID));
    }

    private View show(int style) {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        String instanceId = "news_" + style;
        invoke(host, "ACComponentItemRecommendNews://method/onReceiveConfigData?componentConfig={\"moduleId\":\"ACComponentItemRecommendNews\","
                + "\"instanceId\":\"" + instanceId + "\",\"options\":{\"positionId\":\"p\",\"style\":" + style + "}}");
        AtomicReference<Fragment> fragment = new AtomicReference<>();
        ACRouter.getACRouter().getmClient().invoke(host, new ACUri("ACComponentItemRecommendNews://method/getView?id=" + instanceId),
                new RouterCallback<Fragment>() {
                    @Override
                    public void callback(Result<Fragment> result) {
                        fragment.set(result.getData());
                    }
                });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment.get()).commitNow();
        return fragment.get().getView();
    }

    private static void invoke(Activity context, String uri) {
        ACRouter.getACRouter().getmClient().invoke(context, new ACUri(uri), new RouterCallback() {
            @Override
            public void callback(Result result) {
            }
        });
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
