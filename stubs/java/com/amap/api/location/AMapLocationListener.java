// Stand-in for the AMap location SDK's AMapLocationListener (map/location service, not served).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
