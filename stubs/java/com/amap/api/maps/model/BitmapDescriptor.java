// Stand-in for the AMap map SDK's BitmapDescriptor (map service, not served).
package com.amap.api.maps.model;

public class BitmapDescriptor {
}
