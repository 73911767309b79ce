/*
 * Shows an AMap map in one of two modes chosen by the "latitude" intent extra. When the extra is
 * missing or not positive, the activity adds a send button, registers itself as the map's location
 * source, and takes a single location fix. On send, it returns that fix's latitude, longitude and
 * address to the caller. When a positive latitude is passed, it only places a marker at the given
 * point and zooms there. Each activity lifecycle call is forwarded to the MapView so the map stays
 * in step with the screen.
 */
package com.pelnetro.bigapp.component.accomponentmapgd.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.pelnetro.bigapp.component.accomponentmapgd.R;
import com.pelnetro.common.activity.CommonActivity;

/**
 * 选择位置
 */
public class LocationMapActivity extends CommonActivity implements LocationSource,
        AMapLocationListener, View.OnClickListener {

    /**
     * Created in initMap, which runs from onCreate; the lifecycle overrides below use it without a
     * null check, so they depend on onCreate having completed.
     */
    private MapView mMapView = null;
    AMap aMap;//地图控制器对象
    /**
     * Supplied by the map in activate and cleared in deactivate; onLocationChanged only forwards
     * fixes while it is set.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    private double latitude;
    private double longitude;
    /**
     * The most recent successful fix, which sendLocation uses; it stays null until the first fix
     * with error code 0 arrives.
     */
    private AMapLocation lastLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_map, R.layout.layout_toolbar_normal);
        initData();
        initView(savedInstanceState);
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing extra reads as 0, which selects the pick-a-location mode in initView and
        // initMap.
        latitude = intent.getDoubleExtra("latitude", 0);
        longitude = intent.getDoubleExtra("longitude", 0);
    }

    private void initView(Bundle bundle) {
        setCenterTitle("位置信息");
        // Only pick mode gets the send button, so only in that mode can sendLocation be reached.
        if (latitude <= 0) {
            Button btnSend = (Button) findViewById(R.id.right_menu);
            btnSend.setText("发送");
            btnSend.setVisibility(View.VISIBLE);
            btnSend.setOnClickListener(this);
        }
        initMap(bundle);
    }

    private void initMap(Bundle savedInstanceState) {
        mMapView = (MapView) findViewById(R.id.map);
        // The MapView must get onCreate with the saved state before getMap is used or the map is
        // drawn.
        mMapView.onCreate(savedInstanceState);

        aMap = mMapView.getMap();

        // Setting this activity as the location source makes the map call activate and deactivate,
        // which start and stop the location client.
        if(latitude <= 0) {
            aMap.setLocationSource(this);// 设置定位监听
            aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            // Interval is in milliseconds, so the location layer is asked to refresh every second.
            myLocationStyle.interval(1000);
            aMap.getUiSettings().setMyLocationButtonEnabled(true);// 显示默认定位按钮
            myLocationStyle.myLocationType(5);// 设置旋转
            aMap.setMyLocationStyle(myLocationStyle);
        } else {
            LatLng curPoint = new LatLng(latitude, longitude);
            final MarkerOptions markerOption = new MarkerOptions()
                    .position(curPoint);
            markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                    .decodeResource(getResources(), R.drawable.gd_icon_marka)));
            aMap.addMarker(markerOption);
            // Zoom level 15 centres the camera on the passed point; the same level is used for a
            // live fix in onLocationChanged.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(curPoint,
                    15));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The remaining overrides each call the superclass first and then forward the same event
        // to the MapView.
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // The client is built only once while it exists; deactivate destroys it and nulls it, so a
        // later activate builds a fresh one.
        if (mlocationClient == null) {
            try {
                // If construction throws, the exception is printed and locating is skipped; the
                // client stays null so a later activate tries again.
                mlocationClient = new AMapLocationClient(this);
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
            mLocationOption = new AMapLocationClientOption();
            // Address lookup is requested so that getAddress has a value for sendLocation to
            // return.
            mLocationOption.setNeedAddress(true);
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 开始定位，定位成功后在onLocationChanged中停止
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Clearing the listener first makes any fix that arrives late get ignored by
        // onLocationChanged.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 marks a successful fix; fixes with any other code are dropped, and locating
        // keeps running until one succeeds.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                lastLocation = amapLocation;
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
                // Stopping after the first good fix makes locating one-shot; the camera stays at
                // that point and lastLocation keeps it for sending.
                deactivate();
            }
        }
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.right_menu) {
            sendLocation();
        }
    }

    /**
     * Without a fix the activity finishes with no result set.
     */
    private void sendLocation() {
        if(lastLocation != null) {
            // The starting intent is reused as the result, so any extras it carried come back
            // along with the new coordinates and address.
            Intent intent = getIntent();
            intent.putExtra("latitude", lastLocation.getLatitude());
            intent.putExtra("longitude", lastLocation.getLongitude());
            intent.putExtra("address", lastLocation.getAddress());
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
