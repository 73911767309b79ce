package com.pelnetro.common.html;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;

/**
 * 链接处理：组件路由链接交给路由，网页链接交给浏览器
 */
public class LinkUtils {

    public static boolean handleAdLinks(Activity activity, String url) {
        return handleAdLinks(activity, url, "");
    }

    /**
     * 打开广告等处配置的链接
     *
     * @return 链接为空或无法打开时返回 false
     */
    public static boolean handleAdLinks(Activity activity, String url, String title) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return false;
        }
        String link = url.trim();
        if (link.contains("://") && !link.startsWith("http://") && !link.startsWith("https://")) {
            ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(link), new RouterCallback() {
                @Override
                public void callback(Result result) {
                }
            });
            return true;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开与列表某一项相关的链接（如某项材料的在线填表），页面从参数 position 得知是哪一项
     */
    public static boolean handleAdLinks(Activity activity, String url, String title, String position) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(position)) {
            return handleAdLinks(activity, url, title);
        }
        return handleAdLinks(activity, url + (url.contains("?") ? "&" : "?") + "position=" + Uri.encode(position), title);
    }

    /**
     * 打开站外链接的页面，调用方可再附加参数后启动
     */
    public static Intent getOutLinkIntent(Activity activity, String url, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra(Intent.EXTRA_TITLE, title);
        return intent;
    }
}
