// Stand-in for the ABC open-bank SDK's DeviceUtils (payment SDK device id, not served): the Android id of the app's device.
package com.selvetro.openbank.opensdk.common.util;

import android.provider.Settings;

public final class DeviceUtils {

    public static String getDeviceId() {
        return Settings.Secure.getString(CommonInitializer.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
