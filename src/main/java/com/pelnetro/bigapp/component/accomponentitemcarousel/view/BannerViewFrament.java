/*
 * Builds a home-page header with a status-bar spacer, a search box, a site label, an image
 * carousel and a row of up to four common-service shortcuts. When the view is created, bannerInit
 * draws an empty carousel and calls getData. getData asks the carousel API for items, keeps those
 * with a picture, passes them to netWork and then loads the shortcuts from cache and network. A
 * reconnect broadcast and an area-change subscription both run getData again, and a guide-success
 * subscription starts location. onDestroyView must undo these three registrations made in
 * onCreateCustomView. A located city leads to a region lookup that may offer a dialog for
 * switching site.
 */
package com.pelnetro.bigapp.component.accomponentitemcarousel.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverio.component.accomponentitemcarousel.R;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemcarousel.AppCarouselAPI;
import com.pelnetro.bigapp.component.accomponentitemcarousel.AppResultHandler;
import com.pelnetro.bigapp.component.accomponentitemcarousel.contacts.SiteInfoUtils;
import com.pelnetro.bigapp.component.accomponentitemcarousel.dialog.RegionalSwitchDialog;
import com.pelnetro.bigapp.component.accomponentitemcarousel.dto.CarouselDTO;
import com.pelnetro.bigapp.component.accomponentitemcarousel.dto.CarouselDetailDTO;
import com.pelnetro.bigapp.component.accomponentitemcarousel.dto.CarouselOptionsDTO;
import com.pelnetro.bigapp.component.accomponentitemcarousel.dto.KeywordDTO;
import com.pelnetro.bigapp.component.accomponentitemcarousel.dto.ResourceCategoryRcmdDTO;
import com.pelnetro.bigapp.component.accomponentitemcarousel.dto.ResourceRecommendManageDTO;
import com.pelnetro.bigapp.component.accomponentitemcarousel.dto.SiteDTO;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dto.AreaSelectDTO;
import com.pelnetro.common.dto.ComponentConfig;
import com.pelnetro.common.dto.LocationDTO;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.map.location.LocationHelper;
import com.pelnetro.common.pageCache.PageCache;
import com.pelnetro.common.pageCache.pageCache.CacheDao;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.IdiUtils;
import com.pelnetro.common.utils.PermissionUtils;
import com.pelnetro.common.utils.ServiceUtils;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @类描述:自定义模板-->首页banner广播
 */

public class BannerViewFrament extends BaseFragment<CarouselDTO> implements OnItemClickListener {

    /**
     * Key for the fragment argument that onCreateCustomView reads.
     */
    private static final String KEY_ID = "KEY_ID";

    private ConvenientBanner convenientBanner;//顶部广告栏
    private ArrayList<Integer> localImages = new ArrayList<>();
    private List<String> networkImages;
    /**
     * Host activity, set in onCreateCustomView. It is used to register the receiver, call the
     * carousel API and, on item clicks, cast to Activity.
     */
    private Context context = null;
    /**
     * Root of the inflated layout; netWork searches it for the banner frame to set the placeholder
     * background and resize it.
     */
    private View accomponentitemcarouselView;
    private int mDefaultBgImg;
    /**
     * Picture-bearing carousel items in page order; onItemClick indexes into it with the banner
     * position, so it must match the list given to the banner.
     */
    private List<CarouselDetailDTO> mCarouselDetailDTOList;
    /**
     * Row of shortcut views, emptied and rebuilt by renderPopularServices; it is assigned at the
     * end of onCreateCustomView.
     */
    private LinearLayout top_service_ll;

    private TextView siteInfoTv;
    private TextView searchTv;
    /**
     * Holds the last region dialog so tipSwitchPromptArea can dismiss it before showing a new one.
     */
    private RegionalSwitchDialog regionalSwitchDialog;

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.accomponentitemcarousel, container, false);

        // The spacer takes the status bar's height so the header content starts below the status
        // bar.
        View vStausHeight = view.findViewById(R.id.vStausHeight);
        ViewGroup.LayoutParams layoutParams = vStausHeight.getLayoutParams();
        layoutParams.height = CommonFragment.getStatusBarHeight(requireActivity());
        vStausHeight.setLayoutParams(layoutParams);

        View searchInput = view.findViewById(R.id.layout_search_input);
        View myAsk = view.findViewById(R.id.my_ask);
        // Opens a fixed H5 page through the app's link handler.
        myAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开我的咨询
                String url = "https://app.portal.example/h5/#/pages/mine/wdzx";
                LinkUtils.handleAdLinks(getActivity(), url);
            }
        });
        siteInfoTv = view.findViewById(R.id.banner_site_info_tv);
        searchTv = view.findViewById(R.id.banner_search_tv);
        //搜索
        if (searchInput != null) {
            searchInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The search page gets its setup as a JSON config in the URI: an options
                    // object with the search position id and hotKeyword set to true, plus a fresh
                    // instance id.
                    JsonObject componentConfig = new JsonObject();
                    JsonObject componentOptions = new JsonObject();
                    //搜索框positionId
                    componentOptions.addProperty("positionId", "d1edb0acefe14e97be2f3f065d716507");
                    componentOptions.addProperty("hotKeyword", true);
                    componentConfig.add("options", componentOptions);
                    // A new view id is generated on every click, so each opened search page gets
                    // its own instance id.
                    componentConfig.addProperty("instanceId", String.valueOf(IdiUtils.generateViewId()));
                    StringBuilder sb = new StringBuilder();
                    sb.append("ACComponentItemSearch://method/startSearchPageByConfig?");
                    sb.append("componentConfig=").append(componentConfig.toString());
                    // The router result is checked but nothing follows from it; opening the page
                    // is the only effect.
                    ACRouter.getACRouter().getmClient().invoke(getActivity(), new ACUri(sb.toString()), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(Result<Boolean> result) {
                            if (result != null && result.getCode() == 0) {

                            }
                        }
                    });
                }
            });
        }


        // Assigned before bannerInit, which stores it again and calls netWork, which needs it.
        convenientBanner = view.findViewById(R.id.home_banner);

        getArguments().getString(KEY_ID);
        //初始化
        bannerInit(context, convenientBanner, view);

        // 注册广播接收者,监听网络状态的改变
        context.registerReceiver(netReceiver,
                new IntentFilter("com.pelnetro.bigapp.net.reconnect"));


        // 订阅
        ACRouter.getACRouter().getmClient().subscribe("ACComponentItemAreaSelect", "AreaSelectChange",
                areaSelectChangeCallback);
        // Pairs with the unSubscribe calls in onDestroyView; the same callback objects must be
        // passed there for the subscription to be removed.
        ACRouter.getACRouter().getmClient().subscribe("ACComponentTabbarContainer", "guideSuccess",
                guideSuccessCallback);


        // Tapping the site label hands site selection to the search component; the label itself is
        // refreshed in onResume and by the region dialog.
        siteInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder sb = new StringBuilder();
                sb.append("ACComponentItemSearch://method/startSiteSelectAction");
                ACRouter.getACRouter().getmClient().invoke(getActivity(), new ACUri(sb.toString()), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {
                        if (result != null && result.getCode() == 0) {
                        }
                    }
                });
            }
        });

        view.findViewById(R.id.banner_search_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search word is whatever the label shows now, normally the keyword loaded by
                // getSearchKeywordData; it is put into the URI as is.
                String url = "ACComponentItemSearch://method/startSearchPage?searchword=" + searchTv.getText().toString() + "&type=1";
                ACRouter.getACRouter().getmClient().invoke(getActivity(), new ACUri(url), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {
                        if (result != null && result.getCode() == 0) {
                        }
                    }
                });
            }
        });

        // Location runs only when the guide flag is set; otherwise guideSuccessCallback starts it
        // later.
        getLocation();
        // Also called from getData; each call sets the hint if empty and refetches the keyword.
        getSearchKeywordData();

        top_service_ll = view.findViewById(R.id.top_service_ll);
        return view;
    }


    /**
     * 常用服务
     */
    private void getPopularServices() {
        //常用服务推荐positionId
        String url = CommonConfig.getUrl("/tongplatform/common/generalconfig/v1/resource-recommend/list-resource-category-recommend" + "?positionId=" + "20241118jgq36387c807ba385b98ba45");

        //读取缓存
        String result = PageCache.get(mContext).getString(url);
        // A cached response is rendered at once, so shortcuts appear before the network reply
        // arrives.
        if (!TextUtils.isEmpty(result)) {
            List<ResourceCategoryRcmdDTO> tabDTOList = (List<ResourceCategoryRcmdDTO>) GsonUtil.jsonToBean(result.toString(), new TypeToken<List<ResourceCategoryRcmdDTO>>() {
            }.getType());
            renderPopularServices(tabDTOList);
        }
        // The network reply is compared with the cache read inside the callback. The row is
        // rebuilt and the cache updated only when the cache is empty or the text differs, which
        // avoids a redundant redraw when nothing changed.
        AppHttpUtils.getJson(mContext, url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject extra) {
                super.onSuccess(data, extra);
                String originDate = PageCache.get(mContext).getString(url);
                if (TextUtils.isEmpty(originDate) || !TextUtils.equals(data.toString(), originDate)) {
                    List<ResourceCategoryRcmdDTO> resourceTabDTOList = (List<ResourceCategoryRcmdDTO>) GsonUtil.jsonToBean(data.toString(),
                            new TypeToken<List<ResourceCategoryRcmdDTO>>() {
                            }.getType());
                    renderPopularServices(resourceTabDTOList);
                    PageCache.get(mContext).saveString(url, data.toString());
                }
            }

            // Both failure callbacks return true and do nothing else, so a cached row, if any,
            // stays on screen.
            @Override
            public boolean onFail(JsonObject extra) {
                return true;
            }

            @Override
            public boolean onSysFail(JsonObject extra) {
                return true;
            }
        });
    }

    /**
     * Only the first category of the list is used, and at most four of its entries are shown; the
     * list is rebuilt from scratch each time.
     */
    private void renderPopularServices(List<ResourceCategoryRcmdDTO> resourceTabDTOList) {
        // Clearing first keeps a repeated render, from cache and then from network, from doubling
        // the row.
        top_service_ll.removeAllViews();   //移除所有动态添加的view
        if (resourceTabDTOList != null && resourceTabDTOList.size() > 0) {
            ResourceCategoryRcmdDTO resourceRecommendManageDTO = resourceTabDTOList.get(0);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            if (resourceRecommendManageDTO != null && resourceRecommendManageDTO.getResourceRecommendList() != null && resourceRecommendManageDTO.getResourceRecommendList().size() > 0) {
                for (int i = 0; i < resourceRecommendManageDTO.getResourceRecommendList().size(); i++) {
                    if (i >= 4) {
                        break;
                    }
                    ResourceRecommendManageDTO resourceRecommendManageDTO1 = resourceRecommendManageDTO.getResourceRecommendList().get(i);
                    View view = inflater.inflate(R.layout.item_home_banner_common_service, null);
                    // Width 0 with weight 1 makes the shown items share the row equally, e.g.
                    // three items each get a third of the width.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.weight = 1;
                    TextView tvTitle = (TextView) view.findViewById(R.id.service_name_text);
                    ImageView ivIcon = (ImageView) view.findViewById(R.id.icon_iv);
                    tvTitle.setText(resourceRecommendManageDTO1.getName());
                    // Shows the default square image until the icon loads or if the path fails.
                    UniversalImageLoaderUtils.displayImage(resourceRecommendManageDTO1.getPicPath(), ivIcon, R.drawable.img_default_1_1);
                    top_service_ll.addView(view, params);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the resource by id and name with an empty first argument.
                            ServiceUtils.accessService(getActivity(), "", resourceRecommendManageDTO1.getResourceId(), resourceRecommendManageDTO1.getName());
                        }
                    });
                }
            }
        }
    }

    /**
     * Undoes the receiver registration and both subscriptions from onCreateCustomView; without
     * this a destroyed view would keep getting reload and location callbacks.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (context != null) {
            context.unregisterReceiver(netReceiver);
        }
        // 取消订阅
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentItemAreaSelect", "AreaSelectChange",
                areaSelectChangeCallback);
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentTabbarContainer", "guideSuccess",
                guideSuccessCallback);
    }


    /**
     * Draws the banner with an empty list first, so the placeholder state is set before getData
     * returns with real items.
     */
    private void bannerInit(Context context, ConvenientBanner convenientBanner, View accomponentitemcarouselView) {
        this.context = context;
        this.convenientBanner = convenientBanner;
        this.accomponentitemcarouselView = accomponentitemcarouselView;
        netWork(new ArrayList<>());
        getData();

    }

    /**
     * Any reconnect broadcast reloads the carousel, the keyword and, after success, the shortcuts.
     */
    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getData();
        }
    };


    /**
     * Nothing runs without a component config. The keyword refresh happens even when the position
     * check below returns early.
     */
    private void getData() {
        if (getConfigDto() == null) {
            return;
        }
        getSearchKeywordData();
        AppCarouselAPI carouselAPI = AppCarouselAPI.getInstance(CommonConfig.getServiceUrl());
        String positionId = getConfigDto().getOptions().getPositionId();
        // For this one fixed position id no carousel request is made, so the banner keeps whatever
        // netWork last drew.
        if (positionId.equals("c2a172fcec95445fb97b453d11428fef")) {
            return;
        }
        //已选地区配置了对应的广告位时，使用该地区的广告位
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
        // The config instance id goes along with the position id.
        carouselAPI.getData(context, positionId, getConfigDto().getInstanceId(), new AppResultHandler<List<CarouselDetailDTO>>() {
            @Override
            public void onSuccess(List<CarouselDetailDTO> carouselDetailDTOS) {
                List<CarouselDetailDTO> list = new ArrayList<>();
                // Click handling and the banner both use only the entries that have a picture
                // URL.
                mCarouselDetailDTOList = list;
                // With 5 items of which 2 lack a picture URL, the banner gets 3 pages and click
                // positions 0 to 2 map onto those 3.
                for (CarouselDetailDTO carouselDetailDTO : carouselDetailDTOS) {
                    if (!TextUtils.isEmpty(carouselDetailDTO.getPicUrl())) list.add(carouselDetailDTO);
                }
                netWork(list);

                //获取常用服务
                getPopularServices();
            }
        });
    }


    //加载轮播数据
    private void netWork(List<CarouselDetailDTO> carouselDetailDTOList) {
        // The holder creator captures these options so each page uses the configured corner
        // radius.
        CarouselOptionsDTO options = getConfigDto().getOptions();
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public NetworkImageHolderView createHolder(View itemView) {
                return new NetworkImageHolderView(itemView, getContext(), options.getRadius());
            }

            @Override
            public int getLayoutId() {
                return R.layout.accomponentitemcarousel_holder;
            }
        }, carouselDetailDTOList).setOnItemClickListener(this);

        // With no items, the default placeholder background is shown and indicators hidden, unless
        // the options mark this as another position. In that case the frame is left as is.
        if (carouselDetailDTOList.size() == 0) {
            if (!options.isOtherPosition()) {
                //默认banner没有内容显示占位图
                View fl_banner = accomponentitemcarouselView.findViewById(R.id.layout_homebanner_fl);
                fl_banner.setBackgroundResource(R.drawable.img_default_banner);
                convenientBanner.setPointViewVisible(false);
            }
        } else if (carouselDetailDTOList.size() == 1) {
            // A single page neither loops nor shows indicators.
            convenientBanner.setCanLoop(false);
            convenientBanner.setPointViewVisible(false);
        } else {
            convenientBanner.setCanLoop(true);
            convenientBanner.setPageIndicator(new int[]{R.drawable.ic_banner_indicator, R.drawable.ic_banner_indicator_focused});
            // Indicator alignment comes from a string resource naming an enum constant; an empty
            // value keeps the banner default, and a name that valueOf rejects is ignored.
            String horizontal = getString(R.string.banner_algin_type);
            if (!StringUtil.isEmpty(horizontal)) {
                try {
                    convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.valueOf(horizontal));
                } catch (Exception e) {
                }
            }
            convenientBanner.setPointViewVisible(true);
            //开始自动翻页
            if (options != null) {
                // The interval option is in seconds, e.g. 3 gives 3000 ms per page; zero or less
                // falls back to 5000 ms.
                if (options.getInterval() > 0) {
                    convenientBanner.startTurning(options.getInterval() * 1000);
                } else {
                    convenientBanner.startTurning(5000L);
                }
            } else {
                convenientBanner.startTurning(5000L);
            }

        }
        // Any positive hwRatio triggers the resize, but the height is fixed at width × 13 / 15;
        // e.g. a 1080 px wide display gives a 1080 × 936 frame.
        if (options != null && options.getHwRatio() > 0) {
            View fl_banner = accomponentitemcarouselView.findViewById(R.id.layout_homebanner_fl);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fl_banner.getLayoutParams();
            WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            layoutParams.width = mWindowManager.getDefaultDisplay().getWidth();
            layoutParams.height = mWindowManager.getDefaultDisplay().getWidth() * 13 / 15;
            // Any non-empty padding value applies the same margins: 12 dp left and right and 8 dp
            // below.
            if (!TextUtils.isEmpty(options.getPadding())) {
                layoutParams.setMargins(SystemUtils.dip2px(getContext(), 12.0F), 0, SystemUtils.dip2px(getContext(), 12.0F), SystemUtils.dip2px(getContext(), 8.0F));
            }
            fl_banner.setLayoutParams(layoutParams);
        }
    }


    //ConvenientBanner设置监听点击事件
    @Override
    public void onItemClick(int position) {

        // The bounds check guards against a click whose position falls outside the filtered list.
        if (mCarouselDetailDTOList != null && mCarouselDetailDTOList.size() > 0
                && position < mCarouselDetailDTOList.size()) {
            CarouselDetailDTO carouselDetailDTO = mCarouselDetailDTOList.get(position);
            // context is the host activity set in onCreateCustomView, so the cast holds while the
            // view exists.
            openActivity((Activity) context, carouselDetailDTO);
        }
    }

    /**
     * Public entry for reloading the carousel, keyword and shortcuts from outside.
     */
    public void updateData() {
        getData();
    }

    /**
     * 点击广告
     *
     * @param activity
     * @param carouselDetailDTO
     */
    private static void openActivity(final Activity activity, final CarouselDetailDTO carouselDetailDTO) {
        // Display type 1 requires a logged-in user. A logged-out user is sent to the login
        // component, and the link opens only if login reports true. Every other type opens the
        // link directly.
        if (carouselDetailDTO.getDisplayType() != 1) {
            openLinks(activity, carouselDetailDTO);
        } else {
            AppSessionUtils sessionUtils = AppSessionUtils.getInstance();
            if (!sessionUtils.isLogin(activity)) {
                StringBuilder sb = new StringBuilder();
                sb.append("ACComponentLogin://method/login");
                ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(sb.toString()), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {
                        if (result.getData()) {
                            openLinks(activity, carouselDetailDTO);
                        }
                    }
                });
            } else {
                openLinks(activity, carouselDetailDTO);
            }
        }
    }

    private static void openLinks(Activity activity, CarouselDetailDTO carouselDetailDTO) {
        // Link type 3 opens a service by its id after recording this component as the source.
        // Otherwise a non-empty link URL goes to the ad link handler. An item with neither opens
        // nothing and records no statistics event.
        if (carouselDetailDTO.getLinkType() == 3) {
            ServiceUtils.setSourseModule("ACComponentItemCarousel");//记录来源模块
            ServiceUtils.accessService(activity, "", carouselDetailDTO.getServiceId(), "");
            statisticsEvent(activity, carouselDetailDTO);

        } else if (!TextUtils.isEmpty(carouselDetailDTO.getLinkUrl())) {
            LinkUtils.handleAdLinks(activity, carouselDetailDTO.getLinkUrl());
            statisticsEvent(activity, carouselDetailDTO);
        }
    }

    /**
     * Sends a CAROUSEL_MAP event through the statistics component with the carousel id and name as
     * a JSON string in the URI; the result is ignored.
     */
    private static void statisticsEvent(Activity activity, CarouselDetailDTO carouselDetailDTO) {
        JsonObject param = new JsonObject();
        param.addProperty("resourceId", carouselDetailDTO.getCarouselId());
        param.addProperty("resourceName", carouselDetailDTO.getName());
        //统计
        StringBuilder sb = new StringBuilder();
        sb.append("ACComponentItemStatistics://method/setEvent?eventId=").append("CAROUSEL_MAP").append("&extraParamsJsonStr=").append(GsonUtil.getJsonStr(param));

        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(sb.toString()), new RouterCallback() {
            @Override
            public void callback(Result result) {

            }
        });

    }

    // 切换地区成功接收回调
    private RouterCallback areaSelectChangeCallback = new RouterCallback<String>() {
        @Override
        public void callback(Result<String> result) {
            int code = result.getCode();
            if (code == 0) {
                getData();
            }
        }
    };

    /**
     * Guards accordingAdCodeGetSiteInfo; only one region lookup may be in flight.
     */
    private boolean isRequestTipLocation = false;

    /**
     * 根据adcode获取site信息提示用户切换地区
     *
     * @param adCode
     * @param adCodeText
     */
    private void accordingAdCodeGetSiteInfo(String adCode, String adCodeText) {
        // At most one region lookup runs at a time. The flag is cleared when the lookup ends,
        // whether it succeeds or fails, so the next location asks again.
        if (isRequestTipLocation) {
            return;
        }
        isRequestTipLocation = true;
        JsonObject params = new JsonObject();
        params.addProperty("city", adCodeText);
        params.addProperty("adCode", adCode);
        // Posts both the city name and the area code; the reply is parsed as a site description.
        AppHttpUtils.postJson(getActivity(), CommonConfig.getServiceUrl() + "/tongplatform/common/third-party-extranet/v1/xjbt/get-region-city", params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject extra) {
                try {
                    if (data == null || TextUtils.isEmpty(data.toString())) {
                        isRequestTipLocation = false;
                        return;
                    }
                    final SiteDTO siteDTO = GsonUtil.jsonToBean(data.toString(), SiteDTO.class);
                    // The switch dialog is offered only when the reply asks for it and the guide
                    // flag is set. Parsing errors are swallowed, and the flag below is still
                    // cleared.
                    if (siteDTO.isReplaceAreaTip() && (boolean) SharedPreferencesUtil.get(mContext, "KEY_MAIN_SHOW_GUIDE_BINGZHENGTONG", false)) {
                        tipSwitchPromptArea(siteDTO);
                    }
                } catch (Exception e) {
                }
                isRequestTipLocation = false;
            }

            @Override
            public boolean onSysFail(JsonObject extra) {
                isRequestTipLocation = false;
                return true;
            }

            @Override
            public boolean onFail(JsonObject extra) {
                isRequestTipLocation = false;
                return true;
            }
        });
    }

    /**
     * Any dialog already showing is dismissed first, so at most one is visible.
     */
    private void tipSwitchPromptArea(final SiteDTO siteDTO) {
        if (regionalSwitchDialog != null && regionalSwitchDialog.isShowing()) {
            regionalSwitchDialog.dismiss();
        }
        regionalSwitchDialog = new RegionalSwitchDialog(getActivity(), siteDTO);
        final RegionalSwitchDialog.Callback callback = new RegionalSwitchDialog.Callback() {
            @Override
            public void success() {
                // On confirmation the label shows the new area name at once, and the helper stores
                // the site and sends its notice.
                super.success();
                siteInfoTv.setText(siteDTO.getAreaName());
                SiteInfoUtils.modifySiteInfoAndNotice(mContext, siteDTO);
            }

        };
        regionalSwitchDialog.setCallback(callback);
        regionalSwitchDialog.showAccordingViewBottom(siteInfoTv);
    }


    /**
     * The label follows whatever site is saved, including one saved while this fragment was
     * paused; with none saved the label keeps its text.
     */
    @Override
    public void onResume() {
        super.onResume();
        SiteDTO siteDTO = SiteInfoUtils.getSaveSiteInfo(mContext);
        if (siteDTO != null) {
            siteInfoTv.setText(siteDTO.getAreaName());
        }
    }

    /**
     * Reads the guide flag from shared preferences, false when unset.
     */
    private boolean isGuideShow() {
        return (boolean) SharedPreferencesUtil.get(mContext, "KEY_MAIN_SHOW_GUIDE_BINGZHENGTONG", false);
    }

    /**
     * Asks for fine location permission, then locates once. A located city goes straight to the
     * region lookup; otherwise the map component reverse-geocodes the coordinates.
     */
    private void getLocation() {
        if (!isGuideShow()) {
            return;
        }
        PermissionUtils.requestPermission(getActivity(), PermissionUtils.ACCESS_FINE_LOCATION, "允许“兵政通”访问您的位置？", "如果不允许,您将无法使用城市天气、根据您的位置展示首页服务等基于定位的服务。", new PermissionUtils.OnPermissionResultListener() {
            @Override
            public void onSuccess(int requestCode, String[] permissions) {
                new LocationHelper(getActivity(), new LocationHelper.OnLocationListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onSuccess(final LocationDTO locationDTO) {
                        final String adCode = locationDTO.getAdCode();
                        if (!TextUtils.isEmpty(locationDTO.getCity())) {
                            renderAboutLocation(adCode, locationDTO.getCity());
                        } else {
                            StaticApplication.getCurMapSdkId();
                            StringBuilder sb = new StringBuilder();
                            sb.append("ACComponentMapGD://method/accordingLocationGetAddressInfo?");
                            sb.append("latitude=").append(locationDTO.getLatitude()).append("&");
                            sb.append("longitude=").append(locationDTO.getLongitude());
                            ACRouter.getACRouter().getmClient().invoke(getActivity(), new ACUri(sb.toString()), new RouterCallback<LocationDTO>() {
                                @Override
                                public void callback(Result<LocationDTO> result) {
                                    // On a failed reverse lookup the original code and city are
                                    // used; when that city is empty renderAboutLocation stops
                                    // there.
                                    if (result != null && result.getCode() == 0) {
                                        LocationDTO data = result.getData();
                                        renderAboutLocation(data.getAdCode(), data.getCity());
                                    } else {
                                        renderAboutLocation(adCode, locationDTO.getCity());
                                    }
                                }
                            });
                        }
                    }
                }).requestLocation();
            }

            @Override
            public void onCancel(int requestCode, String[] permissions) {

            }
        });
    }

    /**
     * An empty city ends the flow without any request.
     */
    private void renderAboutLocation(String adCode, String cityCode) {
        if (TextUtils.isEmpty(cityCode)) return;
        accordingAdCodeGetSiteInfo(adCode, cityCode);
    }


    // 引导页完成后请求定位
    RouterCallback guideSuccessCallback = new RouterCallback() {
        @Override
        public void callback(Result result) {

            try {
                PermissionUtils.requestPermission(getActivity(), PermissionUtils.ACCESS_FINE_LOCATION, "允许“兵政通”访问您的位置？", "如果不允许,您将无法使用城市天气、根据您的位置展示首页服务等基于定位的服务。", new PermissionUtils.OnPermissionResultListener() {
                    @Override
                    public void onSuccess(int requestCode, String[] permissions) {
                        new LocationHelper(getActivity(), new LocationHelper.OnLocationListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onError() {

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
     * 获取默认搜索词
     */
    public void getSearchKeywordData() {
        // Needs a config with options even though the request uses a fixed position id.
        if (getConfigDto() == null || getConfigDto().getOptions() == null) {
            return;
        }
        // The hint shows only while no keyword text is set, e.g. before the first reply.
        if (searchTv != null && StringUtil.isEmpty(searchTv.getText().toString())) {
            searchTv.setHint("搜索感兴趣的内容");
        }
        // The returned keyword replaces the label text and later becomes the search word when the
        // label is tapped.
        AppHttpUtils.getJson(getActivity(),
                CommonConfig.getServiceUrl()+"/tongplatform/common/generalconfig/v1/keywords/getKeyword?positionId=d1edb0acefe14e97be2f3f065d716507"
                , new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object data, JsonObject extra) {
                        // A null reply keeps the current text or hint; parse errors are printed
                        // and ignored.
                        if (data == null) {
                            return;
                        }
                        try {
                            KeywordDTO keywordDTO = GsonUtil.jsonToBean(data.toString(), KeywordDTO.class);
                            if (searchTv != null) {
                                searchTv.setText(keywordDTO.getKeyword());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public boolean onSysFail(JsonObject extra) {
                        return true;
                    }
                });
    }
}
