/*
 * Shows a category's articles, with an optional row of sub-category chips above them. Choosing a
 * chip swaps the article list and changes which sub-category the "more" link opens. Arguments and
 * lazy building work as in NewsListFragment: the category JSON goes under "data", isFirst builds
 * after 500 ms, and otherwise showFragmet builds on first show. The layout depends on the
 * KEY_MAIN_MODEL preference. idTwo and nameTwo track the current sub-category for startMore. When
 * there are no sub-categories, the chips are hidden and the category's own articles and showMore
 * flag are used.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.adapter.NewsListAdapter;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.adapter.TwoTitleListAdapter;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.dto.ArticleCategoryRcmdDTO;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.detail.ArticleListDTO;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.component.accomponentitemrecommendnews.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.List;

public class NewsTwoListFragment extends BaseFragment implements View.OnClickListener {

    private List<ArticleListDTO> articleList;
    private ArticleCategoryRcmdDTO articleCategoryRcmdDTO;
    private boolean isInit = false;
    private static int PAGE_SIZE = 4;
    Handler handler = new Handler();
    View rootView;
    private int mode;

    private Context mContext;
    private RecyclerView mRecommendNewsRV, mRecommendNewsTwoTitleRV;
    private NewsListAdapter mAdapter;
    private TwoTitleListAdapter mAdapter2;

    private boolean isFirst;

    /**
     * A non-null, non-empty list switches initView into chip mode.
     */
    private List<ArticleCategoryRcmdDTO> subCategoryList;

    /**
     * Id and name of the selected sub-category. They are set in initView, updated on every chip
     * tap, and read by startMore only in chip mode.
     */
    private String idTwo, nameTwo;

    /**
     * 创建普通
     *
     * @return
     */
    public static final NewsTwoListFragment createNew(ArticleCategoryRcmdDTO bean) {
        NewsTwoListFragment newsListFragment = new NewsTwoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", GsonUtil.getJsonStr(bean));
        newsListFragment.setArguments(bundle);
        return newsListFragment;
    }

    /**
     * 首个页面创建后延迟初始化
     *
     * @return
     */
    public static final NewsTwoListFragment createNew(ArticleCategoryRcmdDTO bean, boolean isFirst) {
        NewsTwoListFragment newsListFragment = new NewsTwoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", GsonUtil.getJsonStr(bean));
        bundle.putBoolean("isFirst", isFirst);
        newsListFragment.setArguments(bundle);
        return newsListFragment;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mode = (int) SharedPreferencesUtil.get(getActivity(), "KEY_MAIN_MODEL", 0);
        // Mode 1 inflates the alternate layout. Both layouts must contain receiver_information,
        // receiver_two_title and tv_more, because initView looks these up.
        if (mode == 1) {
            rootView = inflater.inflate(R.layout.rn_fragmet_recommend_two_list_older, container, false);
        } else {
            rootView = inflater.inflate(R.layout.rn_fragmet_recommend_two_list, container, false);
        }

        articleCategoryRcmdDTO = GsonUtil.jsonToBean(getArguments().getString("data"), ArticleCategoryRcmdDTO.class);
        articleList = articleCategoryRcmdDTO.getArticleList();
        subCategoryList = articleCategoryRcmdDTO.getSubCategoryList();
        isFirst = getArguments().getBoolean("isFirst", false);
        if (isFirst) {
            // Set before the delayed post so showFragmet cannot start a second build during the
            // 500 ms wait.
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

    public void showFragmet() {
        if (!isInit) {
            isInit = true;
            initView(mContext, rootView);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops any video playback started from rows, and lets the next created view be built
        // again.
        GSYVideoManager.releaseAllVideos();
        isInit = false;
        super.onDestroyView();
    }

    public void initView(Context mContext, View rootView) {
        this.mContext = mContext;
        mRecommendNewsRV = rootView.findViewById(R.id.receiver_information);
        TextView tv_more = rootView.findViewById(R.id.tv_more);

        mRecommendNewsTwoTitleRV = rootView.findViewById(R.id.receiver_two_title);

        // Chip mode applies only when sub-categories exist.
        if (subCategoryList != null && !subCategoryList.isEmpty()) {
            mRecommendNewsTwoTitleRV.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            mAdapter2 = new TwoTitleListAdapter(subCategoryList);
            mRecommendNewsTwoTitleRV.setLayoutManager(layoutManager2);
            mRecommendNewsTwoTitleRV.setAdapter(mAdapter2);
            mAdapter2.setEnableLoadMore(false);
            // The first sub-category starts selected, which matches the chip adapter's initial
            // index of 0. Its articles replace the category's own list only if they are non-empty.
            // For example, a category with 3 articles whose first sub-category has none still
            // shows those 3.
            List<ArticleListDTO> articleListAll = subCategoryList.get(0).getArticleList();
            if (articleListAll != null && !articleListAll.isEmpty()) {
                this.articleList = articleListAll;
            }
            idTwo = subCategoryList.get(0).getId();
            nameTwo = subCategoryList.get(0).getName();
            if (subCategoryList.get(0).isShowMore()) {
                tv_more.setVisibility(View.VISIBLE);
            } else {
                tv_more.setVisibility(View.GONE);
            }

            // The listener uses mAdapter, which is created further down in this method. That works
            // because taps can only arrive after initView returns.
            mAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    mAdapter2.setSelectPosition(position);
                    // Unlike the initial choice, a tapped sub-category's list is used even if it
                    // is empty, so the article list is replaced with it.
                    articleList = subCategoryList.get(position).getArticleList();

                    idTwo = subCategoryList.get(position).getId();
                    nameTwo = subCategoryList.get(position).getName();
                    mAdapter.setNewData(articleList);
                    // All chips are redrawn so the old selection turns grey and the new one turns
                    // blue.
                    mAdapter2.notifyDataSetChanged();
                    if (subCategoryList.get(position).isShowMore()) {
                        tv_more.setVisibility(View.VISIBLE);
                    } else {
                        tv_more.setVisibility(View.GONE);
                    }
                }
            });

        } else {
            mRecommendNewsTwoTitleRV.setVisibility(View.GONE);

            // Without chips, the category's own showMore flag decides whether the link appears.
            if (articleCategoryRcmdDTO.isShowMore()) {
                tv_more.setVisibility(View.VISIBLE);
            } else {
                tv_more.setVisibility(View.GONE);
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // The adapter is created after the chip branch, so it shows the first sub-category's
        // articles when that branch swapped them in.
        mAdapter = new NewsListAdapter(articleList);
        mRecommendNewsRV.setLayoutManager(layoutManager);
        mRecommendNewsRV.setAdapter(mAdapter);
        mAdapter.setEnableLoadMore(false);
        tv_more.setOnClickListener(this);

    }

    public void startMore() {
        // In chip mode, the link opens the selected sub-category. Otherwise it opens the category
        // itself.
        if (subCategoryList != null && !subCategoryList.isEmpty()) {
            RecommendNewsListActivity.startAction(getActivity(), idTwo, nameTwo,CommonConfig.getServiceUrl());
        } else {
            RecommendNewsListActivity.startAction(getActivity(), articleCategoryRcmdDTO.getId(),articleCategoryRcmdDTO.getName(),CommonConfig.getServiceUrl());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_more) {
            startMore();
        }
    }

}
