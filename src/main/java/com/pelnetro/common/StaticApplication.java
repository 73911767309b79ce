/*
 * Holds process-wide static state and start-up logic for the app. onCreate sets up image loading,
 * the big-image viewer and the X5 web core; the X5 core waits for a privacy-consent router event
 * if consent is missing. The lifecycle callbacks keep an ordered list of live activities and count
 * started ones to detect background time. They also install the font inflater factory on each new
 * activity. initBaseConfig reads the "appconfig" JSON into CommonConfig and BaseParamsInits, turns
 * thirdConfig into an array and starts third-party SDKs and the upload backend. It then fires
 * queued listeners and installs the crash screen. onCreate must run first, because the Umeng setup
 * reads mContext.
 */
package com.pelnetro.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.webkit.WebView;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.fresco.FrescoImageLoader;
import com.pelnetro.common.activity.CustomErrorActivity;
import com.pelnetro.common.agreement.PrivacyPolicyAssist;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.constants.Constants;
import com.pelnetro.common.detail.config.NewsConfig;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.exception.BugReporter;
import com.pelnetro.common.http.BaseParamsInits;
import com.pelnetro.common.http.okhttp.OkHttpUtils;
import com.pelnetro.common.http.oss.OssFileUploadUtils;
import com.pelnetro.common.http.upload.FileUploadUtils;
import com.pelnetro.common.imageloader.UILImageLoader;
import com.pelnetro.common.interfaces.ImageLoaderCreater;
import com.pelnetro.common.module.stastics.PageStatisticsConfig;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.MetaDataUtils;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.VersionUtils;
import com.pelnetro.common.viewhelper.ViewAttributeHelper;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaticApplication {

    /**
     * Guards initUm so UMConfigure.init runs at most once per process, even when both "umeng" and
     * "ACComponentShare" entries request it.
     */
    private static boolean isInitUm = false;
    /**
     * Time in milliseconds when the started-activity count last dropped to zero.
     */
    private static long showTime;
    /**
     * 30 × 1000 = 30,000 ms of background time before the unlock route is invoked.
     */
    private static final long DEFAULT_SHOW_TIME = 30 * 1000;

    /**
     * Number of activities that are started but not yet stopped. It rises in onActivityStarted and
     * falls in onActivityStopped.
     */
    public static int activityAount = 0;
    /**
     * While true, onActivityStarted never invokes the unlock route. Nothing in this class sets it
     * to false.
     */
    public static boolean isFirst = true;

    private static boolean isMacareStyle;//公共参数是否使用Macare风格
    public static boolean isStatistics = true;// 统计是否启用

    public static int homePaddingBottom;


    /**
     * Listeners registered before appConfig exists are queued here. initBaseConfig notifies them
     * once and then empties the list.
     */
    private static List<OnApplicationInitListener> onApplicationInitListeners = new ArrayList<>();

    /**
     * App启动参数
     */
    public static JSONObject appConfig;

    /**
     * 缓存公共配置文件
     */
    private static Map<String, Object> commonConfigs = new HashMap<>();


    public static MobileLoginResultDTO faceLoginResult;// 人脸登录结果
    public static boolean isFaceLogin;// 是否使用人脸登录

    public static String KEY_AREA_SELECT = "KEY_AREA_SELECT";

    public static String KEY_SAVE_USER_AGREE_USER_PRIVACY_AGREEMENT = "KEY_SAVE_USER_AGREE_USER_PRIVACY_AGREEMENT";


    /**
     * onBaseInit receives the whole appconfig object. onThirdInit receives thirdConfig after
     * initBaseConfig has turned it into an array of entries tagged with "type".
     */
    public interface OnApplicationInitListener {
        void onBaseInit(JSONObject appConfig);
        void onThirdInit(JSONArray thirdConfig);
    }


    /**
     * areaId
     */
    private static String areaId;
    /**
     * WechatAppId
     */
    private static String WechatAppId;


    /**
     * 获取areaId
     *
     * @return
     */
    public static String getAreaId() {
        return areaId;
    }

    /**
     * 设置areaId
     *
     * @param areaId
     */
    public static void setAreaId(String areaId) {
        StaticApplication.areaId = areaId;
    }


    /**
     * 获取WechatAppId
     *
     * @return
     */
    public static String getWechatAppId() {
        return WechatAppId;
    }

    /**
     * 设置WechatAppId
     *
     * @param wechatAppId
     */
    public static void setWechatAppId(String wechatAppId) {
        WechatAppId = wechatAppId;
    }

    /**
     * Set by onCreate. initUmeng and initUm read it, so they need onCreate to have run first.
     */
    private static Context mContext;

    public static void onCreate(Context context) {

        try {
            // From Android P, WebView data directories cannot be shared between processes. Any
            // process other than the main package process therefore gets its own suffix, named
            // after the process.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = SystemUtils.getCurrentProcessName(context);
                if (!context.getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Exception e) {
            BugReporter.getInstance().postException(e);
        }

        mContext = context;

        //是否初始化图片加载插件
        final String isInitImageLoader = context.getString(R.string.common_config_init_imageloader);
        // Image-loader setup runs only when the string resource is exactly "true".
        if ("true".equals(isInitImageLoader)) {
            File cacheDir = null;
            // The internal cache is used only when external storage is not mounted and is
            // removable. Otherwise the external cache directory is used, and that call can return
            // null.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
                cacheDir = context.getCacheDir();
            } else {
                cacheDir = context.getExternalCacheDir();
            }

            // The memory cache is 2 × 1024 × 1024 = 2,097,152 bytes and the disk cache 50 × 1024 ×
            // 1024 = 52,428,800 bytes. LIFO order serves the newest requests first, with a 5 s
            // connect and 30 s read timeout.
            ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
                    .memoryCacheExtraOptions(480, 800) // default = device screen dimensions 手机屏幕尺寸
                    .threadPoolSize(3) // default Math.min(Runtime.getRuntime().availableProcessors(), 3)
                    .threadPriority(3) // 线程优先级
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator()) // default
                    .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                    .memoryCacheSize(2 * 1024 * 1024) //内容缓存大小（2 * 1024 * 1024）
                    .diskCacheSize(50 * 1024 * 1024)  //磁盘缓存大小（50 * 1024 * 1024）
                    .tasksProcessingOrder(QueueProcessingType.LIFO) // default
                    .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)) // connectTimeout(5 s), readTimeout(30 s)超时时间
                    .writeDebugLogs() // 打印日志
                    ;


            // When no cache directory was found, no explicit disk cache is set on the builder.
            if (cacheDir != null) {
                builder.diskCache(new UnlimitedDiskCache(cacheDir));
            }

            ImageLoaderConfiguration configuration = builder.build();
            // The global ImageLoader must be initialised before ImageLoaderCreater is bound to the
            // UIL-backed implementation that uses it.
            ImageLoader.getInstance().init(configuration);

            //init
            ImageLoaderCreater.getInstance().init(UILImageLoader.class);
        }

        //初始化大图
        BigImageViewer.initialize(FrescoImageLoader.with(context,
                ImagePipelineConfig.newBuilder(mContext).setNetworkFetcher(new ElnImageDownloaderFetcher(mContext))
                        .build()));

        VersionUtils.init(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            closeAndroidPDialog();
        }

        // Must run before activities inflate layouts, because FontsLayoutInflaterFactory reads the
        // font multiple from ViewAttributeHelper.
        ViewAttributeHelper.init(context);

        try {
            // With consent already given, X5 starts now. Otherwise a callback on the
            // "PrivacyPolicy"/"noticeUserAggress" event starts it and then unsubscribes itself 1.5
            // s later. All exceptions here are swallowed.
            if(PrivacyPolicyAssist.with(context).isAggress()){
                // 初始化X5内核
                initQbSdk(context);
            } else {
                ACRouter.getACRouter().getmClient().subscribe("PrivacyPolicy","noticeUserAggress", new RouterCallback() {
                    @Override
                    public void callback(Result result) {
                        try {
                            // 用户同意隐私政策后初始化X5内核
                            initQbSdk(context);
                            // Captures this callback instance so the delayed Runnable can
                            // unsubscribe the same object.
                            RouterCallback  ropt = this;
                            // new Handler() binds to the calling thread's Looper. If that thread
                            // has none, the constructor throws, the catch swallows it, and the
                            // subscription stays.
                            new Handler().postDelayed(new Runnable(){
                                public void run() {
                                    try {
                                        ACRouter.getACRouter().getmClient().unSubscribe("PrivacyPolicy","noticeUserAggress", ropt);
                                    }catch (Exception ex){
                                    }
                                }
                            }, 1500);
                        } catch (Exception ex) {
                        }
                    }
                });
            }
        }catch (Exception ex){
        }
    }

    /**
     * Starts X5 asynchronously. Only the view-init result is logged and nothing else acts on it.
     */
    private static void initQbSdk(final Context context){
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }
            @Override
            public void onViewInitFinished(boolean b) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.d("app"," onViewInitFinished is "+b);
            }
        });

    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Reads additionalProjectParams.isCrashError. If either key is missing, getJSONObject throws
     * or the has check fails, and isCrashError keeps its previous value, false by default.
     */
    public static void initAdditionalConfig(JSONObject config) {
        try {
            JSONObject project = config.getJSONObject("additionalProjectParams");
            if (project != null){
                if (project.has("isCrashError")) {
                    isCrashError = project.getBoolean("isCrashError");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 是否启用崩溃拦截页
     */
    private static boolean isCrashError;

    static Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Activities are appended in creation order, so the last element is the most recently
            // created live one (see getCurActivity).
            mList.add(activity);
            // UCropActivity is excluded, so its layouts never get font scaling.
            if (!(activity instanceof UCropActivity)) {
                installLayoutFactory(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

            //如果应用在后台超过30秒后再还原应用手势密码
            if (!isFirst && activityAount == 0 && (System.currentTimeMillis() - showTime > DEFAULT_SHOW_TIME)) {
                ACRouter.getACRouter().getmClient().invoke(activity, new ACUri("ACComponentItemSetting://method/unlock"), new RouterCallback() {
                    @Override
                    public void callback(RouterCallback.Result result) {

                    }
                });
            }

            // Incremented after the check, so the check sees zero only when returning from
            // background.
            activityAount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

            // Reaching zero means no activity is visible, so the background start time is recorded
            // for the 30 s check.
            activityAount--;
            if (activityAount == 0) {
                showTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

            mList.remove(activity);
        }
    };

    /**
     * Uses reflection on Android P and later. The first block only makes the PackageParser$Package
     * String constructor accessible. The second sets ActivityThread.mHiddenApiWarningShown to true
     * on the current thread object. Each failure is printed and ignored.
     */
    private static void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 和activity关联的字体适配
     *
     * @param application
     */
    public static void registerActivityLifecycleCallbacks(Application application) {
        // Must be called with the Application before activities are created, otherwise they are
        // not tracked, counted or given the font factory.
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    private static void installLayoutFactory(Context context) {
        FontsLayoutInflaterFactory fontsLayoutInflaterFactory = new FontsLayoutInflaterFactory();
        LayoutInflater inflater = LayoutInflater.from(context);
        // AppCompat has already set its factory on this inflater. Clearing the flag lets
        // setFactory2 put the font factory in front of AppCompat's, which still makes the rest.
        try {
            // setFactory2 throws if a factory was already set, and resetting mFactorySet avoids
            // that. If the reflection fails, the exception is printed and the activity inflates
            // without font scaling.
            Field factorySet = LayoutInflater.class.getDeclaredField("mFactorySet");
            factorySet.setAccessible(true);
            factorySet.setBoolean(inflater, false);
            inflater.setFactory2(fontsLayoutInflaterFactory);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 定义list集合来存放activity
    private static List<Activity> mList = new LinkedList<Activity>();

    public static int getActivitySize() {
        return mList.size();
    }

    // 退出应用程序
    public static void exit() {
        try {
            for (Activity activity : mList) {
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(0);
        }
    }

    /**
     * True while at least one activity is started.
     */
    public static boolean isForeground() {
        return activityAount != 0 ? true : false;
    }


    /**
     * 初始化
     *
     * @param baseConfig
     */
    public static void initBaseConfig(Context context, JSONObject baseConfig) {

        // Server selection: KEY_RUN_ENV defaults to true. Only when it is false and baseUrlDev is
        // non-empty is baseUrlDev used. Example: false with "dev" and "prod" selects "dev". Any
        // exception in this block, such as a missing "appconfig" or "thirdConfig", silently skips
        // the rest of the block.
        try {
            // If "appconfig" is missing, getJSONObject throws before assignment and appConfig
            // keeps its previous value, which is null on first use.
            appConfig = baseConfig.getJSONObject("appconfig");
            String base = getString(appConfig, "baseUrl", "");
            String baseDev = getString(appConfig, "baseUrlDev", "");
            //外网和内网环境设置
            isMacareStyle = TextUtils.equals(getString(appConfig, "isMacareStyle", ""), "true") ? true : false;
            boolean isFormal = (boolean) SharedPreferencesUtil.get(context, "KEY_RUN_ENV", true);
            CommonConfig.setIsFormal(isFormal);
            CommonConfig.setServiceUrl(base);
            CommonConfig.setServiceUrlDev(baseDev);
            if (!isFormal && !TextUtils.isEmpty(baseDev)) {
                base = baseDev;
            }

            //换服务器地址，清除之前登录缓存信息
            if (!StringUtil.isEmpty(base)) {
                initAppSession(context, base);
            }

            CommonConfig.setH5Url(getString(appConfig, "baseH5ServiceUrl", ""));
            CommonConfig.setH5UrlDev(getString(appConfig, "baseH5ServiceUrlDev", ""));
            //三方服务URL
            CommonConfig.setThirdH5Url(getString(appConfig, "thirdH5ServiceUrl", ""));
            CommonConfig.setThirdH5UrlDev(getString(appConfig, "thirdH5ServiceUrlDev", ""));
            //认证服务器请求地址
            CommonConfig.setBaseAuthUrl(getString(appConfig, "baseAuthUrl", ""));
            CommonConfig.setBathAuthUrlDev(getString(appConfig, "baseAuthUrlDev", ""));
            //项目H5服务地址
            CommonConfig.setProjectH5ServiceUrl(getString(appConfig, "projectH5ServiceUrl", ""));
            BaseParamsInits.setAppId(getString(appConfig, "appId", ""));
            BaseParamsInits.setSiteAreaCode(getString(appConfig, "areaCode", ""));
            BaseParamsInits.setSiteAreaName(getString(appConfig, "areaName", ""));
            // The default "TONGPLATFORM" applies only when appId is absent. With appId "abc",
            // H5_T_CONFIG becomes "T=abc".
            CommonConfig.H5_T_CONFIG_VALUE = getString(appConfig, "appId", "TONGPLATFORM");
            CommonConfig.H5_T_CONFIG = "T=" + CommonConfig.H5_T_CONFIG_VALUE;
            // 客户版运行模式
            CommonConfig.customerMode = "true".equals(getString(appConfig, "customerMode", "true"));
            // 内外网切换
            CommonConfig.vpnSetting = "true".equals(getString(appConfig, "vpnSetting", "false"));

            String vpnUrl = getString(appConfig, "vpnIp", "");
            CommonConfig.setVpnUrl(vpnUrl);

            // 是否启用安全键盘
            CommonConfig.secureKeyboard = "true".equals(getString(appConfig, "secureKeyboard", "false"));
            //是否需要安全协议
            CommonConfig.needSecureProtocal = "true".equals(getString(appConfig, "needSecureProtocal", "false"));
            // 是否添加全局水印
            CommonConfig.watermark = "true".equals(getString(appConfig, "watermark", "false"));
            CommonConfig.draftOpinionShow = "true".equals(getString(appConfig, "draftOpinionShow", "false"));
            CommonConfig.setLoginPwdSecretType(getString(appConfig, "loginPwdSecretType", "md5"));
            String appType = getString(appConfig, "appType", "1");
            CommonConfig.setAppType(appType);

            // For appType "3", the HTTP timeout becomes 60 × 1000 = 60,000 ms. Other values leave
            // Constants.HTTP_OVER_TIME_MS unchanged.
            if("3".equals(appType)) {
                //appType为3时延长请求超时时间
                Constants.HTTP_OVER_TIME_MS = 60 * 1000;
            }
            JSONArray jsonArray = new JSONArray();
            // Turns the keyed object into an array. Each key becomes the entry's "type", and any
            // existing "type" is kept under key+"type". Example:
            // {"umeng":{"appKey":"k","type":"x"}} becomes
            // [{"appKey":"k","umengtype":"x","type":"umeng"}]. A default umeng entry is added, so
            // Umeng setup is attempted whenever thirdConfig exists.
            JSONObject obj = appConfig.getJSONObject("thirdConfig");
            if (obj != null) {
                //未配置umeng时补充默认配置
                if (!obj.has("umeng")) {
                    JSONObject umengConfig = new JSONObject();
                    umengConfig.put("appId", "YOUR_UMENG_APP_KEY");
                    obj.put("umeng", umengConfig);
                }
                Iterator keyIterator = obj.keys();
                while (keyIterator.hasNext()) {
                    String key = String.valueOf(keyIterator.next());
                    JSONObject jsonObject = obj.getJSONObject(key);
                    if (jsonObject.has("type")) {
                        jsonObject.put(key + "type", jsonObject.get("type"));
                    }
                    jsonObject.put("type", key);
                    jsonArray.put(jsonObject);
                }
                // appConfig is the object held inside baseConfig, so this replacement also changes
                // the caller's JSON. After it, thirdConfig is an array rather than an object.
                appConfig.remove("thirdConfig");
                appConfig.put("thirdConfig", jsonArray);
                //第三方配置
                initThirdConfig(context, jsonArray);
            }

        } catch (Exception e) {

        }

        try {
            // fileSystemType "1" selects "oss" and "2" selects "fast". Anything else, including a
            // null appConfig, falls back to the string resource.
            String fileSystemType = getString(appConfig, "fileSystemType", "");
            final String uploadType = context.getString(R.string.common_config_fileupload_type);
            String fileUpload = uploadType;
            if ("1".equals(fileSystemType)) {
                fileUpload = "oss";
            } else if ("2".equals(fileSystemType)) {
                fileUpload = "fast";
            }
            initFileUpload(fileUpload);
        } catch (Exception e) {
        }

        try {
            // 新闻客户端配置
            NewsConfig newsConfig = NewsConfig.getInstance(context);
            newsConfig.init();
        } catch (Exception e) {
        }

        //通知相关监听
        for (OnApplicationInitListener onApplicationInitListener : onApplicationInitListeners) {
            try {
                JSONArray jsonArray = appConfig.getJSONArray("thirdConfig");
                onApplicationInitListener.onBaseInit(appConfig);
                onApplicationInitListener.onThirdInit(jsonArray);
            } catch (Exception e) {
            }
        }
        onApplicationInitListeners.clear();

        // 统计相关配置
        PageStatisticsConfig.getInstance().init(context);

        //附加项目参数
        if (appConfig != null) {
            // Runs after the listeners, and must come before the crash config below, because it
            // sets isCrashError.
            initAdditionalConfig(appConfig);
        }


        //app内部错误拦截
        CaocConfig.Builder.create()
                .backgroundMode(CaocConfig.BACKGROUND_MODE_SHOW_CUSTOM)
                .enabled(isCrashError) //default: true
                .minTimeBetweenCrashesMs(2000) //default: 3000
                .errorActivity(CustomErrorActivity.class) //default: null (default error activity)
                .apply();
        // Installed after the config is applied. The custom error activity is enabled only when
        // isCrashError is true, and crashes less than 2000 ms apart are treated as repeats.
        CustomActivityOnCrash.install(context);

    }

    /**
     * 切换服务器后，清理自动登录凭证
     *
     * @param context
     * @param base
     */
    private static void initAppSession(Context context, String base) {
        // Clears the stored session whenever the base URL differs from the one saved last time. On
        // a first run the saved value is "", so the session is cleared and the URL stored.
        String lastBaseUrl = (String) SharedPreferencesUtil.get(context, "lastBaseUrl", "");
        if (!base.equals(lastBaseUrl)) {
            SharedPreferencesUtil.save(context, "lastBaseUrl", base);
            AppSessionUtils.getInstance().initSession(context, null);
            AppSessionUtils.getInstance().invalidate(context);
        }
    }

    /**
     * Only "fast" and "oss" set a backend. Empty or other values leave FileUploadUtils untouched
     * here.
     */
    private static void initFileUpload(String uploadType) {
        if (StringUtil.isEmpty(uploadType)) {
            return;
        }
        switch (uploadType) {
            case "fast":
                //fastdfs
                FileUploadUtils.init(new OkHttpUtils());
                break;
            case "oss":
                //阿里云oss
                FileUploadUtils.init(new OssFileUploadUtils());
                break;
        }
    }

    /**
     * 第三方初始化
     *
     * @param context
     * @param jsonArray
     */
    private static void initThirdConfig(Context context, JSONArray jsonArray) {
        // Entries that are not JSON objects are logged and skipped, and the rest still run.
        if (jsonArray == null) {
            return;
        }
        int count = jsonArray.length();
        for (int i = 0; i < count; i++) {
            try {
                JSONObject obj = jsonArray.getJSONObject(i);
                initThirdConfig(context, obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 第三方初始化
     *
     * @param context
     * @param obj
     */
    private static void initThirdConfig(Context context, JSONObject obj) {
        // Both "umeng" and "ACComponentShare" lead to initUmeng. The other listed types do nothing
        // here.
        String type = getString(obj, "type", "");
        switch (type) {
            case "umeng":
                //友盟初始化
                initUmeng(context, obj);
                break;
            case "ACComponentShare"://分享
                initUmeng(context, obj);
                break;
            case "getui":
                break;
            case "bugly":
                break;
            case "gaode":
                break;
            case "baiduface":
                break;
        }
    }

    private static void initBaiduFace(Context context, JSONObject obj) {

    }


    /**
     * 初始化友盟
     */
    private static void initUmeng(Context context, JSONObject obj) {
        // Key precedence is appKey, then appId, then the placeholder key when both are empty.
        if (isInitUm) {
            return;
        }
        String appId = getAppKey(obj);
        if (StringUtil.isEmpty(appId)) {
            appId = getAppId(obj);
        }
        if (StringUtil.isEmpty(appId)) {
            appId = "YOUR_UMENG_APP_KEY";
        }

        final String umengAppKey = appId;

        // The channel comes from manifest meta-data UMENG_CHANNEL, defaulting to "citizencloud".
        final String channelId = MetaDataUtils.getAppMetaDataString(context, "UMENG_CHANNEL", "citizencloud");
        final String appSecret = "";


        try {
            // preInit always runs. Full init runs at once only if consent was saved or a user is
            // logged in. Otherwise it waits for the consent event and unsubscribes 1 s after
            // handling it.
            UMConfigure.preInit(mContext, umengAppKey, channelId);
            if ((boolean) SharedPreferencesUtil.get(mContext, KEY_SAVE_USER_AGREE_USER_PRIVACY_AGREEMENT, false) || AppSessionUtils.getInstance().isLogin(mContext)) {
                initUm(umengAppKey, channelId, appSecret);
            } else {
                ACRouter.getACRouter().getmClient().subscribe("PrivacyPolicy","noticeUserAggress", new RouterCallback() {
                    @Override
                    public void callback(Result result) {
                        try {
                            initUm(umengAppKey, channelId, appSecret);
                            RouterCallback  ropt = this;
                            new Handler().postDelayed(new Runnable(){
                                public void run() {
                                    try {
                                        ACRouter.getACRouter().getmClient().unSubscribe("PrivacyPolicy","noticeUserAggress", ropt);
                                    }catch (Exception ex){
                                    }
                                }
                            }, 1000);
                        } catch (Exception ex) {
                        }
                    }
                });
            }
        } catch (Exception e) {
            BugReporter.getInstance().postException(e);
        }
    }

    private static void initUm(String umengAppKey, String channelId, String appSecret){
        if (isInitUm) {
            return;
        }
        // Saving consent here means later launches take the direct init path in initUmeng.
        SharedPreferencesUtil.save(mContext, KEY_SAVE_USER_AGREE_USER_PRIVACY_AGREEMENT, true);

        isInitUm = true;
        UMConfigure.init(mContext, umengAppKey, channelId, UMConfigure.DEVICE_TYPE_PHONE, appSecret);
    }

    private static void initGetui(Context context, JSONObject obj) {
    }


    /**
     * 通过统一配置获得appKey
     *
     * @param obj
     * @return
     */
    public static String getAppKey(JSONObject obj) {
        return getString(obj, "appKey", "");
    }

    /**
     * 通过统一配置获得appId
     *
     * @param obj
     * @return
     */
    public static String getAppId(JSONObject obj) {
        return getString(obj, "appId", "");
    }

    /**
     * 通过统一配置获得appSecret
     *
     * @param obj
     * @return
     */
    public static String getAppSecret(JSONObject obj) {
        return getString(obj, "appSecret", "");
    }

    /**
     * 获取应用名称
     */
    public static String getAppName() {
        return getString(appConfig, "appName", "城市通");
    }

    /***
     * 根据key以及默认值 获取其中的相应值
     */
    public static String getString(JSONObject json, String key, String def) {
        // Returns def for a null object or a missing key. Non-string values are turned into
        // strings by JSONObject.getString, for example true becomes "true".
        if (json == null) {
            return def;
        }
        try {
            return json.getString(key);
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * 获取当前地图组件名称，取配置中的第一个
     *
     * @return
     */
    public static String getCurMapSdkId() {
        // Takes the first comma-separated value, so "a,b" gives "a". If appConfig, "sdk" or the
        // key is missing, it stays "ACComponentMap".
        String mapComponentName = "ACComponentMap";
        try {
            String sdk = appConfig.getJSONObject("sdk").getString("ACComponentMap");
            if (!StringUtil.isEmpty(sdk)) {
                mapComponentName = sdk.split(",")[0];
            }
        } catch (Exception e) {
        }
        return mapComponentName;
    }

    /**
     * Once appConfig is loaded, the listener is called immediately and is not stored. Before that,
     * it is queued for initBaseConfig.
     */
    public static void addOnApplicationInitListener(OnApplicationInitListener onApplicationInitListener) {
        if (appConfig != null) {
            try {
                JSONArray jsonArray = appConfig.getJSONArray("thirdConfig");
                onApplicationInitListener.onBaseInit(appConfig);
                onApplicationInitListener.onThirdInit(jsonArray);
            } catch (Exception e) {
            }
        } else {
            onApplicationInitListeners.add(onApplicationInitListener);
        }
    }

    /**
     * Returns the most recently created activity that has not been destroyed, or null when none is
     * tracked.
     */
    public static Activity getCurActivity() {
        if (mList != null && mList.size() > 0) {
            return mList.get(mList.size() - 1);
        }
        return null;
    }

    /**
     * Returns the live internal list, so changes by callers affect the tracking.
     */
    public static List<Activity> getActivityList() {
        return mList;
    }

    /**
     * Returns null for any key that is absent. This class never adds entries to the map.
     */
    public static Object getCommonConfig(String key) {
        return commonConfigs.get(key);
    }


    public static boolean httpRequestIsMacareStyle(){
        return isMacareStyle;
    }
}
