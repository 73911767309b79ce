// Stand-in for the AMap location SDK's AMapLocationClient (map/location service, not served): each start reports a failed fix, unless a test's own call set one.
package com.amap.api.location;

import android.content.Context;

public class AMapLocationClient {
    private static AMapLocation fix;

    private AMapLocationListener listener;

    /**
     * 之后每次定位报告的位置；null 为定位失败
     */
    public static void setFix(AMapLocation location) {
        fix = location;
    }

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        if (listener != null) {
            AMapLocation location = fix;
            if (location == null) {
                location = new AMapLocation("amap");
                location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            }
            listener.onLocationChanged(location);
        }
    }

    public void stopLocation() {
    }

    public void onDestroy() {
        listener = null;
    }
}
