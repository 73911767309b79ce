package com.pelnetro.bigapp.component.accomponentitemthirdloginali.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 支付宝客户端检测
 */
public class AliZmUtil {
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static boolean hasApplication(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
