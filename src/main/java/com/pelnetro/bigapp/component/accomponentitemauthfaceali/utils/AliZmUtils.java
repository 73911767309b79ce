package com.pelnetro.bigapp.component.accomponentitemauthfaceali.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 支付宝客户端检测
 */
public class AliZmUtils {

    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    /**
     * 是否安装了支付宝
     */
    public static boolean hasApplication(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
