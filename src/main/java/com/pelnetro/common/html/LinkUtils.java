package com.pelnetro.common.html;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.common.config.CommonConfig;

/**
 * 链接处理：组件路由链接交给路由，网页链接在应用内的H5页打开，其它链接交给系统
 */
public class LinkUtils {
    /**
     * H5页要打开的地址
     */
    public static final String KEY_LINK_URL = "linkUrl";
    public static final String KEY_CUSTOM_JS_SCRIPT = "KEY_CUSTOM_JS_SCRIPT";
    public static final String KEY_CUSTOM_STYLE_SCRIPT = "KEY_CUSTOM_STYLE_SCRIPT";
    public static final String KEY_FORBID_SCREENSHOT = "KEY_FORBID_SCREENSHOT";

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
        Intent intent = getInnerLinkIntent(activity, urlToJsonObject(link), link);
        try {
            activity.startActivity(intent != null ? intent : new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开服务地址：相对地址按H5服务地址补全，可带注入页面的脚本、样式及是否禁止截屏
     */
    public static boolean openHandleAdLinks(Activity activity, String url, String title, String customJsScript,
                                            String customStyleScript, boolean forbidScreenshot) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return false;
        }
        String link = url.startsWith("http://") || url.startsWith("https://") ? url : CommonConfig.getH5Url(url);
        Intent intent = getInnerLinkIntent(activity, urlToJsonObject(link), link);
        if (intent == null) {
            return false;
        }
        intent.putExtra(KEY_CUSTOM_JS_SCRIPT, customJsScript);
        intent.putExtra(KEY_CUSTOM_STYLE_SCRIPT, customStyleScript);
        intent.putExtra(KEY_FORBID_SCREENSHOT, forbidScreenshot);
        activity.startActivity(intent);
        return true;
    }

    /**
     * 链接的查询参数转为json，如 a?x=1&y=2 得 {"x":"1","y":"2"}；不带?时整串按参数解析
     */
    public static JsonObject urlToJsonObject(String url) {
        JsonObject jsonObject = new JsonObject();
        if (TextUtils.isEmpty(url)) {
            return jsonObject;
        }
        String query = url.contains("?") ? url.substring(url.indexOf('?') + 1) : url;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                jsonObject.addProperty(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
            }
        }
        return jsonObject;
    }

    /**
     * 在应用内打开链接的Intent：网页链接打开H5页，本应用能处理的其它链接按其声明打开，
     * 链接参数以json串放在KEY_DATA中；应用内无法打开时返回null
     */
    public static Intent getInnerLinkIntent(Activity activity, JsonObject params, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Intent intent;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            intent = new Intent(activity, H5Activity.class);
            intent.putExtra(KEY_LINK_URL, url);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setPackage(activity.getPackageName());
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                return null;
            }
        }
        intent.putExtra("KEY_DATA", params == null ? "" : params.toString());
        return intent;
    }

    /**
     * 打开站外链接的页面，调用方可再附加参数后启动
     */
    public static Intent getOutLinkIntent(Activity activity, String url, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra(Intent.EXTRA_TITLE, title);
        return intent;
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
}
