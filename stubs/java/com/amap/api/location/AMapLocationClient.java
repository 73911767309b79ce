// Stand-in for the AMap location SDK's AMapLocationClient (map/location service, not served): each start reports a failed fix.
package com.amap.api.location;

import android.content.Context;

public class AMapLocationClient {
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        if (listener != null) {
            AMapLocation location = new AMapLocation("amap");
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            listener.onLocationChanged(location);
        }
    }

    public void stopLocation() {
    }

    public void onDestroy() {
        listener = null;
    }
}
