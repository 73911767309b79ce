package com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.R;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.adapter.RecommendImageTextAdapter;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto.RecommendImageTextDTO;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto.ResourceCategoryRcmdDTO;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto.ResourceRecommendManageDTO;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto.TodoCountDTO;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.adapter.TabViewPagerAdapter;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dto.AreaSelectDTO;
import com.pelnetro.common.dto.ComponentConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.pageCache.PageCache;
import com.pelnetro.common.pageCache.pageCache.CacheDao;
import com.pelnetro.common.pulllistview.CurPtrHouseHeader;
import com.pelnetro.common.pulllistview.FixRequestDisallowTouchEventPtrFrameLayout;
import com.pelnetro.common.service.tips.ServiceTipsWrapper;
import com.pelnetro.common.tablayout.SlidingTabLayout;
import com.pelnetro.common.tablayout.listener.OnTabSelectListener;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.SystemUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecommendImageTextViewFragment extends BaseFragment<RecommendImageTextDTO> {
    private FixRequestDisallowTouchEventPtrFrameLayout fixRequestDisallowTouchEventPtrFrameLayout;
    private RecyclerView mRecommendNewsRV;
    private RecommendImageTextAdapter mRecommendServiceAdapter;
    private View llLoading;
    private Context mContext;
    private NestedScrollView scrollView;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private boolean isTodoFinish;
    /**
     * Set only when the category request succeeds; a failed category request leaves it false, so
     * the app type "3" listener renders nothing until the next getData.
     */
    private boolean isServiceFinish;
    private int requestTurn = 0;
    /**
     * Holds the latest parsed category response; doGetTodoCount passes it to the listener, so
     * before the first category success it is still the initial empty list.
     */
    private List<ResourceCategoryRcmdDTO> categoryDTO = new ArrayList<>();
    private List<TodoCountDTO> dtoList = new ArrayList<>();

    /**
     * Chooses the auto-refresh layout with pull-to-refresh and a visible spacer. It must be set
     * before the view is created, because onCreateCustomView and initView read it only there.
     */
    private boolean isInstanceView = false;

    public boolean isInstanceView() {
        return isInstanceView;
    }

    public void setInstanceView(boolean instanceView) {
        isInstanceView = instanceView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // isInit is still true until the first getData gets past its config check, so this reloads
        // on every resume after the initial load, and only in app type "3".
        if ("3".equals(CommonConfig.appType) && !isInit) {
            getData();
        }
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View rootView = null;
        // The header is wired only for the auto-refresh layout; otherwise
        // fixRequestDisallowTouchEventPtrFrameLayout stays null, which is why every HTTP callback
        // null-checks it.
        if (isInstanceView) {
            rootView = inflater.inflate(R.layout.recommend_imgtext_auto_refresh_fragment, container, false);
            refresh(rootView);
        } else {
            rootView = inflater.inflate(R.layout.recommend_imgtext_fragment, container, false);
        }
        initView(mContext, rootView);
        // Each reconnect broadcast triggers a full reload; onDestroyView unregisters this
        // receiver, so the two calls must stay paired.
        mContext.registerReceiver(netReceiver, new IntentFilter("com.pelnetro.bigapp.net.reconnect"));
        ACRouter.getACRouter().getmClient().subscribe("AccomponentService", "serviceAccessNew", serviceAccessCallback);
        ACRouter.getACRouter().getmClient().subscribe("AccomponentService", "refreshData", refreshDataCallback);
        ACRouter.getACRouter().getmClient().subscribe("ACComponentItemAreaSelect", "AreaSelectChange", areaSelectChangeCallback);
        return rootView;
    }

    /**
     * Sets up the pull-to-refresh frame: a header with empty UI callbacks, 200 ms close
     * animations, and a refresh that calls getData. The header closes again only when a category
     * response (success or failure) calls refreshComplete.
     */
    private void refresh(View rootView) {
        fixRequestDisallowTouchEventPtrFrameLayout = (FixRequestDisallowTouchEventPtrFrameLayout) rootView.findViewById(R.id.frame_home);
        // header
        final CurPtrHouseHeader header = new CurPtrHouseHeader(mContext, new CurPtrHouseHeader.OnUIEventListener() {
            @Override
            public void onUIRefreshPrepare() {
            }

            @Override
            public void onUIRefreshBegin() {
            }

            @Override
            public void onUIReset() {
            }

            @Override
            public void onUIRefreshComplete() {
            }
        });
        fixRequestDisallowTouchEventPtrFrameLayout.setDurationToClose(200);
        fixRequestDisallowTouchEventPtrFrameLayout.setDurationToCloseHeader(200);
        fixRequestDisallowTouchEventPtrFrameLayout.addPtrUIHandler(header);
        fixRequestDisallowTouchEventPtrFrameLayout.setHeaderView(header);
        fixRequestDisallowTouchEventPtrFrameLayout
                .setPtrHandler(new PtrHandler() {
                    @Override
                    public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                                     View content, View header) {
                        // Pulling is allowed only when the body_scroll view can scroll up no
                        // further, so the gesture is tested against the inner scroll view rather
                        // than the frame's own content view.
                        return PtrDefaultHandler.checkContentCanBePulledDown(
                                frame, rootView.findViewById(R.id.body_scroll), header);
                    }

                    @Override
                    public void onRefreshBegin(PtrFrameLayout frame) {
                        getData();
                    }
                });
    }

    private RouterCallback serviceAccessCallback = new RouterCallback<String>() {
        @Override
        public void callback(RouterCallback.Result<String> result) {
            try {
                result.getData();
            } catch (Exception e) {
            }
        }
    };

    /**
     * Any refreshData event reloads unconditionally, whatever its result code.
     */
    private RouterCallback refreshDataCallback = new RouterCallback<String>() {
        @Override
        public void callback(RouterCallback.Result<String> result) {
            getData();
        }
    };

    /**
     * Only a result code of 0 reloads. A new area choice can change which position id getData
     * requests, through the area's component map.
     */
    private RouterCallback areaSelectChangeCallback = new RouterCallback<String>() {
        @Override
        public void callback(RouterCallback.Result<String> result) {
            if (result.getCode() == 0) {
                getData();
            }
        }
    };
    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getData();
        }
    };

    @Override
    public void onDestroyView() {
        ACRouter.getACRouter().getmClient().unSubscribe("AccomponentService", "serviceAccessNew", serviceAccessCallback);
        ACRouter.getACRouter().getmClient().unSubscribe("AccomponentService", "refreshData", refreshDataCallback);
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentItemAreaSelect", "AreaSelectChange", areaSelectChangeCallback);
        // Drops the pending 500 ms render posted by getData so it cannot touch views or the
        // adapter after they are gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        mContext.unregisterReceiver(netReceiver);
    }

    /**
     * Builds the list for the configured style (default 1 when there is no config) and ends with
     * the first getData. Style 2 gives a horizontal one-page-at-a-time carousel steered by tabs;
     * any other style gives a vertical list inside the outer scroll view.
     */
    public void initView(Context mContext, View rootView) {
        this.mContext = mContext;
        if (isInstanceView) {
            View space = rootView.findViewById(R.id.space);
            space.setVisibility(View.VISIBLE);
        }
        scrollView = rootView.findViewById(R.id.body_scroll);
        mRecommendNewsRV = rootView.findViewById(R.id.recommend_service_rv);
        llLoading = rootView.findViewById(R.id.llLoading);
        mTabLayout = rootView.findViewById(R.id.m_tablayout);
        mViewPager = rootView.findViewById(R.id.m_viewpager);
        int style = 1;
        if (getConfigDto() != null && getConfigDto().getOptions() != null) {
            style = getConfigDto().getOptions().getStyle();
        }

        if (style == 2) {
            // Horizontal scrolling is refused, so the user cannot swipe the carousel; pages change
            // only through scrollToPosition from the tab listener or after a reload.
            LinearLayoutManager linearmanager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            mRecommendServiceAdapter = new RecommendImageTextAdapter((Activity) mContext, CommonConfig.getServiceUrl());
            mRecommendServiceAdapter.setFragment(this);
            mRecommendServiceAdapter.setScrollView(scrollView);
            mRecommendNewsRV.setLayoutManager(linearmanager);
            mRecommendNewsRV.setAdapter(mRecommendServiceAdapter);
            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(mRecommendNewsRV);
            mRecommendNewsRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // On idle the first visible page is re-laid out so the list's height follows
                    // that page. With a tall page followed by a short one, the list shrinks after
                    // the snap instead of keeping the tall height.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {    // 横向滑动时，内容高度自适应子项中最高的控件
                        int firstVisibleItemPosition = linearmanager.findFirstVisibleItemPosition();
                        linearmanager.findViewByPosition(firstVisibleItemPosition).requestLayout();
                        mRecommendNewsRV.requestLayout();
                        mRecommendNewsRV.postInvalidate();
                    }
                }
            });

            // Auto-measure is turned off here, unlike the vertical branch, so the list's height
            // comes from these explicit re-layouts on scroll idle.
            linearmanager.setAutoMeasureEnabled(false);
            mRecommendNewsRV.setHasFixedSize(false);
            mTabLayout.setVisibility(View.VISIBLE);
        } else {

            LinearLayoutManager mLayout = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mLayout.setSmoothScrollbarEnabled(true);
            mLayout.setAutoMeasureEnabled(true);
            mRecommendNewsRV.setHasFixedSize(false);
            mRecommendServiceAdapter = new RecommendImageTextAdapter((Activity) mContext, CommonConfig.getServiceUrl());
            // When options say not full shop, the adapter is swapped for one using the full-item
            // layout, with 10 dp of extra bottom padding and a white background. Without options,
            // the default adapter made just above is kept.
            if (getConfigDto() != null && getConfigDto().getOptions() != null && !getConfigDto().getOptions().isFullShop()) {
                mRecommendServiceAdapter = new RecommendImageTextAdapter(R.layout.recommend_imagetext_full_item_base,
                        (Activity) mContext, CommonConfig.getServiceUrl());
                mRecommendNewsRV.setPadding(mLayout.getPaddingLeft(),
                        mLayout.getPaddingTop(),
                        mLayout.getPaddingRight(),
                        mLayout.getPaddingBottom() + SystemUtils.dip2px(mContext, 10));
                mRecommendNewsRV.setBackgroundColor(Color.WHITE);
            }
            mRecommendServiceAdapter.setFragment(this);
            mRecommendServiceAdapter.setScrollView(scrollView);
            mRecommendNewsRV.setLayoutManager(mLayout);
            mRecommendNewsRV.setAdapter(mRecommendServiceAdapter);
            // This later call replaces the setHasFixedSize(false) above, so the vertical list ends
            // with a fixed size.
            mRecommendNewsRV.setHasFixedSize(true);
            // With nested scrolling off, the list scrolls as part of the outer NestedScrollView
            // instead of on its own.
            mRecommendNewsRV.setNestedScrollingEnabled(false);
            mTabLayout.setVisibility(View.GONE);
        }
        // The adapter is told the style for both branches; fullShop is set only when options exist
        // and otherwise stays at the adapter's own default.
        mRecommendServiceAdapter.setStyle(style);
        if (getConfigDto() != null && getConfigDto().getOptions() != null) {
            mRecommendServiceAdapter.setFullShop(getConfigDto().getOptions().isFullShop());
        }
        getData();
    }

    /**
     * Created on the first non-empty render and then reused, with its fragment list swapped in
     * place on later loads.
     */
    TabViewPagerAdapter mPagerAdapter;
    /**
     * True only until the first getData that gets past its config check. It limits the
     * cached-response read to that call and stops onResume from reloading before any load has run.
     */
    private boolean isInit = true;

    private void getData() {
        if (getConfigDto() == null || getConfigDto().getOptions() == null) {
            return;
        }
        requestTurn = 0;
        isTodoFinish = false;
        isServiceFinish = false;
        String positionId = getConfigDto().getOptions().getPositionId();
        if (mRecommendServiceAdapter != null) {
            // The adapter always receives the configured position id, even when the area mapping
            // below changes the id used in the request.
            mRecommendServiceAdapter.setPositionId(positionId);
        }
        String selectArea = CacheDao.get(mContext).getByKey(StaticApplication.KEY_AREA_SELECT);
        String userPositionId = "";
        // A saved area selection with a non-empty name can remap the position. For example,
        // options id "A" and a component map entry "A" whose config has id "B" give a request for
        // positionId=B.
        if (!TextUtils.isEmpty(selectArea)) {
            AreaSelectDTO selectDTO = GsonUtil.jsonToBean(selectArea, AreaSelectDTO.class);
            if (selectDTO != null && !TextUtils.isEmpty(selectDTO.getAreaName())) {
                Map<String, ComponentConfig> componentMap = selectDTO.getComponentMap();
                if (componentMap != null) {
                    if (componentMap.containsKey(positionId)) {
                        ComponentConfig scopeData = componentMap.get(positionId);
                        userPositionId = scopeData.getPositionId();
                        positionId = userPositionId;
                    }
                }
            }
        }
        String apiPath = "/tongplatform/common/generalconfig/v1/resource-recommend/list-resource-category-recommend?positionId=" + positionId;
        final String proxyPath = CommonConfig.getUrl(apiPath);
        // The page cache is keyed by the full proxied URL, so each resolved position id has its
        // own cached response.
        String cacheData = PageCache.get(getActivity()).getString(proxyPath);
        // On the first load the cached list is only passed to handleData for red-point lookups; it
        // is not rendered. A parse failure is ignored and the network request still goes out.
        if (!StringUtil.isEmpty(cacheData) && isInit) {
            try {
                handleData(GsonUtil.jsonToBean(cacheData, new TypeToken<List<ResourceCategoryRcmdDTO>>() {
                }.getType()));
            } catch (Exception e) {

            }
        }
        // Runs in parallel with the category request below; the two responses can arrive in either
        // order, which the listener's flags and requestTurn sort out.
        if ("3".equals(CommonConfig.getAppType())) {
            doGetTodoCount();
        }
        AppHttpUtils.getJson(mContext, proxyPath, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject jsonObject) {
                super.onSuccess(data, jsonObject);
                // These are set before the null and detachment checks, so a response whose data is
                // null still counts as a finished category request.
                requestTurn = 2;
                isServiceFinish = true;
                if (data == null || getActivity() == null || getView() == null) {
                    return;
                }
                String responseData = data.toString();
                // The raw response is saved twice: in SharedPreferences for the listener's
                // requestTurn 1 path, and in the page cache for the next first-load read.
                SharedPreferencesUtil.save(getActivity(), "ACComponentItemRecommendImageText_SERVICE_DATA", responseData);
                PageCache cache = PageCache.get(getActivity());
                cache.getString(proxyPath);
                cache.saveString(proxyPath, responseData);
                categoryDTO = GsonUtil.jsonToBean(responseData, new TypeToken<List<ResourceCategoryRcmdDTO>>() {
                }.getType());

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("categoryDTO", categoryDTO.size() + "");
                        if ("3".equals(CommonConfig.getAppType())) {
                            requestFinishListener.onRequestFinish(categoryDTO, dtoList);
                        } else {
                            setListFragments(categoryDTO);
                            setLoadingEnd();
                            mRecommendServiceAdapter.setNewData(categoryDTO);
                            mRecommendNewsRV.scrollToPosition(0);
                        }
                    }
                }, 500);
                // Closing the header does not wait for the delayed render.
                if (fixRequestDisallowTouchEventPtrFrameLayout != null) {
                    fixRequestDisallowTouchEventPtrFrameLayout.refreshComplete();
                }
            }

            // Both failure paths only close the header; the list keeps whatever it showed before.
            @Override
            public boolean onSysFail(JsonObject errorObj) {
                if (fixRequestDisallowTouchEventPtrFrameLayout != null) {
                    fixRequestDisallowTouchEventPtrFrameLayout.refreshComplete();
                }
                return true;
            }

            @Override
            public boolean onFail(JsonObject errorObj) {
                if (fixRequestDisallowTouchEventPtrFrameLayout != null) {
                    fixRequestDisallowTouchEventPtrFrameLayout.refreshComplete();
                }
                return true;
            }
        });
        isInit = false;
    }

    private void doGetTodoCount() {
        AppHttpUtils.getJson(getActivity(), CommonConfig.getServiceUrl()
                + "/tongplatform/business/government-enterprise/affairs/v1/index/marker", new AppHttpResultHandler<JsonArray>() {

            @Override
            public boolean onSysFail(JsonObject jsonObject) {
                isTodoFinish = true;
                return true;
            }

            @Override
            public boolean onFail(JsonObject jsonObject) {
                isTodoFinish = true;
                return true;
            }

            @Override
            public void onSuccess(JsonArray jsonArray, JsonObject jsonObject) {
                // On success this hides the base loading view and calls the listener at once with
                // the current categoryDTO. The listener renders only if the category request has
                // already succeeded in this round.
                hideLoadingView();
                requestTurn = 1;
                isTodoFinish = true;
                if (jsonArray != null) {
                    dtoList = GsonUtil.jsonToBean(jsonArray.toString(), new TypeToken<List<TodoCountDTO>>() {
                    }.getType());
                    // Saved so the requestTurn 2 path can read the counts back when the category
                    // response arrives after this one.
                    SharedPreferencesUtil.save(getActivity(), "ACComponentItemRecommendImageText_TODOCOUNT", GsonUtil.getJsonStr(dtoList));
                    requestFinishListener.onRequestFinish(categoryDTO, dtoList);
                }
            }
        });
    }

    /**
     * Hides this fragment's own loading row, separate from the base class's loading view.
     */
    private void setLoadingEnd() {
        if (llLoading != null) {
            llLoading.setVisibility(View.GONE);
        }
    }

    /**
     * 处理资源推荐完的数据，设置角标
     */
    private List<ResourceCategoryRcmdDTO> handleData(List<ResourceCategoryRcmdDTO> data) {
        // Asks ServiceTipsWrapper for a red point for each resource, using this instance's id and
        // the resource id. The list comes back unchanged, and the caller in getData ignores it.
        if (data != null) {
            for (ResourceCategoryRcmdDTO category : data) {
                List<ResourceRecommendManageDTO> resourceRecommendList = category.getResourceRecommendList();
                if (resourceRecommendList == null) {
                    continue;
                }
                for (ResourceRecommendManageDTO resource : resourceRecommendList) {
                    ServiceTipsWrapper.getInstance(mContext).getRedPoint(getConfigDto().getInstanceId(), resource.getId());
                }
            }
        }
        return data;
    }

    /**
     * Public way to force a reload, going through the same config check and reset as every other
     * trigger.
     */
    public void updateData() {
        getData();
    }

    /**
     * Feeds the tab strip: a category list that is null or has zero items hides both pager and
     * tabs. Otherwise each category name becomes a tab backed by an empty placeholder Fragment,
     * since the tabs only steer the list.
     */
    private void setListFragments(List<ResourceCategoryRcmdDTO> categoryDTOS) {
        if (categoryDTOS == null || categoryDTOS.size() == 0) {
            mViewPager.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.GONE);
        } else {
            int style = 1;
            if (getConfigDto() != null && getConfigDto().getOptions() != null) {
                style = getConfigDto().getOptions().getStyle();
            }

            // Only style 2 shows the tabs here; for other styles they stay hidden as set in
            // initView.
            if (style == 2) {
                mTabLayout.setVisibility(View.VISIBLE);
            }
            hideEmptyView();
            hideErrorView();
            hideLoadingView();
            List<Fragment> fragments = new ArrayList<>();
            List<String> titleList = new ArrayList<>();
            for (int i = 0, lenght = categoryDTOS.size(); i < lenght; i++) {
                ResourceCategoryRcmdDTO rcmd = categoryDTOS.get(i);
                titleList.add(rcmd.getName());
                fragments.add(new Fragment());
            }
            // Checked before getChildFragmentManager is used, because a response can arrive after
            // the fragment is detached.
            if (!isAdded()) {
                return;
            }
            if (mPagerAdapter == null) {
                mPagerAdapter = new TabViewPagerAdapter(fragments, titleList, getChildFragmentManager());
                mViewPager.setAdapter(mPagerAdapter);
            } else {
                mPagerAdapter.setFragmentsList(fragments, titleList);
                mPagerAdapter.notifyDataSetChanged();
            }
            // A limit one above the page count keeps every placeholder page alive while tabs are
            // switched.
            mViewPager.setOffscreenPageLimit(titleList.size() + 1);
            mTabLayout.setViewPager(mViewPager, titleList.toArray(new String[titleList.size()]));
            mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int index) {
                    // Moves the tab indicator by hand and scrolls the list to the item with the
                    // tab's index; tab i therefore shows list position i.
                    mTabLayout.onPageScrolled(index, 0, 0);
                    mTabLayout.onPageSelected(index);
                    mRecommendNewsRV.scrollToPosition(index);
                }

                @Override
                public void onTabReselect(int i) {
                }
            });
            // Each render starts back at the first tab, matching scrollToPosition(0) on the list.
            mTabLayout.setCurrentTab(0);
            mTabLayout.notifyDataSetChanged();
            mTabLayout.scrollTo(0, 0);
        }
    }

    /**
     * Carries the delayed render from getData; onDestroyView clears it.
     */
    Handler handler = new Handler();

    public interface OnRequestFinishListener {
        void onRequestFinish(List<ResourceCategoryRcmdDTO> categoryDTOS, List<TodoCountDTO> dtoList);
    }

    private OnRequestFinishListener requestFinishListener = new OnRequestFinishListener() {
        @Override
        public void onRequestFinish(List<ResourceCategoryRcmdDTO> categoryDTOS, List<TodoCountDTO> dtoList) {
            if (categoryDTOS == null) {
                return;
            }
            if (dtoList == null) {
                dtoList = new ArrayList<>();
            }

            if ("3".equals(CommonConfig.getAppType())) {
                if (isTodoFinish && isServiceFinish) {
                    if (requestTurn == 1) {
                        List<ResourceCategoryRcmdDTO> resourceCategoryRcmdDTOS = GsonUtil.jsonToBean((String) SharedPreferencesUtil.get(getActivity(), "ACComponentItemRecommendImageText_SERVICE_DATA", "")
                                , new TypeToken<List<ResourceCategoryRcmdDTO>>() {
                                }.getType());
                        for (int i = 0; i < resourceCategoryRcmdDTOS.size(); i++) {
                            ResourceCategoryRcmdDTO resourceCategoryRcmdDTO = resourceCategoryRcmdDTOS.get(i);
                            // A null category entry ends the whole call without rendering, not
                            // just that entry.
                            if (resourceCategoryRcmdDTO == null) {
                                return;
                            }
                            // Categories whose list is null are skipped, as in handleData.
                            for (int j = 0; resourceCategoryRcmdDTO.getResourceRecommendList() != null && j < resourceCategoryRcmdDTO.getResourceRecommendList().size(); j++) {
                                ResourceRecommendManageDTO recommendManageDTO = resourceCategoryRcmdDTO.getResourceRecommendList().get(j);
                                for (int k = 0; k < dtoList.size(); k++) {
                                    TodoCountDTO todoCountDTO = dtoList.get(k);
                                    if (!TextUtils.isEmpty(todoCountDTO.getUrl()) && todoCountDTO.getUrl().equals(recommendManageDTO.getUrl())) {
                                        recommendManageDTO.setTodoCount(todoCountDTO.getCount());
                                    }
                                }
                            }
                        }
                        setListFragments(resourceCategoryRcmdDTOS);
                        Log.e("categoryDTO", "渲染1:" + resourceCategoryRcmdDTOS.size());
                        setLoadingEnd();
                        mRecommendServiceAdapter.setNewData(resourceCategoryRcmdDTOS);
                        mRecommendNewsRV.scrollToPosition(0);
                    } else {
                        List<TodoCountDTO> dto = GsonUtil.jsonToBean((String) SharedPreferencesUtil.get(getActivity(), "ACComponentItemRecommendImageText_TODOCOUNT", ""), new TypeToken<List<TodoCountDTO>>() {
                        }.getType());
                        for (int i = 0; i < categoryDTOS.size(); i++) {
                            ResourceCategoryRcmdDTO resourceCategoryRcmdDTO = categoryDTOS.get(i);
                            if (resourceCategoryRcmdDTO == null) {
                                return;
                            }
                            for (int j = 0; resourceCategoryRcmdDTO.getResourceRecommendList() != null && j < resourceCategoryRcmdDTO.getResourceRecommendList().size(); j++) {
                                ResourceRecommendManageDTO recommendManageDTO = resourceCategoryRcmdDTO.getResourceRecommendList().get(j);
                                if (dto != null) {
                                    for (int k = 0; k < dto.size(); k++) {
                                        TodoCountDTO todoCountDTO = dto.get(k);
                                        if (!TextUtils.isEmpty(todoCountDTO.getUrl()) && todoCountDTO.getUrl().equals(recommendManageDTO.getUrl())) {
                                            recommendManageDTO.setTodoCount(todoCountDTO.getCount());
                                        }
                                    }
                                }

                            }
                        }
                        setListFragments(categoryDTOS);
                        Log.e("categoryDTO", "渲染2:" + categoryDTOS.size());
                        setLoadingEnd();
                        mRecommendServiceAdapter.setNewData(categoryDTOS);
                        mRecommendNewsRV.scrollToPosition(0);
                    }
                }
            }
        }
    };
}
