/*
 * Shows a grid of service shortcuts for one configured position, with optional badges and an extra
 * "more" entry that opens a full service category page. The configuration decides between a
 * single-page RecyclerView grid and a ViewPager of page fragments with dot indicators; initView
 * makes that choice and then starts the first load. getData first renders the list cached in
 * PageCache, then requests it again and saves and re-renders it only when the JSON has changed.
 * For app type "3" a second request adds to-do counts to matching services. Reloads are also
 * triggered by a reconnect broadcast, a router "refreshCommonServiceData" message and updateData,
 * while a router "serviceAccess" message clears a used service's badge.
 */
package com.pelnetro.bigapp.component.accomponentitemcommonservice.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.CommonServiceParams;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.R;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.adapter.CommonServiceAdapter;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.adapter.ViewPagerFragmentPagerAdapter;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.dto.CommonServiceDTO;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.dto.TodoCountDTO;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.bean.event.HomeNetErrorEvent;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.pageCache.PageCache;
import com.pelnetro.common.service.ServiceListDTO;
import com.pelnetro.common.service.tips.RedPointComponentDTO;
import com.pelnetro.common.service.tips.ServiceTipsWrapper;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.ServiceUtils;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommonServiceViewFragment extends BaseFragment<CommonServiceDTO> {

    private RecyclerView mRecommendNewsRV;
    /**
     * Created only on the single-page path (page count of 1 or less), so it stays null when the
     * ViewPager is used; serviceAccessCallback checks for that.
     */
    private CommonServiceAdapter mCommonServiceAdapter;

    //行列页数
    private int mColumn = 0;
    private int mRow = 0;
    private int mPage = 0;
    /**
     * Number of services requested from the server and passed to the category page; set in
     * initView as column × row × page − 1.
     */
    private int mCount = 0;

    /**
     * Optional instance id from the options; when non-empty it switches the category page route to
     * the V2 form and is handed to each page fragment.
     */
    private String instanceId;

    private Context mContext;
    private View rootView;
    private ViewPager receiverServiceVp;
    private LinearLayout indicatorLl;
    private ViewPagerFragmentPagerAdapter viewPagerFragmentPagerAdapter;
    /**
     * Display mode read from shared preferences; 1 selects the item_common_service_older item
     * layout and is also passed to each page fragment.
     */
    private int mode;


    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View convertView = inflater.inflate(R.layout.accomponent_item_common_service, container, false);
        rootView = convertView;
        // The view stays hidden until showServiceList receives a non-empty list, so a position
        // with no services takes no space.
        convertView.setVisibility(View.GONE);
        initView(mContext, convertView);
        // Registered on every view creation and removed in onDestroyView; each reconnect broadcast
        // triggers a full reload through getData.
        mContext.registerReceiver(netReceiver, new IntentFilter("com.pelnetro.bigapp.net.reconnect"));
        return convertView;
    }

    @Override
    public void onDestroyView() {
        // Router subscriptions are removed here, the counterpart of subscribeSubject, so callbacks
        // do not reach a destroyed view.
        unSsubscribeSubject();
        if (mContext != null) {
            mContext.unregisterReceiver(netReceiver);
        }
        super.onDestroyView();
    }

    public void initView(Context context, View convertView) {
        mContext = context;
        // Without options nothing is set up: no views are looked up, getData is not called and the
        // router subscriptions are not made.
        if (getConfigDto() != null && getConfigDto().getOptions() != null) {
            mColumn = getConfigDto().getOptions().getColumn();
            mRow = getConfigDto().getOptions().getRow();
            mPage = getConfigDto().getOptions().getPage();
            instanceId = getConfigDto().getOptions().getInstanceId();
            // Column and row are raised to at least 1 so the grid span and the page slicing in
            // showServiceList never use 0; page is not clamped.
            if (mColumn <= 0) {
                mColumn = 1;
            }
            if (mRow <= 0) {
                mRow = 1;
            }
            // Example: 4 columns, 2 rows, 2 pages gives 15, and with the appended "more" entry the
            // list fills all 16 cells. With page 0 the result is -1, and getData then stops before
            // any request.
            mCount = mColumn * mRow * mPage - 1;
            receiverServiceVp = convertView.findViewById(R.id.receiver_service_vp);
            indicatorLl = convertView.findViewById(R.id.indicator_ll);
            mRecommendNewsRV = (RecyclerView) convertView.findViewById(R.id.receiver_service);
            mode = (int) SharedPreferencesUtil.get(getActivity(), "KEY_MAIN_MODEL", 0);
            // One page or fewer uses the RecyclerView grid with one span per column and hides the
            // ViewPager; larger values use the ViewPager branch below.
            if (mPage <= 1) {
                receiverServiceVp.setVisibility(View.GONE);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, mColumn);
                mRecommendNewsRV.setLayoutManager(gridLayoutManager);
                int id = R.layout.item_common_service;
                if (mode == 1) {
                    id = R.layout.item_common_service_older;
                }
                mCommonServiceAdapter = new CommonServiceAdapter(id);
                mRecommendNewsRV.setAdapter(mCommonServiceAdapter);
                mCommonServiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ServiceListDTO serviceDto = mCommonServiceAdapter.getData().get(position);
                        if (serviceDto == null) {
                            return;
                        }
                        // more 0 marks a real service, which is opened through ServiceUtils after
                        // the source module name is set; the "more" entry built in showServiceList
                        // has more 1.
                        if (serviceDto.getMore() == 0) {
                            //常用服务单项
                            ServiceUtils.setSourseModule("ACComponentItemCommonService");
                            ServiceUtils.accessService(getActivity(), serviceDto.getUrl(), serviceDto.getId(), serviceDto.getName());
                        } else {
                            // A string resource set to "true" requires the login route to complete
                            // before the category page opens; otherwise the page opens at once.
                            if ("true".equals(mContext.getString(R.string.common_service_start_more_is_need_login))) {
                                ACRouter.getACRouter().getmClient().invoke(mContext, new ACUri("ACComponentLogin://method/login"),
                                        new RouterCallback<Boolean>() {
                                            @Override
                                            public void callback(final Result<Boolean> booleanResult) {
                                                // The category page is opened only when the login
                                                // route reports true; a false result leaves the user
                                                // on this screen.
                                                if (booleanResult.getData()) {
                                                    String startUrl = "ACComponentContainerServiceCategoryTab://activity/startServiceCategoryPage?positionId=" + getConfigDto().getOptions().getPositionId() + "&count=" + mCount;
                                                    // A non-empty instanceId selects
                                                    // startServiceCategoryPageV2 and appends it; both
                                                    // routes carry the position id and mCount.
                                                    if (!TextUtils.isEmpty(instanceId)) {
                                                        startUrl = "ACComponentContainerServiceCategoryTab://activity/startServiceCategoryPageV2?positionId=" + getConfigDto().getOptions().getPositionId() + "&count=" + mCount + "&instanceId=" + instanceId;
                                                    }
                                                    ACRouter.getACRouter().getmClient().invoke(getActivity(), new ACUri(startUrl), new RouterCallback() {
                                                        @Override
                                                        public void callback(Result result) {

                                                        }
                                                    });
                                                }
                                            }
                                        });
                            } else {
                                String startUrl = "ACComponentContainerServiceCategoryTab://activity/startServiceCategoryPage?positionId=" + getConfigDto().getOptions().getPositionId() + "&count=" + mCount;
                                if (!TextUtils.isEmpty(instanceId)) {
                                    startUrl = "ACComponentContainerServiceCategoryTab://activity/startServiceCategoryPageV2?positionId=" + getConfigDto().getOptions().getPositionId() + "&count=" + mCount + "&instanceId=" + instanceId;
                                }
                                ACRouter.getACRouter().getmClient().invoke(getActivity(), new ACUri(startUrl), new RouterCallback() {
                                    @Override
                                    public void callback(Result result) {

                                    }
                                });
                            }
                        }
                    }
                });
                indicatorLl.setVisibility(View.GONE);
            } else {
                // Paged mode: on each page change the matching indicator dot is marked selected
                // and widened to 18dp, and every other dot is set to 8dp.
                receiverServiceVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        for (int index = 0; index < indicatorLl.getChildCount(); index++) {
                            View child = indicatorLl.getChildAt(index);
                            if (index == position) {
                                child.setSelected(true);
                                if (child.getLayoutParams() != null) {
                                    child.getLayoutParams().width = SystemUtils.dip2px(mContext, 18);
                                    child.setLayoutParams(child.getLayoutParams());
                                }
                            } else {
                                child.setSelected(false);
                                if (child.getLayoutParams() != null) {
                                    child.getLayoutParams().width = SystemUtils.dip2px(mContext, 8);
                                    child.setLayoutParams(child.getLayoutParams());
                                }
                            }
                        }
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // The grid RecyclerView is hidden here because showServiceList fills the ViewPager
                // in this mode.
                mRecommendNewsRV.setVisibility(View.GONE);
            }
            // getData runs before subscribeSubject, so the cached list can already be shown when
            // the refresh and access subscriptions start.
            getData();
            subscribeSubject();
        }
    }


    /**
     * Reloads on each reconnect broadcast; getData's own checks on config and mCount still apply.
     */
    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getData();
        }
    };


    //订阅
    private void subscribeSubject() {
        //刷新
        ACRouter.getACRouter().getmClient().subscribe("ACComponentItemCommonService", "refreshCommonServiceData", commonServiceCallback);
        //服务使用角标消失
        ACRouter.getACRouter().getmClient().subscribe("AccomponentService", "serviceAccess", serviceAccessCallback);
    }


    /**
     * Reloads only when the refresh message carries true.
     */
    private RouterCallback commonServiceCallback = new RouterCallback<Boolean>() {
        @Override
        public void callback(Result<Boolean> booleanResult) {
            if (booleanResult.getData()) {
                getData();
            }
        }
    };

    /**
     * Clears the badge (remind type 0) of the first grid entry whose id matches the accessed
     * service. Only the single-page adapter is updated, and any exception is swallowed.
     */
    private RouterCallback serviceAccessCallback = new RouterCallback<ServiceListDTO>() {
        @Override
        public void callback(Result<ServiceListDTO> result) {
            try {
                if (result.getData() != null) {
                    ServiceListDTO accessService = result.getData();
                    if (mCommonServiceAdapter != null) {
                        List<ServiceListDTO> dataList = mCommonServiceAdapter.getData();
                        if (dataList == null) {
                            return;
                        }
                        for (ServiceListDTO dto : dataList) {
                            // Type 4 marks a to-do count set by doGetTodoCount, so those badges
                            // are kept when the service is used.
                            if (dto.getRemindStyleType() == 4) {
                                continue;
                            }
                            if (dto.getId().equals(accessService.getId())) {
                                dto.setRemindStyleType(0);
                                break;
                            }
                        }
                        // The whole grid is redrawn even when no id matched.
                        mCommonServiceAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {

            }
        }
    };


    //解除订阅
    private void unSsubscribeSubject() {
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentItemCommonService", "refreshCommonServiceData", commonServiceCallback);
        ACRouter.getACRouter().getmClient().unSubscribe("AccomponentService", "serviceAccess", serviceAccessCallback);
    }

    /**
     * Loads in two steps: the cached copy is rendered at once, then the network response replaces
     * it when it differs. Both use the request URL as the cache key.
     */
    private void getData() {
        if (getConfigDto() == null || getConfigDto().getOptions() == null) {
            return;
        }
        // A page count of 0 or less leaves mCount at -1 or below, so no request is made.
        if (mCount <= 0) {
            return;
        }
        //需要进行数据缓存
        String serviceList = CommonConfig.getServiceUrl() + "/tongplatform/support/service/v1/service/list-index-service";
        //缓存
        PageCache mCache = PageCache.get(getActivity());
        // A cached list that cannot be parsed is ignored, and the network request still goes
        // ahead.
        String cacheString = mCache.getString(serviceList);
        if (cacheString != null) {
            try {
                List<ServiceListDTO> list = (List<ServiceListDTO>) GsonUtil.jsonToBean(cacheString, new TypeToken<List<ServiceListDTO>>() {
                }.getType());
                showServiceList(list);
            } catch (Exception e) {
            }
        }
        CommonServiceParams params = new CommonServiceParams();
        params.setPageSize(mCount);
        params.setPositionId(getConfigDto().getOptions().getPositionId());
        AppHttpUtils.postJson(getActivity(), serviceList, params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject headers) {
                super.onSuccess(data, headers);
                try {
                    String json = data.toString();
                    // The response may arrive after the fragment is detached; getActivity and the
                    // views are not used then.
                    if (!isAdded()) {
                        return;
                    }
                    if (TextUtils.isEmpty(json)) {
                        return;
                    }
                    PageCache mCache = PageCache.get(getActivity());
                    List<ServiceListDTO> list = (List<ServiceListDTO>) GsonUtil.jsonToBean(json, new TypeToken<List<ServiceListDTO>>() {
                    }.getType());
                    // Compares the new JSON with the cached string so an unchanged list is not
                    // saved or redrawn again.
                    if (!mCache.equals(json, mCache.getString(serviceList))) {
                        //数据有更新
                        mCache.saveString(serviceList, json);
                        showServiceList(list);
                    }
                    // To-do badges are fetched only for app type "3", on every load, since the
                    // cached copy shown at the start of getData() carries no to-do counts.
                    if ("3".equals(CommonConfig.getAppType())) {
                        doGetTodoCount(list);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public boolean onFail(JsonObject object) {
                return true;
            }

            @Override
            public boolean onSysFail(JsonObject object) {
                HomeNetErrorEvent event = new HomeNetErrorEvent();
                // Posts a network error event for this instance and tells listeners whether a
                // cached list exists for the same URL key.
                event.setInstanceId(getConfigDto().getInstanceId());
                event.setHasCache(!TextUtils.isEmpty(PageCache.get(mContext).getString(serviceList)));
                EventBus.getDefault().post(event);
                return true;
            }
        });
    }

    //获取对应的待办角标
    private void doGetTodoCount(final List<ServiceListDTO> list) {
        // Fetches to-do counts and marks every service whose URL equals a to-do entry's URL with
        // remind type 4 and that count, then redraws. The list is the one parsed in getData's
        // onSuccess.
        String url = CommonConfig.getServiceUrl() + "/tongplatform/business/government-enterprise/affairs/v1/index/marker";
        AppHttpUtils.getJson(getActivity(), url, new AppHttpResultHandler<JsonArray>() {

            @Override
            public void onSuccess(JsonArray data, JsonObject headers) {
                // The loading view is hidden on success only; the failure handlers below just
                // return true.
                hideLoadingView();
                if (data != null) {
                    List<TodoCountDTO> todoCountDTOList = (List<TodoCountDTO>) GsonUtil.jsonToBean(data.toString(), new TypeToken<List<TodoCountDTO>>() {
                    }.getType());
                    for (int i = 0; i < list.size(); i++) {
                        ServiceListDTO serviceListDTO = list.get(i);
                        for (int j = 0; j < todoCountDTOList.size(); j++) {
                            TodoCountDTO todoCountDTO = todoCountDTOList.get(j);
                            // If several to-do entries share a URL, the last match's count wins.
                            if (todoCountDTO.getUrl().equals(serviceListDTO.getUrl())) {
                                serviceListDTO.setRemindStyleType(4);
                                serviceListDTO.setRemindStyleContent(todoCountDTO.getCount());
                            }
                        }
                    }
                    // The list may already hold the appended "more" entry from an earlier
                    // showServiceList call; isContainsMoreItem keeps it from being added twice.
                    showServiceList(list);
                }
            }


            @Override
            public boolean onFail(JsonObject object) {
                return true;
            }

            @Override
            public boolean onSysFail(JsonObject object) {
                return true;
            }
        });


    }

    //判断list里面有没有more这个字段,如果有就不用添加更多这个选项
    public boolean isContainsMoreItem(List<ServiceListDTO> list) {
        // Returns true as soon as any entry has more 1. An empty list returns false, so the "more"
        // entry can still be added to it.
        for (int i = 0; i < list.size(); i++) {
            ServiceListDTO serviceListDTO = list.get(i);
            if (serviceListDTO.getMore() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs initView to have run with options, since it uses rootView, the adapter or ViewPager,
     * and the column and row values. A null list is treated as empty, and the given list itself is
     * changed: the "more" entry is appended and the badge fields are overwritten.
     */
    private void showServiceList(List<ServiceListDTO> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        boolean isContainMore = isContainsMoreItem(list);
        // The "more" entry is added only when none is present and the common_service_show_more
        // resource is "true"; it carries only more 1 and the name "更多".
        if (!isContainMore && "true".equals(mContext.getString(R.string.common_service_show_more))) {
            //添加一个更多选项
            ServiceListDTO serviceListDTO = new ServiceListDTO();
            serviceListDTO.setMore(1);
            serviceListDTO.setName("更多");
            list.add(serviceListDTO);
        }
        // Every entry except to-do entries (type 4) takes its badge from ServiceTipsWrapper,
        // looked up by this component's instance id and the service id.
        for (ServiceListDTO dto : list) {
            if (dto.getRemindStyleType() == 4) {
                continue;
            }
            RedPointComponentDTO redPointComponentDTO =
                    ServiceTipsWrapper.getInstance(mContext).getRedPoint(getConfigDto().getInstanceId(), dto.getId());
            if (redPointComponentDTO != null) {
                dto.setRemindStyleType(redPointComponentDTO.getRemindType());
                dto.setRemindStylePicUrl(redPointComponentDTO.getRemindPicId());
                dto.setRemindStyleContent(redPointComponentDTO.getRemindContent());
            } else {
                //都吃后台数据，没角标， 那么就要清楚缓存
                dto.setRemindStyleType(0);
            }
        }
        // An empty list hides the whole component; a list holding only the "more" entry still
        // shows it.
        if (list.size() > 0) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
        if (mPage <= 1) {
            //不需要翻页
            mCommonServiceAdapter.setNewData(list);
        } else {
            List<Fragment> fragments = new ArrayList<>();
            // Slices the list into pages of column × row entries; for example 16 entries with 4 ×
            // 2 give pages 0–7 and 8–15, while 17 entries would give a third page with one entry.
            for (int i = 0; i < list.size(); i += mColumn * mRow) {
                List<ServiceListDTO> serviceItemData = new ArrayList<>();
                for (int j = i; j < list.size() && j < i + mColumn * mRow; j++) {
                    serviceItemData.add(list.get(j));
                }
                // Each page fragment gets the same position id, grid size, mCount and mode, plus
                // its own slice.
                CommonServicePageFragment fg = CommonServicePageFragment.getInstance(getConfigDto().getOptions().getPositionId(), mColumn, mRow, mCount, mode);
                fg.setInstanceId(instanceId);
                fg.setList(serviceItemData);
                fragments.add(fg);
            }
            String[] tabNames = new String[fragments.size()];
            for (int index = 0; index < fragments.size(); index++) {
                tabNames[index] = "";
            }
            // The pager adapter is created once and later given the new fragments and empty tab
            // titles, and a refresh returns the ViewPager to the first page.
            if (viewPagerFragmentPagerAdapter == null) {
                viewPagerFragmentPagerAdapter = new ViewPagerFragmentPagerAdapter(getChildFragmentManager(), fragments, tabNames);
                receiverServiceVp.setAdapter(viewPagerFragmentPagerAdapter);
            } else {
                viewPagerFragmentPagerAdapter.setmTabNames(tabNames);
                viewPagerFragmentPagerAdapter.setmTabs(fragments);
                viewPagerFragmentPagerAdapter.notifyDataSetChanged();
                //刷新后定位到第一页
                if (fragments.size() > 0) {
                    receiverServiceVp.setCurrentItem(0);
                }
            }
            // Dots are shown only for two or more pages and are rebuilt on each render, with the
            // first one selected to match the reset to page 0.
            if (fragments.size() <= 1) {
                indicatorLl.setVisibility(View.GONE);
            } else {
                indicatorLl.setVisibility(View.VISIBLE);
                indicatorLl.removeAllViews();
                for (int index = 0; index < fragments.size(); index++) {
                    ImageView imageView = new ImageView(mContext);
                    imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_common_service_indicator_iv));
                    // New dots keep their wrap_content width until the first page change sets the
                    // 18dp and 8dp widths.
                    if (index == 0) {
                        imageView.setSelected(true);
                    } else {
                        imageView.setSelected(false);
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.rightMargin = SystemUtils.dip2px(mContext, 8);
                    imageView.setLayoutParams(layoutParams);
                    indicatorLl.addView(imageView);
                }
            }
        }
    }

    /**
     * Public entry point for an outside reload; it simply runs getData, with the same config and
     * mCount checks.
     */
    public void updateData() {
        getData();
    }
}
