package com.melleren.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;

/**
 * 设备功能开关的查询
 */
public class DeviceUtils {

    public static boolean isGPSEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isBluetoothEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
