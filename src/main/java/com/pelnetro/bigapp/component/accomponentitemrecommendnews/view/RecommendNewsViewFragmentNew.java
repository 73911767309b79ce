/*
 * Shows recommended news categories as a row of tab labels above a ViewPager, with one
 * NewsListFragment page per category. A "more" button opens the full list for the category on the
 * current page. getData resolves the position ID, including any override from the cached area
 * selection, and on success setListFragments rebuilds both the labels and the pages; an empty
 * result hides the whole view. Fetches come from a delayed first load, updateData, a reconnect
 * broadcast, a router area change and MainPageModelEvent. Video playback through GSYVideoManager
 * is paused when the page changes or the fragment is hidden.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendnews.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.AppRecommendNewsAPI;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.AppResultHandler;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.adapter.SearchViewPagerAdapter;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.dto.ArticleCategoryRcmdDTO;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dto.AreaSelectDTO;
import com.pelnetro.common.dto.ComponentConfig;
import com.pelnetro.common.event.MainPageModelEvent;
import com.pelnetro.common.pageCache.pageCache.CacheDao;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.component.accomponentitemrecommendnews.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新首页 推荐资讯
 */
public class RecommendNewsViewFragmentNew extends BaseRecommendNewsViewFragment {
    private int mode;
    /**
     * This is the label currently styled as selected. A label click restyles it back to normal
     * before it styles the clicked label.
     */
    private TextView mSelectContentTV;
    private SearchViewPagerAdapter mPagerAdapter;
    private Context mContext;

    private ViewPager mViewPager;

    View mView;
    private LinearLayout contentLL;
    /**
     * ViewPager当前选中的分页位置
     */
    private int mViewPagerPosition;
    /**
     * Pages are stored in the same order as the labels, so an index here matches a ViewPager
     * position. The field stays null until the first successful load.
     */
    List<NewsListFragment> listFragments;

    /**
     * A result code of 0 triggers a full refresh with isRefresh set to true.
     */
    private RouterCallback areaSelectChangeCallback = new RouterCallback<String>() {
        @Override
        public void callback(Result<String> result) {
            if (result.getCode() == 0){
                getData(true);
            }
        }
    };


    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        mContext = getActivity();
        mode = (int) SharedPreferencesUtil.get(getActivity(), "KEY_MAIN_MODEL", 0);
        mView = inflater.inflate(R.layout.fragment_new_recommend_news_v3, container, false);
        initView(mContext, mView);
        // 监听网络重连状态
        mContext.registerReceiver(netReceiver, new IntentFilter("com.pelnetro.bigapp.net.reconnect"));
        ACRouter.getACRouter().getmClient().subscribe("ACComponentItemAreaSelect", "AreaSelectChange", areaSelectChangeCallback);
        // Registration here is paired with unregister in onDestroyView. EventBus throws if the
        // same subscriber is registered twice.
        EventBus.getDefault().register(this);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (mContext != null) {
            mContext.unregisterReceiver(netReceiver);
        }
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentItemAreaSelect", "AreaSelectChange", areaSelectChangeCallback);
    }


    public void initView(Context mContext, View mView) {
        this.mContext = mContext;
        mViewPager = (ViewPager) mView.findViewById(R.id.m_viewpager);
        // 获取结果集
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData(true);
            }
        }, 200);
                /*viewPager的滑动事件 */
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Video is paused only once pages exist. The selected position is stored for the
                // "more" button.
                if (listFragments != null) {
                    GSYVideoManager.onPause();
                }
                mViewPagerPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mView.findViewById(R.id.more_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first load, or when the stored position is past the end of a shorter
                // reloaded list, the click does nothing.
                if (listFragments == null || mViewPagerPosition >= listFragments.size()) {
                    return;
                }
                NewsListFragment itemFragment = listFragments.get(mViewPagerPosition);
                ArticleCategoryRcmdDTO articleCategoryRcmdDTO = itemFragment.getArticleCategoryRcmdDTO();
                // Opens the full list with the current category's id and name and the service URL.
                RecommendNewsListActivity.startAction(getActivity(),articleCategoryRcmdDTO.getId(),articleCategoryRcmdDTO.getName(),CommonConfig.getServiceUrl());
            }
        });
        contentLL = mView.findViewById(R.id.m_h_content_ll);
    }

    /**
     * 获取数据
     */
    private void getData(boolean isRefresh) {
        // Both the config and its options must be present, or no request is made.
        if(getConfigDto() == null||getConfigDto().getOptions() == null){
            return;
        }
        AppRecommendNewsAPI instance = AppRecommendNewsAPI.getInstance(CommonConfig.getServiceUrl());
        String positionId = getConfigDto().getOptions().getPositionId();
        // 已选区域有对应的组件配置时，改用该区域的位置ID
        String areaSelectJson = CacheDao.get(mContext).getByKey(StaticApplication.KEY_AREA_SELECT);
        if (!TextUtils.isEmpty(areaSelectJson)) {
            AreaSelectDTO areaSelectDTO = GsonUtil.jsonToBean(areaSelectJson, AreaSelectDTO.class);
            if (areaSelectDTO != null && !TextUtils.isEmpty(areaSelectDTO.getAreaName())) {
                Map<String, ComponentConfig> componentMap = areaSelectDTO.getComponentMap();
                if (componentMap != null && componentMap.containsKey(positionId)) {
                    positionId = componentMap.get(positionId).getPositionId();
                }
            }
        }
        // isRefresh is true for the first load, an area change and a model event, and false for
        // updateData and a reconnect.
        instance.getData(mContext,isRefresh,positionId, getConfigDto().getInstanceId(), new AppResultHandler<List<ArticleCategoryRcmdDTO>>() {
            @Override
            public void onSuccess(List<ArticleCategoryRcmdDTO> articleTopDTOS) {
                // A null or empty result hides the root view and leaves the existing labels and
                // pages untouched.
                if (articleTopDTOS != null && articleTopDTOS.size() > 0) {
                    mView.setVisibility(View.VISIBLE);
                    setListFragments(articleTopDTOS);
                } else {
                    mView.setVisibility(View.GONE);
                }

            }
        });
    }

    private void setListFragments(List<ArticleCategoryRcmdDTO> fragmentList) {
        // A null or empty list shows the empty view and leaves the old labels and pages in place.
        if (fragmentList == null || fragmentList.size() == 0) {
            showEmptyView();
            return;
        }
        hideEmptyView();
        hideErrorView();
        hideLoadingView();
        // Clearing the adapter means every rebuild creates a fresh SearchViewPagerAdapter at the
        // check below.
        mPagerAdapter = null;
        listFragments = new ArrayList<>();
        // Old labels are removed first so that repeated loads do not stack duplicate tabs.
        contentLL.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < fragmentList.size(); i++) {

            ArticleCategoryRcmdDTO articleCategoryRcmdDTO = fragmentList.get(i);
            titles.add(articleCategoryRcmdDTO.getName());
            // Only the first category gets true as the second argument to createNew.
            listFragments.add(NewsListFragment.createNew(articleCategoryRcmdDTO, i == 0));
            View inflate = inflater.inflate(R.layout.item_new_recommend_news_v3, contentLL, false);
            contentLL.addView(inflate);
            TextView contentTV = inflate.findViewById(R.id.content_tv);
            contentTV.setText(articleCategoryRcmdDTO.getName());
            // The first label gets the selected style (large text, dark colour, rounded
            // background), matching page 0, which is selected at the end.
            if (i == 0) {
                mSelectContentTV = contentTV;
                mSelectContentTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.big_text));
                mSelectContentTV.setTextColor(mContext.getResources().getColor(R.color.textDark));
                mSelectContentTV.setBackground(mContext.getResources().getDrawable(R.drawable.shape_index_v3_card_title_corner));
            }

            // The index is copied to a local variable because the anonymous listener can only
            // capture effectively final variables.
            int finalI = i;
            contentTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The previous label goes back to normal text, the hint colour and a
                    // transparent background, and then the clicked view takes the selected style.
                    // Example: clicking the third label moves the pager to index 2.
                    mSelectContentTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.normal_text));
                    mSelectContentTV.setTextColor(mContext.getResources().getColor(R.color.textHintColor));
                    mSelectContentTV.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                    mSelectContentTV = (TextView) v;
                    mSelectContentTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.big_text));
                    mSelectContentTV.setTextColor(mContext.getResources().getColor(R.color.textDark));
                    mSelectContentTV.setBackground(mContext.getResources().getDrawable(R.drawable.shape_index_v3_card_title_corner));
                    mViewPager.setCurrentItem(finalI);
                    // The bounds check guards the lookup in case the list has been replaced with a
                    // shorter one.
                    if (listFragments.size() > finalI) {
                        listFragments.get(finalI).showFragmet();
                    }
                    mViewPager.requestLayout();
                }
            });
        }
        // getChildFragmentManager throws IllegalStateException when the fragment is not attached.
        // In that case the labels are rebuilt but the pager keeps its old adapter.
        if (!isAdded()) {
            return;
        }
        if (mPagerAdapter == null) {
            mPagerAdapter = new SearchViewPagerAdapter(listFragments, titles, getChildFragmentManager());
            mViewPager.setAdapter(mPagerAdapter);
        } else {
            mPagerAdapter.setFragmentsList(listFragments, titles);
        }
        // The limit is the category count plus one, so every page stays alive. Example: 4
        // categories give a limit of 5.
        mViewPager.setOffscreenPageLimit(titles.size() + 1);
        // The pager returns to page 0 so that it matches the first label, which was styled as
        // selected.
        mViewPager.setCurrentItem(0);
        mViewPager.requestLayout();
    }

    @Override
    public void updateData() {
        // An external update fetches with isRefresh set to false.
        getData(false);
    }

    @Override
    public void setHidden(boolean isHidden) {
        // Hiding pauses video. Showing the fragment again does not resume playback.
        if (isHidden) {
            GSYVideoManager.onPause();
        }
    }

    //服务重连的广播
    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        // A reconnect broadcast refetches with isRefresh set to false and does not read the
        // intent.
        @Override
        public void onReceive(Context context, Intent intent) {
            getData(false);
        }
    };

    /**
     * With no threadMode given, EventBus delivers this event on the posting thread. The event
     * refetches only after an adapter exists, which means only after a successful load that
     * reached the pager setup.
     */
    @Subscribe
    public void onEventMainThread(MainPageModelEvent event) {
        if (mPagerAdapter != null) {
            getData(true);
        }
    }
}
