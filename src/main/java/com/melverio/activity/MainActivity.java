/*
 * Hosts a bottom tab bar whose tabs come from a TabbarContainerDTO configuration and whose pages
 * are Fragments requested from other components through ACRouter URIs. onCreate picks the normal
 * or older configuration from the stored KEY_MAIN_MODEL value. generalAddView inflates one tab
 * view per shown module and records per-position state, and initListener selects a position: it
 * checks login and personal-auth gates, then fetches that tab's Fragment and shows it with
 * switchFragmentContent. tabViews, imageViewList, textViewList and moduleDTOList share one
 * position index, as do needLoginMap and needPersonalAuthMap, so they must be rebuilt together.
 * Router subscriptions, EventBus events and local broadcasts re-run module preparation, unread
 * counts and red-point tips, and onDestroy unregisters the EventBus subscriber, router
 * subscriptions and the three receivers that onCreate registered.
 */
package com.melverio.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melverio.component.accomponenttabbar.R;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.ServiceProxyManager;
import com.melverio.router.Subject;
import com.melverio.router.SubjectTable;
import com.melverio.router.uri.ACUri;
import com.dto.PrivacyStatusDTO;
import com.dto.PrivacyStatusParams;
import com.dto.TabbarContainerDTO;
import com.google.gson.JsonObject;
import com.gyf.barlibrary.ImmersionBar;
import com.pelnetro.bigapp.config.Config;
import com.pelnetro.bigapp.event.MainPageEvent;
import com.pelnetro.bigapp.event.MainPageModelEvent;
import com.pelnetro.bigapp.event.MainRunEnvEvent;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.activity.PortraitActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.detail.config.NewsConfig;
import com.pelnetro.common.event.MainTabClickEventV2;
import com.pelnetro.common.event.MainTabSelectEvent;
import com.pelnetro.common.event.TabFastClickEvent;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.module.ad.InsertAd;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.pageCache.PageCache;
import com.pelnetro.common.service.ServiceListDTO;
import com.pelnetro.common.service.tips.RedPointDTO;
import com.pelnetro.common.service.tips.ServiceTipsWrapper;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.LocalBroadcastManagerUtils;
import com.pelnetro.common.utils.MetaDataUtils;
import com.pelnetro.common.utils.PreventFastClickUtils;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.StatusBarUtil;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.versionupdater.AppVersionAPI;
import com.pelnetro.common.viewhelper.ViewAttributeHelper;
import com.pelnetro.innochina.entity.dto.user.LoginResultDTO;
import com.tencent.smtt.sdk.WebView;
import com.utils.BadgeUtil;
import com.utils.EUExUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Tab clicks are handled by per-tab listeners set in generalAddView, not by this class's own
 * onClick.
 */
public class MainActivity extends PortraitActivity implements View.OnClickListener {
    /**
     * fragment组合
     */
    protected Fragment mFragmentContent;
    /**
     * Caches the Fragments opened by plus tabs, keyed by instance id, so onPlusClick can reuse
     * them. clearDynamicView removes them all from the FragmentManager and empties the map, and
     * onActivityResult forwards results to each of them.
     */
    protected Map<String, Fragment> fragmenrMap = new ArrayMap<>();

    /**
     * Request code checked in onRequestPermissionsResult; initACComponentMDM runs only when this
     * code arrives with a granted first result.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;
    /**
     * Intent extra read by scrollToPage; it chooses the tab whose module or sub-module id matches,
     * with or without the leading "AC".
     */
    public static final String KEY_PAGE_ID = "KEY_PAGE_ID";
    /**
     * Intent extra passed on to the chosen tab's BaseFragment through initAccomponentRelative; an
     * absent value becomes an empty string there.
     */
    public static final String KEY_EXTRA_PARAMS = "KEY_EXTRA_PARAMS";
    /**
     * Values stored under KEY_MAIN_MODEL: 0 uses the normal tab configuration, and 1 uses the
     * other configuration with the older layouts and a 1.5 font multiple.
     */
    public static final int KEY_MAIN_MODEL_NORMAL = 0;
    public static final int KEY_MAIN_MODEL_OTHER = 1;
    public static final String KEY_MAIN_MODEL = "KEY_MAIN_MODEL";
    /**
     * Preference flag saved as true once the guide is finished or skipped; onCreate copies it into
     * isCanShowInsertAd, so the guide shows only while it is still false.
     */
    public static final String KEY_MAIN_SHOW_GUIDE = "KEY_MAIN_SHOW_GUIDE_BINGZHENGTONG";
    /**
     * Boolean preference flipped by changeRunEnv, which reads it with a default of true.
     */
    public static final String KEY_RUN_ENV = "KEY_RUN_ENV";
    private static final String BROADCAST_ACTION_DISC = "com.nwwl.exhibition.action.APP_ACTION";

    /**
     * Reassigned in initComponentWithDataConfig to either container_bottom or
     * container_bottom_older, so it always refers to the bar that generalAddView fills.
     */
    private LinearLayout container_bottom;
    private View layout_foot_bared;
    private View layout_foot_bared_older;
    private FrameLayout frameLayout;
    private List<ImageView> imageViewList = new ArrayList<>();
    private List<String> moduleIdList = new ArrayList<>();
    private List<TextView> textViewList = new ArrayList<>();
    private List<View> newTipsList = new ArrayList<>();
    /**
     * Maps a module id to the unread-count TextView of the tab that contains it. IM and message
     * ids are folded into ACComponentItemMessage, and the first tab that claims an id keeps it.
     */
    private Map<String, TextView> msgCountMap = new HashMap<>();
    private List<TabbarContainerDTO.SubModuleListBeanDTO> moduleDTOList = new ArrayList<>();
    /**
     * Every module from the chosen configuration, unfiltered; moduleDTOList holds only the subset
     * shown as tabs, in tab order.
     */
    private List<TabbarContainerDTO.SubModuleListBeanDTO> allmoduleDTOList;
    private List<View> tabViews = new ArrayList<>();
    /**
     * Comes from appConfig's "customerMode" string and defaults to true. When false, logged-out
     * users cannot switch tabs and autoLogin starts a login.
     */
    private boolean customMode;
    /**
     * index is the selected tab position and lastIndex the one before it. initListener shifts
     * index into lastIndex, so a quick second tap on the same tab finds them equal and posts
     * TabFastClickEvent.
     */
    private int index = 0, lastIndex = -1;
    private int model;

    /**
     * Per tab position, whether selecting the tab first requires login; filled by needLogin,
     * partly through asynchronous router answers.
     */
    private Map<Integer, Boolean> needLoginMap = new HashMap<>();
    private ImmersionBar mImmersionBar;
    /**
     * Lets loginCallback select the current tab only once after creation, and only outside custom
     * mode.
     */
    private boolean isFirst;

    /**
     * Registered for BROADCAST_ACTION_DISC and unregistered in onDestroy; onReceive takes no
     * action.
     */
    private BroadcastReceiver closeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };
    /**
     * Instance ids the user may see, parsed from a comma-separated string stored under "MAIN_PAGE"
     * plus the user id, or carried by MainPageEvent. An empty list means every configured module
     * is shown.
     */
    private List<String> authInstanceIdList = new ArrayList<>();
    private boolean isToHome = false;
    /**
     * Created on the main thread during field initialisation, so the delayed ad in
     * postDelayedShowAd runs on the main thread.
     */
    private Handler handler = new Handler();
    /**
     * True until the end of the first onResume, so the logged-out finish check in onResume skips
     * the resume that follows creation.
     */
    private boolean isInit;
    /**
     * One counter for each model and login combination. loadInsertAd raises a counter from 0
     * straight to 2 on the first tab-0 selection, so each combination shows at most one ad per
     * activity instance.
     */
    private int unloginNormal = 0, loginNormal = 0, unloginOlder = 0, loginOlder = 0;
    private boolean isCanShowInsertAd = false;
    /**
     * The four guide steps in order; showGuide(step) indexes into this array, and the step at
     * length minus one is the last.
     */
    private int[] guideLayouts = {R.layout.item_main_novice_guide_1, R.layout.item_main_novice_guide_2
            , R.layout.item_main_novice_guide_3, R.layout.item_main_novice_guide_4};
    /**
     * Set true when the IM component reports a refreshed count; setIMMsgCount then adds the stored
     * IM count to the message count.
     */
    private boolean isHasIM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setEnableToolbar(false);
        super.onCreate(savedInstanceState);
        // Doubles as the guide-done flag: ads are suppressed while the guide is still pending.
        isCanShowInsertAd = (boolean) SharedPreferencesUtil.get(this, KEY_MAIN_SHOW_GUIDE, false);
        setContentView(R.layout.activity_main_page);
        //沉浸式状态栏
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar().init();
        mImmersionBar.transparentStatusBar().fitsSystemWindows(false);
        isFirst = true;
        isInit = true;
        ModuleManager.clearModule();
        // Read before initComponentWithDataConfig, which uses it to choose between the two
        // configurations.
        model = (int) SharedPreferencesUtil.get(this, KEY_MAIN_MODEL, 0);
        // 注册事件
        EventBus.getDefault().register(this);

        EUExUtil.init(this);
        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        layout_foot_bared = findViewById(R.id.layout_foot_bared);
        layout_foot_bared_older = findViewById(R.id.layout_foot_bared_older);

        container_bottom = (LinearLayout) findViewById(R.id.container_bottom);
        // Clears the normal bar here; initComponentWithDataConfig may switch container_bottom to
        // the older bar, which generalAddView clears itself.
        if (container_bottom != null) {
            container_bottom.removeAllViews();
        }
        customMode = true;
        // customMode becomes false only when appConfig exists and its "customerMode" value is
        // anything other than "true".
        if (StaticApplication.appConfig != null) {
            if (StaticApplication.getString(StaticApplication.appConfig, "customerMode", "true").equals("true")) {
                customMode = true;
            } else {
                customMode = false;
            }
        }
        LoginResultDTO loginInfo = AppSessionUtils.getInstance().getLoginInfo(this);
        // The saved id list is loaded before the tabs are built, so generalAddView can filter the
        // modules by it.
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getUserId())) {
            String instanceId = (String) SharedPreferencesUtil.get(this, "MAIN_PAGE" + loginInfo.getUserId(), "");
            authInstanceIdList.clear();
            if (!TextUtils.isEmpty(instanceId)) {
                String[] ids = instanceId.split(",");
                authInstanceIdList.addAll(Arrays.asList(ids));
            }
        }
        new InsertAd(this).setShowed(false);
        // Must run before scrollToPage and the other calls below, because they read moduleDTOList
        // and tabViews, which this call fills.
        initComponentWithDataConfig();
        autoLogin();
        //进入首页，显示隐私协议更新提示
        checkPrivacyPolicy();
        checkVersion(); //获取版本信息
        subscribes();
        registerNetReceiver();
        registerCloseReceiver();
        registerMsgCountReceiver();
        // Cleared here and set back to true in onDestroy, so the flag is false only while this
        // activity is alive.
        StaticApplication.isFirst = false;
        initTips();
        checkCanInitMdm();
        // Applies a KEY_PAGE_ID in the launching intent after the default tab has already been
        // selected.
        scrollToPage(getIntent());
        // Before the guide is done, the guide starts at step 0; once done, the ad logic in
        // loadInsertAd may run instead.
        if (!isCanShowInsertAd) {
            showGuide(0);
        }
        oldTrance();
    }

    /**
     * Re-reads KEY_MAIN_MODEL into model and wires two icons that ask the tab bar container
     * component, through the router, to switch the main mode to 1 or 0. With the visibility calls
     * below, both icons end up GONE whichever mode is stored.
     */
    private void oldTrance() {
        final View olderModeView = findViewById(R.id.img_older_mode_right_iv);
        final View normalModeView = findViewById(R.id.img_normal_mode_right_iv);
        int mainModel = ((Integer) SharedPreferencesUtil.get(this, KEY_MAIN_MODEL, 0)).intValue();
        this.model = mainModel;
        if (mainModel == 1) {
            olderModeView.setVisibility(View.GONE);
            normalModeView.setVisibility(View.GONE);
        } else {
            olderModeView.setVisibility(View.GONE);
            normalModeView.setVisibility(View.GONE);
        }
        olderModeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ACRouter.getACRouter().getmClient().invoke(MainActivity.this, new ACUri("ACComponentTabbarContainer://method/changeMainMode?mode=1"), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(RouterCallback.Result<Boolean> result) {
                        result.getData().booleanValue();
                    }
                });
            }
        });
        normalModeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ACRouter.getACRouter().getmClient().invoke(MainActivity.this, new ACUri("ACComponentTabbarContainer://method/changeMainMode?mode=0"), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(RouterCallback.Result<Boolean> result) {
                        result.getData().booleanValue();
                    }
                });
            }
        });
    }

    /**
     * Inflates guide step step as a full-screen overlay on R.id.layout. The next button removes it
     * and shows step plus one; on the last step (3 of 0..3), or through next_new or skip, the
     * guide ends and saveGuideInfo runs.
     */
    private void showGuide(final int step) {
        final RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout);
        final View view = LayoutInflater.from(this).inflate(guideLayouts[step], null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // A click listener makes the overlay clickable, so taps on it are consumed and do not
        // reach the tabs underneath.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        view.findViewById(R.id.next_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is removed before the flag is set, so saveGuideInfo's
                // loadInsertAd(0) sees isCanShowInsertAd as true.
                layout.removeView(view);
                isCanShowInsertAd = true;
                saveGuideInfo();
            }
        });
        view.findViewById(R.id.skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.removeView(view);
                isCanShowInsertAd = true;
                saveGuideInfo();
            }
        });
        view.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.removeView(view);
                // With four layouts, steps 0 to 2 continue to the next step and step 3 finishes
                // the guide.
                if (step < guideLayouts.length - 1) {
                    showGuide(step + 1);
                } else {
                    isCanShowInsertAd = true;
                    saveGuideInfo();
                }
            }
        });
        layout.addView(view);
    }

    /**
     * Persists the guide-done flag, gives the tab-0 ad logic its first chance now that ads are
     * allowed, then notifies any guideSuccess subscribers. A missing subject or any exception
     * thrown while notifying is ignored.
     */
    private void saveGuideInfo() {
        SharedPreferencesUtil.save(this, KEY_MAIN_SHOW_GUIDE, true);
        loadInsertAd(0);
        try {
            Subject subject = SubjectTable.getInstance().getSubject("ACComponentTabbarContainer", "guideSuccess");
            if (subject != null) {
                subject.notify(new RouterCallback.Result<Object>(0, "", ""));
            }
        } catch (Exception e) {
        }
    }

    /**
     * 检查服务协议包更新
     */
    private void checkPrivacyPolicy() {
        // Sends the last stored privacy update time, leaving it unset while the stored value is
        // the default 0. On success, an updated policy clears the stored agreement flag, and the
        // returned update time is always stored for the next check.
        PrivacyStatusParams privacyStatusParams = new PrivacyStatusParams();
        long auth_update_time = (long) SharedPreferencesUtil.get(this, "PRIVACY_POLICY_UPDATETIME", 0L);
        if (auth_update_time != 0) {
            privacyStatusParams.setUpdateTime(auth_update_time);
        }
        // CommonConfig.getUrl builds the full endpoint from this path; the response is parsed into
        // PrivacyStatusDTO only when data is non-null.
        AppHttpUtils.postJson(this, CommonConfig.getUrl("/tongplatform/common/article/v1/articles/privacy-status"), privacyStatusParams, new AppHttpResultHandler<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data, JsonObject data2) {
                if (data != null) {
                    PrivacyStatusDTO privacyStatusDTO = GsonUtil.jsonToBean(data.toString(), PrivacyStatusDTO.class);
                    if (privacyStatusDTO != null) {
                        if (privacyStatusDTO.isUpdated()) {
                            //更新提示
                            SharedPreferencesUtil.save(MainActivity.this, "USE_IS_AGGRESS__PRIVACY_POLICY_TAG", false);
                        }

                        //以后提示
                        SharedPreferencesUtil.save(MainActivity.this, "PRIVACY_POLICY_UPDATETIME", privacyStatusDTO.getUpdateTime());
                    }
                }
            }

            @Override
            public boolean onFail(JsonObject data) {
                return true;
            }

            @Override
            public boolean onSysFail(JsonObject data) {
                return true;
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Lets an intent delivered to the running activity also jump to a tab by page id.
        super.onNewIntent(intent);
        scrollToPage(intent);
    }

    /**
     * Returns early on a null intent or an empty page id. Otherwise it selects the first shown tab
     * whose module, or one of its sub-modules, matches the page id and passes the extra params
     * along; with no match the selection is left as it is.
     */
    private void scrollToPage(Intent intent) {
        if (intent == null) {
            return;
        }
        String pageId = intent.getStringExtra(KEY_PAGE_ID);
        String extraParams = intent.getStringExtra(KEY_EXTRA_PARAMS);
        if (StringUtil.isEmpty(pageId)) {
            return;
        }
        for (int i = 0; i < moduleDTOList.size(); i++) {
            TabbarContainerDTO.SubModuleListBeanDTO moduleDTO = moduleDTOList.get(i);
            TabbarContainerDTO.SubModuleListBeanDTO.OptionsBeanDTO item = moduleDTO.getOptions();
            TabbarContainerDTO.SubModuleListBeanDTO.SubModuleListBean subModuleListBean = containsModule(moduleDTO, pageId);
            if (subModuleListBean != null) {
                // tabViews and moduleDTOList are filled in the same loop, so position i refers to
                // the same tab in both.
                initListener(i, tabViews.get(i), extraParams);
                break;
            }
        }

    }

    /**
     * Relays connectivity changes as a local broadcast to an explicitly named receiver component,
     * then asks every shown plus-tab module again whether its tab should be visible.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Intent netChangeIntent = new Intent();
            netChangeIntent.setAction("com.pelnetro.bigapp.net.change");
            netChangeIntent.setComponent(new ComponentName(getApplication().getPackageName(), "com.pelnetro.bigapp.component.accomponentstart.base.NetChangeReceiver"));
            LocalBroadcastManagerUtils.sendBroadcast(MainActivity.this, netChangeIntent);
            prepareModules(moduleDTOList);
        }
    };
    /**
     * Message and IM ids ignore the intent's count and recompute the total from stored preferences
     * in setIMMsgCount. Other ids use the "count" extra, which defaults to 0 and so hides the
     * badge.
     */
    private BroadcastReceiver msgCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String moduleId = intent.getStringExtra("moduleId");
            if (!TextUtils.isEmpty(moduleId)) {
                if (moduleId.equals("ACComponentItemMessage") || moduleId.equals("ComponentItemMessage")) {
                    setIMMsgCount();
                } else {
                    int count = intent.getIntExtra("count", 0);
                    setMsgCount(moduleId, count);
                }
            }
        }
    };

    private void registerNetReceiver() {
        // Registered with the local broadcast helper, so it receives only broadcasts that helper
        // delivers within the app.
        LocalBroadcastManagerUtils.registerReceiver(this, networkReceiver, "android.net.conn.CONNECTIVITY_CHANGE");
    }

    private void registerMsgCountReceiver() {
        LocalBroadcastManagerUtils.registerReceiver(this, msgCountReceiver, "com.pelnetro.bigapp.component.accomponent.base.TAB_MSG_COUNT");
    }

    private void registerCloseReceiver() {
        LocalBroadcastManagerUtils.registerReceiver(this, closeBroadcastReceiver, BROADCAST_ACTION_DISC);
    }

    /**
     * Ids with no tab TextView are ignored. A count of 0 hides the badge, and any other count is
     * shown as text, for example 5 becomes "5".
     */
    public void setMsgCount(String moduleId, int msgCount) {
        TextView msunReadTextView = msgCountMap.get(moduleId);
        if (msunReadTextView != null) {
            if (msgCount == 0) {
                msunReadTextView.setVisibility(View.GONE);
            } else {
                msunReadTextView.setText(msgCount + "");
                msunReadTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in onCreate; the three local receivers are unregistered
        // after super.onDestroy, and the page cache is cleared last.
        EventBus.getDefault().unregister(this);
        if (mImmersionBar != null) {
            if (mImmersionBar.getBarParams() != null) {
                mImmersionBar.destroy();
            }
        }
        StatusBarUtil.destroyImmersionBar();
        unSubscribes();
        super.onDestroy();
        // Restores the value that onCreate cleared, so the next MainActivity instance starts with
        // the flag set.
        StaticApplication.isFirst = true;
        LocalBroadcastManagerUtils.unRegisterReceiver(this, networkReceiver);
        LocalBroadcastManagerUtils.unRegisterReceiver(this, closeBroadcastReceiver);
        LocalBroadcastManagerUtils.unRegisterReceiver(this, msgCountReceiver);
        PageCache.get(this).clear();
    }

    private void getManifestData() {
        ArrayList<String> manifestKeys = new ArrayList<>();
        manifestKeys.add("UMENG_APPKEY");
        manifestKeys.add("PUSH_APPID");
        manifestKeys.add("PUSH_APPKEY");
        manifestKeys.add("PUSH_APPSECRET");
        manifestKeys.add("PUSH_APPSECRET");
        manifestKeys.add("com.baidu.lbsapi.API_KEY");
        manifestKeys.add("com.amap.api.v2.apikey");
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : manifestKeys) {
            Object appMetaData = MetaDataUtils.getAppMetaData(this, key);
            if (appMetaData != null) {
                stringBuilder.append(key).append(":").append(appMetaData).append("\n");
                Log.e("TAG", key + " is configured");
            }
        }
        new CustomDialog.Builder(this)
                .setTitle("test")
                .setMessage(stringBuilder.toString())
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }


    /**
     * Removes every cached plus-tab Fragment in one transaction and empties fragmenrMap, so the
     * next onPlusClick asks its module for a fresh page. commitAllowingStateLoss lets this run
     * even after the state has been saved.
     */
    private void clearDynamicView() {
        Iterator<Map.Entry<String, Fragment>> iter = fragmenrMap.entrySet().iterator();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        while (iter.hasNext()) {
            ft.remove(iter.next().getValue());
        }
        ft.commitAllowingStateLoss();
        fragmenrMap.clear();
    }

    /**
     * Runs on every login status change. It re-checks plus-tab visibility, selects the current tab
     * once in non-custom mode, fetches an ad when tab 0 is selected, then refreshes the red points
     * and unread counts and drops the cached plus pages.
     */
    private RouterCallback loginCallback = new RouterCallback<String>() {
        @Override
        public void callback(Result<String> result) {
            prepareModules(moduleDTOList);
            // The isDestroyed check prevents selecting a tab on an activity that has already been
            // torn down while the callback was pending.
            if (isFirst && !customMode && !isDestroyed()) {
                if (tabViews.size() > 0) {
                    isFirst = false;
                    initListener(index);
                }
            }
            InsertAd insertAd = new InsertAd(MainActivity.this);
            insertAd.setShowed(false);
            if (index == 0) {
                //每次登录完成后，获取广告弹窗
                insertAd.getInsertAd();
            }
            initTips();
            getMsgCount();
            clearDynamicView();
        }

    };

    /**
     * Re-queries each shown tab's personal-auth requirement; each call first resets that position
     * to false.
     */
    private RouterCallback initNeedPersonalAuthCallback = new RouterCallback() {
        @Override
        public void callback(Result result) {
            for (int i = 0; i < moduleDTOList.size(); i++) {
                needPersonalAuth(i, moduleDTOList.get(i));
            }
        }
    };

    private RouterCallback homeCallback = new RouterCallback<String>() {
        @Override
        public void callback(Result<String> result) {
            prepareModules(moduleDTOList);
        }
    };

    /**
     * Refreshes the red points only when the service list update carries data; any exception while
     * doing so is ignored.
     */
    private RouterCallback serviceAccessCallback = new RouterCallback<ServiceListDTO>() {
        @Override
        public void callback(Result<ServiceListDTO> result) {
            try {
                if (result.getData() != null) {
                    initTips();
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * The callbacks are fields rather than inline objects, so unSubscribes can pass the same
     * instances back when the activity is destroyed.
     */
    private void subscribes() {
        ACRouter.getACRouter().getmClient().subscribe("ACComponentLogin", "loginStatusChanged", loginCallback);
        ACRouter.getACRouter().getmClient().subscribe("ACComponentTabbarContainer", "homeRefresh", homeCallback);
        ACRouter.getACRouter().getmClient().subscribe("ACComponentTabbarContainer", "homeInitNeedPersonalAuth", initNeedPersonalAuthCallback);
        ACRouter.getACRouter().getmClient().subscribe("AccomponentService", "serviceAccess", serviceAccessCallback);
    }

    private void unSubscribes() {
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentLogin", "loginStatusChanged", loginCallback);
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentTabbarContainer", "homeRefresh", homeCallback);
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentTabbarContainer", "homeInitNeedPersonalAuth", initNeedPersonalAuthCallback);
        ACRouter.getACRouter().getmClient().unSubscribe("AccomponentService", "serviceAccess", serviceAccessCallback);
    }

    /**
     * In non-custom mode this invokes the login component right away; the success flag it returns
     * is not used further here.
     */
    private void autoLogin() {
        if (!customMode) {
            ACRouter.getACRouter().getmClient().invoke(this, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    boolean isSuccess = result.getData();
                }
            });
        }
    }

    /**
     * Asks the update component whether its own update channel is available. A null result or
     * false falls back to AppVersionAPI's check against the service URL; otherwise the component
     * runs its own check and the result is ignored.
     */
    private void checkVersion() {
        ACRouter.getACRouter().getmClient().invoke(this, new ACUri("ACComponentHuaWeiUpdate://method/isHuaWeiUpdateAvailable"), new RouterCallback<Boolean>() {
            @Override
            public void callback(Result<Boolean> result) {
                if (result == null || !result.getData()) {
                    AppVersionAPI.getInstance(CommonConfig.getServiceUrl()).checkVersionUpdate(MainActivity.this);
                } else {
                    ACRouter.getACRouter().getmClient().invoke(MainActivity.this,
                            new ACUri("ACComponentHuaWeiUpdate://method/checkHuaWeiUpdate"),
                            new RouterCallback() {
                                @Override
                                public void callback(Result result) {

                                }

                            });
                }
            }
        });
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Repeats the logged-in MDM start whenever the activity returns from being stopped.
        checkCanInitMdm();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 当前处于非自定义模式下 ，用户已退出登录状态
        if (!isInit) {
            // Uses CommonConfig.customerMode rather than the customMode field: outside custom
            // mode, returning to this screen while logged out closes it.
            if (!CommonConfig.customerMode && !AppSessionUtils.getInstance().isLogin(this)) {
                finish();
            }
        }
        // 初始化读取资讯
        NewsConfig.getInstance(this).init();
        getMsgCount();
        isInit = false;
    }

    /**
     * Parses each configuration into the static Config fields only once and only for the current
     * model. Model 1 uses the other configuration when it could be parsed and otherwise falls back
     * to the normal one. Then the matching bar is chosen, the page margin is sized, the tabs are
     * built and the default tab is selected.
     */
    private void initComponentWithDataConfig() {
        TabbarContainerDTO dto = null;
        if (Config.tabbarContainerDTO == null && model == 0) {
            Config.tabbarContainerDTO = GsonUtil.jsonToBean(ModuleManager.getConfigStr("ACComponentTabbarContainer0"), TabbarContainerDTO.class);
        }
        if (Config.tabbarContainerOtherDTO == null && model == 1) {
            Config.tabbarContainerOtherDTO = GsonUtil.jsonToBean(ModuleManager.getConfigStr("ACComponentTabbarContainer1"), TabbarContainerDTO.class);
            // Fallback for model 1 when the other configuration is missing: the normal
            // configuration is parsed so dto below can still be taken from it.
            if (Config.tabbarContainerDTO == null && Config.tabbarContainerOtherDTO == null) {
                Config.tabbarContainerDTO = GsonUtil.jsonToBean(ModuleManager.getConfigStr("ACComponentTabbarContainer0"), TabbarContainerDTO.class);
            }
        }
        if (model == 1 && Config.tabbarContainerOtherDTO != null) {
            dto = Config.tabbarContainerOtherDTO;
            container_bottom = (LinearLayout) findViewById(R.id.container_bottom_older);
            layout_foot_bared.setVisibility(View.GONE);
            // With the older layout, a configuration of zero or one module hides the bar and
            // leaves a 0dp bottom margin; two or more show it with a 64dp margin.
            if (dto.getSubModuleList().size() <= 1) {
                layout_foot_bared_older.setVisibility(View.GONE);
            } else {
                layout_foot_bared_older.setVisibility(View.VISIBLE);
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, 0,
                    SystemUtils.dip2px(this, dto.getSubModuleList().size() <= 1 ? 0 : 64));
            frameLayout.setLayoutParams(layoutParams);
        } else {
            dto = Config.tabbarContainerDTO;
            container_bottom = (LinearLayout) findViewById(R.id.container_bottom);
            layout_foot_bared.setVisibility(View.VISIBLE);
            layout_foot_bared_older.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The normal bar is always shown, and the page keeps a 48dp bottom margin above it.
            layoutParams.setMargins(0, 0, 0,
                    SystemUtils.dip2px(this, 48));
            frameLayout.setLayoutParams(layoutParams);
        }
        allmoduleDTOList = dto.getSubModuleList();
        moduleDTOList.clear();
        // This copy is replaced at once by generalAddView, which rebuilds moduleDTOList in step
        // with the tab views.
        moduleDTOList.addAll(allmoduleDTOList);
        generalAddView();
        // index was set by generalAddView to the tab flagged isIndex, or left at 0.
        initListener(index);
    }

    /**
     * Rebuilds the bar from allmoduleDTOList. When authInstanceIdList is non-empty, only modules
     * whose instance id is in it become tabs, and moduleDTOList collects those same modules, so
     * list position and tab position match.
     */
    private void generalAddView() {
        moduleDTOList.clear();
        if (authInstanceIdList.size() <= 0) {
            moduleDTOList.addAll(allmoduleDTOList);
        }
        tabViews.clear();
        imageViewList.clear();
        textViewList.clear();
        msgCountMap.clear();
        moduleIdList.clear();
        container_bottom.removeAllViews();
        // Reset so the default selection is position 0 unless a shown module carries isIndex "1".
        index = 0;
        int count = 0;
        for (int i = 0; i < allmoduleDTOList.size(); i++) {
            int layoutId;
            RelativeLayout linear_id_container = null;
            ImageView imageView = null;
            TextView textView = null;
            View ivNewTips = null;
            TabbarContainerDTO.SubModuleListBeanDTO moduleDTO = allmoduleDTOList.get(i);
            TabbarContainerDTO.SubModuleListBeanDTO.OptionsBeanDTO item = moduleDTO.getOptions();
            // With a non-empty filter, for example config A, B, C and allowed ids for A and C, B
            // is skipped and C becomes tab position 1.
            if (authInstanceIdList.size() > 0) {
                if (!authInstanceIdList.contains(moduleDTO.getInstanceId())) {
                    continue;
                } else {
                    moduleDTOList.add(moduleDTO);
                }
            }
            // Picks one of eight layouts: prominent or plain, with or without a title, each in a
            // normal or older variant. The older variant is used only in model 1 with the other
            // configuration loaded, for example a prominent titled tab in that mode uses
            // foot_bar_item_prominent_text_older.
            if ("true".equals(item.getProminent())) {
                // Any prominent tab sets the shared home bottom padding to 20dp.
                StaticApplication.homePaddingBottom = SystemUtils.dip2px(this, 20);
                if (StringUtil.isEmpty(item.getTitle())) {
                    layoutId = R.layout.foot_bar_item_prominent;
                    if (model == 1 && Config.tabbarContainerOtherDTO != null) {
                        layoutId = R.layout.foot_bar_item_prominent_older;
                    }
                } else {
                    layoutId = R.layout.foot_bar_item_prominent_text;
                    if (model == 1 && Config.tabbarContainerOtherDTO != null) {
                        layoutId = R.layout.foot_bar_item_prominent_text_older;
                    }
                }
            } else {
                if (StringUtil.isEmpty(item.getTitle())) {
                    layoutId = R.layout.foot_bar_item;
                    if (model == 1 && Config.tabbarContainerOtherDTO != null) {
                        layoutId = R.layout.foot_bar_item_older;
                    }
                } else {
                    layoutId = R.layout.foot_bar_item_text;
                    if (model == 1 && Config.tabbarContainerOtherDTO != null) {
                        layoutId = R.layout.foot_bar_item_text_older;
                    }
                }
            }

            String isIndex = item.getIsIndex();//判断模块添加界面的位置
            if (!TextUtils.isEmpty(isIndex) && isIndex.equals("1")) {
                // count is the tab's position among shown tabs, not its index in the
                // configuration, so it matches tabViews and moduleDTOList.
                index = count;
            }

            // Passing container_bottom with attachToRoot false applies that parent's layout params
            // while the view is added explicitly below.
            View tabView = LayoutInflater.from(this).inflate(layoutId, container_bottom, false);
            linear_id_container = (RelativeLayout) tabView.findViewById(R.id.linear_id_container);
            imageView = (ImageView) linear_id_container.findViewById(R.id.image_foot_bar_item);
            textView = (TextView) linear_id_container.findViewById(R.id.text_foot_bar_item);
            ivNewTips = linear_id_container.findViewById(R.id.view_new_tips);
            TextView tvMsgCount = linear_id_container.findViewById(R.id.tv_msg_count);
            if (ivNewTips != null) {
                // The tag holds the instance id that initTips later uses to look up the red point
                // for this tab.
                ivNewTips.setTag(moduleDTO.getInstanceId());
                newTipsList.add(ivNewTips);
            }
            if (tvMsgCount != null) {
                // Registers the tab's own module id and each sub-module id, so an unread count for
                // any of them lands on this tab's badge.
                addModuleIdData(tvMsgCount, moduleDTO.getModuleId());
                List<TabbarContainerDTO.SubModuleListBeanDTO.SubModuleListBean> subModuleList = moduleDTO.getSubModuleList();
                if (subModuleList != null && subModuleList.size() > 0) {
                    for (TabbarContainerDTO.SubModuleListBeanDTO.SubModuleListBean subModuleListBean : subModuleList) {
                        addModuleIdData(tvMsgCount, subModuleListBean.getModuleId());
                    }
                }
            }
            imageViewList.add(imageView);
            textViewList.add(textView);
            container_bottom.addView(tabView);
            //加载当前模块
            final int index = count;
            imageView.setImageResource(EUExUtil.getResDrawableID(item.getImage()));
            if (StringUtil.isEmpty(item.getTitle())) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(item.getTitle());
            }
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection runs first, so by the time of the fast-click check lastIndex holds
                    // the previously selected tab.
                    initListener(index, v);
                    if (PreventFastClickUtils.isFastClick()) {
                        if (lastIndex == index) {
                            EventBus.getDefault().post(new TabFastClickEvent());
                        }
                    }
                }
            });
            tabViews.add(tabView);
            // The login, auth and visibility checks are keyed by position, so they must run after
            // the position is fixed and before count advances.
            needLogin(count, moduleDTO);
            needPersonalAuth(count, moduleDTO);
            prepareModule(moduleDTO, tabView);
            count++;
        }
        // Refreshes the counts once, after every badge TextView has been registered in
        // msgCountMap.
        getMsgCount();
    }

    /**
     * Folds any id containing ACComponentItemIM or ACComponentItemMessage into
     * ACComponentItemMessage, so both feed one badge; if several tabs register the same id, the
     * first one keeps it.
     */
    private void addModuleIdData(TextView tvMsgCount, String moduleId) {
        if (moduleId.contains("ACComponentItemIM") || moduleId.contains("ACComponentItemMessage")) {
            moduleId = "ACComponentItemMessage";
        }
        if (!msgCountMap.containsKey(moduleId)) {
            msgCountMap.put(moduleId, tvMsgCount);
            moduleIdList.add(moduleId);
        }
    }

    /**
     * Checks one source in order: the phone book org count if present, otherwise the message
     * count, chaining the message fetch, then the IM refresh and then setIMMsgCount when logged
     * in, and clearing the badge to 0 when logged out. With neither id, it only triggers the
     * message component's fetch if that service is registered.
     */
    private void getMsgCount() {
        if (moduleIdList.contains("ACComponentItemEntPhoneBookOrg")) {
            ACRouter.getACRouter().getmClient().invoke(this, new ACUri("ACComponentItemEntPhoneBookOrg://method/getMsgCount"), new RouterCallback<Integer>() {
                @Override
                public void callback(Result<Integer> result) {
                    if (result != null) {
                        Integer count = result.getData();
                        if (count == null) {
                            count = 0;
                        }
                        setMsgCount("ACComponentItemEntPhoneBookOrg", count);
                    }
                }
            });
        } else if (moduleIdList.contains("ACComponentItemMessage")) {
            if (AppSessionUtils.getInstance().isLogin(this)) {
                ACRouter.getACRouter().getmClient().invoke(MainActivity.this, new ACUri("ACComponentItemMessage://method/getMsgCount"), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {
                        ACRouter.getACRouter().getmClient().invoke(MainActivity.this, new ACUri("ACComponentItemIM://method/refreshMsgCount"), new RouterCallback<Boolean>() {
                            @Override
                            public void callback(Result<Boolean> result) {
                                // A true answer from the IM refresh makes later totals include the
                                // stored IM count.
                                if (result != null && result.getData()) {
                                    isHasIM = true;
                                }
                                setIMMsgCount();
                            }
                        });
                    }
                });
            } else {
                setMsgCount("ACComponentItemMessage", 0);
            }
        } else {
            if (ServiceProxyManager.getInstance().getServiceProxy("ACComponentItemMessage") != null) {
                ACRouter.getACRouter().getmClient().invoke(this, new ACUri("ACComponentItemMessage://method/getMsgCount"), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {

                    }
                });
            }
        }
    }

    /**
     * Reads the stored message count and, once IM is known to be present, adds the stored IM
     * count; for example 3 plus 2 shows 5. The same total is also set as the launcher badge.
     */
    private void setIMMsgCount() {
        int count = (int) SharedPreferencesUtil.get(MainActivity.this, "MESSAGE_MSG_COUNT", 0);
        if (isHasIM) {
            int newIMCount = (int) SharedPreferencesUtil.get(this, "IM_MSG_COUNT", 0);
            count += newIMCount;
        }
        setMsgCount("ACComponentItemMessage", count);
        BadgeUtil.setBadgeCount(this, count);
    }

    /**
     * Walks modules and tab views by the same position and stops at the first position that has no
     * tab view, so a list longer than the built bar is cut off.
     */
    private void prepareModules(List<TabbarContainerDTO.SubModuleListBeanDTO> moduleList) {
        if (moduleList == null) {
            return;
        }
        for (int i = 0; i < moduleList.size(); i++) {
            TabbarContainerDTO.SubModuleListBeanDTO moduleDTO = moduleList.get(i);
            TabbarContainerDTO.SubModuleListBeanDTO.OptionsBeanDTO item = moduleDTO.getOptions();
            if (tabViews.size() <= i) {
                return;
            }
            prepareModule(moduleDTO, tabViews.get(i));
        }
    }

    /**
     * Acts only on modules that are, or contain, a plus tab. It asks that module's initModule
     * whether the tab should appear and, on code 0, shows or hides the tab 200ms later; other
     * codes leave the visibility as it is.
     */
    private void prepareModule(TabbarContainerDTO.SubModuleListBeanDTO moduleDTO, final View tabView) {
        if (moduleDTO == null) {
            return;
        }
        TabbarContainerDTO.SubModuleListBeanDTO.SubModuleListBean subModuleListBean = containsPlus(moduleDTO);
        if (subModuleListBean != null) {
            String instanceIdTemp = subModuleListBean.getInstanceId();
            String uri = subModuleListBean.getModuleId() + "://method/initModule?id=" + instanceIdTemp;
            ACRouter.getACRouter().getmClient().invoke(this, new ACUri(uri), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    if (result != null && result.getCode() == 0) {
                        if (result.getData()) {
                            tabView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tabView.setVisibility(View.VISIBLE);
                                }
                            }, 200);
                        } else {
                            tabView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tabView.setVisibility(View.GONE);
                                }
                            }, 200);
                        }
                    }
                }
            });
        }
    }

    private TabbarContainerDTO.SubModuleListBeanDTO.SubModuleListBean containsPlus(TabbarContainerDTO.SubModuleListBeanDTO moduleDTO) {
        return containsModule(moduleDTO, "ACComponentContainerPlusTab");
    }

    /**
     * Matching the module itself returns a new bean copied from it; otherwise the first matching
     * sub-module is returned as is, or null. For example "ACComponentContainerPlusTab" is also
     * tried as "ComponentContainerPlusTab".
     */
    private TabbarContainerDTO.SubModuleListBeanDTO.SubModuleListBean containsModule(TabbarContainerDTO.SubModuleListBeanDTO moduleDTO, String moduleId) {
        // 同时匹配去掉 "AC" 前缀的模块ID
        String shortModuleId = moduleId;
        if (moduleId.startsWith("ACComponent")) {
            shortModuleId = moduleId.substring(2);
        }
        if (moduleDTO.getModuleId().equals(moduleId) || moduleDTO.getModuleId().equals(shortModuleId)) {
            TabbarContainerDTO.SubModuleListBeanDTO.SubModuleListBean subModuleListBean = new TabbarContainerDTO.SubModuleListBeanDTO.SubModuleListBean();
            subModuleListBean.setInstanceId(moduleDTO.getInstanceId());
            subModuleListBean.setModuleId(moduleDTO.getModuleId());
            subModuleListBean.setSubModuleList(moduleDTO.getSubModuleList());
            return subModuleListBean;
        } else if (moduleDTO.getSubModuleList() != null && moduleDTO.getSubModuleList().size() > 0) {
            for (TabbarContainerDTO.SubModuleListBeanDTO.SubModuleListBean subModuleListBean : moduleDTO.getSubModuleList()) {
                if (subModuleListBean.getModuleId().equals(moduleId) || subModuleListBean.getModuleId().equals(shortModuleId)) {
                    return subModuleListBean;
                }
            }
        }
        return null;
    }

    /**
     * Per tab position, whether the user must complete personal auth before the tab opens;
     * initListener clears an entry once the auth check succeeds.
     */
    private Map<Integer, Boolean> needPersonalAuthMap = new HashMap<>();

    /**
     * Resets the position to false, then asks the module only when it has exactly one sub-module;
     * modules with none or several stay false. A later code-0 true answer sets the flag
     * asynchronously.
     */
    private void needPersonalAuth(final int index, TabbarContainerDTO.SubModuleListBeanDTO moduleDTO) {
        needPersonalAuthMap.put(index, false);
        if (moduleDTO.getSubModuleList() != null && moduleDTO.getSubModuleList().size() > 0) {
            if (moduleDTO.getSubModuleList().size() > 1) {
                return;
            }
            for (TabbarContainerDTO.SubModuleListBeanDTO.SubModuleListBean subModuleListBean : moduleDTO.getSubModuleList()) {
                String uri = subModuleListBean.getModuleId() + "://method/needPersonalAuth";
                ACRouter.getACRouter().getmClient().invoke(this, new ACUri(uri), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {
                        if (result != null && result.getCode() == 0) {
                            if (result.getData()) {
                                needPersonalAuthMap.put(index, true);
                            }
                        }
                    }
                });
            }
        }
    }

    private void needLogin(int index, TabbarContainerDTO.SubModuleListBeanDTO moduleDTO) {
        // Position 2 starts out requiring login and the others do not; a router answer can only
        // set a position to true, never clear it.
        if (index == 2) {
            needLoginMap.put(index, true);
        } else {
            needLoginMap.put(index, false);
        }

        if (moduleDTO.getSubModuleList() != null && moduleDTO.getSubModuleList().size() > 0) {
            if (moduleDTO.getSubModuleList().size() > 1) {
                return;
            }
            for (TabbarContainerDTO.SubModuleListBeanDTO.SubModuleListBean subModuleListBean : moduleDTO.getSubModuleList()) {
                String uri = subModuleListBean.getModuleId() + "://method/needLogin";
                ACRouter.getACRouter().getmClient().invoke(this, new ACUri(uri), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {
                        if (result != null && result.getCode() == 0) {
                            if (result.getData()) {
                                needLoginMap.put(index, true);
                            }
                        }
                    }
                });
            }
        }
    }


    /**
     * Needs a built tab at this position; tabViews.get throws for a position outside the bar.
     */
    private void initListener(final int index) {
        initListener(index, tabViews.get(index));
    }

    private void initListener(final int index, final View tabView) {
        initListener(index, tabView, "");
    }

    /**
     * Gives the ad logic a chance first. A plus tab opens its page through onPlusClick without
     * changing index. Otherwise, in non-custom mode a logged-out user gets nothing; a login-gated
     * tab starts login and retries on success; an auth-gated tab fetches auth info and retries
     * after clearing its flag; any other tab is selected and highlighted.
     */
    private void initListener(final int index, final View tabView, String extraParams) {
        loadInsertAd(index);
        //加号tab解析
        TabbarContainerDTO.SubModuleListBeanDTO.SubModuleListBean subModuleListBean = containsPlus(moduleDTOList.get(index));
        if (subModuleListBean != null) {
            onPlusClick(subModuleListBean);
        } else {
            //非自定义模式下未登录时不切换
            if (customMode || AppSessionUtils.getInstance().isLogin(this)) {
                if (needLoginMap.get(index) != null && needLoginMap.get(index) == true && !AppSessionUtils.getInstance().isLogin(this)) {
                    ACRouter.getACRouter().getmClient().invoke(this, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(Result<Boolean> result) {
                            if (result.getData()) {
                                // The retry goes through the same checks again; now logged in, it
                                // can move on to the auth gate or to selection.
                                initListener(index, tabView);
                            }
                        }
                    });
                } else if (needPersonalAuthMap.get(index) != null && needPersonalAuthMap.get(index) == true && AppSessionUtils.getInstance().isLogin(this)) {
                    ACRouter.getACRouter().getmClient().invoke(this, new ACUri("ACComponentItemAuthCenter://method/getPersonalAuthInfo"), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(Result<Boolean> result) {
                            if (result.getData()) {
                                needPersonalAuthMap.put(index, false);
                                initListener(index, tabView);
                            }
                        }
                    });
                } else {
                    lastIndex = this.index;
                    this.index = index;
                    // index is updated before the Fragment is fetched, so index reflects the tab
                    // the user chose even while its page is still loading.
                    EventBus.getDefault().post(new MainTabSelectEvent(index));
                    String image = moduleDTOList.get(index).getOptions().getSelectedImage();
                    String name = moduleDTOList.get(index).getOptions().getTitle();
                    if (!TextUtils.isEmpty(name)) {
                        // Remembers the last selected titled tab by name; untitled tabs leave the
                        // previous value in place.
                        SharedPreferencesUtil.save(this, "ACComponentTabbarContainer_MAIN_ACTIVITY_SELECTED_TAB_NAME", name);
                    }
                    // The instance id doubles as the Fragment tag, so switchFragmentContent can
                    // find a page this tab added earlier.
                    initAccomponentRelative(getUri(index), null, null, moduleDTOList.get(index).getInstanceId(), extraParams);
                    if ("true".equals(moduleDTOList.get(index).getOptions().getDark())) {
                        StatusBarUtil.StatusBarDarkMode(this, true);
                    } else {
                        StatusBarUtil.StatusBarLightMode(this, true);
                    }
                    // Resets every tab to the unselected look before highlighting this one, so
                    // only this tab ends up highlighted.
                    buttomSetGray();
                    RelativeLayout linear_id_container = (RelativeLayout) tabView.findViewById(R.id.linear_id_container);
                    ImageView imageView = (ImageView) linear_id_container.findViewById(R.id.image_foot_bar_item);
                    TextView textView = (TextView) linear_id_container.findViewById(R.id.text_foot_bar_item);
                    imageView.setImageResource(EUExUtil.getResDrawableID(image));
                    textView.setTextColor(getResources().getColor(R.color.textDark));
                    textView.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                }
            }
        }
    }

    /**
     * Restores each tab's unselected image, grey text and normal weight; it indexes moduleDTOList
     * by the same positions as imageViewList and textViewList.
     */
    private void buttomSetGray() {
        for (int i = 0; i < imageViewList.size(); i++) {
            ImageView imageView = imageViewList.get(i);
            TextView textView = textViewList.get(i);
            imageView.setImageResource(EUExUtil.getResDrawableID(moduleDTOList.get(i).getOptions().getImage()));
            textView.setTextColor(getResources().getColor(R.color.textLightGrey));
            textView.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        }
    }

    /**
     * Returns while the guide is pending and acts only for tab 0. The counter for the current
     * model and login state goes from 0 to 1, then straight to 2, and posts one ad; later calls
     * find it at 2 and do nothing.
     */
    private void loadInsertAd(int index) {
        //引导页不弹
        if (!isCanShowInsertAd) {
            return;
        }
        if (index == 0) {
            int intModel = (Integer) SharedPreferencesUtil.get(this, KEY_MAIN_MODEL, 0);
            boolean isLogin = AppSessionUtils.getInstance().isLogin(this);
            if (intModel == 0 && isLogin) {
                if (loginNormal < 2) {
                    loginNormal++;
                    if (loginNormal == 1) {
                        loginNormal++;
                        postDelayedShowAd();
                    }
                }
            }
            if (intModel == 0 && !isLogin) {
                if (unloginNormal < 2) {
                    unloginNormal++;
                    if (unloginNormal == 1) {
                        unloginNormal++;
                        postDelayedShowAd();
                    }
                }
            }
            if (intModel == 1 && isLogin) {
                if (loginOlder < 2) {
                    loginOlder++;
                    if (loginOlder == 1) {
                        loginOlder++;
                        postDelayedShowAd();
                    }
                }
            }
            if (intModel == 1 && !isLogin) {
                if (unloginOlder < 2) {
                    unloginOlder++;
                    if (unloginOlder == 1) {
                        unloginOlder++;
                        postDelayedShowAd();
                    }
                }
            }
        }
    }

    private void postDelayedShowAd() {
        // Waits 1000ms before fetching the ad, giving the page that was just selected time to
        // appear first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InsertAd insertAd = new InsertAd(MainActivity.this);
                insertAd.getInsertAd();
            }
        }, 1000);
    }


    /**
     * Reuses a cached page for this instance id, or requests one through startPage and caches it
     * on code 0. buttomSetGray leaves no tab highlighted while a plus page is showing.
     */
    private void onPlusClick(TabbarContainerDTO.SubModuleListBeanDTO.SubModuleListBean subModuleListBean) {
        String instanceIdTemp = subModuleListBean.getInstanceId();
        String moduleId = subModuleListBean.getModuleId();
        if (fragmenrMap.get(instanceIdTemp) != null) {
            switchFragmentContent(R.id.frameLayout, fragmenrMap.get(instanceIdTemp), instanceIdTemp);
            buttomSetGray();
        } else {
            String uri = moduleId + "://activity/startPage?id=" + instanceIdTemp;
            ACRouter.getACRouter().getmClient().invoke(this, new ACUri(uri), new RouterCallback<Fragment>() {
                @Override
                public void callback(Result<Fragment> result) {
                    if (result != null && result.getCode() == 0) {
                        switchFragmentContent(R.id.frameLayout, result.getData(), instanceIdTemp);
                        fragmenrMap.put(instanceIdTemp, result.getData());
                        buttomSetGray();
                    }
                }
            });
        }
    }

    /**
     * Hides the current page and shows the new one, adding it under fragmentName unless it is
     * already added or a Fragment with that tag exists. Passing the page that is already current
     * commits an empty transaction; in every case mFragmentContent becomes the new page.
     */
    public void switchFragmentContent(int containerID, Fragment fragment, String fragmentName) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        if (mFragmentContent != null) {
            if (mFragmentContent != fragment) {
                // A tag lookup also covers a page that the FragmentManager already holds but whose
                // isAdded is still false, so it is shown rather than added twice.
                if (fragment.isAdded() || fm.findFragmentByTag(fragmentName) != null) {
                    transaction.hide(mFragmentContent).show(fragment);
                } else {
                    transaction.hide(mFragmentContent).add(containerID, fragment, fragmentName);
                }
            }
        } else {
            if (fragment.isAdded() || fm.findFragmentByTag(fragmentName) != null) {
                transaction.show(fragment);
            } else {
                transaction.add(containerID, fragment, fragmentName);
            }
        }
        transaction.commitAllowingStateLoss();
        mFragmentContent = fragment;
    }

    /**
     * Requests the tab's page through the getView URI and shows it on code 0. A BaseFragment
     * always receives extraParams, or an empty string, so params from an earlier jump do not stay
     * on a reused page.
     */
    private void initAccomponentRelative(String uri, final ImageView imageView, TextView textView, final String fagmentTag, final String extraParams) {
        ACRouter.getACRouter().getmClient().invoke(this, new ACUri(uri), new RouterCallback<Fragment>() {
            @Override
            public void callback(Result<Fragment> result) {
                if (result != null && result.getCode() == 0) {
                    Fragment fragment = result.getData();
                    if (fragment instanceof BaseFragment) {
                        if (!StringUtil.isEmpty(extraParams)) {
                            ((BaseFragment) fragment).setExtraParams(extraParams);
                        } else {
                            ((BaseFragment) fragment).setExtraParams("");
                        }
                    }
                    switchFragmentContent(R.id.frameLayout, fragment, fagmentTag);
                }
            }
        });
    }

    private String getUri(int index) {
        String moduleId = moduleDTOList.get(index).getModuleId();
        String instanceId = moduleDTOList.get(index).getInstanceId();
        return moduleId + "://method/getView?id=" + instanceId;
    }

    /*按两次返回键退出*/
    private long exitTime = 0;

    /**
     * If the current page holds a WebView with id html_webview that can go back, the key steps
     * that WebView back and is consumed. Otherwise a back press shows a toast, and a second one
     * within 2000ms finishes the activity; for example presses 1500ms apart exit, while 2500ms
     * apart toast again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        View currentView = mFragmentContent != null ? mFragmentContent.getView() : null;
        if (currentView != null) {
            WebView mWebView;
            mWebView = (WebView) currentView.findViewById(R.id.html_webview);
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, R.string.exit_tip, Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 检测 mdm
     */
    private void checkCanInitMdm() {
        // The MDM component is started only for a logged-in user; this runs on creation and on
        // every restart.
        if (AppSessionUtils.getInstance().isLogin(this)) {
                /*
                初始化mdm
                 */
            initACComponentMDM("");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == BAIDU_READ_PHONE_STATE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initACComponentMDM("");
            }
        }
    }

    //初始化mdm
    private void initACComponentMDM(String extra) {
        // Builds the MDM component's getView URI and invokes it; the result is only checked for
        // null.
        String uri = null;
        if (TextUtils.isEmpty(extra)) {
            uri = "ACComponentMDM://method/getView?appid=" + "11" + "&appkey=" + "11" + "&iscommond=" + "0";
        }

        ACRouter.getACRouter().getmClient().invoke(this, new ACUri(uri), new RouterCallback<Object>() {
            @Override
            public void callback(Result<Object> result) {
                if (result == null) {
                    return;
                }
                result.getCode();
            }
        });
    }


    /**
     * Fetches red-point data and, on success, shows or hides each tip view by looking up the
     * instance id in its tag. An exception for one view, such as a missing tag, is ignored so the
     * remaining views are still updated.
     */
    private void initTips() {
        ServiceTipsWrapper.getInstance(this).init(new AppHttpResultHandler<RedPointDTO>() {

            @Override
            public void onSuccess(RedPointDTO data, JsonObject otherData) {
                super.onSuccess(data, otherData);
                for (View tvNewTips : newTipsList) {
                    try {
                        String tag = tvNewTips.getTag().toString();
                        tvNewTips.setVisibility(ServiceTipsWrapper.getInstance(getApplicationContext()).hasRedPoint(tag) ? View.VISIBLE : View.GONE);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Passing null for the saved fragment state makes a recreated activity start with an empty
        // FragmentManager. It will not restore tab fragments that fragmenrMap and mFragmentContent
        // no longer refer to, and both are rebuilt from scratch. AndroidX keeps that state in the
        // SavedStateRegistry's bundle, not in outState itself.
        outState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key").putParcelable("android:support:fragments", null);
    }


    @Subscribe
    public void onEventMainThread(MainPageEvent pageEvent) {
        // A null or empty id string clears the filter, so initComponentWithDataConfig then shows
        // every configured module.
        String instanceId = pageEvent.getInstanceIds();
        authInstanceIdList.clear();
        if (!TextUtils.isEmpty(instanceId)) {
            String[] ids = instanceId.split(",");
            authInstanceIdList.addAll(Arrays.asList(ids));
        }
        initComponentWithDataConfig();
    }

    @Subscribe
    public void onEventMainThread(MainPageModelEvent pageModelEvent) {
        // Re-reads the stored mode, applies its font multiple, and recreates the activity, so
        // onCreate builds the bar from the matching configuration.
        model = (int) SharedPreferencesUtil.get(this, KEY_MAIN_MODEL, 0);
        new InsertAd(this).setShowed(false);
        if (model == 1) {
            ViewAttributeHelper.setFontMultiple(1.5f);
        } else {
            ViewAttributeHelper.setFontMultiple(1.0f);
        }
        recreate();
    }

    @Subscribe
    public void onEventMainThread(MainRunEnvEvent envEvent) {
        // Asks for confirmation first; only the positive button switches the run environment.
        showConfirmDialog();
    }

    private void showConfirmDialog() {
        CustomDialog customDialog = new CustomDialog.Builder(this)
                .setTitle("是否切换应用的运行环境？")
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        changeRunEnv();
                    }
                }).create();
        customDialog.show();
    }

    /**
     * Flips the stored flag, which defaults to true, applies the new value to CommonConfig, and
     * restarts the app so it starts up again in that environment.
     */
    private void changeRunEnv() {
        boolean runEnv = (boolean) SharedPreferencesUtil.get(this, KEY_RUN_ENV, true);
        SharedPreferencesUtil.save(this, KEY_RUN_ENV, !runEnv);
        CommonConfig.setIsFormal(!runEnv);
        reStartApp();
    }

    /**
     * Starts the start activity in a new task, then ends the process, so static state such as the
     * cached Config configurations is rebuilt on the next launch.
     */
    public void reStartApp() {
        Intent intent = new Intent();
        intent.setClassName(this, "com.pelnetro.bigapp.component.accomponentstart.activity.StartActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        this.finish();
        Runtime.getRuntime().exit(0);
    }

    @Subscribe
    public void onEventMainThread(MainTabClickEventV2 clickEvent) {
        // -1 means the event carries no tab selection; other values must be valid tab positions.
        if (clickEvent.getSelectTabIndex() != -1) {
            initListener(clickEvent.getSelectTabIndex());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every cached plus-tab page receives the result, whatever request code the caller used.
        Iterator<Map.Entry<String, Fragment>> iter = fragmenrMap.entrySet().iterator();
        while (iter.hasNext()) {
            Fragment fragment = iter.next().getValue();
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Adjusts only the normal bar: it is shown with the page's 48dp bottom margin or hidden with a
     * 0 margin; the older bar is not touched.
     */
    public void showHideNavigatonBar(boolean show) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
        if (show) {
            params.bottomMargin = SystemUtils.dip2px(this, 48);
            layout_foot_bared.setVisibility(View.VISIBLE);
        } else {
            params.bottomMargin = 0;
            layout_foot_bared.setVisibility(View.GONE);
        }
        frameLayout.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
    }
}
