/*
 * Chooses and applies the app-wide theme scheme at start-up. onCreate registers the router
 * service, sets up skin support and watches for either start activity to be created, which
 * triggers requestTheme. That method races a network lookup against a delayed read of the saved
 * scheme; whichever fills the static themStyle first renders it, and a later network reply is only
 * saved. Rendering resets to the default skin, notifies styleStatusChanged subscribers, then
 * applies scheme 1 as the red skin or scheme 2 as a grayscale filter on MainActivity, while
 * ImplementMethod reads the same themStyle to answer router queries.
 */
package com.pelnetro.bigapp.component.accomponentitemskin;

import android.app.Activity;
import android.app.Application;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.melverio.router.ACComponentBase;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.ServiceStub;
import com.melverio.router.Subject;
import com.melverio.router.SubjectTable;
import com.google.gson.JsonObject;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.ResourceManager;
import com.pelnetro.common.utils.SharedPreferencesUtil;

import skin.support.SkinCompatManager;
import skin.support.app.SkinAppCompatViewInflater;
import skin.support.app.SkinCardViewInflater;
import skin.support.constraint.app.SkinConstraintViewInflater;
import skin.support.design.app.SkinMaterialViewInflater;

public class Initializer extends ACComponentBase {
    static final String APP_STYLE_TYPE_TAG = "APP_STYLE_TYPE_TAG";
    /**
     * Milliseconds the network request has before the saved scheme is used instead.
     */
    static final int MAX_REQUEST_TIME = 500;
    /**
     * Null means no scheme is decided yet; requestTheme resets it, and the first of the network
     * reply or the delayed fallback sets it.
     */
    public static ThemStyle themStyle;
    /**
     * Bound to the looper of the thread that builds Initializer; it carries only the delayed
     * fallback, so removeCallbacksAndMessages(null) cancels just that.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(final Application application) {
        // 注册ACRouter 服务
        ACRouter.getACRouter().regist(new ServiceStub<IntentBridge>() {
            @Override
            public String initModule() {
                return getId(Initializer.class);
            }
        });
        initSkin(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Matched by canonical class name, so the theme is fetched again each time either
                // launch activity is created, not once per process.
                if (TextUtils.equals(activity.getClass().getCanonicalName(),
                        "com.pelnetro.ExtStartActivity") || TextUtils.equals(activity.getClass().getCanonicalName(),
                        "com.pelnetro.bigapp.component.accomponentstart.activity.StartActivity"
                )) {
                    requestTheme(application);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private void initSkin(Application application) {
        SkinCompatManager.withoutActivity(application)                         // 基础控件换肤初始化
                .addInflater(new SkinAppCompatViewInflater())           // 基础控件换肤初始化
                .addInflater(new SkinMaterialViewInflater())            // material design 控件换肤初始化[可选]
                .addInflater(new SkinConstraintViewInflater())          // ConstraintLayout 控件换肤初始化[可选]
                .addInflater(new SkinCardViewInflater())                // CardView v7 控件换肤初始化[可选]
                .setSkinStatusBarColorEnable(true)                     // 开启状态栏换肤[可选]
                .loadSkin();
    }

    private void requestTheme(final Application application) {
        // Clearing the field first lets both the network reply and the fallback see that nothing
        // is decided yet for this launch.
        themStyle = null;
        // The plain theme with no grayscale callback shows until a scheme is chosen.
        restoreTeme(application);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                useNativeThemeInfo(application);
            }
        }, MAX_REQUEST_TIME);
        AppHttpUtils.postJson(application, CommonConfig.getUrl("/tongplatform/common/generalconfig/v1/manage/page-gray/is-page-gray"), new JsonObject(),
                new AppHttpResultHandler<Object>() {

                    @Override
                    public void onSuccess(Object s, JsonObject jsonObject) {
                        super.onSuccess(s, jsonObject);
                        try {
                            ThemStyle themStyle = new ThemStyle();
                            // Boolean.valueOf is true only for the text "true" in any case, so a
                            // reply such as "1" gives scheme 0; a null reply throws and is
                            // swallowed, leaving the fallback in charge.
                            if (Boolean.valueOf(s.toString())) {
                                themStyle.setThemeScheme(2);
                            } else {
                                themStyle.setThemeScheme(0);
                            }
                            String themStr = GsonUtil.getJsonStr(themStyle);
                            // Saved even when the fallback has already rendered, so the next
                            // launch's fallback uses this value; if themStyle is already set, this
                            // reply is not rendered now.
                            SharedPreferencesUtil.save(application, APP_STYLE_TYPE_TAG, themStr.toString());
                            if (Initializer.themStyle == null) {
                                Initializer.themStyle = GsonUtil.jsonToBean(themStr.toString(), ThemStyle.class);
                                // Drops the pending fallback; it would also return early now that
                                // themStyle is set.
                                handler.removeCallbacksAndMessages(null);
                                renderTeme(application);
                            }

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public boolean onFail(JsonObject jsonObject) {
                        return super.onFail(jsonObject);
                    }

                    @Override
                    public boolean onSysFail(JsonObject jsonObject) {
                        return super.onSysFail(jsonObject);
                    }
                }, null);
    }

    /**
     * Fallback run after MAX_REQUEST_TIME: reads the last scheme saved by a successful reply,
     * using "{}" when none is stored, and renders it unless the network already set themStyle;
     * parse errors are swallowed and leave themStyle null.
     */
    private void useNativeThemeInfo(Application application) {
        try {
            if (themStyle != null) {
                return;
            }
            String themstr = (String) SharedPreferencesUtil.get(application, APP_STYLE_TYPE_TAG, "{}");
            if (!TextUtils.isEmpty(themstr)) {
                themStyle = GsonUtil.jsonToBean(themstr, ThemStyle.class);
                renderTeme(application);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Starts from the default skin with darkLifecycle unregistered, so a scheme change neither
     * keeps the previous skin nor registers darkLifecycle twice; subscribers get the scheme number
     * even for 0, which adds nothing beyond the reset.
     */
    private void renderTeme(Application application) {
        restoreTeme(application);
        try {
             // A failed lookup or a missing subject is ignored so the scheme is still applied.
             Subject subject = SubjectTable.getInstance().getSubject("ACComponentItemSkin","styleStatusChanged");
             if(subject != null) {
                 subject.notify(new RouterCallback.Result<Object>(0, "", themStyle.getThemeScheme()));
             }
        } catch (Exception e) {

        }
        if (themStyle.getThemeScheme() == 0) {

        } else if (themStyle.getThemeScheme() == 1) {
            redStyle(application);
        } else if (themStyle.getThemeScheme() == 2) {
            darkType(application);
        }
    }

    private void restoreTeme(Application application) {
        SkinCompatManager.getInstance().restoreDefaultTheme();
        // Unregistering a callback that was never registered has no effect, so this also works on
        // the first render.
        application.unregisterActivityLifecycleCallbacks(darkLifecycle);
    }

    private void redStyle(Application application) {
        SkinCompatManager.getInstance().loadSkin("redstyle", new SkinCompatManager.SkinLoaderListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed(String errMsg) {

            }
        }, 1);
        ResourceManager.setResourceUtils(new ResourceUtilsImp());
    }

    private void darkType(Application application) {
        // Only activities created after this call are filtered; a MainActivity already open keeps
        // its colours.
        application.registerActivityLifecycleCallbacks(darkLifecycle);

    }

    Application.ActivityLifecycleCallbacks darkLifecycle = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // Only MainActivity is grayed, matched by canonical class name.
            if (!TextUtils.equals(activity.getClass().getCanonicalName(), "com.melverio.activity.MainActivity")) {
                return;
            }

            //实例化画笔
            Paint paint = new Paint();
            // With saturation 0 each pixel is drawn as its gray value, so the whole decor view
            // appears in shades of gray.
            ColorMatrix cm = new ColorMatrix();
            //将饱和度设置为原来的0
            cm.setSaturation(0);
            //实例化一个ColorMatrixFilter，并将ColorMatrix对象放入进去
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
            //将画笔的颜色滤镜设置为ColorMatrixColorFilter，则此画笔所画图像自带过滤
            paint.setColorFilter(f);

            //View所在的层为硬件加速，并将此层设置为用paint画
            activity.getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };


}
