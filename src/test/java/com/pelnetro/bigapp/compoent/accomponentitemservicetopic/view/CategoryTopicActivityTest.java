package com.pelnetro.bigapp.compoent.accomponentitemservicetopic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonParser;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.area.HomeRecommendArea;
import com.pelnetro.bigapp.compoent.accomponentitemservicetopic.R;
import com.pelnetro.bigapp.compoent.accomponentitemservicetopic.adapter.CategoryTopicAdapter;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.service.ActivityServiceCategoryMore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The service topic screen, opened by intent with a topic id, shows the stand-in's topic.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryTopicActivityTest {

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
    public void theTopicOfTheIdIsShownAndItsMoreOpensTheModulesServices() throws Exception {
        CategoryTopicActivity topic = open("topic-social");
        View screen = topic.getWindow().getDecorView();
        await(() -> find(screen, "养老金查询") != null);
        assertEquals("社保专题", ((TextView) topic.findViewById(com.pelnetro.common.R.id.toolbar_title)).getText().toString());

        ((View) find(screen, "社保服务").getParent()).performClick();
        Intent more = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityServiceCategoryMore.class.getName(), more.getComponent().getClassName());
        assertEquals("cat-social", more.getStringExtra("ID"));
    }

    @Test
    public void rebindingAModuleKeepsAllItsServices() throws Exception {
        backend.area(HomeRecommendArea.class).setTopic("t3", JsonParser.parseString("{\"name\":\"专题\",\"showCover\":0,"
                + "\"moduleList\":[{\"id\":\"m\",\"name\":\"模块\",\"type\":3,\"displayed\":1,\"serviceList\":["
                + "{\"id\":\"s1\",\"name\":\"甲\"},{\"id\":\"s2\",\"name\":\"乙\"},{\"id\":\"s3\",\"name\":\"丙\"}]}]}").getAsJsonObject());
        CategoryTopicActivity topic = open("t3");
        View screen = topic.getWindow().getDecorView();
        await(() -> find(screen, "丙") != null);

        RecyclerView list = topic.findViewById(R.id.receiver_entry);
        list.getAdapter().notifyItemChanged(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.getAdapter().notifyItemChanged(0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, ((CategoryTopicAdapter) list.getAdapter()).getData().get(0).getServiceList().size());
        for (String name : new String[]{"甲", "乙", "丙"}) {
            assertNotNull(name, find(screen, name));
        }
    }

    @Test
    public void aBigFirstModuleWithoutServicesLeavesTheNextModuleShown() throws Exception {
        backend.area(HomeRecommendArea.class).setTopic("t3", JsonParser.parseString("{\"name\":\"专题\",\"showCover\":0,"
                + "\"moduleList\":[{\"id\":\"m0\",\"name\":\"空模块\",\"type\":3,\"displayed\":1,\"serviceList\":[]},"
                + "{\"id\":\"m\",\"name\":\"模块\",\"type\":3,\"displayed\":1,\"serviceList\":[{\"id\":\"s1\",\"name\":\"甲\"}]}]}").getAsJsonObject());
        CategoryTopicActivity topic = open("t3");
        View screen = topic.getWindow().getDecorView();
        await(() -> find(screen, "甲") != null);
        assertNotNull(find(screen, "空模块"));
    }

    private static CategoryTopicActivity open(String id) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CategoryTopicActivity.class);
        intent.putExtra("id", id);
        return Robolectric.buildActivity(CategoryTopicActivity.class, intent).setup().get();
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
