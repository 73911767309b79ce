// Stand-in for the AMap map SDK's CameraUpdate (map service, not served).
package com.amap.api.maps;

public class CameraUpdate {
}
