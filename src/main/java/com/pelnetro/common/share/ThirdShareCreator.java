/*
 * Builds share panel entries and carries out the action behind each one. A caller fills in the
 * share fields through the setters, then turns a list of string ids into ShareItemBeans with
 * getShareItemBeans. Each entry's click listener reads the fields when it is clicked, not when it
 * is built, so setters called later still take effect. Platform shares go through a router URI; on
 * a true result, the share is reported through ShareApi.callback and onSuccessListener is
 * notified. The favourite entry calls a separate favourite route and reports the outcome through
 * onFavSuccessListener. Most handlers end by dismissing the dialog passed in.
 */
package com.pelnetro.common.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.common.R;
import com.pelnetro.common.detail.ArticleDTO;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.PermissionUtils;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ThirdShareCreator {

    /**
     * Optional; dismiss checks it for null, so the creator also works without a dialog.
     */
    private Dialog dialog;
    private Activity mActivity;

    /**
     * The share fields below start as null and are filled by the setters; getShareInfo and
     * copyBoard read them when an entry is clicked.
     */
    private String title = null;
    private String content = null;
    private String pic = null;
    private String url = null;
    private String weiboContent = null;


    /**
     * shareId and shareType are not part of the share URI; they are only sent to ShareApi.callback
     * after the router reports success.
     */
    private String shareId;
    private String shareType;
    private ShareDialogNew.OnSuccessListener onSuccessListener;
    private ShareDialogNew.OnFavSuccessListener onFavSuccessListener;

    /**
     * Only set by the second constructor; without it the "fav" id produces no entry.
     */
    private ArticleDTO articleDTO;
    private String fragmentId;
    private String mRecommendId;

    private String categoryId;


    /**
     * With this constructor articleDTO stays null, so getShareItemBean returns null for "fav".
     */
    public ThirdShareCreator(Activity mActivity, Dialog dialog, ShareDialogNew.OnSuccessListener onSuccessListener) {
        this.mActivity = mActivity;
        this.dialog = dialog;
        this.onSuccessListener = onSuccessListener;
    }

    public ThirdShareCreator(Activity mActivity, Dialog dialog, ArticleDTO articleDTO,
                             String mRecommendId, String fragmentId,
                             ShareDialogNew.OnSuccessListener onSuccessListener) {
        this.mActivity = mActivity;
        this.dialog = dialog;
        this.articleDTO = articleDTO;
        this.fragmentId = fragmentId;
        this.mRecommendId = mRecommendId;
        this.onSuccessListener = onSuccessListener;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeiboContent(String weiboContent) {
        this.weiboContent = weiboContent;
    }


    public void setOnSuccessListener(ShareDialogNew.OnSuccessListener onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
    }


    public void setOnFavSuccessListener(ShareDialogNew.OnFavSuccessListener onFavSuccessListener) {
        this.onFavSuccessListener = onFavSuccessListener;
    }

    /**
     * Does nothing when type is null. For "SINA" the content is weiboContent, or title when that is
     * empty.
     */
    private void getShareInfo(String type) {
        if (type != null) {
            // Every type except "SINA" uses the content set through setContent.
            String content = this.content;
            if (type.equals("SINA")) {
                if (TextUtils.isEmpty(weiboContent)) {
                    content = title;
                } else {
                    content = weiboContent;
                }
            }
            String url = this.url;
            try {
                // A null url becomes an empty string before encoding; for example "a b&c" encodes
                // to "a+b%26c". UTF-8 is always supported by the platform, so the catch branch is
                // not expected to run.
                url = URLEncoder.encode(url == null ? "" : url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String pic = this.pic;
            try {
                // Same rule as the url: null becomes empty, and reserved characters are
                // percent-encoded so they cannot split the query.
                pic = URLEncoder.encode(pic == null ? "" : pic, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The query carries type, title, content, pic and url, in that order.
            String appcanUri = "ACComponentShare://method/share?type=" + type
                    + "&title=" + title + "&content=" + content + "&pic=" + pic
                    + "&url=" + url;
            ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri(appcanUri), new RouterCallback<Boolean>() {
                @Override
                public void callback(RouterCallback.Result<Boolean> result) {
                    // The toast appears as soon as the router reports success, without waiting for
                    // the server call. onSuccessListener gets bean.toString() only once
                    // ShareApi.callback succeeds.
                    if (result.getData()) {
                        // categoryId is sent along with the share ids, so setCategoryId must be
                        // called before the click for it to be included.
                        ShareApi.callback(mActivity, shareId, shareType, categoryId, new AppHttpResultHandler<Object>() {
                            @Override
                            public void onSuccess(Object bean, JsonObject obj) {
                                super.onSuccess(bean, obj);
                                if (onSuccessListener != null) {
                                    onSuccessListener.success(bean.toString());
                                }
                            }
                        });
                        ToastUtils.show(mActivity, "分享成功", Toast.LENGTH_SHORT);
                    }

                }
            });
        }
    }

    /**
     * 复制链接
     */
    private void copyBoard() {
        // Copies the url if there is one, otherwise the picture address. When both are empty it
        // writes an empty string, which replaces whatever was on the clipboard before.
        ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (!TextUtils.isEmpty(url)) {
            cm.setText(url);
        } else if (!TextUtils.isEmpty(pic)) {
            cm.setText(pic);
        } else {
            cm.setText("");
        }

    }

    /**
     * 微信好友分享按钮
     */
    public ShareItemBean getWechatShareItemBean() {
        ShareItemBean shareItemBean = new ShareItemBean();
        shareItemBean.setIcon(R.drawable.icon_weixin);
        shareItemBean.setId("wechat");
        // The config id groups entries by platform; the Moments entry below also uses "wechat".
        shareItemBean.setConfigId("wechat");
        shareItemBean.setName("微信好友");
        shareItemBean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes right after the share request is started; it does not wait for
                // the router result.
                getShareInfo("WEIXIN");
                dismiss();
            }
        });
        return shareItemBean;
    }

    /**
     * 微信朋友圈分享按钮
     */
    public ShareItemBean getWechatCircleShareItemBean() {
        ShareItemBean shareItemBean = new ShareItemBean();
        shareItemBean.setIcon(R.drawable.icon_pengyouquan);
        shareItemBean.setId("wechatCircle");
        // Shares the WeChat config id while keeping its own id "wechatCircle", which is the key
        // getShareItemBean matches on.
        shareItemBean.setConfigId("wechat");
        shareItemBean.setName("朋友圈");
        shareItemBean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShareInfo("WEIXIN_CIRCLE");
                dismiss();
            }
        });
        return shareItemBean;
    }

    /**
     * QQ好友分享按钮
     */
    public ShareItemBean getQQShareItemBean() {
        ShareItemBean shareItemBean = new ShareItemBean();
        shareItemBean.setIcon(R.drawable.icon_qq);
        shareItemBean.setId("qq");
        shareItemBean.setConfigId("qq");
        shareItemBean.setName("QQ好友");
        shareItemBean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QQ sharing waits for read-storage permission. If the user cancels, nothing is
                // shared and the dialog stays open.
                PermissionUtils.requestPermission(mActivity, PermissionUtils.READ_EXTERNAL_STORAGE,
                        new PermissionUtils.OnPermissionResultListener() {
                    @Override
                    public void onSuccess(int requestCode, String[] permissions) {
                        getShareInfo("QQ");
                        dismiss();
                    }

                    @Override
                    public void onCancel(int requestCode, String[] permissions) {

                    }
                });

            }
        });
        return shareItemBean;
    }

    /**
     * 新浪微博分享按钮
     */
    public ShareItemBean getWeiboShareItemBean() {
        ShareItemBean shareItemBean = new ShareItemBean();
        shareItemBean.setIcon(R.drawable.icon_weibo);
        shareItemBean.setId("weibo");
        shareItemBean.setConfigId("weibo");
        shareItemBean.setName("微博");
        shareItemBean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "SINA" type makes getShareInfo use weiboContent, or the title when that is
                // empty, in place of content.
                getShareInfo("SINA");
                dismiss();
            }
        });
        return shareItemBean;
    }

    /**
     * 举报
     */
    public ShareItemBean getReportShareItemBean() {
        // Unlike the platform entries, this one sets no config id.
        ShareItemBean shareItemBean = new ShareItemBean();
        shareItemBean.setIcon(R.drawable.icon_report);
        shareItemBean.setId("report");
        shareItemBean.setName("举报");
        shareItemBean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return shareItemBean;
    }

    /**
     * 生成二维码
     */
    public ShareItemBean getQrcodeShareItemBean() {
        ShareItemBean shareItemBean = new ShareItemBean();
        shareItemBean.setIcon(R.drawable.icon_qrcode);
        shareItemBean.setId("qrcode");
        shareItemBean.setName("生成二维码");
        shareItemBean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return shareItemBean;
    }

    /**
     * 复制链接
     */
    public ShareItemBean getCopyUrlShareItemBean() {
        ShareItemBean shareItemBean = new ShareItemBean();
        shareItemBean.setIcon(R.drawable.icon_copy_link);
        shareItemBean.setId("copyUrl");
        shareItemBean.setName("复制链接");
        shareItemBean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast is shown in every case, because copyBoard always writes something,
                // even an empty string.
                copyBoard();
                ToastUtils.show(mActivity, "复制成功", Toast.LENGTH_SHORT);
                dismiss();
            }
        });
        return shareItemBean;
    }

    /**
     * 加黑名单
     */
    public ShareItemBean getBlackListShareItemBean() {
        ShareItemBean shareItemBean = new ShareItemBean();
        shareItemBean.setIcon(R.drawable.icon_black_list);
        shareItemBean.setId("blackList");
        shareItemBean.setName("加入黑名单");
        shareItemBean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyBoard();
                ToastUtils.show(mActivity, "复制成功", Toast.LENGTH_SHORT);
                dismiss();
            }
        });
        return shareItemBean;
    }

    /**
     * 转发到IM
     */
    public ShareItemBean getToIMShareItemBean() {
        ShareItemBean shareItemBean = new ShareItemBean();
        shareItemBean.setIcon(R.drawable.icon_operate_icon_forward);
        shareItemBean.setId("toIM");
        shareItemBean.setName("转发");
        shareItemBean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return shareItemBean;
    }

    /**
     * The icon and label reflect articleDTO.isFavorite() when the entry is built, so the entry
     * must be rebuilt to show a changed state. articleDTO must be non-null; getShareItemBean
     * checks this before calling.
     */
    public ShareItemBean getFavShreItemBean() {
        ShareItemBean shareItemBean = new ShareItemBean();

        shareItemBean.setId("fav");
        if (articleDTO.isFavorite()) {
            shareItemBean.setIcon(R.drawable.icon_favorite_active_dialog);
            shareItemBean.setName("取消收藏");
        } else {
            shareItemBean.setIcon(R.drawable.icon_favorite_dialog);
            shareItemBean.setName("收藏");
        }
        shareItemBean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user is not logged in, only the login route is started. No favourite
                // request is sent and the dialog is not dismissed.
                if (!AppSessionUtils.getInstance().isLogin(mActivity)) {
                    ACUri uri = new ACUri("ACComponentLogin://method/login");
                    ACRouter.getACRouter().getmClient()
                            .invoke(mActivity,
                                    uri, new RouterCallback<Boolean>() {

                                        @Override
                                        public void callback(
                                                RouterCallback.Result<Boolean> result) {
                                            if (result != null && result.getData()) {
                                                getFavShreItemBean();
                                            }
                                        }
                                    }
                            );
                    return;
                }

                // Sends the current state so the favourite component can toggle it. For example,
                // an article that is not a favourite with id 42 gives
                // "isFavorited=false&resourceId=42&...". A null fragmentId or mRecommendId is
                // appended as the text "null".
                StringBuilder sb = new StringBuilder();
                sb.append("ACComponentItemFavorite://method/doFavorite?");
                sb.append("isFavorited=");
                sb.append(articleDTO.isFavorite());
                sb.append("&resourceId=");
                sb.append(articleDTO.getId());
                sb.append("&resourceType=");
                sb.append("10000003");
                sb.append("&fragmentId=");
                sb.append(fragmentId);
                sb.append("&originId=");
                sb.append(mRecommendId);
                ACUri uri = new ACUri(sb.toString());
                ACRouter.getACRouter().getmClient()
                        .invoke(mActivity, uri, new RouterCallback<Boolean>() {

                            @Override
                            public void callback(RouterCallback.Result<Boolean> result) {
                                // The listener gets false when the router message is "unfavorite",
                                // and true for any other message on success.
                                if (result.getData() && onFavSuccessListener != null) {
                                    onFavSuccessListener.success(!"unfavorite".equals(result.getMsg()));
                                }
                            }
                        });
                // Dismisses right after invoking the route, without waiting for its result.
                dismiss();
            }
        });
        return shareItemBean;
    }

    /**
     * Keeps the order of the ids and skips empty or unrecognised ones. Duplicate ids produce
     * separate entries, and a null list gives an empty list.
     */
    public List<ShareItemBean> getShareItemBeans(List<String> shareItems) {
        List<ShareItemBean> list = new ArrayList<>();
        if (shareItems != null) {
            for (String item : shareItems) {
                ShareItemBean shareItemBean = getShareItemBean(item);
                if (shareItemBean != null) {
                    list.add(shareItemBean);
                }
            }
        }
        return list;
    }

    /**
     * Each call builds a new bean with a new listener. Returns null for empty ids, unknown ids,
     * and "fav" when no article is set.
     */
    public ShareItemBean getShareItemBean(String ids) {
        if (StringUtil.isEmpty(ids)) {
            return null;
        }
        switch (ids) {
            case "wechat":
                return getWechatShareItemBean();
            case "wechatCircle":
                return getWechatCircleShareItemBean();
            case "qq":
                return getQQShareItemBean();
            case "weibo":
                return getWeiboShareItemBean();
            case "report":
                return getReportShareItemBean();
            case "qrcode":
                return getQrcodeShareItemBean();
            case "copyUrl":
                return getCopyUrlShareItemBean();
            case "blackList":
                return getBlackListShareItemBean();
            case "fav":
                if (articleDTO != null) {
                    return getFavShreItemBean();
                }
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * Null-safe, so the handlers can call it whichever constructor was used.
     */
    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Read only by the share success callback, so it must be set before a platform share is
     * clicked.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
