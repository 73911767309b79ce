package com.pelnetro.bigapp.component.accomponentshare.umshare;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 友盟分享：网页链接或图片
 */
public class ShareUtils {
    private final Activity activity;
    private final ShareResultHandler<Object> handler;

    public ShareUtils(Activity activity, ShareResultHandler<Object> handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * 分享网页，缩略图为网络图片
     */
    public void share(SHARE_MEDIA media, String title, String description, String thumbUrl, String targetUrl) {
        share(media, title, description, targetUrl, new UMImage(activity, thumbUrl));
    }

    /**
     * 分享网页，targetUrl 为空时只分享图片
     */
    public void share(SHARE_MEDIA media, String title, String description, String targetUrl, UMImage image) {
        ShareAction action = new ShareAction(activity).setPlatform(media).setCallback(listener);
        if (targetUrl == null || targetUrl.isEmpty()) {
            action.withMedia(image);
        } else {
            UMWeb web = new UMWeb(targetUrl);
            web.setTitle(title);
            web.setDescription(description);
            web.setThumb(image);
            action.withMedia(web);
        }
        action.share();
    }

    private final UMShareListener listener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            handler.onStart();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            handler.onSuccess();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            handler.onFail();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            handler.onFail();
        }
    };
}
