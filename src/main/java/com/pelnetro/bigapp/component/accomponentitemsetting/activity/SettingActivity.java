/*
 * Settings screen that shows or hides entries based on SettingConfig and the login state, then
 * connects each entry to a page, dialog or router call. onCreate finds views, applies config
 * visibility and starts a version check. The check's callbacks fill mAppUpgradeDTO and
 * isCanUpdate, which the check-update entry later reads. Cache clearing, logout and account
 * security go through ACRouter URIs handled by other components. LogOut is static, so other
 * screens can run the same logout sequence. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy, so an account-cancellation event closes it while it exists.
 */
package com.pelnetro.bigapp.component.accomponentitemsetting.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.Subject;
import com.melverio.router.SubjectTable;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accomponentitemsetting.R;
import com.pelnetro.bigapp.component.accomponentitemsetting.config.SettingConfig;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.pageCache.pageCache.CacheDao;
import com.pelnetro.common.pageCache.readCache.ReadCacheDao;
import com.pelnetro.common.pageCache.urlcache.UrlCacheDao;
import com.pelnetro.common.utils.ApkUtils;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.versionupdater.AppVersionResultHandler;
import com.pelnetro.common.versionupdater.UpdateVersion;
import com.pelnetro.innochina.entity.dto.generalconfig.appversion.AppUpgradeDTO;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingActivity extends CommonActivity {

    private static final int REQUEST_CODE_LOGIN = 10001;
    TextView textVersion;
    TextView textCache;
    View buttonLoginOut;
    View layoutAccountSecurity;
    View layoutClearCache;
    View layoutCheckUpdate;
    View layoutAboutUs;
    View layoutAdvice;
    /**
     * 版本更新返回的信息
     */
    private AppUpgradeDTO mAppUpgradeDTO;
    private UpdateVersion mUpdateVersion;
    /**
     * Starts false, so until a version callback arrives, tapping check-update reports the newest
     * version.
     */
    private boolean isCanUpdate = false;
    private LinearLayout layout_developer_model;
    /**
     * Update indicator row; the version callbacks toggle its visibility to match isCanUpdate.
     */
    View checkUpdateFit;
    View layoutFontSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData and bindViews, since both read the view fields it
        // assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        initData();
        // The logout button is shown only when the session utility reports a logged-in user; it is
        // chosen once here, not refreshed on resume.
        if (AppSessionUtils.getInstance().isLogin(mCommonActivity)) {
            buttonLoginOut.setVisibility(View.VISIBLE);
        } else {
            buttonLoginOut.setVisibility(View.GONE);
        }
        mUpdateVersion = new UpdateVersion(SettingActivity.this);
        String versionName = ApkUtils.getVerName(mCommonActivity, mCommonActivity.getPackageName());
        // The installed version name is sent to the version check. onUpdate and onNoPrompt both
        // write isCanUpdate and checkUpdateFit, so the indicator and the click handler stay in
        // step.
        mUpdateVersion.getNewestVersion(versionName, new AppVersionResultHandler<AppUpgradeDTO>() {
            @Override
            public void onUpdate(AppUpgradeDTO appUpgradeDTO) {
                // A null DTO in onUpdate changes nothing, leaving earlier state (initially false)
                // in place.
                if (appUpgradeDTO != null) {
                    //不是最新版本
                    isCanUpdate = true;
                    mAppUpgradeDTO = appUpgradeDTO;
                    checkUpdateFit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNoPrompt(AppUpgradeDTO appUpgradeDTO) {
                if (appUpgradeDTO != null) {
                    mAppUpgradeDTO = appUpgradeDTO;
                    String appversionName = ApkUtils.getVerName(mCommonContext,
                            mCommonActivity.getPackageName());
                    if (ApkUtils.compareVersion(mAppUpgradeDTO.getVersion(), appversionName)) {
                        isCanUpdate = true;
                        checkUpdateFit.setVisibility(View.VISIBLE);
                    } else {
                        isCanUpdate = false;
                        checkUpdateFit.setVisibility(View.GONE);
                    }
                } else {
                    isCanUpdate = false;
                    checkUpdateFit.setVisibility(View.GONE);
                }
            }

        }, null);
        // bindViews runs after the version check has been started, so a fast callback may arrive
        // before the listeners are set. The check-update click reads the fields only when tapped.
        bindViews();
        // Needed for onEventMainThread to receive the account-cancellation event; onDestroy
        // unregisters to match.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        buttonLoginOut = findViewById(R.id.button_login_out);
        layoutAccountSecurity = findViewById(R.id.layout_account_security);
        layoutAdvice = findViewById(R.id.layout_advice);
        layoutClearCache = findViewById(R.id.layout_clear_cache);
        layoutCheckUpdate = findViewById(R.id.layout_check_update);
        layoutAboutUs = findViewById(R.id.layout_about_us);
        textCache = (TextView) findViewById(R.id.text_cache);
        textVersion = (TextView) findViewById(R.id.text_version);
        checkUpdateFit = findViewById(R.id.layout_check_update_fit);
        layout_developer_model = (LinearLayout) findViewById(R.id.layout_developer_model);
        layoutFontSize = findViewById(R.id.layout_font_size);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Each view is null-checked because initView may not find the row in the layout. A null
        // row is simply skipped.
        if (layoutAboutUs != null) {
            layoutAboutUs.setVisibility(SettingConfig.showAboutUs() ? View.VISIBLE : View.GONE);
        }
        if (layoutClearCache != null) {
            layoutClearCache.setVisibility(SettingConfig.showClearCache() ? View.VISIBLE : View.GONE);
        }
        if (layoutCheckUpdate != null) {
            layoutCheckUpdate.setVisibility(SettingConfig.showCheckUpdate() ? View.VISIBLE : View.GONE);
        }
        if (layoutAccountSecurity != null) {
            layoutAccountSecurity.setVisibility(SettingConfig.showAccountSecurity() ? View.VISIBLE : View.GONE);
        }
        if (layoutAdvice != null) {
            layoutAdvice.setVisibility(SettingConfig.showFeedback() ? View.VISIBLE : View.GONE);
        }
        if (layoutFontSize != null) {
            layoutFontSize.setVisibility(SettingConfig.showFontSize() ? View.VISIBLE : View.GONE);
        }
    }

    private void bindViews() {
        setCenterTitle("设置");
        // Unlike initData, the listener setup below dereferences these rows directly, so the
        // layout must contain them.
        layoutAboutUs.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, AboutUsActivity.class);
                startActivity(intent);
            }
        });
        layoutCheckUpdate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both conditions are needed. onNoPrompt can store a DTO while setting isCanUpdate
                // to false, and in that case the user gets the newest-version toast.
                if (mAppUpgradeDTO != null && isCanUpdate) {
                    mUpdateVersion.showManualUpdateDialog(mAppUpgradeDTO);
                } else {
                    ToastUtils.show(mCommonContext, R.string.update_version_newest_version);
                }
            }
        });

        layoutClearCache.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cache clearing happens only after the user confirms; the negative button just
                // closes the dialog.
                CustomDialog.Builder builder = new CustomDialog.Builder(SettingActivity.this);
                builder.setTitle("清除缓存");
                builder.setMessage("将会清除所有的缓存（包括离线内容及图片），是否清除？");
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setPositiveButton("清除",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 清除各类缓存
                                SystemUtils.cleanCache(SettingActivity.this);
                                ImageLoader.getInstance().clearDiskCache();
                                ImageLoader.getInstance().clearMemoryCache();
                                UrlCacheDao.get(mCommonContext).deleteAll();
                                CacheDao.get(mCommonContext).deleteAll();
                                ReadCacheDao.get(mCommonContext).deleteAll();
                                ACRouter.getACRouter()
                                        .getmClient()
                                        .invoke(SettingActivity.this, new ACUri("ACComponentItemIM://method/clearCache"),
                                                new RouterCallback<Object>() {
                                                    @Override
                                                    public void callback(RouterCallback.Result<Object> result) {

                                                    }
                                                });
                                ACRouter.getACRouter()
                                        .getmClient()
                                        .invoke(SettingActivity.this, new ACUri("ACComponentEngine://method/unInstallMicroApp"),
                                                new RouterCallback<Object>() {
                                                    @Override
                                                    public void callback(RouterCallback.Result<Object> result) {
                                                        if (result != null) {
                                                            int code = result.getCode();
                                                        }
                                                    }
                                                });
                                // The label is reset to 0KB at once; it does not wait for the
                                // router callbacks or recompute the size.
                                textCache.setText("0KB");
                                ToastUtils.show(getApplicationContext(), "缓存清除成功");
                            }
                        });
                builder.create().show();
            }
        });
        // Size is the app cache plus the image loader disk directory. If the first call throws,
        // the size stays 0. If the directory size throws, the += does not complete, so only the
        // first value is kept. For example, 2048 bytes plus 0 gives 2048, which is formatted by
        // formatFileSize.
        long cacheSize = 0;
        try {
            cacheSize = SystemUtils.calculateCacheSizeLong(this);
            cacheSize += SystemUtils.getDirSize(ImageLoader.getInstance().getDiskCache().getDirectory());
        } catch (Exception e) {

        }
        String cacheStr;
        // Zero, or any non-positive total, is shown as the literal 0KB rather than passed to
        // formatFileSize.
        if (cacheSize > 0) {
            cacheStr = SystemUtils.formatFileSize(cacheSize);
        } else {
            cacheStr = "0KB";
        }
        textCache.setText(cacheStr);

        layoutAdvice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ACRouter.getACRouter().getmClient().invoke(SettingActivity.this, new ACUri("ACComponentItemFeedback://activity/startPage"),
                        new RouterCallback() {
                            @Override
                            public void callback(RouterCallback.Result result) {
                                Log.i("callback", "" + result);
                            }
                        });
            }
        });

        layoutAccountSecurity.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The login method is invoked first. Account security opens only if its callback
                // data is true, meaning the user is, or has just become, logged in.
                ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentLogin://method/login"),
                        new RouterCallback<Boolean>() {
                            @Override
                            public void callback(RouterCallback.Result<Boolean> result) {
                                boolean login = result.getData();
                                if (login) {
                                    Intent intent = new Intent(SettingActivity.this, AccountSecurityActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
            }
        });
        buttonLoginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logout is guarded by a confirmation dialog; LogOut receives this activity both
                // as the router context and as the screen to finish.
                CustomDialog.Builder builder = new CustomDialog.Builder(SettingActivity.this);
                builder.setTitle("是否退出当前账号？");
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                builder.setPositiveButton("退出",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LogOut(mCommonActivity, mCommonActivity);
                            }
                        });
                builder.create().show();
            }
        });
        // Uses the single-argument getVerName overload, while the version check above passes the
        // package name explicitly.
        textVersion.setText(ApkUtils.getVerName(this));

        // These three entries only show an "under construction" toast.
        findViewById(R.id.layout_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(mCommonActivity, "建设中");
            }
        });

        findViewById(R.id.layout_play_vedio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(mCommonActivity, "建设中");
            }
        });
        findViewById(R.id.layout_message_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(mCommonActivity, "建设中");
            }
        });

        // Opens the font-size page through FontSizeActivity.startAction with the common context.
        findViewById(R.id.layout_font_size).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FontSizeActivity.startAction(mCommonContext);
            }
        });

        // Developer-mode entry starts a QR scan through the router; its visibility is set in
        // onResume.
        layout_developer_model.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 调用唤起扫码的方法
                ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentItemQrcodeScan://method/startQrcodeScan"),
                        new RouterCallback<Boolean>() {
                            @Override
                            public void callback(RouterCallback.Result<Boolean> result) {

                            }
                        });
            }
        });
    }


    /**
     * First notifies the homeInitNeedPersonalAuth subject, if registered, with a code-0 result
     * carrying empty strings. It then asks several components to log out through router URIs and
     * ignores their callbacks. The login component's loginOut call comes last; only when its
     * callback reports true does it reopen login and finish finishActivity.
     */
    public static void LogOut(Activity activityParam, Activity finishActivity) {

        Subject<String> subject = SubjectTable.getInstance()
                .getSubject("ACComponentTabbarContainer", "homeInitNeedPersonalAuth");
        RouterCallback.Result<String> result = new RouterCallback.Result<>(0, "", "");
        // getSubject can return null when nothing has registered that subject, so the notify is
        // skipped in that case.
        if (subject != null)
            subject.notify(result);

        //调用退出QTTC接口方法
        ACRouter.getACRouter().getmClient().invoke(activityParam, new ACUri("ACComponentItemQTTC://method/logout"), new RouterCallback() {
            @Override
            public void callback(RouterCallback.Result result) {

            }
        });

        //退出IM
        ACRouter.getACRouter().getmClient().invoke(activityParam, new ACUri("ACComponentItemIM://method/loginOutIM"), new RouterCallback() {
            @Override
            public void callback(RouterCallback.Result result) {

            }
        });

        //退出Ecezt
        ACRouter.getACRouter().getmClient().invoke(activityParam, new ACUri("ACComponentItemEcezt://method/loginOutEcezt"), new RouterCallback() {
            @Override
            public void callback(RouterCallback.Result result) {

            }
        });

        //退出客服
        ACRouter.getACRouter().getmClient().invoke(activityParam, new ACUri("ACComponentItemCustomerServiceHuanxin://method/loginOutCS"), new RouterCallback() {
            @Override
            public void callback(RouterCallback.Result result) {

            }
        });

        //退出党建
        ACRouter.getACRouter().getmClient().invoke(activityParam, new ACUri("ACComponentItemPartyBuilding://method/loginOut"), new RouterCallback() {
            @Override
            public void callback(RouterCallback.Result result) {

            }
        });

        //退出FinancialMediaSDK
        ACRouter.getACRouter().getmClient().invoke(activityParam, new ACUri("ACComponentItemFinancialMediaSDK://method/startlogoutAction"),
                new RouterCallback() {
                    @Override
                    public void callback(RouterCallback.Result result) {

                    }
                });

        // 调用退出登录的方法
        ACRouter.getACRouter().getmClient().invoke(activityParam, new ACUri("ACComponentLogin://method/loginOut"),
                new RouterCallback<Boolean>() {

                    @Override
                    public void callback(Result<Boolean> result1) {
                        // Both null and false leave the current screen open, so a failed or
                        // refused logout keeps the user where they are.
                        if ((result1.getData() != null) && (result1.getData().booleanValue())) {
                            // 退出后重新打开登录
                            ACRouter.getACRouter().getmClient().invoke(activityParam, new ACUri("ACComponentLogin://method/login"),
                                    new RouterCallback<Boolean>() {
                                        @Override
                                        public void callback(Result<Boolean> result) {

                                        }
                                    });
                            // finishActivity may be null for callers that only want the logout and
                            // re-login without closing a screen.
                            if (finishActivity != null) {
                                finishActivity.finish();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first; unregistering here matches the register in onCreate so the
        // bus does not keep posting to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(AccountCancellationVerificationActivity.AccountCancellSuccessEvent event) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so enabling developer mode on another screen shows the row when
        // the user returns. The stored value must be a Boolean, and an absent key counts as false.
        boolean developerModel = (boolean) SharedPreferencesUtil.get(mCommonContext,
                "SP_KEY_DEVELOPER_MODEL", false);
        if (developerModel) {
            layout_developer_model.setVisibility(View.VISIBLE);

        } else {
            layout_developer_model.setVisibility(View.GONE);
        }
    }
}
