package com.pelnetro.common.module.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.detail.ArticleDTO;
import com.pelnetro.common.detail.ArticleListDTO;
import com.pelnetro.common.detail.ArticleTypeEnum;
import com.pelnetro.common.detail.DiscoveryDetailActivity;
import com.pelnetro.common.detail.NewsStandIn;
import com.pelnetro.common.detail.atlas.AtlasDetailActivity;
import com.pelnetro.common.detail.video.VideoDetailActivity;
import com.pelnetro.common.html.H5Activity;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.utils.GsonUtil;

import com.pelnetro.common.html.H5Activity;
import com.pelnetro.common.html.LinkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A news item opens the screen of its type.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsViewWrapperTest {

    private final Activity activity = Robolectric.buildActivity(CommonActivity.class).setup().get();

    @Test
    public void itemsOpenInTheScreenOfTheirType() {
        NewsViewWrapper wrapper = new NewsViewWrapper(activity);
        assertEquals(DiscoveryDetailActivity.class.getName(), open(wrapper, ArticleTypeEnum.ARTICLE).getComponent().getClassName());
        Intent gallery = open(wrapper, ArticleTypeEnum.GALLERY);
        assertEquals(AtlasDetailActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("r-7", gallery.getStringExtra(AtlasDetailActivity.RECOMMEND_ID));
        assertEquals(VideoDetailActivity.class.getName(), open(wrapper, ArticleTypeEnum.VIDEO).getComponent().getClassName());
        Intent link = open(wrapper, ArticleTypeEnum.LINK);
        assertEquals(H5Activity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://news.example/7", link.getStringExtra(LinkUtils.KEY_LINK_URL));
    }

    @Test
    public void openByIdAsksTheStandInForTheType() throws Exception {
        NewsStandIn standIn = new NewsStandIn();
        try {
            new NewsViewWrapper(activity).openDetail("g1", NewsStandIn.articleUrl());
            Intent[] started = new Intent[1];
            NewsStandIn.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
            assertEquals(AtlasDetailActivity.class.getName(), started[0].getComponent().getClassName());
            assertEquals("图说：新落成的政务服务大厅", ((ArticleDTO) started[0].getSerializableExtra("KEY_DATA")).getTitle());
        } finally {
            standIn.stop(activity);
        }
    }

    private Intent open(NewsViewWrapper wrapper, ArticleTypeEnum type) {
        wrapper.openDetail(GsonUtil.jsonToBean("{\"id\":\"7\",\"articleRecommendId\":\"r-7\",\"type\":" + type.getNo()
                + ",\"linkUrl\":\"https://news.example/7\"}", ArticleListDTO.class));
        return shadowOf(activity).getNextStartedActivity();
    }
}
