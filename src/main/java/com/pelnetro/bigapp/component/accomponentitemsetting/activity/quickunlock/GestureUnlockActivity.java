/*
 * Hosts gesture-unlock screens that either record a new gesture or check the saved one, picking
 * the mode from an int extra set by the static launchers. onCreate reads that extra and adds
 * either the create fragment or the verify fragment into one container. The fragment listeners
 * turn outcomes into an activity result and finish(), and a failed or cancelled check goes to
 * reLogin. reLogin chains router calls to log out, clear the stored gesture and maybe open login.
 * GestureUnlockUtils must be initialised in onCreate before the stored gesture is read or written.
 */
package com.pelnetro.bigapp.component.accomponentitemsetting.activity.quickunlock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accomponentitemsetting.R;
import com.pelnetro.bigapp.component.accomponentitemsetting.gestureunlock.fragment.GestureCreateFragment;
import com.pelnetro.bigapp.component.accomponentitemsetting.gestureunlock.fragment.GestureVerifyFragment;
import com.pelnetro.bigapp.component.accomponentitemsetting.gestureunlock.util.GestureUnlockUtils;
import com.pelnetro.bigapp.component.accomponentitemsetting.gestureunlock.vo.ConfigGestureVO;
import com.pelnetro.bigapp.component.accomponentitemsetting.gestureunlock.vo.ResultVerifyVO;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.utils.AppSessionUtils;

/**
 * 手势锁
 */
public class GestureUnlockActivity extends BaseQuickUnlockActivity {

    private final static String TAG = "GestureUnlockActivity";

    /**
     * 创建手势锁标识
     */
    private static final int INTENT_TYPE_CREATE = 1;

    /**
     * 校验手势锁标识
     */
    private static final int INTENT_TYPE_VERIFY = 2;

    /**
     * 启动指定类型，key
     */
    private static final String KEY_TYPE = "type";


    /**
     * 打开创建手势锁界面
     *
     * @param context        -- 设置keepData为true时，需传递CommonActivity给context
     */
    public static void startCreateGestureUnlockAction(CommonActivity context,
                                                      int resultRequest,
                                                      CommonActivity.OnResultListener onResultListener) {
        // 打开应用手势密码的界面
        Intent intent = new Intent(context, GestureUnlockActivity.class);
        // onCreate reads this extra with -1 as the default, so any other value (or none) makes the
        // activity finish at once.
        intent.putExtra(KEY_TYPE, INTENT_TYPE_CREATE);
        intent.putExtra("KEY_DATA", true);
        // The listener is registered under the same request code that is passed to
        // startActivityForResult, so the host can send this screen's RESULT_OK or RESULT_CANCELED
        // to that listener.
        context.addOnResultListener(resultRequest, onResultListener);
        context.startActivityForResult(intent, resultRequest);
    }

    /**
     * 打开校验手势的界面，需要校验正确才可以进入APP
     *
     * @param context        -- 设置keepData为true时，需传递CommonActivity给context
     */
    public static void startVerifyGestureUnlockAction(CommonActivity context,
                                                      int resultRequest,
                                                      CommonActivity.OnResultListener onResultListener) {
        // 打开应用手势密码的界面
        Intent intent = new Intent(context, GestureUnlockActivity.class);
        intent.putExtra(KEY_TYPE, INTENT_TYPE_VERIFY);
        intent.putExtra("KEY_DATA", true);
        context.addOnResultListener(resultRequest, onResultListener);
        context.startActivityForResult(intent, resultRequest);
    }

    /**
     * @param context -- 此处不接受CommonActivity作为参数，因此用处于后台的页面启动此方法时，要使用Intent.FLAG_ACTIVITY_NEW_TASK标记
     */
    public static void startVerifyGestureUnlockAction(Context context) {
        // Unlike the overloads above, this one uses startActivity, so no result comes back and no
        // listener is registered; "KEY_DATA" is false here.
        Intent intent = new Intent(context, GestureUnlockActivity.class);
        intent.putExtra(KEY_TYPE, INTENT_TYPE_VERIFY);
        intent.putExtra("KEY_DATA", false);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the switch because every later helper reads or writes the stored gesture
        // through this singleton; the application context is passed rather than the activity.
        GestureUnlockUtils.getInstance().init(this.getApplicationContext());
        try {
            // 根据传递的参数调用相关的界面
            int intentType = getIntent().getIntExtra(KEY_TYPE, -1);
            // Example: a create launcher puts 1, so showCreateGestureLayout runs; a launch with no
            // "type" extra gets -1 and reaches default.
            switch (intentType){
                case INTENT_TYPE_CREATE:
                    // 创建手势密码模式
                    showCreateGestureLayout();
                    break;
                case INTENT_TYPE_VERIFY:
                    // 验证手势密码模式
                    showVerifyGestureLayout();
                    break;
                default:
                    finish();
                    break;
            }
        } catch (Exception e) {
            // Any exception while building either screen ends the activity, and no explicit result
            // is set.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, not only at creation, so a session that ends while the screen
        // is in the background closes it when the user returns.
        if (!AppSessionUtils.getInstance().isLogin(this)) {
            // 未登录退出界面
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode,  KeyEvent event) {
        return super.onKeyDown(keyCode,event);
    }

    private GestureCreateFragment mGestureCreateFragment;

    /**
     * 显示创建手势锁界面
     */
    private void showCreateGestureLayout() {
        setCenterTitle(R.string.title_gesture_unlock_set);
        // The listener is attached only when the fragment is first built; later calls reuse the
        // instance and only refresh its config before adding it again.
        if (mGestureCreateFragment == null) {
            mGestureCreateFragment = new GestureCreateFragment();
            mGestureCreateFragment.setGestureCreateListener(new GestureCreateFragment.GestureCreateListener() {
                @Override
                public void onEventOccur(int code) {

                }

                @Override
                public void onCreateFinished(String gesturePassword) {
                    // 保存手势密码
                    setGestureCodeSet(gesturePassword);
                    // The result is set only after the gesture has been saved, so a caller that
                    // gets RESULT_OK can rely on isGestureCodeSet being true.
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                public void closeLayout() {

                }

                @Override
                public void onCancel() {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }

                @Override
                public void onCreateFailed(ResultVerifyVO entity) {

                }
            });
        }
        mGestureCreateFragment.setData(ConfigGestureVO.defaultConfig());
        // Both modes add into R.id.fragment_container under distinct tags.
        safeAddFragment(mGestureCreateFragment, R.id.fragment_container, "GestureCreateFragment");
    }

    private GestureVerifyFragment mGestureVerifyFragment;

    /**
     * 显示校验手势锁界面
     */
    private void showVerifyGestureLayout() {
        setCenterTitle(R.string.title_gesture_unlock_verify);
        if (!isGestureCodeSet()) {
            // 未设置手势密码，直接退出界面
            finish();
        }

        // As with creation, the fragment and its listener are built once and reused.
        if (mGestureVerifyFragment == null) {
            mGestureVerifyFragment = new GestureVerifyFragment();
            mGestureVerifyFragment.setGestureVerifyListener(new GestureVerifyFragment.GestureVerifyListener() {

                @Override
                public void onStartCreate() {

                }

                @Override
                public void onEventOccur(int code) {

                }

                @Override
                public void onVerifyResult(ResultVerifyVO entity) {
                    // entity.isFinished() alone decides the outcome: true closes with RESULT_OK,
                    // false goes straight to logout and login instead of allowing another try
                    // here.
                    if (entity.isFinished()) {
                        // 验证成功， 结束界面
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        //验证失败，重新登陆
                        reLogin();
                    }
                }

                @Override
                public void closeLayout() {

                }

                @Override
                public void onCancel() {
                    //重新登陆
                    reLogin();
                }
            });
        }
        // The saved gesture is passed in before the shared default config, so the fragment has the
        // value it must match.
        mGestureVerifyFragment.setGestureCodeData(getGestureCodeSet());
        mGestureVerifyFragment.setData(ConfigGestureVO.defaultConfig());
        safeAddFragment(mGestureVerifyFragment, R.id.fragment_container, "GestureVerifyFragment");
    }

    private void reLogin(){
        ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentLogin://method/loginOut"), new RouterCallback<Boolean>() {
            @Override
            public void callback(final RouterCallback.Result<Boolean> result) {
                // The gesture is cleared and login is considered only when the logout route
                // reports true; any other answer leaves the gesture and the screen unchanged.
                if(result!=null&&result.getData()) {
                    //清除手势密码
                    GestureUnlockUtils.getInstance().resetGestureCode(GestureUnlockActivity.this);
                    //打开登陆
                    if(CommonConfig.customerMode||!StaticApplication.isFirst) {
                        ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                            @Override
                            public void callback(final RouterCallback.Result<Boolean> result) {
                                // A null answer from the login route is ignored. true returns
                                // RESULT_OK, and false opens the main screen only in customer
                                // mode.
                                if(result.getData()==null){
                                    return;
                                }
                                if(result.getData()) {
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }else{
                                    if(CommonConfig.customerMode) {
                                        //表明登陆没有成功，手势不能再使用了，需要重新进入应用
                                        startMainActivity();
                                    }
                                }
                            }
                        });
                    } else {
                        finish();
                    }
                    // This runs right after the login route is invoked, without waiting for its
                    // callback. Example: with customerMode true the activity finishes here, and
                    // the login callback may arrive after that.
                    if(CommonConfig.customerMode) {
                        finish();
                    }
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK is passed on as this activity's own RESULT_OK; any
        // other result is left to the superclass.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    public void startMainActivity(){
        // Only routes to the main screen and does not finish this activity; the callback ignores
        // the result.
        ACRouter.getACRouter().getmClient().invoke(this, new ACUri("ACComponentTabbarContainer://method/startMain"), new RouterCallback() {
            @Override
            public void callback(Result result) {

            }
        });
    }
    /**
     * 获取手势密码
     */
    private String getGestureCodeSet() {
        // Every read and write of the gesture below goes through the utils singleton with this
        // activity as context, so each depends on the init call in onCreate.
        return GestureUnlockUtils.getInstance().getGestureCodeSet(this);
    }

    /**
     * 设置手势密码
     */
    private void setGestureCodeSet(String gesturePassword) {
        GestureUnlockUtils.getInstance().setGestureCode(this, gesturePassword);
    }

    /**
     * 验证手势密码是否设置
     */
    private boolean isGestureCodeSet() {
        return GestureUnlockUtils.getInstance().isGestureCodeSet(this);
    }
}
