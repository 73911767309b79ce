package com.pelnetro.common.detail.atlas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnetro.common.R;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.detail.ArticleListDTO;
import com.pelnetro.common.detail.ArticleTypeEnum;
import com.pelnetro.common.detail.NewsStandIn;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.module.news.NewsViewWrapper;
import com.pelnetro.common.utils.GsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A gallery article from the news list, its likes and comments, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AtlasDetailActivityTest {

    private final Activity list = Robolectric.buildActivity(CommonActivity.class).setup().get();
    private NewsStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new NewsStandIn();
    }

    @After
    public void tearDown() {
        standIn.stop(list);
    }

    @Test
    public void galleryOpensWithItsImageCount() {
        AtlasDetailActivity atlas = openGallery();
        assertEquals("图说：新落成的政务服务大厅", text(atlas, R.id.atlas_detail_title_tv));
        assertEquals("1", text(atlas, R.id.atlas_detail_current_img_count_tv));
        assertEquals("/3", text(atlas, R.id.atlas_detail_all_img_count_tv));
        assertEquals("综合受理区", text(atlas, R.id.atlas_detail_content_tv));
    }

    @Test
    public void likeRaisesTheCountAndUnlikeLowersIt() {
        standIn.signIn(list, "u1");
        AtlasDetailActivity atlas = openGallery();
        TextView praise = atlas.findViewById(R.id.iv_prise_count_bottom);
        praise.performClick();
        String liked = atlas.getString(R.string.icon_prise_active_v2_1);
        NewsStandIn.await(() -> praise.isEnabled() && liked.equals(praise.getText().toString()));
        assertEquals(1, praiseCount());
        praise.performClick();
        String notLiked = atlas.getString(R.string.icon_prise_v2_1);
        NewsStandIn.await(() -> praise.isEnabled() && notLiked.equals(praise.getText().toString()));
        assertEquals(0, praiseCount());
    }

    @Test
    public void postedCommentRaisesTheCommentCount() {
        standIn.signIn(list, "u1");
        AtlasDetailActivity atlas = openGallery();
        TextView count = atlas.findViewById(R.id.tv_commit_count);
        atlas.findViewById(R.id.edit_commit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.comment_edit)).setText("大厅很宽敞");
        dialog.findViewById(R.id.comment_send).performClick();
        NewsStandIn.await(() -> count.getVisibility() == View.VISIBLE);
        assertEquals("1", count.getText().toString());
    }

    private AtlasDetailActivity openGallery() {
        new NewsViewWrapper(list).openDetail(GsonUtil.jsonToBean("{\"id\":\"g1\",\"articleRecommendId\":\"r-g1\",\"type\":"
                + ArticleTypeEnum.GALLERY.getNo() + "}", ArticleListDTO.class));
        Intent intent = shadowOf(list).getNextStartedActivity();
        AtlasDetailActivity atlas = Robolectric.buildActivity(AtlasDetailActivity.class, intent).setup().get();
        NewsStandIn.await(() -> "/3".equals(text(atlas, R.id.atlas_detail_all_img_count_tv)));
        return atlas;
    }

    private int praiseCount() {
        JsonObject params = new JsonObject();
        params.addProperty("resourceId", "g1");
        params.addProperty("resourceType", 2);
        int[] count = {-1};
        AppHttpUtils.postJson(list, "/tongplatform/business/content/v1/praises/count", params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject resultObj) {
                count[0] = Integer.parseInt(data.toString());
            }
        });
        NewsStandIn.await(() -> count[0] >= 0);
        return count[0];
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
