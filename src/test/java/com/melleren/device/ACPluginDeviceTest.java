package com.melleren.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import com.ac.plugin.PluginHost;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ACPluginDeviceTest {

    private final PluginHost host = new PluginHost();
    private final ACPluginDevice plugin = new ACPluginDevice(host.activity, host.view);

    @Test
    public void getSystemInfoAnswers() throws Exception {
        String returned = plugin.getSystemInfo(new String[]{"1"});

        JSONObject info = PluginHost.json(host.awaitScript("cor.callback(1,false,0,"));
        assertEquals(returned, info.toString());
        assertTrue(info.getString("system").startsWith("Android "));
        assertTrue(info.getInt("screenWidth") > 0);
    }

    @Test
    public void clipboardRoundTrip() throws Exception {
        plugin.setClipboardData(new String[]{"{\"data\":\"办事指南\"}", "2"});
        host.awaitScript("cor.callback(2,false,0,");

        assertEquals("办事指南", plugin.getClipboardData(new String[]{"3"}));
        assertEquals("办事指南", PluginHost.json(host.awaitScript("cor.callback(3,false,0,")).getString("data"));
    }

    @Test
    public void accelerometerReports() throws Exception {
        SensorManager sensorManager = (SensorManager) host.activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(accelerometer);

        plugin.onAccelerometerChange(new String[]{"4"});
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{0.5f, 1.5f, 9.75f}).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        JSONObject values = PluginHost.json(host.awaitScript("cor.callback(4,true,0,"));
        assertEquals(9.75, values.getDouble("z"), 1e-6);
        plugin.stopAccelerometer(new String[]{"5"});
        assertEquals("cor.callback(5,false,0);", host.awaitScript("cor.callback(5,"));
        assertTrue(shadowOf(sensorManager).getListeners().isEmpty());
    }

    @Test
    public void brightnessSetThenRead() throws Exception {
        plugin.setScreenBrightness(new String[]{"{\"value\":0.3}", "6"});
        host.awaitScript("cor.callback(6,false,0);");
        assertEquals(0.3f, host.activity.getWindow().getAttributes().screenBrightness, 1e-6);
        assertEquals(76, Settings.System.getInt(host.activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));

        plugin.getScreenBrightness(new String[]{"{}", "7"});
        assertEquals(0.3, PluginHost.json(host.awaitScript("cor.callback(7,false,0,")).getDouble("value"), 1.0 / 255);
    }

    @Test
    public void scanResultComesBack() throws Exception {
        plugin.scanCode(new String[]{"{\"onlyFromCamera\":true}", "8"});
        ShadowActivity.IntentForResult scan = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        Intent data = new Intent().putExtra("result_type", 1).putExtra("result_string", "https://zwfw.example/item/42");
        shadowOf(host.activity).receiveResult(scan.intent, Activity.RESULT_OK, data);
        assertEquals("https://zwfw.example/item/42", PluginHost.json(host.awaitScript("cor.callback(8,false,0,")).getString("result"));
    }

    @Test
    public void scanCodeByDefaultOpensTheAlbum() {
        plugin.scanCode(new String[]{"{}", "13"});
        Intent album = shadowOf(host.activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        assertEquals("image/*", album.getType());
    }

    @Test
    public void keepScreenOnWithoutCallbackId() {
        plugin.setKeepScreenOn(new String[]{"{\"keepScreenOn\":true}"});
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void isFunctionEnableAnswersPerSetting() {
        ConnectivityManager connectivity = (ConnectivityManager) host.activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        plugin.isFunctionEnable(new String[]{"{\"setting\":\"NETWORK\"}", "9"});
        assertEquals("cor.callback(9,false,true);", host.awaitScript("cor.callback(9,"));

        shadowOf(connectivity).setActiveNetworkInfo(null);
        plugin.isFunctionEnable(new String[]{"{\"setting\":\"network\"}", "10"});
        assertEquals("cor.callback(10,false,false);", host.awaitScript("cor.callback(10,"));

        LocationManager location = (LocationManager) host.activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        plugin.isFunctionEnable(new String[]{"{\"setting\":\"GPS\"}", "11"});
        assertEquals("cor.callback(11,false,true);", host.awaitScript("cor.callback(11,"));

        plugin.isFunctionEnable(new String[]{"{\"setting\":\"NFC\"}", "12"});
        assertEquals("cor.cbError(0,0,\"error params\");", host.awaitScript("cor.cbError("));
    }
}
