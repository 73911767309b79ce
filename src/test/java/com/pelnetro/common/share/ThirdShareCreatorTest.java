package com.pelnetro.common.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.melverio.router.RouterCallback;
import com.pelnetro.common.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/** Share: the share route, and the panel's taps through it to the share callback on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ThirdShareCreatorTest {

    private ThirdFixture f;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        f = new ThirdFixture();
        UMShareAPI.setInstalled(SHARE_MEDIA.WEIXIN, true);
        UMShareAPI.setInstalled(SHARE_MEDIA.SINA, true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        UMShareAPI.setInstalled(SHARE_MEDIA.WEIXIN, false);
        UMShareAPI.setInstalled(SHARE_MEDIA.SINA, false);
        f.stop();
    }

    @Test
    public void aWechatShareAnswersTrue() {
        AtomicReference<RouterCallback.Result> answer = ThirdFixture.invoke(activity,
                "ACComponentShare://method/share?type=WEIXIN&title=标题&content=正文&pic=&url=https%3A%2F%2Fexample.org%2Fa");
        assertEquals(true, answer.get().getData());
        assertEquals("https://example.org/a", ShareAction.last().getWeb().toUrl());
    }

    @Test
    public void aWeiboShareLeavesTheNextWechatTextAloneAndTheCallbackIsRecorded() {
        ShareDialogNew dialog = new ShareDialogNew(activity, "标题", "正文", "", "https://example.org/a", Arrays.asList("weibo", "wechat"), 4);
        AtomicReference<String> recorded = new AtomicReference<>();
        dialog.setShareId("article-1");
        dialog.setOnSuccessListener(recorded::set);
        dialog.show();
        tap(dialog, 0);
        assertEquals("标题", ShareAction.last().getWeb().getDescription());
        ThirdFixture.await(() -> recorded.get() != null);
        tap(dialog, 1);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.last().getPlatform());
        assertEquals("正文", ShareAction.last().getWeb().getDescription());
        assertTrue(recorded.get(), recorded.get().contains("share-1"));
    }

    @Test
    public void anArticleWithoutAPictureIsSharedWithItsLink() {
        ShareDialogNew dialog = new ShareDialogNew(activity, "标题", "正文", null, "https://example.org/a", Arrays.asList("wechat"), 4);
        dialog.show();
        tap(dialog, 0);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.last().getPlatform());
        assertEquals("https://example.org/a", ShareAction.last().getWeb().toUrl());
    }

    private static void tap(ShareDialogNew dialog, int position) {
        GridView grid = dialog.findViewById(R.id.share_grid);
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.share_item_image).performClick();
        ShadowLooper.idleMainLooper();
    }
}
