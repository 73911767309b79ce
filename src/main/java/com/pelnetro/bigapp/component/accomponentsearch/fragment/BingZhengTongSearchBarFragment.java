/*
 * Shows a home search bar with the saved area name, a search hint fetched for the configured
 * position and an embedded weather view, and sends taps to QR scanning, the search page, site
 * selection or a more-functions popup. onCreateCustomView inflates the layout, binds views in
 * initView, loads the hint in getData and subscribes to the tab container's guideSuccess event,
 * which onDestroy unsubscribes. When the guide flag is stored, initView requests location
 * permission, locates the device (reverse-geocoding through the router when no city comes back)
 * and hands the result to renderAboutLocation. The static isRequestTipLocation flag, shared by all
 * instances, blocks the site-info request while set.
 */
package com.pelnetro.bigapp.component.accomponentsearch.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentsearch.R;
import com.pelnetro.bigapp.component.accomponentsearch.SearchPageActivity;
import com.pelnetro.bigapp.component.accomponentsearch.SiteSelectActivity;
import com.pelnetro.bigapp.component.accomponentsearch.bean.ComponentNavigationDTO;
import com.pelnetro.bigapp.component.accomponentsearch.bean.SiteDTO;
import com.pelnetro.bigapp.component.accomponentsearch.contacts.ContactsUrl;
import com.pelnetro.bigapp.component.accomponentsearch.contacts.SiteInfoUtils;
import com.pelnetro.bigapp.component.accomponentsearch.dialog.MoreFunDialog;
import com.pelnetro.bigapp.component.accomponentsearch.dialog.RegionalSwitchDialog;
import com.pelnetro.bigapp.component.accomponentsearch.dto.KeywordDTO;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.dto.LocationDTO;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.map.location.LocationHelper;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.IdiUtils;
import com.pelnetro.common.utils.PermissionUtils;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.SystemUtils;

/**
 * Its config comes from BaseFragment's getConfigDto(); the options supply the style, and the
 * positionId used for the hint request and the search page.
 */
public class BingZhengTongSearchBarFragment extends BaseFragment<ComponentNavigationDTO> implements
        View.OnClickListener {

    private View mRootView;
    /**
     * Static, so one value covers every instance of this bar; while true,
     * accordingAdCodeGetSiteInfo returns before posting anything.
     */
    private static boolean isRequestTipLocation;
    private Activity activity;
    /**
     * Shows the hint text: a fixed prompt first, then the keyword returned by getData's request.
     */
    private TextView search_input_ll;
    /**
     * Package-private together with site_tv so SwitchAreaCallback can write the chosen area name
     * into both labels.
     */
    TextView site_info_tv;
    TextView site_tv;
    /**
     * Exactly one of top_bar and scroll_state_bar is meant to be visible; notifyGradient swaps
     * them unless style is FIX_STYLE.
     */
    private View top_bar;
    private View scroll_state_bar;
    /**
     * Style value from the config options that pins the scrolled look: scroll_state_bar shown,
     * top_bar hidden, and notifyGradient ignored.
     */
    private static final int FIX_STYLE = 2;
    /**
     * Set by the first renderWeather call, so the weather view is requested at most once per
     * instance even when several location paths reach it.
     */
    boolean isAddWeather = false;

    /**
     * 是否正在请求提示地址信息
     */
    public static void setIsRequestTipLocation(boolean isRequestTipLocation) {
        BingZhengTongSearchBarFragment.isRequestTipLocation = isRequestTipLocation;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity and throws ClassCastException
        // otherwise; the stored activity is used for dialogs, permission requests, router calls
        // and site selection.
        activity = (Activity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reread on every resume so an area saved while this bar was in the background shows on
        // return; with nothing saved both labels keep their current text.
        SiteDTO siteDTO = SiteInfoUtils.getSaveSiteInfo(mContext);
        if (siteDTO != null) {
            site_info_tv.setText(siteDTO.getAreaName());
            site_tv.setText(siteDTO.getAreaName());

        }
    }

    @Override
    public void onClick(View v) {
        // Each action has two view ids; any other id is ignored.
        int id = v.getId();
        if (id == R.id.scan_iv || id == R.id.scan_v2_iv) {
            openScanPage();
        } else if (id == R.id.home_banner_search_iv || id == R.id.layout_search_input) {
            startSearchPage();
        } else if (id == R.id.site_ll || id == R.id.site_tv) {
            startSiteSelect();
        }else if (id == R.id.more_fun_iv) {
            showMoreFunDialog();
        }
    }

    private void showMoreFunDialog() {
        MoreFunDialog moreFunDialog = new MoreFunDialog(activity);
        // The extra value is 14dp converted to pixels for the current screen density, and the
        // popup is anchored to the more button.
        moreFunDialog.setxExtra(SystemUtils.dip2px(mContext, 14));
        moreFunDialog.showAccordingViewBottom(mRootView.findViewById(R.id.more_fun_iv));
    }

    private void startSiteSelect() {
        SiteSelectActivity.startAction(activity);

    }

    private void openScanPage() {
        String[] permissionJSon = new String[]{PermissionUtils.READ_CAMERA, PermissionUtils.READ_CAMERA};
        // The explanation is shown before the system prompt; only when permission is granted is
        // the QR scan page opened through the router, and a cancel does nothing.
        PermissionUtils.requestMultiPermission(activity,
                "扫一扫”功能需要使用摄像头扫描,存储内容图片，及部分功能支持拍照上传,请在接下来的弹出的权限申请中,授予相机存储信息读取",
                permissionJSon,
                new PermissionUtils.OnPermissionResultListener() {
                    @Override
                    public void onSuccess(int requestCode, String[] permissions) {
                        ACRouter
                                .getACRouter()
                                .getmClient()
                                .invoke(getActivity(), new ACUri("ACComponentItemQrcodeScan://method/startQrcodeScan"), new RouterCallback<Boolean>() {
                                    @Override
                                    public void callback(Result<Boolean> result) {
                                        if (result != null) {
                                            int code = result.getCode();
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onCancel(int requestCode, String[] permissions) {

                    }
                });


    }
    public static final String KEY_MAIN_SHOW_GUIDE = "KEY_MAIN_SHOW_GUIDE_BINGZHENGTONG";
    int style = 0;
    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against a
        // container.
        mRootView = inflater.inflate(R.layout.bingzhengtong_old_search_bar, null);
        // Order matters: initView must bind search_input_ll, top_bar and scroll_state_bar before
        // getData writes the hint and the style check below toggles the bars.
        initView();
        getData();
        // The callback restarts the location flow once the guide closes; onDestroy removes this
        // same subscription.
        ACRouter.getACRouter().getmClient().subscribe("ACComponentTabbarContainer", "guideSuccess", guideSuccessCallback);
        // style stays 0 when config or options are missing, which leaves the layout's default bar
        // visibility.
        if (getConfigDto()!=null && getConfigDto().getOptions() !=null){
            style = getConfigDto().getOptions().getStyle();
        }
         // For example, style 2 shows scroll_state_bar from the start and later notifyGradient
         // calls change nothing.
         if(style == FIX_STYLE){
             top_bar.setVisibility(View.GONE);
             scroll_state_bar.setVisibility(View.VISIBLE);
         }

        return mRootView;
    }



    /**
     * Does nothing without config options; otherwise the fixed prompt is shown at once and
     * replaced by the fetched keyword on success, while system failures and parse exceptions leave
     * the prompt in place.
     */
    public void getData(){
        if (getConfigDto()!=null && getConfigDto().getOptions() !=null){

            getConfigDto().getOptions().getSearchScope();
            if (null!=search_input_ll){
                search_input_ll.setText("搜索感兴趣的内容");

            }
            // The URL is SEARCH_HEAD, then SEARCH_TEXT, then the configured positionId, joined
            // without separators.
            AppHttpUtils.getJson(getActivity(),
                    ContactsUrl.SEARCH_HEAD+ContactsUrl.SEARCH_TEXT+getConfigDto().getOptions().getPositionId(), new AppHttpResultHandler<Object>() {
                        @Override
                        public boolean onSysFail(JsonObject errObj) {
                            return true;
                        }

                        @Override
                        public void onSuccess(Object result, JsonObject object) {
                            if (result==null){
                                return;
                            }
                            try {
                                // Kept so startSearchPage can pass the same keyword to the search
                                // page; if parsing throws, the earlier value stays.
                                searchBarText = GsonUtil.jsonToBean(result.toString(), KeywordDTO.class);
                                if (null!=search_input_ll){
                                    search_input_ll.setText(searchBarText.getKeyword());

                                }
                            }catch (Exception e){

                            }
                        }
                    });
        }
    }

    private void initView() {
        // Every clickable view bound here routes to onClick through this fragment as listener.
        search_input_ll = (TextView) mRootView.findViewById(R.id.search_input_ll);
        site_info_tv = mRootView.findViewById(R.id.site_info_tv);
        top_bar = mRootView.findViewById(R.id.top_bar);
        scroll_state_bar = mRootView.findViewById(R.id.scroll_state_bar);
        mRootView.findViewById(R.id.more_fun_iv).setOnClickListener(this);
        mRootView.findViewById(R.id.scan_v2_iv).setOnClickListener(this);
        mRootView.findViewById(R.id.scan_iv).setOnClickListener(this);
        mRootView.findViewById(R.id.site_ll).setOnClickListener(this);

        mRootView.findViewById(R.id.home_banner_search_iv).setOnClickListener(this);
        mRootView.findViewById(R.id.layout_search_input).setOnClickListener(this);
        site_tv = mRootView.findViewById(R.id.site_tv);
        site_tv.setOnClickListener(this);

        //处理用户引导帮助
        if (isGuideShow()) {
            // Only runs when KEY_MAIN_SHOW_GUIDE is stored as true; otherwise this method requests
            // neither location nor weather.
            PermissionUtils.requestPermission(activity,
                    PermissionUtils.ACCESS_FINE_LOCATION,
                    "允许“兵政通”访问您的位置？",
                    "如果不允许,您将无法使用城市天气、根据您的位置展示首页服务等基于定位的服务。",
                    new PermissionUtils.OnPermissionResultListener() {
                        @Override
                        public void onSuccess(int requestCode, String[] permissions) {
                            // 允许执行定位操作
                            new LocationHelper(activity, new LocationHelper.OnLocationListener() {
                                @Override
                                public void onError() {
                                    //定位失败
                                    renderWeather("");
                                }

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(final LocationDTO locationDTO) {
                                    // Captured before geocoding so the fallback branch can still
                                    // use the first fix's region code.
                                    final String adCode = locationDTO.getAdCode();
                                    // An empty city triggers reverse geocoding through the map
                                    // component with the fix's latitude and longitude.
                                    if (TextUtils.isEmpty(locationDTO.getCity())) {
                                        StaticApplication.getCurMapSdkId();
                                        String geocode = "ACComponentMapGD://method/accordingLocationGetAddressInfo?latitude=" + locationDTO.getLatitude() +
                                                "&longitude=" + locationDTO.getLongitude();
                                        ACRouter.getACRouter().getmClient().
                                                invoke(activity, new ACUri(geocode), new RouterCallback<LocationDTO>() {
                                            @Override
                                            public void callback(RouterCallback.Result<LocationDTO> result) {
                                                // Code 0 uses the geocoded DTO's code and city;
                                                // otherwise the original fix is used, whose city is
                                                // empty, so renderAboutLocation skips the site
                                                // request and the weather falls back to the default
                                                // city.
                                                if (result != null && result.getCode() == 0) {
                                                    LocationDTO locationDTO = result.getData();
                                                    renderAboutLocation(locationDTO, locationDTO.getAdCode(),
                                                            locationDTO.getCity());
                                                } else {
                                                    renderAboutLocation(locationDTO, adCode, locationDTO.getCity());
                                                }
                                            }
                                        });
                                    } else {
                                        renderAboutLocation(locationDTO, adCode, locationDTO.getCity());
                                    }

                                }

                            }).requestLocation();
                        }

                        @Override
                        public void onCancel(int requestCode, String[] permissions) {
                            // Denied permission still shows weather, for the default city.
                            renderWeather("");
                        }
                    });
        }
    }

    private boolean isGuideShow() {
        // Reads the stored guide flag, defaulting to false when nothing is saved.
        boolean isGuide = (boolean) SharedPreferencesUtil.get(mContext, KEY_MAIN_SHOW_GUIDE, false);
        return isGuide;
    }

    private void renderAboutLocation(LocationDTO locationDTO, String adCode, String city) {
        // Site info needs a non-empty city, while weather is rendered either way using the DTO's
        // own city, so an empty city gives the default.
        if (!TextUtils.isEmpty(city)) {
            accordingAdCodeGetSiteInfo(adCode, city);
        }
        renderWeather(locationDTO.getCity());
    }

    /**
     * 引导页关闭回调
     */
    RouterCallback guideSuccessCallback = new RouterCallback() {
        @Override
        public void callback(Result result) {
            // Unlike the initView path, this one never renders weather and only requests site info
            // when the fix has a city; any exception is swallowed.
            try {
                PermissionUtils.requestPermission(BingZhengTongSearchBarFragment.this.getActivity(),
                        PermissionUtils.ACCESS_FINE_LOCATION, "允许“兵政通”访问您的位置？",
                        "如果不允许,您将无法使用城市天气、根据您的位置展示首页服务等基于定位的服务。",
                        new PermissionUtils.OnPermissionResultListener() {
                            @Override
                            public void onSuccess(int requestCode, String[] permissions) {
                                // 允许执行定位操作
                                new LocationHelper(activity, new LocationHelper.OnLocationListener() {
                                    @Override
                                    public void onError() {
                                    }

                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(LocationDTO locationDTO) {
                                        try {
                                            if (!TextUtils.isEmpty(locationDTO.getCity())) {
                                                accordingAdCodeGetSiteInfo(locationDTO.getAdCode(), locationDTO.getCity());
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                }).requestLocation();
                            }

                            @Override
                            public void onCancel(int requestCode, String[] permissions) {
                            }
                        });
            } catch (Exception e) {

            }

        }
    };

    /**
     * 通过区划编码获取显示信息
     *
     * @param adCOde
     * @param city
     */
    private void accordingAdCodeGetSiteInfo(String adCOde, String city) {
        // While the static flag is set no request is made, so renderSiteInfo is never reached.
        if (isRequestTipLocation) {
            return;
        }
        // Body is {"city": city, "adCode": adCOde}, posted to SEARCH_HEAD plus
        // POST_CITY_NAME_GET_SITE_INFO.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("city", city);
        jsonObject.addProperty("adCode", adCOde);
        AppHttpUtils.postJson(getActivity(), ContactsUrl.SEARCH_HEAD + ContactsUrl.POST_CITY_NAME_GET_SITE_INFO, jsonObject, new AppHttpResultHandler<Object>() {
            @Override
            public boolean onSysFail(JsonObject errObj) {
                return true;
            }

            @Override
            public void onSuccess(Object result, JsonObject object) {
                if (result == null) {
                    return;
                }
                try {
                    // Null or empty responses and parse errors are dropped; a parsed site goes on
                    // to renderSiteInfo.
                    if (!TextUtils.isEmpty(result.toString())) {
                        SiteDTO site = GsonUtil.jsonToBean(result.toString(), SiteDTO.class);
                        renderSiteInfo(site);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    private void renderSiteInfo(SiteDTO result) {
        // Goes on only when the response sets isReplaceAreaTip and the guide flag is stored as
        // true; then the site is passed to tipSwitchPromptArea.
        if (!result.isReplaceAreaTip()) {
            return;
        }
        boolean isGuide = (boolean) SharedPreferencesUtil.get(mContext, KEY_MAIN_SHOW_GUIDE, false);
        if (isGuide) {
            tipSwitchPromptArea(result);
        }
    }

    /**
     * Dismissed if showing and cleared in onDestroy.
     */
    private RegionalSwitchDialog regionalSwitchDialog;

    private void tipSwitchPromptArea(SiteDTO siteDTO) {
    }

    /**
     * 渲染天气
     */
    private void renderWeather(String cityName) {
        // Example: renderWeather("") after a denied permission swaps in the fixed default city and
        // invokes getWeatherView with a freshly generated view id and that city; any later call
        // returns here.
        if (isAddWeather) {
            return;
        }
        isAddWeather = true;
        String targetCity = cityName;
        if (TextUtils.isEmpty(cityName)) {
            targetCity = "乌鲁木齐";
        }
        String weatherUrl = "ACComponentItemWeather://method/getWeatherView?id="
         +IdiUtils.generateViewId() +"&defaultCity="+targetCity;
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(weatherUrl), new RouterCallback<Fragment>() {
            @Override
            public void callback(RouterCallback.Result<Fragment> result) {
                // With no weather fragment, or once this bar is no longer attached, nothing is
                // placed. commitAllowingStateLoss lets the callback arrive after the state has
                // been saved.
                if (result == null || result.getData() == null || !isAdded()) {
                    return;
                }
                FragmentTransaction  transaction = getChildFragmentManager().beginTransaction();
                // Placed through the child fragment manager, so the weather fragment follows this
                // bar's lifecycle and replaces anything already in weather_fl.
                transaction.replace(R.id.weather_fl, result.getData());
                transaction.commitAllowingStateLoss();
            }
        });
    }

    /**
     * true shows top_bar and false shows scroll_state_bar; a null argument throws when unboxed.
     */
    public void notifyGradient(Boolean isDefault) {
        if(style == FIX_STYLE){
            return;
        }
        if (isDefault) {
            top_bar.setVisibility(View.VISIBLE);
            scroll_state_bar.setVisibility(View.GONE);
        } else {
            top_bar.setVisibility(View.GONE);
            scroll_state_bar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null until getData's request succeeds; startSearchPage then forwards its keyword.
     */
    private KeywordDTO searchBarText;

    /**
     * Expects getConfigDto() and its options to be non-null, since positionId is read directly
     * here; the keyword extra is added only once one has been fetched.
     */
    private void startSearchPage() {
        Intent intent = new Intent(getActivity(), SearchPageActivity.class);
        if (null!=searchBarText){
            intent.putExtra("keyword", searchBarText.getKeyword());
        }
        intent.putExtra("KEY_INSTANCE_ID", getInstanceId());
        intent.putExtra("positionId", getConfigDto().getOptions().getPositionId());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes the same callback instance that onCreateCustomView registered.
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentTabbarContainer", "guideSuccess", guideSuccessCallback);
        if (regionalSwitchDialog != null && regionalSwitchDialog.isShowing()) {
            regionalSwitchDialog.dismiss();
        }
        regionalSwitchDialog = null;
    }

}
