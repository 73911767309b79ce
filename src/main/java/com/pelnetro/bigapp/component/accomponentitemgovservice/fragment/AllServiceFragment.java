/*
 * Shows a paged, pull-to-refresh list of government service items from the special-affairs search
 * endpoint, filtered by area, department, theme and four boolean screen flags. initView binds the
 * views, schedules an automatic refresh, and requests the area list and the announcement counts.
 * refreshData fetches the first page with lastdate 0, and loadMoreData fetches the next page using
 * the lastdate of the last item received. A single popup, rebuilt each time it opens, hosts the
 * city, department or screen filter list; picking a city or department, or pressing confirm,
 * reloads the first page. A login-status subscription and a network-reconnect receiver are
 * registered in onCreateCustomView and removed in onDestroy.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemgovservice.InnochinaServiceConfig;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.FilterCityDataListAdapter;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.FilterDeptDataListAdapter;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.FilterScreenDataListAdapter;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.OnlineAffairsBaseInfoActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.SelectIdentityActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.contacts.GovServiceConstants;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.GovAffairListDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.GovAreaListDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.GovDeptDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.GovFilterDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.SpecialCountDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.params.SpecialCountParams;
import com.pelnetro.bigapp.component.accomponentitemgovservice.utils.MarqueTextView;
import com.pelnetro.bigapp.component.accomponentitemgovservice.widget.MaxHeightRecyclerView;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.http.BaseParamsInits;
import com.pelnetro.common.pulllistview.CurPtrHouseHeader;
import com.pelnetro.common.pulllistview.CustomLoadMoreView;
import com.pelnetro.common.pulllistview.WrapContentLinearLayoutManager;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.innochina.entity.dto.generalconfig.area.AreaConfigDTO;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class AllServiceFragment extends BaseFragment {


    /**
     * Replaces the given instance's arguments with a bundle that holds only positionId and returns
     * that same instance, so the areaCode, themeValue, deptValue and mode values read later fall
     * back to their defaults.
     */
    public static AllServiceFragment createNew(AllServiceFragment allServiceFragment, String positionId) {
        allServiceFragment.setArguments(getBundle(positionId));
        return allServiceFragment;
    }

    /**
     * The only key is "positionId", which onCreateCustomView reads back under the same name.
     */
    public static Bundle getBundle(String positionId) {
        Bundle bundle = new Bundle();
        bundle.putString("positionId", positionId);
        return bundle;

    }

    /**
     * Sent as pageSize, and also used to detect the last page: a page of 29 items ends load-more,
     * while a page of 30 leaves it open for another request.
     */
    private static final int PAGE_SIZE = 30;
    private String mPositionId;
    private View mEmptyView;
    private RecyclerView mAllServiceList;
    private MaxHeightRecyclerView mPopWindowRecycler;
    private PtrClassicFrameLayout mPtrClassicFrameLayout; //刷新view
    private TextView mFilterScreenTv;
    private PopupWindow mPopupWindow;
    private View mFilter;
    private FilterScreenDataListAdapter mFilterScreenAdapter;
    private FilterDeptDataListAdapter mFilterDepartmentAdapter;
    private FilterCityDataListAdapter mFilterCityAdapter;
    private TextView mFilterDepartmentTv;
    private TextView mFilterCityTv;
    /**
     * The four screen flags are set only by the screen popup, sent in every list request, and all
     * cleared by the reset button.
     */
    private boolean isBoxExpress;
    private boolean selectBoxToWinZero;
    private boolean isBoxOL;
    /**
     * Built only while the screen adapter is still null, then reused on every later opening, so
     * each option's selected mark carries over between openings.
     */
    private List<GovFilterDTO> mScreenList;
    private boolean selectBoxToWinOne;
    /**
     * The first entry is the empty-id placeholder added before the fetch; the list is cleared
     * whenever a new area is picked.
     */
    private List<GovDeptDTO> mDepartmentList = new ArrayList<>();
    /**
     * Entry 0 is the top area returned by the server and the rest are its sub-areas; the list is
     * rebuilt on each successful area request.
     */
    private List<AreaConfigDTO> mAreaList = new ArrayList<>();
    /**
     * 地区过滤条件
     */
    private String mAreaCode = "";
    /**
     * 部门过滤条件
     */
    private String deptId = "";
    /**
     * 主题过滤条件
     */
    private String themeValue = "";
    /**
     * 特殊渠道类型
     */
    private int mSpecialType = 3;

    /**
     * Blocks overlapping load-more requests; it is cleared by the load-more success and
     * system-failure handlers and by pageRefresh.
     */
    private boolean isLoadingMore;

    /**
     * Paging cursor holding the lastdate of the last item from the latest page; it is sent as
     * lastdate for the next page, while a refresh sends 0 instead.
     */
    private long mLoadMoreDate;

    private AppBarLayout mAppBarLayout;
    /**
     * True only while the app bar offset is 0, that is, fully expanded; pull-to-refresh is allowed
     * only then.
     */
    private boolean canRefresh;
    private View mSearchView;
    private AllServiceAdapter mAllServiceAdapter;
    private TextView mCloseAd;
    private RelativeLayout mMarqueRl;
    private MarqueTextView mMarqueeText;
    private String mode;

    /**
     * Set after the popup is shown and cleared by its dismiss listener; while it is true,
     * showPopWindow ignores filter clicks.
     */
    private boolean isPopWindowShowing;

    public AllServiceFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateCustomView(LayoutInflater inflaterV, ViewGroup container, Bundle savedInstanceState) {
        View view = inflaterV.inflate(R.layout.fragment_all_service, null);
        // A reconnect broadcast requests the area list again; the receiver stays registered until
        // onDestroy.
        mContext.registerReceiver(netReceiver, new IntentFilter("com.pelnetro.bigapp.net.reconnect"));
        // A login-status change calls reload, which re-enables load-more and starts an automatic
        // refresh.
        ACRouter.getACRouter().getmClient().subscribe("ACComponentLogin", "loginStatusChanged",loginCallback);
        // getArguments() is dereferenced directly, so arguments must be set beforehand, for
        // example through createNew.
        mPositionId = getArguments().getString("positionId");
        // An empty area code here lets getAreaList fill in the server's top area when it responds.
        mAreaCode = getArguments().getString("areaCode", "");
        themeValue = getArguments().getString("themeValue", "");
        deptId = getArguments().getString("deptValue", "");
        // Must run after the argument fields are read, because initView builds the search URL from
        // them and starts the list requests.
        initView(view);
        return view;
    }

    /**
     * Kept as a field so the same instance can be passed to unSubscribe in onDestroy.
     */
    private RouterCallback loginCallback = new RouterCallback<String>() {
        @Override
        public void callback(RouterCallback.Result<String> result) {
            reload();
        }
    };

    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getAreaList();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentLogin", "loginStatusChanged",loginCallback);
        mContext.unregisterReceiver(netReceiver);
    }

    /**
     * Binds the views and listeners and configures the adapter. It then lets initHeadRefresh
     * schedule the first page and starts the area and count requests, none of which wait on the
     * others. The first page may therefore go out before the area list arrives, carrying the
     * argument's area code, which may be empty.
     */
    private void initView(View view) {
        // The mode given by the caller, department mode when none. The mode is sent as forUser in
        // every list request and in the work-guide links.
        mode = getArguments().getString("mode", GovServiceConstants.MODE_TYPE_DEPT);
        // The carousel banner fragment comes from the router and is added into
        // layout_homebanner_fl by addFragment.
        addFragment(R.id.layout_homebanner_fl, "ACComponentItemCarousel://method/getViewByPosition?instanceId=ACComponentItemCarousel2&positionId=" + mPositionId);
        mEmptyView = view.findViewById(R.id.ll_empty);
        mAllServiceList = view.findViewById(R.id.recycle);
        mPtrClassicFrameLayout = view.findViewById(R.id.store_house_ptr_frame);
        mFilterCityTv = view.findViewById(R.id.all_service_list_filter_city_tv);
        mFilterDepartmentTv = view.findViewById(R.id.all_service_list_filter_department_tv);
        mFilterScreenTv = view.findViewById(R.id.all_service_list_filter_screen_tv);
        mAppBarLayout = view.findViewById(R.id.appbar_layout);
        mFilter = view.findViewById(R.id.filter);
        mSearchView = view.findViewById(R.id.layout_search_input);
        mSearchView.setOnClickListener(v -> {
            // Only mode, the current area code, the special type and type=2 are filled in; every
            // other query parameter is sent empty.
            String url = "ACComponentItemSearchGov://activity/startAction?mode=" + mode + "&areaCode=" + mAreaCode + "&specialType=" + mSpecialType + "&type=2" + "&keyword=&baseUrl=&positionId=&instanceId=&themeValue=&deptId=&titleName=";
            ACRouter.getACRouter().getmClient().invoke(getActivity(), new ACUri(url), new SearchRouterCallback(this));
        });
        mCloseAd = view.findViewById(R.id.close_ad);
        mMarqueRl = view.findViewById(R.id.marquee_rl);
        mMarqueeText = view.findViewById(R.id.marquee_text);

        // Updates canRefresh on each scroll of the app bar, so checkCanDoRefresh always sees the
        // current collapse state.
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> canRefresh = verticalOffset == 0);
        mCloseAd.setOnClickListener(v -> {
            // 关闭通栏广告
            mMarqueRl.setVisibility(View.GONE);
        });
        mFilterScreenTv.setOnClickListener(this::showPopWindow);
        mFilterDepartmentTv.setOnClickListener(this::showPopWindow);
        mFilterCityTv.setOnClickListener(this::showPopWindow);
        mAllServiceAdapter = new AllServiceAdapter();
        mAllServiceList.setAdapter(mAllServiceAdapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mAllServiceList.setLayoutManager(layoutManager);
        mAllServiceAdapter.setEnableLoadMore(true);
        mAllServiceAdapter.setOnLoadMoreListener(getRequestLoadMoreListener(), mAllServiceList);
        // Keeps the load-more footer from appearing while the loaded rows do not fill the screen.
        mAllServiceAdapter.disableLoadMoreIfNotFullPage();
        mAllServiceAdapter.setLoadMoreView(new CustomLoadMoreView());
        itemClick();
        initHeadRefresh();
        getAreaList();
        getSpecialCount();
    }

    /**
     * A tap on a row opens the work-guide H5 page for the item with the current mode. A tap on a
     * child button is dispatched by the button's id and the item's handleRole.
     */
    private void itemClick() {
//        Item点击item跳到网厅政务-应用-工作指南
        mAllServiceAdapter.setOnItemClickListener((adapter, view, position) -> {
            GovAffairListDTO item = (GovAffairListDTO) adapter.getData().get(position);
            if (item != null) {
                LinkUtils.handleAdLinks(getActivity(), CommonConfig.getThirdH5Url() + "/gov-affairs/work-guide.html?id=" + item.getId() + "&forUser=" + mode);
            }
        });
        mAllServiceAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            GovAffairListDTO item = (GovAffairListDTO) adapter.getData().get(position);
            if (view.getId() == R.id.item_all_matter_list_handle_online || view.getId() == R.id.item_all_matter_list_pretrial_handle_online) {
                // Roles 1 and 2 open online handling in personal or legal-entity mode, 3 asks the
                // user to pick an identity, 4 shows login, and 5 and 6 show the personal or
                // enterprise authentication guide; any other value does nothing.
                switch (item.getHandleRole()) {
                    case 1:
                        OnlineAffairsBaseInfoActivity.startAction(getActivity(), item.getId(), GovServiceConstants.MODE_TYPE_PERSONAL);

                        break;
                    case 2:
                        OnlineAffairsBaseInfoActivity.startAction(getActivity(), item.getId(), GovServiceConstants.MODE_TYPE_LEAGAL);
                        break;
                    case 3:
                        SelectIdentityActivity.startAction(getActivity(), item.getId());
                        break;
                    case 4:
                        login();
                        break;
                    case 5:
                        guide("ACComponentItemAuthPersonal");

                        break;
                    case 6:
                        guide("ACComponentItemAuthEnterprise");
                        break;
                }
            } else if (view.getId() == R.id.item_all_matter_list_work_guide) {
                // Builds the same URL as a tap on the row.
                LinkUtils.handleAdLinks(getActivity(), CommonConfig.getThirdH5Url() + "/gov-affairs/work-guide.html?id=" + item.getId() + "&forUser=" + mode);
            }
        });
    }

    /**
     * With setPullToRefresh(false) the refresh fires when the user releases rather than during the
     * pull. The header takes 2000 ms to close after a refresh and 200 ms to close otherwise.
     */
    private void initHeadRefresh() {
        mPtrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrClassicFrameLayout.setVisibility(View.VISIBLE);
        mPtrClassicFrameLayout.setPullToRefresh(false);
        mPtrClassicFrameLayout.setDurationToClose(2000);
        mPtrClassicFrameLayout.setDurationToCloseHeader(200);
        setHeadView(mPtrClassicFrameLayout);
        mPtrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Both conditions must hold: the app bar is fully expanded and the list is
                // scrolled to its top.
                return canRefresh && PtrDefaultHandler.checkContentCanBePulledDown(frame, mAllServiceList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // pageRefresh runs 100 ms after the header starts refreshing.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageRefresh();
                    }
                }, 100);
            }
        });
        // Starts the first page load without any user gesture.
        autoRefresh();
    }

    /**
     * When offline, shows a toast and closes the header, leaving the list as it was. Otherwise it
     * resets the load-more guard and disables load-more during the refresh. initList re-enables it
     * only when the first page is not empty.
     */
    private void pageRefresh() {
        if (!SystemUtils.isNetConnected(getContext())) {
            ToastUtils.show(getContext(), getString(R.string.network_error));
            mPtrClassicFrameLayout.refreshComplete();
            return;
        }
        isLoadingMore = false;
        mAllServiceAdapter.setEnableLoadMore(false);
        refresh();
    }


    /**
     * 设置空页面显示
     */
    private void setEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏空页面显示
     */
    @Override
    public void hideEmptyView() {
        mEmptyView.setVisibility(View.GONE);
    }


    private BaseQuickAdapter.RequestLoadMoreListener getRequestLoadMoreListener() {
        return () -> onLoadMore();
    }


    /**
     * Returns at once while a page is already loading; otherwise it sets the guard before sending
     * the request, so repeated scroll triggers start only one request.
     */
    private void onLoadMore() {
        if (isLoadingMore) {
            return;
        }

        isLoadingMore = true;

        hideErrorView();


        loadMoreData();
    }


    /**
     * Reached from pageRefresh. It calls the base refresh, hides the error and empty views, and
     * then requests page one.
     */
    @Override
    public void refresh() {
        super.refresh();
        //静默刷新处理
        hideErrorView();
        hideEmptyView();
        refreshData();
    }


    /**
     * Requests the page after the current cursor. On a system failure the footer switches to its
     * failed state and the guard is released, so scrolling can try again.
     */
    private void loadMoreData() {
        getServiceList(mLoadMoreDate, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object o, JsonObject headers) {
                super.onSuccess(o, headers);
                isLoadingMore = false;
                getMoreData(o);
            }

            @Override
            public boolean onSysFail(JsonObject errorResponse) {
                isLoadingMore = false;
                mAllServiceAdapter.loadMoreFail();
                return super.onSysFail(errorResponse);
            }

        });
    }

    /**
     * Example: 30 items move the cursor to item 30's lastdate and keep load-more open; 12 items
     * end it. A null or empty page ends load-more and leaves the cursor unchanged.
     */
    private void getMoreData(Object o) {
        List<GovAffairListDTO> list = GsonUtil.jsonToBean(o.toString(), new TypeToken<List<GovAffairListDTO>>() {
        }.getType());

        if (list == null || list.size() == 0) {
            mAllServiceAdapter.loadMoreEnd();
            return;
        }
        int size = list.size();
        mLoadMoreDate = list.get(size - 1).getLastdate();
        if (size < PAGE_SIZE) {
            mAllServiceAdapter.loadMoreEnd();
        } else {
            mAllServiceAdapter.loadMoreComplete();
        }
        mAllServiceAdapter.addData(list);
    }


    /**
     * 设置头布局
     */
    public void setHeadView(PtrClassicFrameLayout frameLayout) {
        CurPtrHouseHeader mHeader = new CurPtrHouseHeader(getContext());
        frameLayout.setHeaderView(mHeader);
        frameLayout.addPtrUIHandler(mHeader);
    }

    /**
     * The null check covers calls that arrive before initView has bound the frame. The 100 ms post
     * then makes the header run its refresh, which reaches onRefreshBegin and then pageRefresh.
     */
    public void autoRefresh() {
        if (mPtrClassicFrameLayout == null) {
            return;
        }
        // 自动刷新
        mPtrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrClassicFrameLayout.autoRefresh();
            }
        }, 100);
    }

    /**
     * Does nothing before initView has created the adapter. Otherwise it re-enables load-more,
     * which an empty first page would have left disabled, and refreshes.
     */
    public void reload() {
        if (mAllServiceAdapter == null) {
            return;
        }
        mAllServiceAdapter.setEnableLoadMore(true);
        autoRefresh();
    }

    /**
     * 刷新
     */
    private void refreshData() {
        // lastdate 0 asks for the first page. Filter choices call this directly, skipping the
        // network check and the header animation. Success, system failure and failure all close
        // the header.
        getServiceList(0, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object o, JsonObject headers) {
                super.onSuccess(o, headers);
                mPtrClassicFrameLayout.refreshComplete();
                initList(o);
            }

            @Override
            public boolean onSysFail(JsonObject errorResponse) {
                mPtrClassicFrameLayout.refreshComplete();
                showErrorView();
                return super.onSysFail(errorResponse);

            }

            @Override
            public boolean onFail(JsonObject jsonObject) {
                mPtrClassicFrameLayout.refreshComplete();
                showErrorView();
                return super.onFail(jsonObject);
            }
        });
    }

    /**
     * 加载初始化list数据
     */
    private void initList(Object o) {
        // A null or empty result clears the adapter and shows the empty view, leaving load-more as
        // it was. Otherwise the cursor moves to the last item's lastdate and the adapter's data is
        // replaced.
        List<GovAffairListDTO> list = GsonUtil.jsonToBean(o.toString(), new TypeToken<List<GovAffairListDTO>>() {
        }.getType());

        if (list == null || list.size() == 0) {
            mAllServiceAdapter.setNewData(list);
            setEmptyView();
            return;
        }
        hideEmptyView();
        int size = list.size();
        if (size > 0) {
            mLoadMoreDate = list.get(size - 1).getLastdate();
        }
        mAllServiceAdapter.setEnableLoadMore(true);
        mAllServiceAdapter.setNewData(list);
        // The same rule as for load-more: a first page shorter than PAGE_SIZE is already the last
        // page.
        if (size < PAGE_SIZE) {
            mAllServiceAdapter.loadMoreEnd();
        } else {
            mAllServiceAdapter.loadMoreComplete();
        }

    }

    /**
     * Every request carries all current filters: area, department, theme, special type and the
     * four screen flags, plus the paging cursor and page size. The body goes through
     * BaseParamsInits.initParms before it is posted.
     */
    private void getServiceList(long lastdate, AppHttpResultHandler appHttpResultHandler) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("lastdate", lastdate);
        jsonObject.addProperty("pageSize", PAGE_SIZE);
        jsonObject.addProperty("forUser", mode);
        jsonObject.addProperty("affairsAreaCode", mAreaCode);
        jsonObject.addProperty("specialType", mSpecialType);
        jsonObject.addProperty("deptId", deptId);
        jsonObject.addProperty("themeValue", themeValue);
        jsonObject.addProperty("selectBoxExpress", isBoxExpress);
        jsonObject.addProperty("selectBoxToWinZero", selectBoxToWinZero);
        jsonObject.addProperty("selectBoxOL", isBoxOL);
        jsonObject.addProperty("selectBoxToWinOne", selectBoxToWinOne);
        BaseParamsInits.getInstance(getContext()).initParms(jsonObject);
        AppHttpUtils.postJson(getActivity(), CommonConfig.getServiceUrl() + "/tongplatform/business/gov-affairs/v1/third-gov-affairs/special-affairs-search", jsonObject, appHttpResultHandler);
    }

    /**
     * Only a non-null result with code 0 adds the returned fragment. commitAllowingStateLoss lets
     * a late callback commit even after the fragment's state has been saved.
     */
    private void addFragment(int viewId, String url) {
        ACRouter.getACRouter().getmClient().invoke(getActivity(), new ACUri(url), new RouterCallback<Fragment>() {
            @Override
            public void callback(RouterCallback.Result<Fragment> result) {
                if (result != null && result.getCode() == 0) {
                    Fragment mBannerFragment = result.getData();
                    FragmentManager manager = getChildFragmentManager();
                    FragmentTransaction trans = manager.beginTransaction();
                    trans.add(viewId, mBannerFragment);
                    trans.commitAllowingStateLoss();
                }
            }
        });
    }


    /**
     * 公告(跑不跑)
     */
    private void getSpecialCount() {
        SpecialCountParams params = new SpecialCountParams();
        AppHttpUtils.postJson(mContext, InnochinaServiceConfig.SPECIAL_COUNT, params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object o, JsonObject headers) {
                super.onSuccess(o, headers);

                SpecialCountDTO dto = GsonUtil.jsonToBean(o.toString(), SpecialCountDTO.class);
                if (dto.getToWinZeroNum() != 0 && dto.getToWinOneNum() != 0) {
                    mMarqueeText.setText("截止今日，公布：一趟不用跑" + dto.getToWinZeroNum() + "项，最多跑一趟" + dto.getToWinOneNum() + "项。");
                } else if (dto.getToWinZeroNum() == 0 && dto.getToWinOneNum() != 0) {
                    mMarqueeText.setText("截止今日，公布：最多跑一趟" + dto.getToWinOneNum() + "项。");
                } else if (dto.getToWinZeroNum() != 0 && dto.getToWinOneNum() == 0) {
                    mMarqueeText.setText("截止今日，公布：一趟不用跑" + dto.getToWinZeroNum() + "项。");
                } else if (dto.getToWinZeroNum() == 0 && dto.getToWinOneNum() == 0) {
                    mMarqueRl.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onSysFail(JsonObject errorResponse) {
                mMarqueRl.setVisibility(View.GONE);
                return super.onSysFail(errorResponse);
            }

            @Override
            public boolean onFail(JsonObject jsonObject) {
                mMarqueRl.setVisibility(View.GONE);
                return super.onFail(jsonObject);
            }
        });

    }

    /**
     * 地区code
     */
    private void getAreaList() {
        AppHttpUtils.getJson(mContext, CommonConfig.getServiceUrl() + "/tongplatform/business/gov-affairs/v1/third-gov-affairs/get-gov-area", new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object o, JsonObject headers) {
                super.onSuccess(o, headers);
                mAreaList.clear();
                GovAreaListDTO govAreaListDTO = GsonUtil.jsonToBean(o.toString(), GovAreaListDTO.class);
                AreaConfigDTO configDTO = new AreaConfigDTO();
                configDTO.setCityCode(govAreaListDTO.getAreaCode());
                configDTO.setRegionInfoId(govAreaListDTO.getAreaCode());
                configDTO.setName(govAreaListDTO.getAreaName());
                mFilterCityTv.setText(govAreaListDTO.getAreaName());
                mAreaList.add(configDTO);
                if (TextUtils.isEmpty(mAreaCode)) {
                    mAreaCode = govAreaListDTO.getAreaCode();
                }
                if (govAreaListDTO.getSubList() == null) {
                    govAreaListDTO.setSubList(new ArrayList<>());
                }
                mAreaList.addAll(govAreaListDTO.getSubList());
            }
        }, "");

    }

    /**
     * Runs on each opening of the city popup and wraps the current area list in a new adapter.
     * Picking an area resets the department filter and its label, and clears the department list
     * so it is fetched again for the new area. It then reloads page one.
     */
    private void initAreaList() {
        mFilterCityAdapter = new FilterCityDataListAdapter(getContext(), mAreaList);
        mPopWindowRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        mPopWindowRecycler.setAdapter(mFilterCityAdapter);
        mFilterCityAdapter.setOnItemClickListener(new FilterCityDataListAdapter.OnMyItemClickListener() {
            @Override
            public void itemClick(int position, String name, String id) {
                mAreaCode = id;
                mDepartmentList.clear();
                deptId = "";
                mFilterDepartmentTv.setText("全部部门");
                mFilterCityTv.setText(name);
                mFilterCityTv.setSelected(false);
                mPopupWindow.dismiss();
                refreshData();
            }
        });
        for (int i = 0; i < mAreaList.size(); i++) {
            // Entries are matched on regionInfoId; when none matches, no entry is marked and the
            // label stays as it was.
            if (mAreaCode.equals(mAreaList.get(i).getRegionInfoId())) {
                mFilterCityTv.setText(mAreaList.get(i).getName());
                mFilterCityAdapter.setSelectPosition(i);
            }
        }
    }

    /**
     * 初始化部门列表数据
     */
    private void initmDepartmentList() {
        // The department list is fetched once per area: choosing another area clears it.
        if (mDepartmentList.size() == 0) {
            // The placeholder is added before the request, so an opening during a pending request
            // sees a non-empty list and only rebuilds the adapter. After a failed request the list
            // holds just this entry, and later openings show it without a new request.
            GovDeptDTO govDeptDTO = new GovDeptDTO();
            govDeptDTO.setName("全部部门");
            govDeptDTO.setId("");
            mDepartmentList.add(govDeptDTO);
            // The path carries the current area code and special type, so the departments depend
            // on the area chosen.
            String url = CommonConfig.getServiceUrl() + "/tongplatform/business/gov-affairs/v1/third-gov-affairs/list-special-dept/" + mAreaCode + "/" + mSpecialType;
            AppHttpUtils.getJson(getContext(), url, new AppHttpResultHandler<Object>() {
                @Override
                public void onSuccess(Object o, JsonObject headers) {
                    super.onSuccess(o, headers);
                    // A null body leaves only the placeholder in the list and never hands an
                    // adapter to the popup's recycler.
                    if (o == null) {
                        return;
                    }
                    List<GovDeptDTO> list = GsonUtil.jsonToBean(o.toString(), new TypeToken<List<GovDeptDTO>>() {
                    }.getType());
                    mDepartmentList.addAll(list);
                    initDeptList();

                }
            });
        } else {
            initDeptList();
        }
    }

    /**
     * Builds a new adapter on every call. When a department filter is set, the adapter marks the
     * matching entry and returns its name for the label.
     */
    private void initDeptList() {
        mFilterDepartmentAdapter = new FilterDeptDataListAdapter(getContext(), mDepartmentList);
        mPopWindowRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        mPopWindowRecycler.setAdapter(mFilterDepartmentAdapter);

        if (!TextUtils.isEmpty(deptId)) {
            String deptName = mFilterDepartmentAdapter.setSelectPosition(deptId);
            mFilterDepartmentTv.setText(deptName);
        }

        mFilterDepartmentAdapter.setOnItemClickListener(new FilterDeptDataListAdapter.OnMyItemClickListener() {
            @Override
            public void itemClick(int position, String name, String id) {
                // An empty id, which belongs to the placeholder, removes the department filter.
                deptId = id;
                mFilterDepartmentTv.setText(name);
                mFilterDepartmentTv.setSelected(false);
                mPopupWindow.dismiss();
                refreshData();
            }
        });

    }

    /**
     * 初始化筛选列表数据
     */
    private void initmScreenList() {
        // The adapter is null only on the first screen opening, so the four options are built
        // once. Their select marks keep the choices made in earlier openings.
        if (mFilterScreenAdapter == null) {
            mScreenList = new ArrayList<>();
            GovFilterDTO dto1 = new GovFilterDTO();
            dto1.setName("一趟不用跑");
            dto1.setSelect(false);
            mScreenList.add(dto1);
            GovFilterDTO dto2 = new GovFilterDTO();
            dto2.setName("最多跑一趟");
            dto2.setSelect(false);
            mScreenList.add(dto2);
            GovFilterDTO dto3 = new GovFilterDTO();
            dto3.setName("在线办理");
            dto3.setSelect(false);
            mScreenList.add(dto3);
            GovFilterDTO dto4 = new GovFilterDTO();
            dto4.setName("可邮寄");
            dto4.setSelect(false);
            mScreenList.add(dto4);
        }
        mFilterScreenAdapter = new FilterScreenDataListAdapter(getContext(), mScreenList);
        mPopWindowRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        mPopWindowRecycler.setAdapter(mFilterScreenAdapter);
        mFilterScreenAdapter.setOnItemClickListener(new FilterScreenDataListAdapter.OnMyItemClickListener() {
            @Override
            public void itemClick(int position, String name, boolean isSelected) {
                if ("可邮寄".equals(name)) {
                    isBoxExpress = isSelected;
                } else if ("在线办理".equals(name)) {
                    isBoxOL = isSelected;
                } else if ("一趟不用跑".equals(name)) {
                    selectBoxToWinZero = isSelected;
                } else if ("最多跑一趟".equals(name)) {
                    selectBoxToWinOne = isSelected;
                }
            }
        });
    }
    /**
     * 登录弹窗
     */
    private void login() {
        String loginRouter = "ACComponentLogin://method/login";
        ACRouter.getACRouter().getmClient().invoke(getContext(), new ACUri(loginRouter), new RouterCallback<Boolean>() {
            @Override
            public void callback(RouterCallback.Result<Boolean> result) {
                // A true result means the login succeeded, and reload then refreshes the list with
                // load-more re-enabled.
                if (result.getData()) {
                    reload();
                }
            }
        });
    }
    /**
     * 认证弹窗
     */
    private void guide(String moduleId) {
        String guideRouter = "ACComponentItemAuthCenter://method/showGuideDialog?moduleId="+moduleId;
        ACRouter.getACRouter().getmClient().invoke(getContext(),new ACUri(guideRouter),new RouterCallback<Boolean>(){
            @Override
            public void callback(RouterCallback.Result<Boolean> res) {
                // The moduleId chooses which authentication guide appears; a true result reloads
                // the list.
                if(res.getData()){
                    reload();
                }
            }
        });
    }

    /**
     * Builds a new popup each time and shares it among all three filter labels; popviewClick picks
     * its content from the id of the clicked view.
     */
    private void showPopWindow(View v) {
        if (!isPopWindowShowing) {
            View popView = LayoutInflater.from(getContext()).inflate(R.layout.pop_filter_top_layout, null);
            mPopWindowRecycler = popView.findViewById(R.id.all_service_list_screen_rv);
            Button confirmButton = popView.findViewById(R.id.all_service_list_screen_confirm);
            Button resetButton = popView.findViewById(R.id.all_service_list_screen_reset);
            LinearLayout layout = popView.findViewById(R.id.bottom_ll);
            View mGrayLayout = popView.findViewById(R.id.gray_layout);

            mPopupWindow = new PopupWindow(getContext());
            // The background is fully transparent, so only the popup layout's own views are
            // visible.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            mPopupWindow.setContentView(popView);
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Caps the list at a third of the screen height: a 2400 px screen gives 800 px.
            mPopWindowRecycler.setMaxHeight(SystemUtils.getScreenHeight(getContext()) / 3);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            // On Android N and later the height becomes the space below the filter bar: a
            // heightPixels of 2340 with a bar bottom at 600 gives 1740. Older versions keep
            // WRAP_CONTENT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                mFilter.getGlobalVisibleRect(rect);
                int h = mFilter.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                mPopupWindow.setHeight(h);
                mPopupWindow.showAsDropDown(mFilter, 0, 0);
            } else {
                mPopupWindow.showAsDropDown(mFilter, 0, 0);
            }

            // Any dismissal, whether outside touch, the gray area, confirm or a list choice,
            // clears the showing flag and every label highlight.
            mPopupWindow.setOnDismissListener(() -> {
                isPopWindowShowing = false;
                mFilterScreenTv.setSelected(false);
                mFilterCityTv.setSelected(false);
                mFilterDepartmentTv.setSelected(false);
            });
            // Applies the current screen flags by reloading page one.
            confirmButton.setOnClickListener(v1 -> {
                mPopupWindow.dismiss();
                refreshData();
            });
            // Clears all four flags and every option's selected mark but does not reload; the list
            // changes only on confirm.
            resetButton.setOnClickListener(v12 -> {
                isBoxExpress = false;
                selectBoxToWinOne = false;
                isBoxOL = false;
                selectBoxToWinZero = false;
                for (int i = 0; i < mScreenList.size(); i++) {
                    mScreenList.get(i).setSelect(false);
                }
                mFilterScreenAdapter.notifyDataSetChanged();
            });
            mGrayLayout.setOnClickListener(v1 -> mPopupWindow.dismiss());
            // Runs after the popup is shown and fills its recycler according to which label was
            // clicked.
            popviewClick(v, layout);
            isPopWindowShowing = true;
        }
    }

    /**
     * Highlights only the clicked label. Only the screen filter shows the bottom bar with confirm
     * and reset; the city and department lists apply on tap.
     */
    private void popviewClick(View v, LinearLayout layout) {
        int id = v.getId();
        if (id == R.id.all_service_list_filter_screen_tv) {
            mFilterScreenTv.setSelected(true);
            mFilterCityTv.setSelected(false);
            mFilterDepartmentTv.setSelected(false);
            layout.setVisibility(View.VISIBLE);
            initmScreenList();

        } else if (id == R.id.all_service_list_filter_department_tv) {
            mFilterScreenTv.setSelected(false);
            mFilterCityTv.setSelected(false);
            mFilterDepartmentTv.setSelected(true);
            layout.setVisibility(View.GONE);
            initmDepartmentList();

        } else if (id == R.id.all_service_list_filter_city_tv) {
            mFilterScreenTv.setSelected(false);
            mFilterCityTv.setSelected(true);
            mFilterDepartmentTv.setSelected(false);
            layout.setVisibility(View.GONE);
            initAreaList();
        }
    }


}
