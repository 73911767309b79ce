/*
 * Drives a launch screen: onCreate hands the layout images to subclass hooks and starts a handler
 * poll that waits for initialization, a ready flag, privacy consent and an unpaused state. Once
 * all of these hold, next() routes to the main page, to a one-time welcome page, or to a start ad.
 * Each onResume also offers the cached banner and then requests a fresh one. A banner whose image
 * is already cached, or finishes preloading, is saved and turned into a StartAdFragment. showAd
 * uses whichever fragment exists when next() fires, so a banner still loading at that moment is
 * not shown.
 */
package com.pelnetro.bigapp.component.accomponentstart.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.melverio.router.RouterCallback;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentstart.Initializer;
import com.pelnetro.bigapp.component.accomponentstart.R;
import com.pelnetro.common.activity.BaseActivity;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.agreement.PrivacyPolicyAssist;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.constants.Constants;
import com.pelnetro.common.exception.BugReporter;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.interfaces.IImageloader;
import com.pelnetro.common.interfaces.ImageLoaderCreater;
import com.pelnetro.common.interfaces.OnLoadListener;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.innochina.core.entity.params.base.BaseParams;
import com.pelnetro.innochina.entity.dto.generalconfig.appbanner.AppBannerDTO;

/**
 * 启动页
 */
public abstract class BaseStartActivity extends CommonActivity {

    private static String KEY_START_APP_EVENT = "KEY_START_APP_EVENT";
    /**
     * Static, so every instance shares it; while it is true the onCreate poll keeps rescheduling
     * itself instead of advancing.
     */
    public static boolean pause ;
    /**
     * Stays false until it is set elsewhere; while it is false the onCreate poll never calls
     * next().
     */
    protected boolean startPageInit =false;
    protected boolean isPostEvent = false;
    /**
     * Created without a Looper argument, so it posts to the thread that builds the activity. Every
     * delayed step here runs through it, and onDestroy clears it.
     */
    private Handler mHander = new Handler();
    private Context mContext;
    /**
     * Stays null until a banner image is ready; each later ready banner replaces it, so the most
     * recent one is shown.
     */
    private StartAdFragment startAdFragment;
    protected boolean isFirstClipboard= true;
    /**
     * Guards onSkip so the main page is started and the activity finished at most once, even if
     * skip is reported again.
     */
    private boolean isSkip =false;

    /**
     * Preference file, key and stored value that record the welcome page as already shown.
     */
    private static final String WELCOME_KEY = "welcome";
    private static final String HAS_SHOW = "hasShowed";
    private static final String APP_START_CONFIG = "app_start_config";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEnableToolbar(false);
        setContentView(R.layout.activity_start);
        mContext =  this;
        bindViews();
        PrivacyPolicyAssist.with(this).showHomePolicyDialog();
        // The first check runs after 1000 ms and later checks every 100 ms until all conditions
        // hold. For example, if consent arrives at 2350 ms, next() runs on the 2400 ms check (1000
        // + 14 × 100).
        mHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ends the loop without rescheduling once the activity is finishing.
                if(isFinishing()){
                    return;
                }
                if (!Initializer.initSuccess || !startPageInit || !PrivacyPolicyAssist.with(mCommonActivity).isAggress() || pause) {
                    mHander.postDelayed(this, 100);
                } else {
                    next();
                }
            }
        }, 1000);
    }

    private void setChannelId() {
        try {
            if(!PrivacyPolicyAssist.with(mCommonActivity).isAggress()){
                return;
            }
            if (!TextUtils.isEmpty(SystemUtils.getSPChannel(mCommonContext))
                    || !isFirstClipboard) {
                return;
            }
            isFirstClipboard = false;
            ClipboardManager cm = (ClipboardManager) mCommonContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = cm.getPrimaryClip();

            // 1.如果 ClipData 对象为 null, 则直接返回
            if (clipData == null) {
                return;
            }

            // 2.如果非文本信息,直接返回
            ClipDescription clipDescription = cm.getPrimaryClipDescription();
            if (!clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                return;
            }

            // 3.获取剪贴板的剪贴数据集
            int count = clipData.getItemCount();
            Log.e("channel", "count=" + count);
            // 限制获取剪切板内容条数 -- 只获取前10条内容
            if (count > 10) {
                count = 10;
            }
            for (int i = 0; i < count; i++) {
                ClipData.Item item = clipData.getItemAt(i);
                // 4.获取文本数据
                String str = item.getText().toString();
                Log.e("channel", "content=" + str);
                if (!TextUtils.isEmpty(str) && str.trim().startsWith(Constants.CHANNEL_PREFIX)) {
                    // 去掉前缀得到渠道号
                    String content = str.substring(Constants.CHANNEL_PREFIX.length());
                    if (!TextUtils.isEmpty(content) && !content.equals(Constants.COMMON_SPREAD_CHANNEL)) {
                        SystemUtils.saveSPChannel(mCommonContext, content);
                    }
                    // 找到渠道号后清空剪贴板
                    cm.setPrimaryClip(ClipData.newPlainText("", ""));
                    return;
                }
            }
        } catch (Exception e) {
            BugReporter.getInstance().postException(e);
        }
    }

    /**
     * 启动统计
     */
    private void startEventPost() {
        if (!(boolean) SharedPreferencesUtil.get(mCommonActivity, KEY_START_APP_EVENT, false) && !isPostEvent) {
            isPostEvent = true;
            String url = CommonConfig.getUrl("");
            BaseParams params = new BaseParams();
            SystemUtils.getSpreadChannel(mCommonContext);
            SystemUtils.getImei(mCommonContext);
            AppHttpUtils.postJson(mCommonContext, url, params, new AppHttpResultHandler<Object>(){
                @Override
                public void onSuccess(Object o, JsonObject headers) {
                    super.onSuccess(o, headers);
                    SharedPreferencesUtil.save(mCommonActivity, KEY_START_APP_EVENT, true);
                }

                @Override
                public boolean onFail(JsonObject error) {
                    return true;
                }

                @Override
                public boolean onSysFail(JsonObject error) {
                    return true;
                }
            });
        }
    }

    protected void next() {
        // Adds a 300 ms pause before routing. The isClose extra takes priority over everything.
        // Otherwise the welcome page opens once, when the stored value is not hasShowed and
        // hasWelcomeActivity allows it, and every other case goes to showAd.
        mHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                //获取保存欢迎页的值，默认为空
                String welcome = (String) SharedPreferencesUtil.get(mContext,APP_START_CONFIG, WELCOME_KEY, "");
                //如果是从欢迎页跳到主页面的，那么先跳到主页面
                boolean isClose = getIntent().getBooleanExtra("isClose",false);
                // Returning with isClose set skips both the welcome page and the ad; finish is
                // called only if the activity is not already finishing.
                if (isClose) {
                    startMainActivity();
                    if(!isFinishing()){
                        finish();
                    }
                } else if (!welcome.equals(HAS_SHOW) && hasWelcomeActivity()) {
                    //如果没有显示过欢迎页，那么显示欢迎页，并记录为已显示。
                    SharedPreferencesUtil.save(mContext,APP_START_CONFIG, WELCOME_KEY, HAS_SHOW);
                    startWelcomeActivity();
                    finish();
                } else {
                    showAd();
                }
            }
        }, 300);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getStartBannerUrl can be overridden, and its result is stored on AdUtils.url before the
        // banner request below starts. Running this on every resume means each return to this
        // screen reads the cache and requests the banner again.
        AdUtils.url = getStartBannerUrl();
        getStartPageBanner();
    }

    @Override
    protected void onDestroy() {
        // A router callback registered under BaseActivity's class name is answered with code 0, no
        // message and true. It is then removed so it is answered only once.
        RouterCallback routerCallback = getRouterCallback(BaseActivity.class.getName());
        if (null != routerCallback){
            routerCallback.callback(new RouterCallback.Result<Object>(0,null,true));
            removeRouterCallback(BaseActivity.class.getName());
        }
        super.onDestroy();
        // Drops the pending poll and routing runnables so they cannot start activities after
        // destruction.
        mHander.removeCallbacksAndMessages(null);
    }

    /** 是否显示欢迎页，true 显示；false 不显示 */
    public boolean hasWelcomeActivity(){
        return true;
    }

    /** 显示logo的图片 */
    public abstract void showMarketLogo(ImageView imageView);
    /** 显示背景图 */
    public abstract void showAdBackground(ImageView image_ad_bg);
    /** 显示底部logo的图片 */
    public abstract void showBottomLogo(ImageView start_image);
    /** 下一页面 */
    public abstract void startMainActivity();
    /** 下一页面 */
    public abstract void startWelcomeActivity();
    private void bindViews() {
        // Each hook sits in its own try, so an exception from one does not stop the others from
        // running.
        try {
            showAdBackground(findViewById(R.id.image_ad_bg));
        }catch (Exception e){

        }
        try {
            showBottomLogo(findViewById(R.id.start_image));
        }catch (Exception e){

        }
        try {
            showMarketLogo(findViewById(R.id.start_image_logo));
        }catch (Exception e){

        }

    }

    private void showAd() {
        // Reads the fragment at call time; if none is ready yet, the main page opens directly.
        if (null != startAdFragment){
            startAdFragment.setAdStateChangeListener(new StartAdFragment.ADStateChangeListener() {
                @Override
                public void onSkip() {
                    if(isSkip){
                        return;
                    }
                    isSkip = true;
                    startMainActivity();
                    finish();
                }

                @Override
                public boolean onClickAd(View mAdView, String mLinkUrl, String title,String appLinkType) {
                    // Delegates to onAdClick and hands its result back to the fragment unchanged.
                    return onAdClick(mAdView, mLinkUrl, title,appLinkType);
                }
            });
            try {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.framelayout, startAdFragment);
                // commitAllowingStateLoss lets the add go through even after the activity state
                // has been saved, where commit would throw.
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception e){

            }

        }else {/*  没有可显示的广告，直接进入主页面  */
            startMainActivity();
            finish();
        }
    }

    /**
     * Overridable endpoint for the start-page banner, built from a fixed path through
     * CommonConfig.getUrl.
     */
    public String getStartBannerUrl() {
        return CommonConfig.getUrl("/tongplatform/common/generalconfig/v1/app-banners/get-app");
    }

    private void getStartPageBanner() {
        //首先显示缓存的数据
        AppBannerDTO adCached = AdUtils.getCachedAd(mContext);
        if(null!=adCached) {
            onRequestAdSuccess(adCached);
        }

        //然后请求服务器
        AdUtils.getAdFromServer(getApplicationContext(), new AppHttpResultHandler<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data, JsonObject headers) {
                // A successful response with no data clears the cache for later launches, but any
                // fragment already built is kept.
                if (null == data) {
                    AdUtils.removeCache(mContext);
                }else {
                    AppBannerDTO newAd = GsonUtil.jsonToBean(data, AppBannerDTO.class);
                    onRequestAdSuccess(newAd);
                }
            }
        });
    }


    private void onRequestAdSuccess(AppBannerDTO appStartPageBannerDTO) {
        // A null banner clears the cache. A missing image loader leaves both the cache and the
        // fragment as they are.
        if (null != appStartPageBannerDTO) {
            IImageloader imageLoader = ImageLoaderCreater.getInstance().getImageLoader();
            if (null==imageLoader){
                return;
            }
            // An image already in the loader's cache is used at once. Otherwise the banner becomes
            // the ad only after preloading completes, and a failed or cancelled load leaves the
            // current fragment unchanged.
            if (imageLoader.isCached(appStartPageBannerDTO.getImgUrl())) {
                onAdLoadSuccess(appStartPageBannerDTO);
            }else {
                imageLoader.preloadImage(appStartPageBannerDTO.getImgUrl(), new OnLoadListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, String failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view) {
                        onAdLoadSuccess(appStartPageBannerDTO);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
        }else {
            AdUtils.removeCache(mContext);
        }
    }

    private void onAdLoadSuccess(AppBannerDTO appStartPageBannerDTO){
        // The banner is saved only once its image is available, so getCachedAd returns banners
        // whose image had loaded when they were saved.
        AdUtils.saveCache(mContext, appStartPageBannerDTO);
        startAdFragment = getStartAdFragment(appStartPageBannerDTO);
    }

    private  StartAdFragment getStartAdFragment(AppBannerDTO appStartPageBannerDTO) {
        String imageLink = appStartPageBannerDTO.getImgUrl();
        String clickLink = appStartPageBannerDTO.getLinkUrl();
        int mDelayTime = appStartPageBannerDTO.getStayTime();
        String id = appStartPageBannerDTO.getId();
        // stayTime is passed as the fragment's delay value, and appLinkType is joined with an
        // empty string to pass it as text.
        return StartAdFragment.newInstance(mDelayTime, imageLink, clickLink,appStartPageBannerDTO.getTitle(),appStartPageBannerDTO.getAppLinkType()+"",id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result opens the main page, and this activity is not finished here.
        if (resultCode == Activity.RESULT_OK) {
            startMainActivity();
        }
    }

    /** 广告点击事件 */
    public boolean onAdClick(View mAdView,String link,String title,String appLinkType){
        return false;
    }

    /**
     * The body is empty, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
