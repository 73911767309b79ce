package com.melleren.device;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.melverio.engine.BUtility;
import com.melverio.engine.plugin.ACPluginBase;
import com.melverio.engine.ui.browser.webview.ACBrowserActivity;
import com.melverio.engine.ui.browser.webview.EBrowserView;
import com.google.gson.Gson;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备插件类
 */
public class ACPluginDevice extends ACPluginBase {
    public static final String tag = "appcan_";

    /**
     * Codes produced by getNetworkStatus; they are not ordered by generation (3G is 1, 2G is 2),
     * so the callers here compare them for equality only.
     */
    public static final int F_JV_CONNECT_UNREACHABLE = -1;
    public static final int F_JV_CONNECT_WIFI = 0;
    public static final int F_JV_CONNECT_GPRS = 2;
    public static final int F_JV_CONNECT_3G = 1;
    public static final int F_JV_CONNECT_4G = 3;
    public static final int F_JV_CONNECT_UNKNOWN = 4;

    /**
     * Global JavaScript function names: getSystemInfo and getSystemInfoSync invoke
     * appcan.cbGetInfo through jsCallback, and onUserCaptureScreen invokes appcan.cbScreenCapture
     * when it is given no callback id.
     */
    public static final String CALLBACK_NAME_DEVICE_GET_INFO = "appcan.cbGetInfo";
    public static final String CALLBACK_NAME_DEVICE_GET_BRIGHTNESS = "appcan.cbGetScreenBrightness";
    public static final String CALLBACK_NAME_DEVICE_GET_VOLUME = "appcan.cbGetVolume";
    public static final String CALLBACK_NAME_DEVICE_SCREEN_CAPTURE = "appcan.cbScreenCapture";


    public static final String onFunction_orientationChange = "appcan.onOrientationChange";

    public static final String ON_NET_STATUS_CHANGED = "appcan.onNetworkStatusChange";

    private static final String F_JK_WINDOWSIZE = "resolutionRatio";
    private static final String F_JK_SOFT_TOKEN = "softToken";

    private static final int F_C_WINDOWSIZE = 18;
    private static final int F_C_SIM_SERIALNUMBER = 19;
    private static final int F_C_SOFT_TOKEN = 20;

    private static final String F_JK_SIM_SERIALNUMBER = "simSerialNumber";
    public static final int F_DEVICE_INFO_ID_ORIENTATION_PORTRAIT = 1;
    public static final int F_DEVICE_INFO_ID_ORIENTATION_LANDSCAPE = 2;
    private static final String F_JK_BRAND = "softToken";
    private static final int F_C_BRAND = 21;
    private static final int F_C_WIDTH = 22;
    private static final int F_C_HEIGHT = 23;
    private static final int F_C_STATUSBAR_HEIGHT = 24;
    private static final int F_C_LANUAGE = 25;
    /**
     * Static, so this reference is shared by every instance of the plugin; registerReceiver
     * overwrites it and unregisterReceiver acts on whichever receiver was stored last.
     */
    private static ConnectChangeReceiver mConnectChangeReceiver;


    /**
     * Vibrates for 1000 ms; the Vibrator is looked up once and cached in m_v until clean() clears
     * it. If params holds a callback id, it is answered with status 0 right after vibration
     * starts, not after it ends. A SecurityException, thrown when the vibrate permission is
     * missing, only shows a toast and sends no callback.
     */
    public void vibrateLong(String[] params){
        try {
            if (m_v == null) {
                m_v = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
            }
            m_v.vibrate(1000);
            if (params.length > 0) {
                callbackToJs(Integer.parseInt(params[0]), false, 0);
            }
        } catch (SecurityException e) {
            Toast.makeText(mContext, finder.getString("no_permisson_declare"),Toast.LENGTH_SHORT ).show();
        }
    }

    /**
     * Same flow as vibrateLong with a 115 ms pulse; params[0], when present, must be an integer
     * callback id or parseInt throws.
     */
    public void vibrateShort(String[] params) {
        try {
            if (m_v == null) {
                m_v = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
            }
            m_v.vibrate(115);
            if (params.length > 0) {
                callbackToJs(Integer.parseInt(params[0]), false, 0);
            }
        } catch (SecurityException e) {
            Toast.makeText(mContext, finder.getString("no_permisson_declare"),Toast.LENGTH_SHORT ).show();
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself.
     * params[0] must be JSON such as {"phoneNumber":"123"}; a missing key yields "tel:" with an
     * empty number, and invalid JSON is only logged.
     */
    public void makePhoneCall(String[] params) {
        String jsonData=params[0];
        try {
            JSONObject jsonObject=new JSONObject(jsonData);
            String phone=jsonObject.optString("phoneNumber");
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Drops the cached Vibrator so the next vibrate call fetches it again; returns true in every
     * case.
     */
    @Override
    public boolean clean() {
        m_v = null;
        return true;
    }

    private Vibrator m_v;

    /**
     * Requires params[0], a callback id stored in systemInfoId; with no params it returns null and
     * sends nothing. The JSON is delivered twice, once to the global appcan.cbGetInfo via
     * jsCallback and once to the id, and is then returned as a string. A JSONException skips all
     * three and returns null.
     */
    public String getSystemInfo(String[] params) {
        if (params.length < 1) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();

        systemInfoId=params[0];
        try {
            jsonObject.put("system", "Android " + Build.VERSION.RELEASE);
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("brand", Build.BRAND);
            // Fixed value, not read from the display metrics.
            jsonObject.put("pixelRatio", 1.5);


            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            int screenWidth = 0, screenHeight = 0;
            Point outSize = new Point();
            // getSize fills outSize with the display size in pixels, and the window fields below
            // repeat these screen values rather than measuring the plugin's own window.
            windowManager.getDefaultDisplay().getSize(outSize);
            screenHeight = outSize.y;
            screenWidth = outSize.x;
            jsonObject.put("screenHeight", screenHeight);
            jsonObject.put("screenWidth", screenWidth);
            jsonObject.put("windowWidth", screenWidth);
            jsonObject.put("windowHeight", screenHeight);

            //获取statusBarHeight
            int statusBarHeight = 0;
            // The platform dimen "status_bar_height" is looked up by name; an id of 0 means the
            // resource is absent and the height stays 0, otherwise it is converted to pixels, e.g.
            // 24dp at density 3.0 gives 72.
            int resourceId = mContext.getResources().getIdentifier("status_bar_height","dimen", "android");
            if (resourceId > 0){
                statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
            }
            jsonObject.put("statusBarHeight", statusBarHeight);


            // Only the language part of the locale, such as "zh" for zh_CN.
            jsonObject.put("language", mContext.getResources().getConfiguration().locale.getLanguage());
            jsonObject.put("version", Build.VERSION.RELEASE + "");
            jsonObject.put("platform", Build.HARDWARE + "");
            // The legacy string form of the API level, e.g. "28".
            jsonObject.put("SDKVersion", Build.VERSION.SDK + "");

            String data = jsonObject.toString();

            jsCallback(CALLBACK_NAME_DEVICE_GET_INFO, 0, 1,
                    data);
            // Runs whenever params[0] is non-null, and the id must then parse as an integer.
            if (systemInfoId != null){
                callbackToJs(Integer.parseInt(systemInfoId), false, 0, jsonObject);
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Builds the same fields as getSystemInfo and still notifies appcan.cbGetInfo, but ignores
     * params and has no per-call callback; it returns the object itself, or null after a
     * JSONException.
     */
    public JSONObject getSystemInfoSync(String[] params){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("system", "Android " + Build.VERSION.RELEASE);
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("brand", Build.BRAND);
            jsonObject.put("pixelRatio", 1.5);


            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            int screenWidth = 0, screenHeight = 0;
            Point outSize = new Point();
            windowManager.getDefaultDisplay().getSize(outSize);
            screenHeight = outSize.y;
            screenWidth = outSize.x;
            jsonObject.put("screenHeight", screenHeight);
            jsonObject.put("screenWidth", screenWidth);
            jsonObject.put("windowWidth", screenWidth);
            jsonObject.put("windowHeight", screenHeight);

            //获取statusBarHeight
            int statusBarHeight = 0;
            int resourceId = mContext.getResources().getIdentifier("status_bar_height","dimen", "android");
            if (resourceId > 0){
                statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
            }
            jsonObject.put("statusBarHeight", statusBarHeight);


            jsonObject.put("language", mContext.getResources().getConfiguration().locale.getLanguage());
            jsonObject.put("version", Build.VERSION.RELEASE + "");
            jsonObject.put("platform", Build.HARDWARE + "");
            jsonObject.put("SDKVersion", Build.VERSION.SDK + "");

            String data = jsonObject.toString();

            jsCallback(CALLBACK_NAME_DEVICE_GET_INFO, 0, 1,
                    data);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns "unknown" when the telephony service or device id is absent. Without the phone-state
     * permission getDeviceId throws SecurityException, which shows a toast and also yields
     * "unknown". getDeviceId is called twice, once to test and once to read.
     */
    private String getDeviceIMEI() {
        String result = "unknown";
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null && (tm.getDeviceId() != null)) {
                result = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            Toast.makeText(mContext, finder.getString("no_permisson_declare"), Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    /**
     * Same pattern as getDeviceIMEI applied to the SIM serial, with "unknown" as the fallback.
     */
    private String getSimSerialNumber() {
        String result = "unknown";
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null && (tm.getSimSerialNumber() != null)) {
                result = tm.getSimSerialNumber();
            }
        } catch (SecurityException e) {
            Toast.makeText(mContext, finder.getString("no_permisson_declare"), Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    /**
     * Maps the active network to an F_JV_CONNECT_* code. It starts at UNREACHABLE and changes only
     * when an active, available network exists: Wi-Fi gives WIFI, mobile is split by radio
     * subtype, and any other transport such as Ethernet stays UNREACHABLE. A SecurityException
     * from either system service shows a toast and returns whatever code had been reached by then.
     */
    private int getNetworkStatus(Context context) {
        int result = F_JV_CONNECT_UNREACHABLE;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                    int netType = activeNetworkInfo.getType();
                    // For mobile data the radio technology decides: GPRS, EDGE, CDMA and 1xRTT
                    // give GPRS; UMTS, EVDO_0, EVDO_A and the HSDPA/HSUPA/HSPA group give 3G; the
                    // third listed group gives 4G; subtypes not listed, such as NR or GSM, fall to
                    // default and give UNKNOWN.
                    if (netType == ConnectivityManager.TYPE_MOBILE) {
                        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        int nSubType = tm.getNetworkType();
                        switch (nSubType) {
                            case TelephonyManager.NETWORK_TYPE_GPRS:  //2g
                            case TelephonyManager.NETWORK_TYPE_EDGE:  //2g
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                                result = F_JV_CONNECT_GPRS;
                                break;
                            case TelephonyManager.NETWORK_TYPE_UMTS:  //3g
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                                result = F_JV_CONNECT_3G;
                                break;
                            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_LTE:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                                result = F_JV_CONNECT_4G;
                                break;
                            default:
                                result = F_JV_CONNECT_UNKNOWN;
                                break;
                        }
                    } else if (netType == ConnectivityManager.TYPE_WIFI) {
                        result = F_JV_CONNECT_WIFI;
                    }
                }
            }
        } catch (SecurityException e) {
            Toast.makeText(context, finder.getString("no_permisson_declare"), Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    /**
     * Above API 22 the MAC is read from the wlan0 interface, because WifiInfo on newer releases no
     * longer reports the hardware address; older releases ask WifiManager. The "unKnown" default
     * survives only when WifiManager or its connection info is null.
     */
    private String getMacAddress() {
        String result = "unKnown";
        if (Build.VERSION.SDK_INT > 22) {
            result = getWifiMacAddress();
        } else {
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    result = wifiInfo.getMacAddress();
                }
            }
        }
        return result;
    }

    /**
     * Scans the network interfaces for the first one named wlan0, ignoring case, and formats its
     * hardware address as colon-separated uppercase hex pairs. Returns "" when there is no wlan0,
     * when it has no hardware address, or when enumeration throws.
     */
    public static String getWifiMacAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface
                    .getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (!intf.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] mac = intf.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder buf = new StringBuilder();
                // Each byte becomes two hex digits and a colon, and %X formats a negative byte as
                // unsigned: bytes 0x0A and -1 give "0A:FF:", and the trailing colon is then
                // removed to leave "0A:FF".
                for (byte aMac : mac) {
                    buf.append(String.format("%02X:", aMac));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads "softToken" from the private "app" preferences; returns null when the key is absent.
     */
    private String getDeviceToken() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("app", Context.MODE_PRIVATE);
        return sharedPreferences.getString("softToken", null);
    }

    /**
     * The context must be an ACBrowserActivity, or the cast throws ClassCastException. Both timers
     * run for 1,000,000,000 ms, about 11.6 days, ticking every 4000 ms, so in practice they tick
     * until stopped; each tick is where accelerometer and compass readings are pushed to
     * JavaScript.
     */
    public ACPluginDevice(Context context, EBrowserView inParent) {
        super((ACBrowserActivity) context, inParent);
        finder = ResoureFinder.getInstance(context);
        mCorPluginDevice = this;
        mTimer = new CountDownTimerSupport();
        mTimerCompass = new CountDownTimerSupport();
        mTimer.setMillisInFuture(1000000000);
        mTimer.setCountDownInterval(4000);
        mTimerCompass.setMillisInFuture(1000000000);
        mTimerCompass.setCountDownInterval(4000);
    }

    /**
     * Set to this instance in the constructor; onNetworkStatusChange registers the receiver
     * through it.
     */
    private ACPluginDevice mCorPluginDevice;

    /**
     * parm[0] is the JPEG quality as a fraction and is multiplied by 100, so 0.8 gives 80; a
     * non-number shows a toast and stops. parm[1], when present, is the callback id. The window's
     * decor view is taken from its drawing cache and written to image_temp/<epoch millis>.jpg
     * under external storage.
     */
    public void onUserCaptureScreen(String[] parm) {
        if (parm == null || parm.length < 1) {
            Toast.makeText(mContext, finder.getString("plugin_uexDevice_invalid_params"), Toast.LENGTH_SHORT).show();
            return;
        }
        String successCallback = parm.length > 1 ? parm[1] : null;
        double mQuality = 1.0;

        try {
            mQuality = Double.parseDouble(parm[0]);
        } catch (NumberFormatException e) {
            Toast.makeText(mContext, finder.getString("plugin_uexDevice_invalid_params"), Toast.LENGTH_SHORT).show();
            return;
        }

        WindowManager wm = mContext.getWindowManager();
        wm.getDefaultDisplay();
        Window window = mContext.getWindow();
        View view = window.getDecorView();
        // Enabling the drawing cache lets getDrawingCache return a rendered Bitmap of the whole
        // decor view, and that Bitmap is what gets compressed below.
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache();

        File filePath = new File(Environment.getExternalStorageDirectory(), "image_temp");

        // If the directory cannot be created, the failure surfaces as an IOException from
        // createNewFile below, which is caught and logged without any callback.
        if (!filePath.exists()) {
            filePath.mkdirs();
        }

        String fileName = filePath.getAbsolutePath() + File.separator + new Date().getTime() + ".jpg";
        File imageFile = new File(fileName);

        FileOutputStream out = null;
        try {
            imageFile.createNewFile();
            out = new FileOutputStream(imageFile);
            // Bitmap.compress rejects a quality outside 0..100 with IllegalArgumentException, so a
            // parm[0] outside 0..1 ends in the catch below with no callback.
            bitmap.compress(Bitmap.CompressFormat.JPEG, (int) (mQuality * 100), out);
            out.flush();

            JSONObject jsonObject = new JSONObject();
            // Status 1 only if putting savePath fails; it is passed with the id callback, while
            // the global-function path does not carry it.
            int status = 0;
            try {
                jsonObject.put("savePath", imageFile.getAbsolutePath());
            } catch (JSONException e) {
                status = 1;
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(successCallback)) {
                // Without a callback id the result goes to the global appcan.cbScreenCapture,
                // guarded by an if so that nothing runs when the function is undefined; the JSON
                // is embedded in single quotes, e.g.
                // appcan.cbScreenCapture('{"savePath":"/storage/.../x.jpg"}').
                onCallback("javascript:if(" + CALLBACK_NAME_DEVICE_SCREEN_CAPTURE + "){" + CALLBACK_NAME_DEVICE_SCREEN_CAPTURE + "('" + jsonObject.toString() + "');}");
            } else {
                callbackToJs(Integer.parseInt(successCallback), false, status, jsonObject);

            }
            // Frees the cached Bitmap once the file has been written and reported.
            view.destroyDrawingCache();

        } catch (IOException | IllegalArgumentException e) {

            e.printStackTrace();
        } finally {
            // Closing in finally releases the file handle on both the success path and the error
            // path.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * The AudioManager mode is changed on the UI thread by posting handleSetAudioCategory there,
     * so this call returns before the change happens.
     */
    public void setAudioCategory(final String[] params) {
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                handleSetAudioCategory(params);
            }
        });
    }

    /**
     * parm[0] must be an integer: 1 selects MODE_IN_CALL and every other integer selects
     * MODE_NORMAL, e.g. "2" gives normal. A missing or non-integer value shows a toast and changes
     * nothing.
     */
    public void handleSetAudioCategory(String[] parm) {
        if (parm == null || parm.length < 1) {
            Toast.makeText(mContext, finder.getString("plugin_uexDevice_invalid_params"), Toast.LENGTH_SHORT).show();
            return;
        }
        int type = 0;
        try {
            type = Integer.parseInt(parm[0]);
            if (type == 1) {
                type = 1;
            } else {
                type = 0;
            }

        } catch (NumberFormatException e) {
            Toast.makeText(mContext, finder.getString("plugin_uexDevice_invalid_params"), Toast.LENGTH_SHORT).show();
            return;
        }

        AudioManager audioManage = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (type == 0) {
            audioManage.setMode(AudioManager.MODE_NORMAL);
        } else {
            audioManage.setMode(AudioManager.MODE_IN_CALL);
        }
    }

    /**
     * parm[0] is JSON such as {"data":"text"}. The text goes onto the clipboard as plain text with
     * label "label", and an absent key copies "". parm[1], when present, is a callback id answered
     * with the same parsed object. Invalid JSON is only logged.
     */
    public void setClipboardData(String[] parm) {
        if (parm == null || parm.length < 1) {
            Toast.makeText(mContext, finder.getString("plugin_uexDevice_invalid_params"), Toast.LENGTH_SHORT).show();
            return;
        }
        String jsonData=parm[0];
        try {
            JSONObject jsonObject=new JSONObject(jsonData);
            String content = jsonObject.optString("data");
            String msg = parm.length > 1 ? parm[1] : null;
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", content);
            clipboard.setPrimaryClip(clip);
            if (msg != null){
                callbackToJs(Integer.parseInt(msg), false, 0, jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String scanCodeId;
    /**
     * params[0] is JSON with onlyFromCamera: true opens the ZXing camera scanner with request code
     * 110, while false, missing or unparsable JSON opens a picker for an image with code 120. The
     * result arrives later in onActivityResult, which answers to scanCodeId; that field keeps the
     * id from an earlier call if this call passes no params[1].
     */
    public void scanCode(String[] params) {
        if (params.length >1){
            scanCodeId = params[1];
        }
        String jsonData=params[0];
        boolean fromCam = false;
        try {
            JSONObject jsonObject=new JSONObject(jsonData);
            fromCam=jsonObject.optBoolean("onlyFromCamera");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (fromCam) {
            //二维码扫描
            ZXingLibrary.initDisplayOpinion(mContext);
            Intent intent = new Intent(mContext, CaptureActivity.class);
            startActivityForResult(intent, 110);
        } else {
            Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
            intent2.addCategory(Intent.CATEGORY_OPENABLE);
            intent2.setType("image/*");
            startActivityForResult(intent2, 120);
        }

    }

    /**
     * parm[0] is a fraction from 0 to 1 applied to the system stream's maximum and truncated: with
     * a maximum of 7, 0.5 gives 3 and 1.0 gives 7. Values outside 0..1, non-numbers and missing
     * input show a toast. No FLAG_SHOW_UI is set, so the system volume panel does not appear.
     */
    public void handleSetVolume(String[] parm) {
        if (parm == null || parm.length < 1) {
            Toast.makeText(mContext, finder.getString("plugin_uexDevice_invalid_params"), Toast.LENGTH_SHORT).show();
            return;
        }
        double volume = 0.0d;
        try {
            volume = Double.parseDouble(parm[0]);
        } catch (NumberFormatException e) {
            Toast.makeText(mContext, finder.getString("plugin_uexDevice_invalid_params"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (volume < 0 || volume > 1.0) {
            Toast.makeText(mContext, finder.getString("plugin_uexDevice_invalid_params"), Toast.LENGTH_SHORT).show();
            return;
        }
        AudioManager audio = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        int targetVolume = (int) (audio.getStreamMaxVolume(AudioManager.STREAM_SYSTEM) * volume);
        int flags = AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE;
        audio.setStreamVolume(AudioManager.STREAM_SYSTEM, targetVolume, flags);
    }

    /**
     * params[0] is the callback id, and the array must have at least one element even if that
     * element is null. Reads the first item of the primary clip; the returned string and the
     * {"data":...} callback both hold "" when the clipboard is empty or holds no text, and
     * toString drops any styling.
     */
    public String getClipboardData(String[] params) {
        if (params == null || params.length < 1) {
            Toast.makeText(mContext, finder.getString("plugin_uexDevice_invalid_params"), Toast.LENGTH_SHORT).show();
            return null;
        }
        String msg = params[0];
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        String content = "";
        // the clipboard may be empty or hold no text
        if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
            content = clip.getItemAt(0).getText().toString();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("data", content);
            if (msg != null){
                callbackToJs(Integer.parseInt(msg), false, 0, jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Id from the latest onAccelerometerChange call; each timer tick reports to it, and
     * CustomSensorListener builds readings only while it is non-null.
     */
    private String onAccelerometerChangeId;
    private SensorManager mSensorManager;
    private CustomSensorListener mSensorListener;
    /**
     * Shared by all accelerometer methods; its tick handler is replaced by each
     * onAccelerometerChange call and kept by startAccelerometer.
     */
    private CountDownTimerSupport mTimer;
    private Sensor mAccelerometer;
    /**
     * Latest accelerometer reading, written by CustomSensorListener on every event and read by the
     * timer tick; each event replaces it with a new object rather than changing the old one.
     */
    private JSONObject jsonObject;
    private String startAccelerometerId;
    /**
     * Creates a new listener, registers it for the default accelerometer at SENSOR_DELAY_UI,
     * installs the tick handler and starts the 4 s timer. It must run before startAccelerometer or
     * stopAccelerometer, which use the mSensorManager, mSensorListener and mAccelerometer set
     * here.
     */
    public  void onAccelerometerChange(String[] params){
        onAccelerometerChangeId=params[0];
        mSensorListener = new CustomSensorListener();
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(mSensorListener, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                if (onAccelerometerChangeId == null&& jsonObject!=null){
                    return;
                }
                // Sends the newest x/y/z object on each tick, so JavaScript gets at most one
                // reading per 4 s however fast the sensor fires.
                callbackToJs(Integer.parseInt(onAccelerometerChangeId), true, 0, jsonObject);

            }

            @Override
            public void onFinish() {

            }
        });
        mTimer.start();
    }
    private String stopAccelerometerid;
    /**
     * Answers params[0] first, then unregisters the listener and stops the timer. The listener and
     * tick handler stay in place, so startAccelerometer can resume them; this needs a prior
     * onAccelerometerChange.
     */
    public  void stopAccelerometer(String[] params){
        stopAccelerometerid=params[0];
        if (stopAccelerometerid != null){
            callbackToJs(Integer.parseInt(stopAccelerometerid), false, 0);
        }
        mSensorManager.unregisterListener(mSensorListener);
        mTimer.stop();

    }
    /**
     * Re-registers the listener from onAccelerometerChange and restarts the timer; the tick
     * handler installed there is kept, so readings go to onAccelerometerChangeId, while params[0]
     * is only stored.
     */
    public  void startAccelerometer(String[] params){
        startAccelerometerId= params[0];
        mSensorManager.registerListener(mSensorListener, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
        mTimer.start();

    }

    /**
     * 罗盘
     */
    private CountDownTimerSupport mTimerCompass;
    /**
     * Last azimuth in degrees from the orientation sensor.
     */
    private float degree;
    private JSONObject jsonObjectCompass;
    /**
     * Set by onCompassChange and used by startCompass and stopCompass; it is separate from
     * mSensorManager, which the accelerometer uses.
     */
    private SensorManager sensorManager;

    /**
     * For TYPE_ORIENTATION, values[0] is the azimuth in degrees, 0 to 360. Each event replaces
     * jsonObjectCompass with {"direction":degree}, and the compass timer forwards it.
     */
    SensorEventListener mSensorListenerLopan = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {}
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ORIENTATION){
                jsonObjectCompass=new JSONObject();
                degree = event.values[0];
                try {
                    jsonObjectCompass.put("direction", degree);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * params[0] is the callback id that every timer tick uses. The orientation listener is
     * registered at SENSOR_DELAY_FASTEST and the compass timer started, then the id is answered
     * once straight away. The sensorManager set here is required by startCompass and stopCompass.
     */
    public void onCompassChange(String[] params){
        final String onCompassChangeId=params[0];
        sensorManager = (SensorManager)mContext.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(mSensorListenerLopan,sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),SensorManager.SENSOR_DELAY_FASTEST);
        mTimerCompass.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                if (onCompassChangeId == null&& jsonObjectCompass!=null){
                    return;
                }
                // Sends the latest direction object on every 4 s tick, using the id captured by
                // this call.
                callbackToJs(Integer.parseInt(onCompassChangeId), true, 0, jsonObjectCompass);
            }

            @Override
            public void onFinish() {

            }
        });
        mTimerCompass.start();
        callbackToJs(Integer.parseInt(params[0]), true, 0);
    }
    /**
     * Unregisters the orientation listener and stops the compass timer, then answers params[0];
     * needs the sensorManager set by onCompassChange.
     */
    public void stopCompass(String[] params){
        startAccelerometerId= params[0];
        sensorManager.unregisterListener(mSensorListenerLopan);
        mTimerCompass.stop();
        callbackToJs(Integer.parseInt(params[0]), true, 0);
    }
    /**
     * Answers params[0], then re-registers the orientation listener and restarts the timer, which
     * still reports to the id captured in onCompassChange.
     */
    public  void startCompass(String[] params){
        stopAccelerometerid= params[0];
        callbackToJs(Integer.parseInt(params[0]), true, 0);
        sensorManager.registerListener(mSensorListenerLopan,sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),SensorManager.SENSOR_DELAY_FASTEST);
        mTimerCompass.start();
    }


    /**
     * 重力传感器监听类
     */
    class CustomSensorListener implements SensorEventListener {
        /**
         * Logs the three axes on every event, but builds a reading only once
         * onAccelerometerChangeId is set; it replaces jsonObject with {"x":..,"y":..,"z":..} in
         * m/s², gravity included, as TYPE_ACCELEROMETER reports.
         */
        @Override
        public void onSensorChanged(SensorEvent event) {
            Log.e("--main--", "onSensorChanged: " + event.values[0] + ", " + event.values[1] + ", " + event.values[2]);
            if (onAccelerometerChangeId != null){
                jsonObject=new JSONObject();
                try {
                    jsonObject.put("x",event.values[0]);
                    jsonObject.put("y",event.values[1]);
                    jsonObject.put("z",event.values[2]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            Log.e("--main--", "onAccuracyChanged");
        }
    }

    /**
     * Last "value" string parsed by handleSetScreenBrightness.
     */
    private String light;
    /**
     * Resource lookup created in the constructor; every toast text key, such as
     * "plugin_uexDevice_invalid_params", is resolved through it.
     */
    private ResoureFinder finder;
    private String setKeepScreenOnId;
    /**
     * Created by the first handleSetScreenAlwaysBright call and reused, so a release acts on the
     * same lock that an earlier call acquired.
     */
    private PowerManager.WakeLock mWakeLock;

    /**
     * 屏幕常亮
     */
    public void setKeepScreenOn(final String[] params){
        // params[0] is JSON such as {"keepScreenOn":true}; params[1], when present, is a callback
        // id answered with an errMsg for the new state. handleSetScreenAlwaysBright runs on the
        // calling thread and again on the UI thread, and because the lock is not reference
        // counted, two acquires are still undone by one release.
        if (params.length > 1){
            setKeepScreenOnId = params[1];
        }
        String jsonData=params[0];
        boolean keepScreenOn = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            keepScreenOn = jsonObject.optBoolean("keepScreenOn");
            if (keepScreenOn){
                handleSetScreenAlwaysBright(params);
            }else {
                handleSetScreenAlwaysBright(params);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleSetScreenAlwaysBright(params);
            }
        });
        // The reply uses keepScreenOn as parsed above, which stays false on invalid JSON, so the
        // off message is sent in that case.
        JSONObject jsonObject = new JSONObject();
        try {
            if (keepScreenOn){
                jsonObject.put("errMsg", "屏幕常亮");
            }else {
                jsonObject.put("errMsg", "关闭常亮");
            }
            if (setKeepScreenOnId != null){
                callbackToJs(Integer.parseInt(setKeepScreenOnId), false, 0, jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads keepScreenOn from the parm[0] JSON, false if absent or unparsable, creates the lock on
     * first use, then acquires it for true or releases it for false. FULL_WAKE_LOCK keeps the
     * screen on at full brightness while held, and with reference counting off a single release
     * undoes any number of acquires.
     */
    public void handleSetScreenAlwaysBright(String[] parm){
        String jsonData=parm[0];
        boolean keepScreenOn = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            keepScreenOn = jsonObject.optBoolean("keepScreenOn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (parm == null || parm.length < 1) {
            Toast.makeText(mContext, finder.getString("plugin_uexDevice_invalid_params"), Toast.LENGTH_SHORT).show();
            return;
        }
        // keep one lock so that a later call can release the one acquired before
        if (mWakeLock == null) {
            PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            mWakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
            mWakeLock.setReferenceCounted(false);
        }
        if (keepScreenOn) {
            mWakeLock.acquire();
        } else {
            mWakeLock.release();
        }
    }
    /**
     * On API 23 and later, writing system settings needs the user's WRITE_SETTINGS grant. If it is
     * missing, the system page for it opens, but this method continues without waiting: the window
     * brightness still applies, and saving to system settings fails inside changeAppBrightness.
     * params[1], when present, is answered before the brightness changes; params[0] is JSON such
     * as {"value":0.5}.
     */
    public void setScreenBrightness(String[] params){
        if (Build.VERSION.SDK_INT >= 23) {
            boolean settingsCanWrite = Settings.System.canWrite(mContext);
            if (!settingsCanWrite) {
                Intent changeSettings = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                changeSettings.setData(Uri.parse("package:" + mContext.getPackageName()));
                changeSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(changeSettings, 0);
            }
        }
        if (params.length > 1){
            callbackToJs(Integer.parseInt(params[1]), false, 0);
        }
        String js = params[0];
        try {
            JSONObject jsonObject= new JSONObject(js);
            float bri = (float) jsonObject.optDouble("value");
            changeAppBrightness(bri);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * bri is a fraction 0..1 scaled to 0..255: 0.5 gives 127.5, so the window override is 0.5 and
     * the system setting is saved as 127. Other than -1, a value of 0 or below sets the window to
     * 1/255 so the window is not fully dark; -1 removes the override so the system brightness
     * applies. A SecurityException from saving is only logged.
     */
    public void changeAppBrightness(float bri) {
        float birghtness = (bri * 100) * 255 / 100;
        Window window = mContext.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (bri == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            lp.screenBrightness = (birghtness <= 0 ? 1 : birghtness) / 255f;
        }
        window.setAttributes(lp);

        try {
            saveBrightness(mContext.getContentResolver(), birghtness);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

    }

    /**
     * Switches the system to manual brightness mode first, so a fixed level is not replaced by
     * automatic adjustment, then stores the level truncated to int and notifies observers of
     * screen_brightness. Without WRITE_SETTINGS, putInt throws SecurityException to the caller.
     */
    public static void saveBrightness(ContentResolver resolver, float brightness) {
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Uri uri = Settings.System.getUriFor("screen_brightness");
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, (int) brightness);
        resolver.notifyChange(uri, null);
    }
    /**
     * parm[0] is JSON whose "value" is read as a string and parsed as a float in 0..1: "0.4" sets
     * the window brightness to 0.4 and the system setting to (int)(255*0.4) = 102. An absent key
     * gives "", which fails parseFloat; missing, unparsable or out-of-range values show a toast.
     */
    public void handleSetScreenBrightness(String[] parm) {
        String js = parm[0];
        try {
            JSONObject jsonObject= new JSONObject(js);
            light = jsonObject.optString("value");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (parm == null || parm.length < 1) {
            Toast.makeText(mContext, finder.getString("plugin_uexDevice_invalid_params"), Toast.LENGTH_SHORT).show();
            return;
        }
        float brightness = 0.0f;
        try {
            brightness = Float.parseFloat(light);
        } catch (NumberFormatException e) {
            Toast.makeText(mContext, finder.getString("plugin_uexDevice_invalid_params"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (brightness < 0 || brightness > 1.0f) {
            Toast.makeText(mContext, finder.getString("plugin_uexDevice_invalid_params"), Toast.LENGTH_SHORT).show();
            return;
        }
        WindowManager.LayoutParams wl = mContext.getWindow().getAttributes();
        wl.screenBrightness = brightness;
        mContext.getWindow().setAttributes(wl);
        Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, (int) (255 * brightness));
    }

    /**
     * params[1], when present, is the callback id, answered with {"value": level/255}; for
     * example, 128 gives about 0.502. The return value is the raw 0..255 setting widened to
     * double, not the fraction. A missing setting leaves the level at 0, and every successful read
     * shows the raw level in a toast.
     */
    public double getScreenBrightness(String[] params) {
        String msg = null;
        if (params.length > 1) {
            msg = params[1];
        }
        ContentResolver resolver = mContext.getContentResolver();
        int curValue = 0;
        try {
            curValue = Settings.System.getInt(resolver,
                    Settings.System.SCREEN_BRIGHTNESS);
            Toast.makeText(mContext, curValue + "", Toast.LENGTH_SHORT).show();
        } catch (Settings.SettingNotFoundException e) {
        }
        JSONObject jsonObject = new JSONObject();
        double values = curValue / 255.0;

        try {
            jsonObject.put("value", values);
            if (msg != null) {
                callbackToJs(Integer.parseInt(msg), false, 0, jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return curValue;
    }

    /**
     * Opens the system Wi-Fi settings screen; params is ignored and nothing goes back to
     * JavaScript.
     */
    public void openWiFiInterface(String[] params) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }

    /**
     * functions[0] is JSON read by Gson into FunctionDataVO, and its setting is matched
     * case-insensitively against GPS, BLUETOOTH, NETWORK and CAMERA; a missing or other name
     * triggers errorCallback. NETWORK counts as enabled only for the Wi-Fi, 2G, 3G and 4G codes.
     * If the array has exactly two elements, the second is a callback id answered with the
     * boolean; otherwise the bare boolean is sent as corDevice.cbIsFunctionEnable('true') or
     * 'false'.
     */
    public void isFunctionEnable(String[] functions) {
        ResultIsEnableVO result = new ResultIsEnableVO();
        if (functions == null || functions.length < 1) {
            errorCallback(0, 0, "error params");
            return;
        }
        FunctionDataVO functionData = DataHelper.gson.fromJson(functions[0],
                FunctionDataVO.class);
        String msg = null;
        if (functions.length==2){
            msg = functions[1];
        }
        if (functionData == null || TextUtils.isEmpty(functionData.getSetting())) {
            errorCallback(0, 0, "error params");
            return;
        }
        String setting = functionData.getSetting().toUpperCase();
        boolean res = false;
        result.setSetting(functionData.getSetting());
        if (setting.equals("GPS")) {
            res = DeviceUtils.isGPSEnable(mContext);
        } else if (setting.equals("BLUETOOTH")) {
            res = DeviceUtils.isBluetoothEnable();
        } else if (setting.equals("NETWORK")) {
            int netWorkState = getNetworkStatus(mContext);
            res = netWorkState != F_JV_CONNECT_UNREACHABLE
                    && netWorkState != F_JV_CONNECT_UNKNOWN;
        } else if (setting.equals("CAMERA")) {
            res = isCameraUsable();
        } else {
            errorCallback(0, 0, "error params");
            return;
        }
        result.setIsEnable(res);

        if (TextUtils.isEmpty(msg)) {
            String json = new Gson().toJson(res);
            callBackPluginJs("corDevice.cbIsFunctionEnable", json);
        } else {
            callbackToJs(Integer.parseInt(msg), false, result.isEnable());
        }
    }

    /**
     * Opens the default back camera and releases it at once. Camera.open throws when the camera is
     * busy or not permitted, or returns null when there is no back camera, and either case gives
     * false. The release lets later users open the camera.
     */
    private boolean isCameraUsable() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            canUse = mCamera != null;
        } catch (Exception e) {
            canUse = false;
        }
        if (canUse) {
            mCamera.release();
            mCamera = null;
        }
        return canUse;
    }

    /**
     * Parses handles[0] the same way as isFunctionEnable, but a missing setting is not an error:
     * it opens the main settings screen. Two codes are reported. The ResultSettingVO errorCode
     * comes from the launch and is 1 only when no activity handles the intent; the callback status
     * is 1 only when the setting name was missing. The result goes to corDevice.cbOpenSetting,
     * also to handles[1] when present, and is returned.
     */
    public Object openSetting(String[] handles) {
        ResultSettingVO result = new ResultSettingVO();
        if (handles == null || handles.length < 1) {
            errorCallback(0, 0, "error params");
            return null;
        }
        FunctionDataVO functionData = DataHelper.gson.fromJson(handles[0],
                FunctionDataVO.class);
        int errorCode = 1;
        String setting = null;
        if (functionData == null || TextUtils.isEmpty(functionData.getSetting())) {
            errorCode = 1;
            setting = null;
        } else {
            setting = functionData.getSetting().toUpperCase();
            result.setSetting(functionData.getSetting());
            errorCode = 0;
        }
        result.setErrorCode(openSetting(setting));
        String json = DataHelper.gson.toJson(result);
        callBackPluginJs("corDevice.cbOpenSetting", json);
        if (handles.length > 1) {
            String msg = handles[1];
            try {
                callbackToJs(Integer.parseInt(msg), false, errorCode, new JSONObject(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private String getDeviceInfoId;
    /**
     * params[0] is the callback id. Without READ_PHONE_STATE it requests the permission with code
     * 112 and answers with {} straight away. With the permission, the object holds imei, imsi, mac
     * from MacUtils and uuid from getUUid; imei is concatenated with "", so a null id becomes the
     * string "null".
     */
    public String getDeviceInfo(String[] params) {
        JSONObject jsonObject = new JSONObject();

        getDeviceInfoId=params[0];
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.READ_PHONE_STATE}, 112);
        }else {
            String simOperator = telephonyManager.getSubscriberId();

            try {
                jsonObject.put("imei", telephonyManager.getDeviceId() + "");
                String mac = MacUtils.getMobileMAC(mContext);
                // org.json's put with a null value removes the key, so imsi is absent when no
                // subscriber id is available.
                jsonObject.put("imsi", simOperator);
                jsonObject.put("mac", mac);
                jsonObject.put("uuid", getUUid());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (getDeviceInfoId != null){
            callbackToJs(Integer.parseInt(getDeviceInfoId), false, 0, jsonObject);
        }
        return jsonObject.toString();
    }

    /**
     * Returns the id cached under "deviceToken" in the private "app" preferences. On first use it
     * passes the Wi-Fi MAC, device id and CPU serial to BUtility.getMD5Code, stores the result
     * with commit, which writes synchronously, and returns it. An exception in one lookup leaves
     * that part and later parts null, but the hash is still stored, and later calls return the
     * cached value without looking again.
     */
    public String getUUid() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("app", Context.MODE_PRIVATE);
        String UUid = sharedPreferences.getString("deviceToken", null);
        if (UUid != null) {
            return UUid;
        }
        String[] parts = new String[3];
        try {
            parts[0] = getMacAddress();
            parts[1] = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            parts[2] = getCPUSerial();
        } catch (Exception e) {
        }
        String uuid = BUtility.getMD5Code(parts);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("deviceToken", uuid);
        editor.commit();
        return uuid;
    }
    /**
     * Runs cat on /proc/cpuinfo and takes the text after the first colon of the first line
     * containing "Serial", trimmed, so "Serial : 1a2b3c" gives "1a2b3c". The preset default is
     * returned when no such line exists or the command fails with an IOException.
     */
    private static String getCPUSerial() {
        String strCPU ="", cpuAddress ="0000000000000000";
        try
        {
            Process pp=Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStreamReader ir=new InputStreamReader(pp.getInputStream());
            LineNumberReader input=new LineNumberReader(ir);
            while(strCPU !=null){
                strCPU=input.readLine();
                if(strCPU!=null){
                    if(strCPU.indexOf("Serial")>-1){
                        cpuAddress=strCPU.substring(strCPU.indexOf(":") + 1,strCPU.length());
                        cpuAddress=cpuAddress.trim();
                        break;
                    }
                }
            }
        }catch(IOException ex)
        {
            ex.printStackTrace();
        }
        return cpuAddress;
    }
    /**
     * Runs a global JavaScript function only if it is defined, passing jsonData in single quotes
     * so it arrives as a string, e.g.
     * javascript:if(corDevice.cbOpenSetting){corDevice.cbOpenSetting('{...}');}.
     */
    private void callBackPluginJs(String methodName, String jsonData) {
        String js = "javascript:if(" + methodName + "){" + methodName + "('" + jsonData + "');}";
        onCallback(js);
    }

    /**
     * Chooses the screen from the upper-cased name: GPS opens location settings, BLUETOOTH the
     * Bluetooth screen, NETWORK the data roaming screen, and null, empty or any other name the
     * main settings. Returns 1 only for ActivityNotFoundException; other failures are logged and
     * return 0.
     */
    private int openSetting(String setting) {
        int errorCode = 0;
        Intent intent = new Intent();
        if (TextUtils.isEmpty(setting)) {
            intent.setAction(Settings.ACTION_SETTINGS);
        } else if (setting.equals("GPS")) {
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        } else if (setting.equals("BLUETOOTH")) {
            intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        } else if (setting.equals("NETWORK")) {
            intent.setAction(Settings.ACTION_DATA_ROAMING_SETTINGS);
        } else {
            intent.setAction(Settings.ACTION_SETTINGS);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
            errorCode = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorCode;
    }

    private String onNetworkStatusChangeId;

    /**
     * params[0] is the callback id used for every later connectivity broadcast; each call
     * registers a fresh receiver on the activity.
     */
    public void onNetworkStatusChange(String[] params) {
        onNetworkStatusChangeId=params[0];
        if (mCorPluginDevice != null) {
            mCorPluginDevice.registerReceiver();
        }
    }
    /**
     * params[0] is a callback id despite its local name. The code from getNetworkStatus becomes
     * "wifi", "2G", "3G", "4G", "unknown", or "none" for UNREACHABLE; it is sent as
     * {"networkType":...} and returned as a string, or null after a JSONException.
     */
    public String getNetworkType(String[] params){
        String networkType=params[0];
        JSONObject jsonObject = new JSONObject();
        int networkStatus = getNetworkStatus(mContext);
        try {
            if (networkStatus == ACPluginDevice.F_JV_CONNECT_UNKNOWN ){
                jsonObject.put("networkType", "unknown");
            }else if (networkStatus == ACPluginDevice.F_JV_CONNECT_WIFI){
                jsonObject.put("networkType", "wifi");
            }else if (networkStatus ==ACPluginDevice.F_JV_CONNECT_4G){
                jsonObject.put("networkType", "4G");
            }else if (networkStatus ==ACPluginDevice.F_JV_CONNECT_3G){
                jsonObject.put("networkType", "3G");
            }else if (networkStatus ==ACPluginDevice.F_JV_CONNECT_GPRS){
                jsonObject.put("networkType", "2G");
            }else {
                jsonObject.put("networkType", "none");
            }
            if (networkType != null){
                callbackToJs(Integer.parseInt(networkType), false, 0, jsonObject);
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Receivers registered at run time still get CONNECTIVITY_ACTION on API 24 and later, where
     * receivers declared in the manifest do not.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        mConnectChangeReceiver = new ConnectChangeReceiver();
        mContext.registerReceiver(mConnectChangeReceiver, intentFilter);
    }

    private void unregisterReceiver() {
        if (mConnectChangeReceiver != null) {
            mContext.unregisterReceiver(mConnectChangeReceiver);
        }
    }



    /**
     * Reports each connectivity broadcast to onNetworkStatusChangeId as
     * {"networkType":..,"isConnected":..}, using the same mapping as getNetworkType. When
     * getActiveNetworkInfo returns null, no network is active and nothing is sent for that
     * broadcast.
     */
    private class ConnectChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {
            if (paramIntent != null
                    && ConnectivityManager.CONNECTIVITY_ACTION
                    .equals(paramIntent.getAction())) {

                ConnectivityManager cm = (ConnectivityManager) paramContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetworkInfo = cm.getActiveNetworkInfo();
                JSONObject jsonObject = new JSONObject();
                int networkStatus = getNetworkStatus(paramContext);
                try {
                    if (networkStatus == ACPluginDevice.F_JV_CONNECT_UNKNOWN ){
                        jsonObject.put("networkType", "unknown");
                    }else if (networkStatus == ACPluginDevice.F_JV_CONNECT_WIFI){
                        jsonObject.put("networkType", "wifi");
                    }else if (networkStatus ==ACPluginDevice.F_JV_CONNECT_4G){
                        jsonObject.put("networkType", "4G");
                    }else if (networkStatus ==ACPluginDevice.F_JV_CONNECT_3G){
                        jsonObject.put("networkType", "3G");
                    }else if (networkStatus ==ACPluginDevice.F_JV_CONNECT_GPRS){
                        jsonObject.put("networkType", "2G");
                    }else {
                        jsonObject.put("networkType", "none");
                    }

                    if (wifiNetworkInfo != null) {
                        if (wifiNetworkInfo.isConnected()) {
                            jsonObject.put("isConnected", true);
                        } else {
                            jsonObject.put("isConnected", false);
                        }
                        if (onNetworkStatusChangeId != null) {
                            callbackToJs(Integer.parseInt(onNetworkStatusChangeId), false, 0, jsonObject);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Callback id from the latest getSystemInfo call.
     */
    private String systemInfoId;

    /**
     * Completes scanCode. Request 110 is the camera scanner: result_type 1 sends {"result":text}
     * to scanCodeId and shows it in a toast, result_type 2 shows a failure toast, and a missing
     * intent or extras does nothing. Request 120 is the image picker: the picked Uri is resolved
     * to a file and decoded, success is reported in the same shape, and a failed decode sends
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 处理二维码扫描结果
         */
        if (requestCode == 110) {
            //处理扫描结果（在界面上显示）
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("result", result);
                        if (scanCodeId != null){
                            callbackToJs(Integer.parseInt(scanCodeId), false, 0, jsonObject);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(mContext, "解析结果:" + result, Toast.LENGTH_LONG).show();

                } else if (bundle.getInt("result_type") == 2) {

                    Toast.makeText(mContext, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == 120) {
            if (data != null){
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                try {
                    // ImageUtil.getImageAbsolutePath turns the content Uri into a path that
                    // CodeUtils.analyzeBitmap decodes, reporting through the callback below; any
                    // exception raised here is logged and no callback follows.
                    CodeUtils.analyzeBitmap(ImageUtil.getImageAbsolutePath(this.mContext, uri), new CodeUtils.AnalyzeCallback() {
                        @Override
                        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("result", result);
                                if (scanCodeId != null){
                                    callbackToJs(Integer.parseInt(scanCodeId), false, 0, jsonObject);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(mContext, "解析结果:" + result, Toast.LENGTH_LONG).show();

                        }

                        @Override
                        public void onAnalyzeFailed() {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
