/*
 * Splash-screen activity built on BaseStartActivity. onCreate finishes right away unless it is the
 * task root; otherwise it makes the status bar transparent, stores the screen size in
 * UniversalImageLoaderUtils and checks the intent for a push-notification id. onResume polls,
 * first after 500 ms and then every 200 ms, until Initializer.initSuccess is set and privacy
 * consent exists. It then fires the auto-login, customer-service, IM, statistics and per-component
 * init routes and sets startPageInit. The overridden hooks decide where the splash screen leads:
 * startMainActivity is suppressed once a push has opened the IM page, and next() first shows a
 * warning on rooted devices. The static LogOut helper tears down each logged-in component.
 */
package com.pelnetro.bigapp.component.accomponentstart.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.Subject;
import com.melverio.router.SubjectTable;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accomponentstart.Initializer;
import com.pelnetro.bigapp.component.accomponentstart.R;
import com.pelnetro.bigapp.component.accomponentstart.base.BaseStartActivity;
import com.pelnetro.common.agreement.PrivacyPolicyAssist;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.utils.AppStatusManager;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.SystemBarTintManager;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;

/**
 * 开屏页面
 *
 */
public class StartActivity extends BaseStartActivity {

    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, which is seven days and fits within the int range.
     */
    private final int NEED_RELOGIN_TIME = 7 * 24 * 60 * 60 * 1000;

    /**
     * Set when a push intent routes straight to the IM page; startMainActivity checks it and then
     * returns without opening the main page a second time.
     */
    private boolean isStartMain;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStatusManager.getInstance().setAppStatus(1);
        super.onCreate(savedInstanceState);
        //如果不是根启动,则直接返回当前页面
        if (!this.isTaskRoot()) {
            finish();
            return;
        }
        // FLAG_TRANSLUCENT_STATUS exists only from API 19 (KITKAT), so older devices skip the
        // tinted status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //创建状态栏的管理实例
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            //设置一个颜色给系统栏
            tintManager.setStatusBarTintColor(Color.TRANSPARENT);
            //激活状态栏
            tintManager.setStatusBarTintEnabled(true);
        }
        setStatusBarTextColor(false, true);
        isStartMain = false;
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        // The display size is written into static fields of UniversalImageLoaderUtils, where other
        // code can read it.
        wm.getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        UniversalImageLoaderUtils.ScreenWidth = widthPixels;
        UniversalImageLoaderUtils.ScreenHeight = heightPixels;
        // The push check runs on the launch intent here and again in onNewIntent for intents
        // delivered later.
        getIntentData(getIntent());
    }

    private void getIntentData(Intent intent) {
        if (intent != null) {
            // -1 is the default that means "no push extra"; any other value, including 0, routes
            // to the IM page.
            int notifyId = intent.getIntExtra("_push_notifyid", -1);
            Log.e("TAG", "receive data from push, notifyId = " + notifyId);
            if (notifyId != -1) {

                startMainIMPage();
            }
        } else {
            Log.e("TAG", "intent = null");
        }
    }

    private void startMainIMPage() {
        // The flag is set before the route call, so a startMainActivity that runs afterwards
        // returns early.
        isStartMain = true;
        ACRouter.getACRouter().getmClient().invoke(this,
                new ACUri("ACComponentTabbarContainer://method/startMainPage?moduleId=ACComponentItemIMNIM&extraParams="), new RouterCallback() {
                    @Override
                    public void callback(Result result) {
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first check runs 500 ms after resume, and each failed check re-posts itself 200 ms
        // later. For example, if init finishes at 1.0 s, checks run at 0.5, 0.7, 0.9 and 1.1 s,
        // and the body runs at 1.1 s. Each onResume starts its own chain.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Initializer.initSuccess && PrivacyPolicyAssist.with(mCommonActivity).isAggress()) {
                    ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentLogin://method/autoLogin"), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(Result<Boolean> r) {
                        }
                    });
                    ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentItemCustomerServiceHuanxin://method/loginCS"), new RouterCallback() {
                        @Override
                        public void callback(Result result) {
                        }
                    });
                    // Unlike the two calls above, the IM login is invoked with the application
                    // context.
                    ACRouter.getACRouter().getmClient().invoke(getApplicationContext(), new ACUri("ACComponentItemIM://method/loginIM"), new RouterCallback() {
                        @Override
                        public void callback(Result result) {
                        }
                    });
                    sendStartUpEvent();
                    snapshotInit();
                    appealInit();
                    eceztInit();
                    // startPageInit belongs to the base class and is set only after all of the
                    // init routes above have been invoked.
                    startPageInit = true;
                } else {
                    // Re-posts this same Runnable, so polling continues until both conditions
                    // hold.
                    getHandler().postDelayed(this, 200);
                }
            }
        }, 500);
    }

    private void sendStartUpEvent() {
        ACRouter.getACRouter().getmClient().
                invoke(getApplicationContext(), new ACUri("ACComponentItemStatistics://method/setEvent?eventId=START_APP&extraParamsJsonStr="),
                        new RouterCallback() {
                            @Override
                            public void callback(Result result) {

                            }
                        });
    }

    @Override
    public void startWelcomeActivity() {
        // Keeps the "welcome" flag that next() recorded, so the welcome page shows only once.
        SharedPreferencesUtil.save(StartActivity.this, "app_start_config",
                "welcome", "hasShowed");
        // The welcome page is opened through the router after "welcome" is written as "hasShowed"
        // in the "app_start_config" preferences.
        ACRouter.getACRouter().getmClient().invoke(this, new ACUri("ACComponentWelcome://activity/startPage"), new RouterCallback() {
            @Override
            public void callback(Result r) {
                Log.i("callback", "" + r);
            }
        });
    }

    @Override
    public void showAdBackground(ImageView showAdImageView) {
        // Both images come from local drawables, so no network load is involved.
        UniversalImageLoaderUtils.displayLoaclImage(showAdImageView, R.drawable.start_bg_2);
    }

    @Override
    public void showBottomLogo(ImageView showLogoImageView) {
        UniversalImageLoaderUtils.displayLoaclImage(showLogoImageView, R.drawable.start_bg_1);
    }

    @Override
    public void showMarketLogo(ImageView showMarketImageView) {
    }

    @Override
    public boolean onAdClick(final View view, final String data, final String linkType, final String extraParams) {
        // The view and extraParams are not passed on; the return value is whatever
        // LinkUtils.handleAdLinks reports for data and linkType.
        return LinkUtils.handleAdLinks(this, data, linkType);
    }

    /**
     * Notifies the tab container's "homeInitNeedPersonalAuth" subject with code 0 and empty
     * strings, then asks each component to log out, with the login component last. Only when that
     * last call reports true does the login page open and the finish activity close. l is the
     * context for every call, and finish may be null.
     */
    public static void LogOut(final Activity l, final Activity finish) {
        Subject<String> hasLogin = SubjectTable.getInstance().getSubject("ACComponentTabbarContainer", "homeInitNeedPersonalAuth");
        RouterCallback.Result result = new RouterCallback.Result<String>(0, "", "");
        // getSubject can return null when no such subject is registered, in which case the
        // notification is skipped.
        if (hasLogin != null) {
            hasLogin.notify(result);
        }
        ACRouter.getACRouter().getmClient().invoke(l, new ACUri("ACComponentItemQTTC://method/logout"), new RouterCallback() {
            @Override
            public void callback(Result result) {
            }
        });
        ACRouter.getACRouter().getmClient().invoke(l, new ACUri("ACComponentItemIM://method/loginOutIM"), new RouterCallback() {
            @Override
            public void callback(Result result) {
            }
        });
        ACRouter.getACRouter().getmClient().invoke(l, new ACUri("ACComponentItemEcezt://method/loginOutEcezt"), new RouterCallback() {
            @Override
            public void callback(Result result) {
            }
        });
        ACRouter.getACRouter().getmClient().invoke(l, new ACUri("ACComponentItemCustomerServiceHuanxin://method/loginOutCS"), new RouterCallback() {
            @Override
            public void callback(Result result) {
            }
        });
        ACRouter.getACRouter().getmClient().invoke(l, new ACUri("ACComponentItemPartyBuilding://method/loginOut"), new RouterCallback() {
            @Override
            public void callback(Result result) {

            }
        });
        ACRouter.getACRouter().getmClient().invoke(l, new ACUri("ACComponentLogin://method/loginOut"), new RouterCallback<Boolean>() {
            @Override
            public void callback(Result<Boolean> r) {
                // A null or false result stops here, so neither the login page nor the finish of
                // the given activity happens.
                if (r.getData() == null || !r.getData()) {
                    return;
                }
                ACRouter.getACRouter().getmClient().invoke(l, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> r) {
                    }
                });
                if (finish != null) {
                    finish.finish();
                }
            }
        });
    }


    @Override
    public void startMainActivity() {
        Intent intent = getIntent();
        // An "isClose" extra set to true makes the splash screen simply close instead of opening
        // the main page.
        if (intent != null && intent.getBooleanExtra("isClose", false)) {
            if (!isFinishing()) finish();
            return;
        }
        if (isStartMain) {
            return;
        }

        ACRouter.getACRouter().getmClient().invoke(this, new ACUri("ACComponentTabbarContainer://method/startMain"), new RouterCallback() {
            @Override
            public void callback(Result r) {
                Log.i("callback", "" + r);
            }
        });
        // The settings "unlock" route is invoked right after the main-page route, without waiting
        // for its callback.
        ACRouter.getACRouter().getmClient().invoke(this, new ACUri("ACComponentItemSetting://method/unlock"), new RouterCallback() {
            @Override
            public void callback(Result result) {
            }
        });
    }

    @Override
    protected void next() {
        // On a rooted device, the base flow continues only after the user taps the dialog's
        // button.
        if (SystemUtils.isRooted()) {
            new CustomDialog.Builder(mCommonContext).
                    setTitle("目前处于root环境，存在信息泄露风险"
                    )
                    .setPositiveButton("我知道了", new
                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // StartActivity.super is required to reach the base
                                    // implementation from the anonymous listener; a plain next()
                                    // call would run this override and show the dialog again.
                                    StartActivity.super.next();
                                }
                            }).create().show();
        } else {
            super.next();
        }
    }

    private void appealInit() {
        ACRouter.getACRouter().getmClient().invoke(this, new ACUri("ACComponentItemAppeal://method/initConfig"), new RouterCallback<Boolean>() {
            @Override
            public void callback(Result<Boolean> r) {
            }
        });
    }

    private void snapshotInit() {
        ACRouter.getACRouter().getmClient().invoke(this, new ACUri("ACComponentItemSnapshot://method/initConfig"), new RouterCallback<Boolean>() {
            @Override
            public void callback(Result<Boolean> r) {
            }
        });
    }

    private void eceztInit() {
        ACRouter.getACRouter().getmClient().
                invoke(this, new ACUri("ACComponentItemEcezt://method/initData"), new RouterCallback() {
                    @Override
                    public void callback(Result result) {
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to the reused instance go through the same push check, so a push tap
        // can still open the IM page.
        getIntentData(intent);
    }

}
