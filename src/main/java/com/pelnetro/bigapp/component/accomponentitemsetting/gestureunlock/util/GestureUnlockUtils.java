package com.pelnetro.bigapp.component.accomponentitemsetting.gestureunlock.util;

import android.content.Context;
import android.text.TextUtils;

import com.pelnetro.common.utils.SharedPreferencesUtil;

/**
 * 手势密码的保存、读取与清除，保存的是手势的摘要
 */
public class GestureUnlockUtils {

    private static final String KEY_GESTURE_CODE = "KEY_GESTURE_CODE";
    private static final GestureUnlockUtils instance = new GestureUnlockUtils();
    private Context mContext;

    private GestureUnlockUtils() {
    }

    public static GestureUnlockUtils getInstance() {
        return instance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public boolean isGestureCodeSet(Context context) {
        return !TextUtils.isEmpty(getGestureCodeSet(context));
    }

    public String getGestureCodeSet(Context context) {
        return (String) SharedPreferencesUtil.get(context, KEY_GESTURE_CODE, "");
    }

    public void setGestureCode(Context context, String gestureCode) {
        SharedPreferencesUtil.save(context, KEY_GESTURE_CODE, gestureCode);
    }

    public void resetGestureCode(Context context) {
        SharedPreferencesUtil.remove(context, KEY_GESTURE_CODE);
    }
}
