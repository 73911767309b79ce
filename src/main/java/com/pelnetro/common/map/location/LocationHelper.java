package com.pelnetro.common.map.location;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.pelnetro.common.dto.LocationDTO;
import com.pelnetro.common.utils.PermissionUtils;

/**
 * 单次定位：申请定位权限后用高德定位取一次位置
 */
public class LocationHelper {

    private Activity mActivity;
    private OnLocationListener mListener;
    private AMapLocationClient mLocationClient;

    public LocationHelper(Activity activity, OnLocationListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * 系统定位服务（GPS或网络）是否开启
     */
    public static boolean isLocationEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public void requestLocation() {
        PermissionUtils.requestPermission(mActivity, PermissionUtils.ACCESS_FINE_LOCATION, new PermissionUtils.OnPermissionResultListener() {
            @Override
            public void onSuccess(int requestCode, String[] permissions) {
                startLocation();
            }

            @Override
            public void onCancel(int requestCode, String[] permissions) {
                mListener.onError();
            }
        });
    }

    private void startLocation() {
        mListener.onStart();
        mLocationClient = new AMapLocationClient(mActivity.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
                if (location == null || location.getErrorCode() != 0) {
                    mListener.onError();
                    return;
                }
                LocationDTO locationDTO = new LocationDTO();
                locationDTO.setLatitude(location.getLatitude());
                locationDTO.setLongitude(location.getLongitude());
                locationDTO.setBearing(location.getBearing());
                locationDTO.setSpeed(location.getSpeed());
                locationDTO.setAltitude(location.getAltitude());
                locationDTO.setAccuracy(location.getAccuracy());
                locationDTO.setAddress(location.getAddress());
                locationDTO.setCity(location.getCity());
                locationDTO.setAdCode(location.getAdCode());
                mListener.onSuccess(locationDTO);
            }
        });
        mLocationClient.startLocation();
    }

    public interface OnLocationListener {
        void onStart();

        void onSuccess(LocationDTO locationDTO);

        void onError();
    }
}
