/*
 * Shows one category's articles in a vertical list backed by NewsListAdapter. The category is
 * passed as JSON under "data" by createNew. onCreateCustomView parses it and inflates the layout,
 * but the list itself is built later in initView. A fragment created with isFirst builds itself
 * 500 ms after its view is created. Others wait until the host calls showFragmet. isInit prevents
 * a second build, and onDestroyView clears it so a recreated view is built again.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendnews.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetro.bigapp.component.accomponentitemrecommendnews.adapter.NewsListAdapter;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.dto.ArticleCategoryRcmdDTO;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.detail.ArticleListDTO;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.component.accomponentitemrecommendnews.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.List;

public class NewsListFragment extends BaseFragment implements View.OnClickListener {

    private List<ArticleListDTO> articleList;
    private ArticleCategoryRcmdDTO articleCategoryRcmdDTO;
    private boolean isInit = false;
    private static int PAGE_SIZE = 4;
    Handler handler = new Handler();
    View rootView;
    private int mode;

    private Context mContext;
    private RecyclerView mRecommendNewsRV;
    private NewsListAdapter mAdapter;

    private boolean isFirst;

    /**
     * 创建普通
     *
     * @return
     */
    public static final NewsListFragment createNew(ArticleCategoryRcmdDTO bean) {
        NewsListFragment newsListFragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        // The category travels as a JSON string in the arguments bundle, which the fragment keeps
        // when it is recreated.
        bundle.putString("data", GsonUtil.getJsonStr(bean));
        newsListFragment.setArguments(bundle);
        return newsListFragment;
    }

    /**
     * 首个页面创建后延迟初始化
     *
     * @return
     */
    public static final NewsListFragment createNew(ArticleCategoryRcmdDTO bean, boolean isFirst) {
        NewsListFragment newsListFragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", GsonUtil.getJsonStr(bean));
        // Marks the fragment as the first page, so it builds its list on a delay instead of
        // waiting for showFragmet.
        bundle.putBoolean("isFirst", isFirst);
        newsListFragment.setArguments(bundle);
        return newsListFragment;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext=getActivity();
        mode = (int) SharedPreferencesUtil.get(getActivity(), "KEY_MAIN_MODEL", 0);
        rootView = inflater.inflate(R.layout.rn_fragmet_recommend_news_list, container, false);
        // The arguments must hold "data", so the fragment has to be created through createNew.
        articleCategoryRcmdDTO = GsonUtil.jsonToBean(getArguments().getString("data"), ArticleCategoryRcmdDTO.class);
        articleList = articleCategoryRcmdDTO.getArticleList();
        isFirst = getArguments().getBoolean("isFirst", false);
        if (isFirst) {
            // isInit is set before the delayed post, so a showFragmet call during the 500 ms wait
            // cannot build the list a second time.
            isInit = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initView(mContext, rootView);
                }
            }, 500);
        }
        return rootView;
    }

    public void updateData() {

    }

    /**
     * Called by the host when this page is shown. It builds the list only on the first call after
     * each view creation.
     */
    public void showFragmet() {
        if (!isInit) {
            isInit = true;
            initView(mContext, rootView);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops video playback that rows may have started. isInit is reset so the next view gets
        // its list built.
        GSYVideoManager.releaseAllVideos();
        isInit = false;
        super.onDestroyView();
    }

    public void initView(Context mContext, View rootView) {
        // Replaces the stored context with the one the caller passes in.
        this.mContext=mContext;
        mRecommendNewsRV = rootView.findViewById(R.id.receiver_information);
        TextView tv_more = rootView.findViewById(R.id.tv_more);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // The adapter wraps the category's own article list exactly as it was parsed.
        mAdapter = new NewsListAdapter(articleList);
        mRecommendNewsRV.setLayoutManager(layoutManager);
        mRecommendNewsRV.setAdapter(mAdapter);
        mAdapter.setEnableLoadMore(false);
        // This fragment always hides the "more" link, although its listener still leads to
        // startMore.
        tv_more.setVisibility(View.GONE);
        tv_more.setOnClickListener(this);
    }

    public void startMore() {
        // Opens the full list for this category using the configured service URL.
        RecommendNewsListActivity.startAction(getActivity(), articleCategoryRcmdDTO.getId(),articleCategoryRcmdDTO.getName(),CommonConfig.getServiceUrl());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_more) {
            startMore();
        }
    }

    public ArticleCategoryRcmdDTO getArticleCategoryRcmdDTO() {
        return articleCategoryRcmdDTO;
    }

}
