package com.pelnetro.common.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnetro.common.R;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.pageCache.UrlCache;
import com.pelnetro.common.share.ShareDialogNew;
import com.pelnetro.common.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章详情：传入文章直接显示，否则按 id 填入地址模板（%1$s）请求
 */
public class DiscoveryDetailActivity extends CommonActivity {

    public static final String KEY_URL = "KEY_URL";
    public static final String RECOMMEND_ID = "recommendId";
    public static final String CATEGORY_ID = "CATEGORY_ID";

    protected String mID;
    protected String mUrl;
    protected String mRecommendId;
    protected String mCategoryId;
    protected ArticleDTO articleDTO;
    protected ExtraParams extraParams;
    protected ShareDialogNew shareDialog;
    /**
     * 正文加载前的占位图
     */
    protected ImageView imageArticleLoading;

    public static void startAction(Context context, ArticleDTO articleDTO) {
        Intent intent = new Intent(context, DiscoveryDetailActivity.class);
        intent.putExtra("KEY_DATA", articleDTO);
        context.startActivity(intent);
    }

    public static void startAction(Context context, String id, String url, String recommendId, String categoryId, ExtraParams extraParams) {
        Intent intent = new Intent(context, DiscoveryDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(RECOMMEND_ID, recommendId);
        intent.putExtra(CATEGORY_ID, categoryId);
        intent.putExtra("EXTRA_PARAMS", extraParams);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery_detail);
        Intent intent = getIntent();
        mID = intent.getStringExtra("id");
        mUrl = intent.getStringExtra(KEY_URL);
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = CommonConfig.getUrl("/tongplatform/business/content/v1/article-recomm/%1$s");
        }
        mRecommendId = intent.getStringExtra(RECOMMEND_ID);
        mCategoryId = intent.getStringExtra(CATEGORY_ID);
        extraParams = (ExtraParams) intent.getSerializableExtra("EXTRA_PARAMS");
        imageArticleLoading = findViewById(R.id.image_article_loading);
        TextView moreButton = findViewById(R.id.right_fit);
        if (moreButton != null) {
            moreButton.setText(R.string.icon_more);
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareDialog != null) {
                        initBottomShare(articleDTO, false);
                        shareDialog.show();
                    }
                }
            });
        }
        setResource(mRecommendId, 1, mCategoryId == null ? "" : mCategoryId);
        sendPageEvent(1);
        initData();
    }

    protected void initData() {
        if (getIntent().getSerializableExtra("KEY_DATA") != null) {
            articleDTO = (ArticleDTO) getIntent().getSerializableExtra("KEY_DATA");
            mID = articleDTO.getId();
            showDetail();
            return;
        }
        showLoadingView();
        String url = String.format(mUrl, mID);
        UrlCache.get(this).delete(url);
        AppHttpUtils.getJson(mCommonActivity, url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject resultObj) {
                if (data == null) {
                    hideLoadingView();
                    return;
                }
                articleDTO = GsonUtil.jsonToBean(data.toString(), ArticleDTO.class);
                showDetail();
            }

            @Override
            public boolean onFail(JsonObject resultObj) {
                hideLoadingView();
                return super.onFail(resultObj);
            }

            @Override
            public boolean onSysFail(JsonObject resultObj) {
                showErrorView();
                return super.onSysFail(resultObj);
            }
        });
    }

    @Override
    public void refresh() {
        super.refresh();
        initData();
    }

    /**
     * 显示标题与正文（布局中有对应视图时），并准备分享面板
     */
    public void showDetail() {
        hideLoadingView();
        if (imageArticleLoading != null) {
            imageArticleLoading.setVisibility(View.GONE);
        }
        TextView titleView = findViewById(R.id.text_title);
        if (titleView != null) {
            titleView.setText(articleDTO.getTitle());
        }
        WebView webView = findViewById(R.id.web_content);
        if (webView != null && articleDTO.getContent() != null) {
            webView.loadDataWithBaseURL(CommonConfig.getServiceUrl(), articleDTO.getContent(), "text/html", "utf-8", null);
        }
        initBottomShare(articleDTO, false);
    }

    /**
     * @param initReport 是否由右上角菜单打开
     */
    protected void initBottomShare(ArticleDTO article, boolean initReport) {
        List<String> platforms = new ArrayList<>();
        if (extraParams == null || extraParams.isShowShare()) {
            platforms.add("qq");
            platforms.add("wechat");
            platforms.add("wechatCircle");
            platforms.add("weibo");
        }
        platforms.add("copyUrl");
        String summary = TextUtils.isEmpty(article.getSummary()) ? " " : article.getSummary();
        shareDialog = new ShareDialogNew(this, article.getTitle(), summary, article.getCoverPicUrl(),
                CommonConfig.getH5Url(getShareUrl()), platforms, 4, article, mRecommendId, null);
        shareDialog.setShareId(article.getId());
        shareDialog.setShareType("5");
        shareDialog.setCategoryId(article.getCategoryId());
    }

    /**
     * 分享出去的网页地址（H5 路径）
     */
    protected String getShareUrl() {
        return "/information/news-info.html?id=" + mID + "&articleRecommendId=" + mRecommendId;
    }

    @Override
    protected void onDestroy() {
        if (shareDialog != null) {
            shareDialog.release();
        }
        super.onDestroy();
    }
}
