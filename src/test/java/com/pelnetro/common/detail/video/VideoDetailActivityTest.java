package com.pelnetro.common.detail.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.pelnetro.common.R;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.detail.NewsStandIn;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * A video article shows its text and hands its link to the player.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    @Test
    public void showsTheArticleAndGivesItsLinkToThePlayer() throws Exception {
        Activity list = Robolectric.buildActivity(CommonActivity.class).setup().get();
        NewsStandIn standIn = new NewsStandIn();
        try {
            VideoDetailActivity.startAction(list, "v1", NewsStandIn.articleUrl());
            VideoDetailActivity video = Robolectric.buildActivity(VideoDetailActivity.class,
                    shadowOf(list).getNextStartedActivity()).setup().get();
            TextView title = video.findViewById(R.id.text_title);
            NewsStandIn.await(() -> title.getText().length() > 0);
            assertEquals("一分钟看懂线上办事", title.getText().toString());
            assertEquals("视频来源：市融媒体中心", ((TextView) video.findViewById(R.id.text_source)).getText().toString());
            assertEquals("政务服务中心", ((TextView) video.findViewById(R.id.text_author_name)).getText().toString());
            StandardGSYVideoPlayer player = video.findViewById(R.id.video_player);
            assertTrue(player instanceof LwVideoPlayer);
            assertEquals(standIn.backend.url() + "/files/online-service.mp4", ReflectionHelpers.getField(player, "mUrl"));
        } finally {
            standIn.stop(list);
        }
    }
}
