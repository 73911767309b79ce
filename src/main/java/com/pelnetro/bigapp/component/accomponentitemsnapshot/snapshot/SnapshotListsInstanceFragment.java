/*
 * Shows snapshot topics as swipeable tabs, one list page per topic, with an optional filter bar
 * for keyword, area and publish day. Topics are read first from the page cache and then from the
 * network, and either path posts message 100 to mHandler, which builds the tab pages. Every filter
 * change calls search(), which builds one params object per tab from the shared filter fields and
 * reloads that tab's list. The topic list, the billboard switch and the area tree are all fetched
 * again whenever the reconnect broadcast arrives.
 */
package com.pelnetro.bigapp.component.accomponentitemsnapshot.snapshot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemsnapshot.R;
import com.pelnetro.bigapp.component.accomponentitemsnapshot.config.SnapshotConfig;
import com.pelnetro.bigapp.component.accomponentitemsnapshot.dto.AreaTreeDTO;
import com.pelnetro.bigapp.component.accomponentitemsnapshot.dto.ConfigurationRulesDTO;
import com.pelnetro.bigapp.component.accomponentitemsnapshot.dto.SnapShotTopicListDTO;
import com.pelnetro.bigapp.component.accomponentitemsnapshot.params.SnapshotSearchParams;
import com.pelnetro.bigapp.component.accomponentitemsnapshot.snapshot.windcloudboard.SnapshotWindCloudListActivity;
import com.pelnetro.bigapp.component.accomponentitemsnapshot.utils.AreaUtils;
import com.pelnetro.bigapp.component.accomponentitemsnapshot.utils.LoginUtils;
import com.pelnetro.bigapp.component.accomponentitemsnapshot.view.SnapshotAddressPicker;
import com.pelnetro.bigapp.component.accomponentitemsnapshot.view.SnapshotDatePicker;
import com.pelnetro.bigapp.component.accomponentitemsnapshot.view.SnapshotOptionPicker;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.http.BaseParamsInits;
import com.pelnetro.common.pageCache.PageCache;
import com.pelnetro.common.tablayout.SlidingTabLayout;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.view.picker.DatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Fragment that hosts the topic tabs and keeps the current filter state for all of them.
 */
public class SnapshotListsInstanceFragment extends BaseFragment {
    private View view;
    private ImageView publish_snapshot;
    private ImageView my_snapshot;
    private ImageView windCloudBoardView;
    /**
     * Tab pager whose pages come from listFragments; its current index is also used to choose the
     * topic passed to the publish screen.
     */
    ViewPager  mViewPager;
    SlidingTabLayout mTabLayout;
    private SearchViewPagerAdapter mPagerAdapter;
    /**
     * Topic pages in the same order as snapShotTopicListDTOS, because search() pairs the two lists
     * by index.
     */
    private List<SnapshotListFragment> listFragments;
    private List<SnapShotTopicListDTO> snapShotTopicListDTOS;
    private View layoutSearchBar;
    private TextView textSelectArea,textSelectDate;
    private EditText editSearch;
    View viewSearchClear;
    /**
     * Start of the chosen day in epoch milliseconds; 0 means no date filter, so search() then
     * sends no time range.
     */
    private long startTimeL=0;
    private AreaTreeDTO areaTreeDTO;
    /**
     * Region id of the picked area, passed to searches as the area code; an empty string means no
     * area filter.
     */
    private String areeCode="";
    private String provinceName="";
    private String cityName="";
    private String districtName="";
    private SnapshotAddressPicker addressPicker;
    private SnapshotOptionPicker addressPickerSingle;
    private SnapshotDatePicker timePicker;

    public static SnapshotListsInstanceFragment newInstance() {
        return new SnapshotListsInstanceFragment();
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The layout must be inflated before bindView(), because every lookup there goes through
        // this view.
        view = inflater.inflate(R.layout.ss_fragment_snapshot_list_instance, parent, false);
        // Binding comes before initView(), since the cached topic path may post message 100 at
        // once and the handler needs mViewPager and mTabLayout.
        bindView();
        showLoadingView();
        initView();
        // A reconnect broadcast reruns initView(); the receiver registered here is removed in
        // onDestroyView().
        mContext.registerReceiver(netReceiver, new IntentFilter("com.pelnetro.bigapp.net.reconnect"));
        return view;
    }

    private void bindView(){
        // Runs after view is assigned, so setShowTitle() does not take its early return when view
        // is still null.
        setShowTitle(isShowTitle());
        mTabLayout = (SlidingTabLayout) view.findViewById(R.id.m_tablayout);
        mViewPager = (ViewPager) view.findViewById(R.id.m_viewpager);
        publish_snapshot = view.findViewById(R.id.publish_snapshot);
        my_snapshot = view.findViewById(R.id.my_snapshot);
        publish_snapshot.setOnClickListener(new onClick());
        my_snapshot.setOnClickListener(new onClick());
        windCloudBoardView = view.findViewById(R.id.my_windcloudboard);
        windCloudBoardView.setOnClickListener(new onClick());

        layoutSearchBar= view.findViewById(R.id.layout_search_bar);
        // The whole filter bar hides only when all three config switches (searchBox, area,
        // publishDate) differ from "1".
        if(!SnapshotConfig.searchBox.equals("1") && !SnapshotConfig.area.equals("1")&& !SnapshotConfig.publishDate.equals("1")){
            layoutSearchBar.setVisibility(View.GONE);
        }else{
            layoutSearchBar.setVisibility(View.VISIBLE);
        }

        View ll_bar=layoutSearchBar.findViewById(R.id.ll_bar);
        if(SnapshotConfig.searchBox.equals("1")){
            ll_bar.setVisibility(View.VISIBLE);
        }else{
            ll_bar.setVisibility(View.GONE);
        }
        textSelectDate= layoutSearchBar.findViewById(R.id.text_select_date);
        View layoutSelectDate= layoutSearchBar.findViewById(R.id.layout_select_date);
        if(SnapshotConfig.publishDate.equals("1")){
            layoutSelectDate.setVisibility(View.VISIBLE);
        }else{
            layoutSelectDate.setVisibility(View.GONE);
        }
        layoutSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker();
            }
        });

        textSelectArea= layoutSearchBar.findViewById(R.id.text_select_area);
        View layoutSelectArea= layoutSearchBar.findViewById(R.id.layout_select_area);
        // The divider next to the area selector shows only when the area and date selectors are
        // both visible.
        if(SnapshotConfig.area.equals("1")){
            layoutSelectArea.setVisibility(View.VISIBLE);
            if(SnapshotConfig.publishDate.equals("1")) {
                view.findViewById(R.id.view_area_line).setVisibility(View.VISIBLE);
            }else{
                view.findViewById(R.id.view_area_line).setVisibility(View.GONE);
            }
        }else{
            layoutSelectArea.setVisibility(View.GONE);
            view.findViewById(R.id.view_area_line).setVisibility(View.GONE);
        }
        layoutSelectArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current tree, which may still be null if neither the cache nor the
                // network has delivered area data yet.
                showAreaPicker(areaTreeDTO);
            }
        });

        // Hides the row that holds the area and date selectors when neither of them is enabled.
        if(!SnapshotConfig.area.equals("1")&& !SnapshotConfig.publishDate.equals("1")){
            ((View)layoutSelectArea.getParent()).setVisibility(View.GONE);
        }else {
            ((View)layoutSelectArea.getParent()).setVisibility(View.VISIBLE);
        }

        editSearch= view.findViewById(R.id.home_banner_search_tv);
        viewSearchClear= view.findViewById(R.id.home_banner_search_clear);
        viewSearchClear.setVisibility(View.GONE);
        viewSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editSearch.setText("");
            }
        });

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button shows only while text is present; every edit, including a
                // clear, starts a new search for all tabs.
                if(TextUtils.isEmpty(editable)){
                    viewSearchClear.setVisibility(View.GONE);
                }else{
                    viewSearchClear.setVisibility(View.VISIBLE);
                }
                search();
            }
        });
    }

    private void initView() {
        // The same URL is the request address and the page cache key for the topic list.
        String serviceUrl = CommonConfig.getUrl("/tongplatform/business/snapshot/v1/snapshot-topic/list-top-level-topic");
        String tempData = PageCache.get(mContext).getString(serviceUrl);
        // Cached topics build the tabs only while the pager has no adapter, so a rerun after
        // reconnect does not rebuild the tabs from cache.
        if(tempData!=null && mViewPager.getAdapter()==null){
            snapShotTopicListDTOS = GsonUtil.jsonToBean(tempData, new TypeToken<List<SnapShotTopicListDTO>>(){}.getType());
            mHandler.sendEmptyMessage(100);
        }
        AppHttpUtils.getJson(mContext, serviceUrl, new AppHttpResultHandler<Object>(){

            @Override
            public void onSuccess(Object data, JsonObject result) {
                hideLoadingView();
                String tempData = data.toString();
                PageCache pageCache = PageCache.get(mContext);
                // Cache and tabs are updated only when PageCache reports that the fresh payload
                // differs from the stored one; an unchanged response leaves the tabs already built
                // from cache in place.
                if (!pageCache.equals(tempData, pageCache.getString(serviceUrl))) {
                    pageCache.saveString(serviceUrl, tempData);
                    snapShotTopicListDTOS = GsonUtil.jsonToBean(tempData, new TypeToken<List<SnapShotTopicListDTO>>(){}.getType());
                    mHandler.sendEmptyMessage(100);
                }
            }

            @Override
            public boolean onSysFail(JsonObject json) {
                hideLoadingView();
                // Both failure handlers only dismiss the loading view, then defer to the base
                // handler and return its result.
                return super.onSysFail(json);
            }

            @Override
            public boolean onFail(JsonObject json) {
                hideLoadingView();
                return super.onFail(json);
            }
        });

        // Loads the configuration rules; only openBillboard equal to 1 shows the billboard entry,
        // and null or any other value hides it.
        SnapshotConfig.getConfigurationRulesDTO(mContext, new AppHttpResultHandler<ConfigurationRulesDTO>(){
            @Override
            public void onSuccess(ConfigurationRulesDTO data, JsonObject result) {
                super.onSuccess(data, result);
                StringUtil.isEmpty(data.getName());

                if(data.getOpenBillboard()!=null && data.getOpenBillboard()==1){
                    windCloudBoardView.setVisibility(View.VISIBLE);
                }else{
                    windCloudBoardView.setVisibility(View.GONE);
                }
            }
        });

        // Area data is requested last; it only decides whether the area selector stays visible.
        getAreaData();
    }

    /**挑选日期*/
    private void showTimePicker(){
        // The picker is built once and reused, so later openings keep the last picked values.
        if(timePicker==null) {
            timePicker = new SnapshotDatePicker(getActivity(), 0);
            Calendar c = new GregorianCalendar();
            c.setTime(new Date());
            // Starts on today's date; Calendar.MONTH is zero-based, so 1 is added for the picker,
            // and getDayStartTime() subtracts it again.
            timePicker.setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH)+1, c.get(Calendar.DAY_OF_MONTH));
            timePicker.setTitleText("");
            timePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                    textSelectDate.setText(year+"-"+month+"-"+day);
                    // Converts the picked day to its local midnight, and search() then filters
                    // from that instant to 24 hours later.
                    startTimeL= getDayStartTime(year,month,day);
                    search();
                }
            });

            // The footer button clears the date filter: it empties the label, sets startTimeL back
            // to 0 and searches again.
            timePicker.setOnFooterClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timePicker.dismiss();
                    textSelectDate.setText("");
                    startTimeL=0;
                    search();
                }
            });
        }
        timePicker.show();
    }

    private void getAreaData(){
        // The site's area code is put into the path, and the resulting URL also serves as the
        // cache key for the area tree.
        String serviceUrl = String.format(CommonConfig.getUrl("/tongplatform/common/generalconfig/v1/area-configs/%1$s/listAllSon"), BaseParamsInits.getSiteAreaCode());

        String tempAreaData = PageCache.get(mContext).getString(serviceUrl);
        if(tempAreaData!=null){
            // A cached tree that fails to parse is ignored, and areaTreeDTO keeps its earlier
            // value.
            try {
                areaTreeDTO = GsonUtil.jsonToBean(tempAreaData, AreaTreeDTO.class);
                onAreaDataSuccess();
            }catch (Exception e){}
        }
        AppHttpUtils.getJson(mContext, serviceUrl, new AppHttpResultHandler<Object>(){
            @Override
            public void onSuccess(Object data, JsonObject result) {
                super.onSuccess(data, result);
                areaTreeDTO = GsonUtil.jsonToBean(data.toString(), AreaTreeDTO.class);
                // The tree is parsed and applied before the raw response is written to the cache.
                onAreaDataSuccess();
                PageCache.get(mContext).saveString(serviceUrl, data.toString());
            }
            @Override
            public boolean onFail(JsonObject result) {
                // Failures still run the visibility check, which hides the area selector when no
                // tree has been loaded from cache either.
                onAreaDataSuccess();
                return super.onFail(result);
            }

            @Override
            public boolean onSysFail(JsonObject result) {
                onAreaDataSuccess();
                return super.onSysFail(result);
            }
        });
    }

    //根据地区数据显示或隐藏地区选择
    private void onAreaDataSuccess(){
        // The area selector and its divider are hidden in three cases: no tree, a county-level
        // tree, or a tree with no children.
        if(areaTreeDTO==null){
            view.findViewById(R.id.layout_select_area).setVisibility(View.GONE);
            view.findViewById(R.id.view_area_line).setVisibility(View.GONE);
            return;
        }
        if(AreaUtils.isCounty(areaTreeDTO)) {
            view.findViewById(R.id.layout_select_area).setVisibility(View.GONE);
            view.findViewById(R.id.view_area_line).setVisibility(View.GONE);
            return;
        }
        if(areaTreeDTO.getChildren()==null || areaTreeDTO.getChildren().size()==0){
            view.findViewById(R.id.layout_select_area).setVisibility(View.GONE);
            view.findViewById(R.id.view_area_line).setVisibility(View.GONE);
        }
    }

    //弹出地址选择组件
    private void showAreaPicker(AreaTreeDTO areaTreeDTO){
        // Opening does nothing until a tree has been loaded.
        if(areaTreeDTO==null)
            return;
        // A province-level tree gets the linked picker with its province column hidden; any other
        // level gets a one-column list of the tree's direct children.
        if(AreaUtils.isProvince(areaTreeDTO)) {
            // Built once from the tree passed on first opening; a tree fetched later does not
            // change the columns of a picker that already exists.
            if(addressPicker==null) {
                final ArrayList data = AreaUtils.getAreaData(areaTreeDTO);
                int selectColor = getResources().getColor(R.color.textDark);
                int normalColor = getResources().getColor(R.color.textLightGrey);
                addressPicker = new SnapshotAddressPicker(getActivity(), data){
                    @Override
                    public void onSubmit() {
                        try {
                            // Exceptions thrown while confirming the selection are caught here, so
                            // confirming cannot crash the screen.
                            super.onSubmit();
                        }catch (Exception e){}
                    }
                };
                addressPicker.setHideProvince(true);
                addressPicker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                    @Override
                    public void onAddressPicked(AddressPicker.Province province, AddressPicker.City city, AddressPicker.County county) {
                        provinceName = province.getAreaName();
                        province.getAreaId();
                        cityName = city.getAreaName();
                        city.getAreaId();
                        districtName = county.getAreaName();
                        county.getAreaId();
                        // Only the county name is shown in the label, but the province, city and
                        // county names are all kept and sent with every search.
                        textSelectArea.setText(districtName);

                        // The county's area id becomes the area code for the search.
                        areeCode = county.getAreaId();
                        search();
                    }
                });
                addressPicker.setOnFooterClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Footer action clears every area field and the label, then searches again
                        // with no area filter.
                        addressPicker.dismiss();
                        provinceName = "";
                        cityName = "";
                        districtName="";
                        areeCode = "";
                        textSelectArea.setText("");
                        search();
                    }
                });
                // 设置字体颜色
                addressPicker.setTextColor(selectColor, normalColor);
                addressPicker.setLineColor(getResources().getColor(R.color.backgroundGrey));
                addressPicker.setTitleText(" ");
            }
            addressPicker.show();
        }else{
            if(addressPickerSingle==null) {
                final ArrayList<String> data = AreaUtils.getAreaDataStr(areaTreeDTO);
                // No picker is created when the tree yields no option names, so the next tap tries
                // to build it again.
                if(data==null || data.size()==0)return;
                addressPickerSingle = new SnapshotOptionPicker(getActivity(), data);
                addressPickerSingle.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        // The picked index selects the child at the same position in
                        // getChildren(), so the option list must follow the children's order.
                        AreaTreeDTO pickedChild = areaTreeDTO.getChildren().get(index);
                        // In the one-column case the tree node itself supplies the city name and
                        // the picked child supplies the district name, and provinceName is not
                        // set.
                        cityName = areaTreeDTO.getConfig().getName();
                        districtName = item;
                        textSelectArea.setText(item);

                        // The child's region info id becomes the area code for the search.
                        areeCode = pickedChild.getConfig().getRegionInfoId();
                        search();
                    }
                });
                addressPickerSingle.setOnFooterClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addressPickerSingle.dismiss();
                        provinceName = "";
                        cityName = "";
                        districtName="";
                        areeCode = "";
                        textSelectArea.setText("");
                        search();
                    }
                });
            }
            addressPickerSingle.show();
        }
    }

    private void search(){
        // Nothing happens before the tabs exist, so filter changes made earlier are only used once
        // a later search runs.
        if(listFragments==null || listFragments.size()==0)
            return;
        int size = listFragments.size();
        for(int i=0;i<size;i++){
            try {
                SnapshotListFragment snapshotListFragment = listFragments.get(i);
                // The topic at index i matches page i, since both lists are built in the same loop
                // in the handler.
                SnapShotTopicListDTO snapShotTopicListDTO = snapShotTopicListDTOS.get(i);
                SnapshotSearchParams snapshotSearchParams = new SnapshotSearchParams();
                snapshotSearchParams.setTopicId(snapShotTopicListDTO.getId());
                // An empty field is sent as an empty keyword instead of leaving the keyword unset.
                if(TextUtils.isEmpty(editSearch.getText())){
                    snapshotSearchParams.setKeyword("");
                }else{
                    snapshotSearchParams.setKeyword(editSearch.getText().toString());
                }
                // All filters are copied into every tab, so each topic is filtered the same way
                // and differs only by topic id.
                snapshotSearchParams.setAreaCode(areeCode);
                snapshotSearchParams.setProvinceName(provinceName);
                snapshotSearchParams.setCityName(cityName);
                snapshotSearchParams.setDistrictName(districtName);

                // The range spans a whole day: 86400000 ms is 24 × 60 × 60 × 1000, so a start at
                // local midnight ends at the next midnight.
                if(startTimeL>0){
                    snapshotSearchParams.setStartTime(startTimeL);
                    snapshotSearchParams.setEndTime(startTimeL+86400000);
                }

                snapshotListFragment.search(snapshotSearchParams);
                snapshotListFragment.reloadWithOutAnim();
            }catch (Exception e){}
        }
    }

    /**
     * Turns picker strings into the epoch milliseconds of that day's local midnight; for example,
     * month "3" becomes Calendar.MONTH 2.
     */
    private long getDayStartTime(String year,String month,String day){
        Calendar c = new GregorianCalendar();
        // Integer.valueOf throws NumberFormatException when a part is not numeric, and nothing in
        // this method catches it.
        c.set(Calendar.YEAR,Integer.valueOf(year));
        c.set(Calendar.MONTH, Integer.valueOf(month)-1);
        c.set(Calendar.DAY_OF_MONTH,Integer.valueOf(day));

        // Setting HOUR and AM_PM to 0 gives hour 0 in the morning, which together with the zeroed
        // minute, second and millisecond gives midnight.
        c.set(Calendar.HOUR,0);
        c.set(Calendar.AM_PM,0);
        c.set(Calendar.MINUTE,0);
        c.set(Calendar.SECOND,0);
        c.set(Calendar.MILLISECOND,0);
        return c.getTimeInMillis();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(getActivity()!=null){
            // Unregisters the reconnect receiver registered in onCreateCustomView, and only while
            // the fragment still has an activity.
            getActivity().unregisterReceiver(netReceiver);
        }
    }

    /**
     * A new instance is attached to each of the three buttons and tells them apart by view id.
     */
    public class onClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.publish_snapshot) {
                // Publishing requires login; after login the topic of the current tab is passed,
                // or an empty string when the tabs are missing or the index is out of range.
                LoginUtils.isLogin(mContext, new LoginUtils.LoginCallBack() {
                    @Override
                    public void loginSuccess() {
                        int currentTabPosition = mViewPager.getCurrentItem();
                        if(snapShotTopicListDTOS!=null && currentTabPosition<snapShotTopicListDTOS.size())
                        SnapshotPublishActivity.startAction(getActivity(),snapShotTopicListDTOS.get(currentTabPosition));
                        else
                        SnapshotPublishActivity.startAction(getActivity(),"");
                    }

                    @Override
                    public void loginFail() {

                    }
                });

            } else if (view.getId() == R.id.my_snapshot) {
                // My snapshots also requires login; when login fails, nothing happens.
                LoginUtils.isLogin(mContext, new LoginUtils.LoginCallBack() {
                    @Override
                    public void loginSuccess() {
                        MySnapshotListActivity.startAction(getActivity());
                    }

                    @Override
                    public void loginFail() {

                    }
                });

            } else if (view.getId() == R.id.my_windcloudboard){
                // The billboard list opens without a login check.
                SnapshotWindCloudListActivity.startAction(getActivity());
            }
        }
    }

    @Override
    public void setShowTitle(boolean showTitle) {
        super.setShowTitle(showTitle);
        // The base state is updated first; the view is adjusted only once it has been inflated.
        if(view == null)
            return;
        if(showTitle) {
            LinearLayout ll_bar = view.findViewById(R.id.ll_bar);
            ll_bar.setVisibility(View.VISIBLE);
            int statusBarHeight = CommonFragment.getStatusBarHeight(getActivity());
            // While shown, the bar's height is set to the status bar height, so the bar fills the
            // space under the status bar.
            ll_bar.getLayoutParams().height = statusBarHeight;
        }else{
            view.findViewById(R.id.ll_bar).setVisibility(View.GONE);
        }
    }

    /**
     * Handler bound to the thread that creates the fragment, so building the tabs from network
     * callbacks runs on that thread.
     */
    private Handler mHandler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 100){
                // An empty or missing topic list leaves the pager untouched and keeps the loading
                // view on screen.
                if(snapShotTopicListDTOS==null ||snapShotTopicListDTOS.size()<=0)
                    return;
                hideLoadingView();
                listFragments = new ArrayList<>();
                List<String> titles= new ArrayList<String>();
                for (SnapShotTopicListDTO item:snapShotTopicListDTOS){
                    titles.add(item.getName());
                    // Each page is created for one topic id, in the same order as the titles and
                    // snapShotTopicListDTOS.
                    listFragments.add(SnapshotListFragment.createNew(item.getId()));
                }

                mPagerAdapter=new SearchViewPagerAdapter(listFragments,titles,getChildFragmentManager());
                // The offscreen limit equals the topic count, so all pages stay alive and search()
                // can reach each of them.
                mViewPager.setOffscreenPageLimit(titles.size());
                mViewPager.setAdapter(mPagerAdapter);
                // The tab strip gets its titles as an array in page order, so each tab matches its
                // page.
                mTabLayout.setViewPager(mViewPager, titles.toArray(new String[titles.size()]));
            }
        }
    }; 

    //网络监听
    private BroadcastReceiver netReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            // On reconnect the whole load runs again: topics, billboard configuration and area
            // tree.
            initView();
        }
    };
}
