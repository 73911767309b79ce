// Stand-in for the AMap map SDK's UiSettings (map service, not served).
package com.amap.api.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
