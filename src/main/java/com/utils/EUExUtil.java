package com.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * 按名称查找应用资源id
 */
public class EUExUtil {

    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * @return 名称对应的drawable资源id，没有时为0
     */
    public static int getResDrawableID(String name) {
        if (mContext == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        return mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
    }
}
