package com.pelnetro.bigapp.component.accomponentitemsetting.fingerprintunlock.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.pelnetro.common.utils.SharedPreferencesUtil;

/**
 * 指纹解锁：设备是否支持、是否已录入指纹，以及是否启用指纹解锁的标记
 */
public class FingerPrintUnlockUtils {

    private static final String KEY_FINGER_PRINT_UNLOCK_USED = "KEY_FINGER_PRINT_UNLOCK_USED";
    private static final FingerPrintUnlockUtils instance = new FingerPrintUnlockUtils();

    private FingerPrintUnlockUtils() {
    }

    public static FingerPrintUnlockUtils getInstance() {
        return instance;
    }

    public boolean isFingerPrintUnlockUsed(Context context) {
        return (boolean) SharedPreferencesUtil.get(context, KEY_FINGER_PRINT_UNLOCK_USED, false);
    }

    public void setFingerPrintUnlockUsed(Context context, boolean used) {
        SharedPreferencesUtil.save(context, KEY_FINGER_PRINT_UNLOCK_USED, used);
    }

    public boolean isHardwareSupportFingerPrint(Context context) {
        return FingerprintManagerCompat.from(context).isHardwareDetected();
    }

    public boolean isDeviceRegisteredFingerPrint(Context context) {
        return FingerprintManagerCompat.from(context).hasEnrolledFingerprints();
    }

    /**
     * 打开系统安全设置，录入指纹
     */
    public void startSystemSettingsPage(Context context) {
        context.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
    }
}
