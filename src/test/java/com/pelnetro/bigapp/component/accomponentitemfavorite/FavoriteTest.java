package com.pelnetro.bigapp.component.accomponentitemfavorite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.backend.Backend;
import com.pelnetro.bigapp.component.Await;
import com.pelnetro.bigapp.component.accomponentitemfavorite.activity.ArticleFavoriteListFragment;
import com.pelnetro.bigapp.component.accomponentitemfavorite.activity.FavoriteListActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.data.ComponentConfigLoader;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        CommonConfig.setServiceUrl(backend.url());
        MobileLoginResultDTO login = new MobileLoginResultDTO();
        login.setUserTokenId(backend.sessions().issue("u-favorite", "device-favorite"));
        AppSessionUtils.getInstance().initSession(context, login);
    }

    @After
    public void tearDown() {
        backend.stop();
        AppSessionUtils.getInstance().invalidate(context);
    }

    @Test
    public void anArticleFavouritedIsListedNotifiedAndRemovedInEditMode() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentConfigLoader.loadLocalConfig(host);
        assertEquals("10000003,10000008", SharedPreferencesUtil.get(context, "FAVORITE_RANGE", ""));
        List<String> notified = new ArrayList<>();
        RouterCallback<String> topic = result -> notified.add(result.getMsg());
        ACRouter.getACRouter().getmClient().subscribe("ACComponentItemFavorite", "favoriteStatusChanged", topic);
        List<String> answers = new ArrayList<>();
        ACRouter.getACRouter().getmClient().invoke(host, new ACUri("ACComponentItemFavorite://method/doFavorite?isFavorited=false"
                + "&resourceId=a1&resourceType=10000003&fragmentId=f1&originId=r-a1"), result -> answers.add(result.getMsg()));
        Await.until(() -> !answers.isEmpty());
        assertEquals("favorite", answers.get(0));
        assertEquals("true", notified.get(0));

        ACRouter.getACRouter().getmClient().invoke(host, new ACUri("ACComponentItemFavorite://method/startPage"), result -> {
        });
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(FavoriteListActivity.class.getName(), started.getComponent().getClassName());
        FavoriteListActivity page = Robolectric.buildActivity(FavoriteListActivity.class, started).setup().get();
        ArticleFavoriteListFragment articles = null;
        for (androidx.fragment.app.Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == ArticleFavoriteListFragment.class) {
                articles = (ArticleFavoriteListFragment) fragment;
            }
        }
        LinearLayout rows = articles.getView().findViewById(R.id.favorite_list_ll);
        Await.until(() -> rows.getChildCount() == 1);
        assertEquals("市民服务中心周末照常办理业务", ((TextView) rows.getChildAt(0).findViewById(R.id.favorite_title_tv)).getText().toString());
        View delete = rows.getChildAt(0).findViewById(R.id.favorite_delete_tv);
        assertEquals(View.GONE, delete.getVisibility());

        page.findViewById(R.id.right_fit).performClick();
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        Await.until(() -> rows.getChildCount() == 0);
        assertEquals("false", notified.get(1));
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentItemFavorite", "favoriteStatusChanged", topic);
    }
}
