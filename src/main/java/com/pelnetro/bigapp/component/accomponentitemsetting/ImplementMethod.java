/*
 * Receives the calls routed to this settings component and turns each one into an action: parsing
 * and storing per-instance config, returning a fragment, opening the settings, font size, phone
 * change or dialer screens, logging out, or starting a quick-unlock check. onReceiveConfigData
 * stores config by instance id, and getView looks up the fragment by instance id through the same
 * ModuleManager. Only getView and startModifyPhoneAction report back through their callback; the
 * other methods never call it.
 */
package com.pelnetro.bigapp.component.accomponentitemsetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemsetting.activity.FontSizeActivity;
import com.pelnetro.bigapp.component.accomponentitemsetting.activity.ModifyPhoneActivity;
import com.pelnetro.bigapp.component.accomponentitemsetting.activity.SettingActivity;
import com.pelnetro.bigapp.component.accomponentitemsetting.activity.quickunlock.BaseQuickUnlockActivity;
import com.pelnetro.bigapp.component.accomponentitemsetting.activity.quickunlock.FingerPrintUnlockActivity;
import com.pelnetro.bigapp.component.accomponentitemsetting.activity.quickunlock.GestureUnlockActivity;
import com.pelnetro.bigapp.component.accomponentitemsetting.fingerprintunlock.utils.FingerPrintUnlockUtils;
import com.pelnetro.bigapp.component.accomponentitemsetting.gestureunlock.util.GestureUnlockUtils;
import com.pelnetro.bigapp.component.accomponentitemsetting.view.ItemSettingFrament;
import com.pelnetro.common.dto.CommonModuleDTO;
import com.pelnetro.common.dto.OptionsDTO;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;

public class ImplementMethod {
    public void onReceiveConfigData(RouterCallback callback, String componentData) {
        // The TypeToken keeps the generic OptionsDTO parameter, which a plain class literal would
        // lose to erasure, so Gson builds the nested options with their real type.
        CommonModuleDTO<OptionsDTO> config = (CommonModuleDTO<OptionsDTO>) GsonUtil.jsonToBean(componentData, new TypeToken<CommonModuleDTO<OptionsDTO>>() {
        }.getType());

        // The key is the instance id carried inside the JSON itself, not a value passed in by the
        // caller.
        ModuleManager.setConfig(config.getInstanceId(), config);
    }


    //获取视图
    public void getView(Context context, RouterCallback<Fragment> callback, String instanceId) {
        RouterCallback.Result<Fragment> cb;
        // A lookup that throws becomes code 1 with the exception message and no fragment. Success
        // is code 0 with the fragment.
        try {
            ItemSettingFrament frament = ModuleManager.getModule(instanceId, ItemSettingFrament.class);
            cb = new RouterCallback.Result<>(0, null, frament);
        } catch (Exception e) {
            e.printStackTrace();
            cb = new RouterCallback.Result<>(1, e.getMessage(), null);
        }

        // The callback is called once on both paths, on the calling thread.
        callback.callback(cb);
    }

    //手势解锁或指纹解锁
    public void unlock(RouterCallback callback, Context context) {
        // Nothing happens when no user is logged in, or while BaseQuickUnlockActivity.isShow is
        // true.
        if (!AppSessionUtils.getInstance().isLogin(context)
                || BaseQuickUnlockActivity.isShow) {
            return;
        }
        // Fingerprint takes priority over gesture. If both are set up, only the fingerprint check
        // starts. If neither is set up, the method returns without doing anything.
        if (FingerPrintUnlockUtils.getInstance().isFingerPrintUnlockUsed(context)) {
            FingerPrintUnlockActivity.startVerifyFingerPrintUnlockAction(context);
            return;
        }
        if (GestureUnlockUtils.getInstance().isGestureCodeSet(context)) {
            GestureUnlockActivity.startVerifyGestureUnlockAction(context);
            return;
        }
    }

    //进入设置界面
    public void startAction(Context context, RouterCallback<Boolean> callback) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    //退出账户
    public void logOut(Context context, RouterCallback<Boolean> callback) {
        // The cast requires the router to pass an Activity. Any other Context throws
        // ClassCastException here.
        SettingActivity.LogOut((Activity) context, null);
    }

    //字体大小
    public void startFontSizePage(Context context, RouterCallback<Boolean> callback) {
        FontSizeActivity.startAction(context);
    }

    //拨打电话
    public void startPhoneCalls(Context context, RouterCallback<Boolean> callback, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call. A null phone becomes the text "tel:null".
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK is what allows startActivity from a non-Activity Context, such as an
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //更换手机号
    public void startModifyPhoneAction(Activity activity, RouterCallback<Boolean> callback, int requestCode) {
        ModifyPhoneActivity.startAction(activity, requestCode);
        // Success is reported as soon as the screen is launched, not after the number has actually
        // been changed.
        callback.callback(new RouterCallback.Result<>(0, null, true));
    }
}
