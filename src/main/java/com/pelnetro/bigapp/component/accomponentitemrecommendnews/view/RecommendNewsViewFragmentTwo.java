/*
 * Shows recommended news categories as tabs over a ViewPager, with one child list fragment per
 * category. On creation it picks a layout from the stored mode, wires the tab strip and pager, and
 * requests the categories after a 200 ms delay. The request is repeated when a network-reconnect
 * broadcast arrives, when an area-select router message reports success, or when a main-page mode
 * event arrives after the pager has been built. Each response rebuilds the fragments and adapter,
 * and an empty response hides the whole view. The three registrations made in onCreateCustomView
 * are undone in onDestroyView, so the two must stay paired.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendnews.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.pelnetro.common.tablayout.SlidingTabLayout;
import com.pelnetro.common.tablayout.listener.OnTabSelectListener;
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
 * 推荐资讯 业务逻辑
 */
public class RecommendNewsViewFragmentTwo extends BaseRecommendNewsViewFragment {

    private Context mContext;
    View mView;
    /**
     * Null until the first successful load, and replaced by a new list on each load.
     */
    List<NewsTwoListFragment> listFragments;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Non-null only after setListFragments has built the pager at least once, which the main-page
     * event handler uses as its gate.
     */
    private SearchViewPagerAdapter mPagerAdapter;
    private int mode;// 1为有些老年人模式界面

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // The stored value is read as an Integer with default 0, and any value other than 1 gets
        // the standard layout.
        mode = (Integer) SharedPreferencesUtil.get(getActivity(), "KEY_MAIN_MODEL", 0);
        if (mode == 1) // 1为有些老年人模式界面
            mView = inflater.inflate(R.layout.fragment_new_recommend_two_older, container, false);
        else
            mView = inflater.inflate(R.layout.fragment_new_recommend_two, container, false);
        initView(mContext, mView);
        // The action string must match the sender's broadcast, and the receiver is unregistered in
        // onDestroyView.
        mContext.registerReceiver(netReceiver, new IntentFilter("com.pelnetro.bigapp.net.reconnect"));
        ACRouter.getACRouter().getmClient().subscribe("ACComponentItemAreaSelect", "AreaSelectChange", areaSelectChangeCallback);
        EventBus.getDefault().register(this);
        return mView;
    }

    @Override
    public void onDestroyView() {
        // Undoes the EventBus, broadcast and router subscriptions made in onCreateCustomView, in
        // that order.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (mContext != null){
            mContext.unregisterReceiver(netReceiver);
        }
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentItemAreaSelect", "AreaSelectChange", areaSelectChangeCallback);
    }

    public void initView(Context context, View view) {
        mContext = context;
        mTabLayout = view.findViewById(R.id.m_tablayout);
        mViewPager = view.findViewById(R.id.m_viewpager);
        // The first load waits 200 ms on a Handler bound to the calling thread's looper and runs
        // as a refresh.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData(true);
            }
        }, 200);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The bounds check stops a tab position beyond the current fragment list from
                // throwing.
                if (listFragments.size() > position) {
                    listFragments.get(position).showFragmet();
                }
                mViewPager.requestLayout();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching pages pauses the shared video player, so a video on the page just left
                // stops playing.
                if (listFragments != null) {
                    GSYVideoManager.onPause();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /***
     * 获取列表数据
     * @param isRefresh 是否刷新
     */
    private void getData(boolean isRefresh) {
        // Without a config that has options, no request is made and the view keeps its current
        // content.
        if (getConfigDto() == null || getConfigDto().getOptions() == null) {
            return;
        }
        AppRecommendNewsAPI appRecommendNewsAPI = AppRecommendNewsAPI.getInstance(CommonConfig.getServiceUrl());
        String positionId = getConfigDto().getOptions().getPositionId();

        // A stored area selection can override the position id. If the area JSON has a non-empty
        // name and its component map contains the configured id as a key, that entry's position id
        // is used; otherwise the configured id stays.
        String sregion = CacheDao.get(mContext).getByKey(StaticApplication.KEY_AREA_SELECT);
        if (!TextUtils.isEmpty(sregion)) {
            AreaSelectDTO areaSelectDtoT = GsonUtil.jsonToBean(sregion, AreaSelectDTO.class);
            if (areaSelectDtoT != null && !TextUtils.isEmpty(areaSelectDtoT.getAreaName())) {
                Map<String, ComponentConfig> componentIndex = areaSelectDtoT.getComponentMap();
                if (componentIndex != null && componentIndex.containsKey(positionId)) {
                    //如果选择区划中有配置能配置使用选择区划配置
                    positionId = componentIndex.get(positionId).getPositionId();
                }
            }
        }

        appRecommendNewsAPI.getSubData(mContext, isRefresh, positionId,getConfigDto().getInstanceId(),new AppResultHandler<List<ArticleCategoryRcmdDTO>>() {

            @Override
            public void onSuccess(List<ArticleCategoryRcmdDTO> list) {
                // A null or empty result hides the fragment root entirely instead of showing the
                // empty view.
                if (list != null && list.size() > 0) {
                    mView.setVisibility(View.VISIBLE);
                    setListFragments(list);
                } else
                    mView.setVisibility(View.GONE);
            }
        });
    }

    private void setListFragments(List<ArticleCategoryRcmdDTO> list) {
        // The only caller in this class passes non-empty lists, so this branch guards against
        // other input.
        if (list == null || list.size() == 0) {
            showEmptyView();
            return;
        }
        hideEmptyView();
        hideErrorView();
        hideLoadingView();
        mPagerAdapter = null;
        listFragments = new ArrayList<>();
        List<String> title = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ArticleCategoryRcmdDTO category = list.get(i);
            title.add(category.getName());
            // Only the first category, index 0, is created with the flag set to true.
            listFragments.add(NewsTwoListFragment.createNew(category, i == 0));
        }
        // If the fragment is no longer attached, getChildFragmentManager would throw, so the built
        // lists are left unused.
        if (!isAdded()) {
            return;
        }
        // Because mPagerAdapter is cleared just above, each load creates and sets a new adapter.
        if (mPagerAdapter == null) {
            mPagerAdapter = new SearchViewPagerAdapter(listFragments, title, getChildFragmentManager());
            mViewPager.setAdapter(mPagerAdapter);
        } else {
            mPagerAdapter.setFragmentsList(listFragments, title);
        }
        // The limit covers every category page. For example, 4 categories give a limit of 5, so no
        // page is destroyed while swiping.
        mViewPager.setOffscreenPageLimit(title.size() + 1);
        // Titles are passed as an array in the same order as listFragments, so tab i matches page
        // i.
        mTabLayout.setViewPager(mViewPager, title.toArray(new String[title.size()]));
        mViewPager.setCurrentItem(0);

        mTabLayout.setCurrentTab(0);
        mTabLayout.notifyDataSetChanged();
        mViewPager.requestLayout();
    }

    @Override
    public void updateData() {
        // External updates reload with isRefresh false, unlike the delayed first load and the area
        // change.
        getData(false);
    }


    @Override
    public void setHidden(boolean hidden) {
        // Only hiding pauses video; becoming visible again does nothing here.
        if (hidden) {
            GSYVideoManager.onPause();
        }
    }

    /***
     * 区划切换回调
     */
    private RouterCallback areaSelectChangeCallback = new RouterCallback<String>() {

        @Override
        public void callback(Result<String> result) {
            // Code 0 marks success, matching the convention where ImplementMethod reports 0 with a
            // value and 1 with an error message.
            if (result.getCode() == 0) {
                getData(true);
            }
        }

    };

    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any received reconnect broadcast reloads the data without the refresh flag.
            getData(false);
        }
    };

    @Subscribe
    public void onEventMainThread(MainPageModelEvent event) {
        // Events arriving before the first successful load are ignored.
        if (mPagerAdapter != null) {
            getData(true);
        }
    }
}
