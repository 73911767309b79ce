package com.pelnetro.bigapp.component.accomponentmapgd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.test.core.app.ApplicationProvider;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.pelnetro.bigapp.component.accomponentmapgd.activity.LocationMapActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationMapActivityTest {

    @After
    public void tearDown() {
        AMapLocationClient.setFix(null);
    }

    @Test
    public void aGivenPointIsShownWithoutSend() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LocationMapActivity.class)
                .putExtra("latitude", 40.55).putExtra("longitude", 81.28);
        LocationMapActivity activity = Robolectric.buildActivity(LocationMapActivity.class, intent).setup().get();

        LatLng centre = ((MapView) activity.findViewById(R.id.map)).getMap().getCameraPosition().target;
        assertEquals(40.55, centre.latitude, 0);
        assertEquals(81.28, centre.longitude, 0);
        assertEquals(View.GONE, activity.findViewById(R.id.right_menu).getVisibility());
    }

    @Test
    public void sendReturnsTheLocationFix() {
        AMapLocation fix = new AMapLocation("amap");
        fix.setLatitude(43.82);
        fix.setLongitude(87.61);
        AMapLocationClient.setFix(fix);
        LocationMapActivity activity = Robolectric.buildActivity(LocationMapActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), LocationMapActivity.class)).setup().get();

        Button send = activity.findViewById(R.id.right_menu);
        assertEquals("发送", send.getText().toString());
        send.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(43.82, result.getDoubleExtra("latitude", 0), 0);
        assertEquals(87.61, result.getDoubleExtra("longitude", 0), 0);
    }
}
