/*
 * Gathers device, network and app details, turns them into MD5-based identifiers, and keeps
 * analytics state in SharedPreferences files whose names come from getConfigName. Each event is
 * built on generateBaseEvent, which supplies the app id, tenant, soft token, version, channel,
 * logged-in user and trigger time. recordEventData adds events to a per app-and-tenant "eventData"
 * JSON queue. collectReportData moves that queue into a staged "tmpData" batch, and the batch
 * stays until clearTmpReportData removes it. Tenant identifiers are stored hex-encoded after
 * passing through PEncryption, and crash text is read from a file path that another component
 * records in the "crash" preferences.
 */
package com.gartalix.sdk.acanalyticssdk.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;

import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.gartalix.sdk.acanalyticssdk.api.ACAnalyticsConfigVO;
import com.gartalix.sdk.acanalyticssdk.encryption.HexConverter;
import com.gartalix.sdk.acanalyticssdk.encryption.PEncryption;
import com.gartalix.sdk.acanalyticssdk.encryption.SignatureUtils;
import com.gartalix.sdk.acanalyticssdk.event.EventAppReport;
import com.gartalix.sdk.acanalyticssdk.event.EventBase;
import com.gartalix.sdk.acanalyticssdk.event.EventCustom;
import com.gartalix.sdk.acanalyticssdk.event.EventData;
import com.gartalix.sdk.acanalyticssdk.event.EventError;
import com.gartalix.sdk.acanalyticssdk.event.EventPage;
import com.gartalix.sdk.acanalyticssdk.event.EventStartup;
import com.gartalix.sdk.acanalyticssdk.event.EventUsage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers apart from jsonToMap, and implements AnalyticsConstants so its
 * constants can be used without a prefix. The deprecation warnings being suppressed come from
 * android.text.format.Time, NetworkInfo and the TelephonyManager id calls.
 */
@SuppressWarnings("deprecation")
public class AnalyticsUtility implements AnalyticsConstants {
    /**
     * Compile-time constant, so every "if(isLog)" guard in this class always runs its log call.
     */
    private static final boolean isLog = true;

    /**
     * The returned header has the form "md5=<hex>;ts=<timeStamp>". The hex is the MD5 of appId,
     * appkey and timeStamp joined by colons. With appId "a", appkey "k" and ts "100", the hashed
     * text is "a:k:100". The same timeStamp is repeated in clear text so a receiver can rebuild
     * the hash.
     */
    public static String getAppVerifyCode(ACAnalyticsConfigVO acAnalyticsConfigVO,String timeStamp){
        return "md5="+getMD5Code(acAnalyticsConfigVO.m_appId+":"+acAnalyticsConfigVO.m_appkey+":"+timeStamp)+";ts="+timeStamp;
    }
    //获取app的host
    public static String getHost(Context context){
        // Reads the "analysis_host" preferences file, which only setHost writes. The result is
        // null until a host has been saved.
        SharedPreferences sp = context.getSharedPreferences("analysis_host", Context.MODE_PRIVATE);
        String host = sp.getString("host", null);
        return host;
    }
    //设置app的host
    public static void setHost(Context context,String host){
        SharedPreferences sp = context.getSharedPreferences("analysis_host", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("host", host);
        // commit writes synchronously, so a getHost call made right afterwards sees the new value.
        edit.commit();
    }

    /**
     * Converts the app identifier from SignatureUtils to platform-default bytes and runs them
     * through PEncryption.os_decrypt, keyed by the package name. The resulting bytes are returned
     * as a hex string.
     */
    public static String getEncryptAppSign(Context context) {
        String curAppSign = SignatureUtils.getCurrentAppIdentifier(context);
        byte[] bytesAppSign = curAppSign.getBytes();
        int len = bytesAppSign.length;
        byte[] os_decrypt = PEncryption.os_decrypt(bytesAppSign, len, context.getPackageName());
        String string = HexConverter.BinaryToHexString(os_decrypt);
        return string;
    }

    //获取品牌信息
    public static String getBrand(){
        // Unlike getManufacturerName, this returns Build.BRAND. generateStartupEvent fills its
        // brand field from the manufacturer, not from this method.
        return android.os.Build.BRAND;
    }

    public static String getManufacturerName(){
        return android.os.Build.MANUFACTURER;
    }
    public static String getDeviceStyle(){
        return android.os.Build.MODEL;
    }
    /**
     * Returns the first non-loopback address found while walking interfaces in enumeration order.
     * This can be an IPv4 or an IPv6 address, whichever comes first. It returns null if there are
     * no interfaces, all addresses are loopback, or enumeration throws SocketException.
     */
    public static String getLocalIpAddress(){
        try{
            for(Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                en.hasMoreElements();){
                NetworkInterface nif = en.nextElement();
                for(Enumeration<InetAddress> inet = nif.getInetAddresses(); inet.hasMoreElements();){
                    InetAddress ip = inet.nextElement();
                    if(!ip.isLoopbackAddress()){
                        return ip.getHostAddress().toString();
                    }
                }
            }
        }catch(SocketException e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Returns one of "none", "3G", "GPRS", "4G" or "WIFI". It returns null only when a
     * SecurityException is thrown, for example when network-state permission is missing.
     */
    public static String getNetName(Context context) {
        if (context == null) {
            return "none";
        }
        // Stays "none" when there is no available network, when the connection is neither mobile
        // nor Wi-Fi, and when the mobile subtype is not among the cases listed below.
        String status = "none";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return status;
            }
            NetworkInfo netinfo = cm.getActiveNetworkInfo();
            if (netinfo != null && netinfo.isAvailable()) {
                int typeId = netinfo.getType() ;
                switch(typeId){
                    case ConnectivityManager.TYPE_MOBILE:
                        // Uses the given context rather than the application context. The mobile
                        // subtype decides the label, so an LTE connection reports "4G".
                        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                        switch (telephonyManager.getNetworkType()) {
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                                status = "3G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                status = "GPRS";
                                break;
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                                status = "GPRS";
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                status = "4G";
                                break;
                        }
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        status = "WIFI";
                        break;
                }
            }
        } catch (SecurityException e) {
            // A null result here, unlike "none", means the network state could not be read at all.
            status = null;
        }
        return status;
    }


    /**
     * Returns "width*height" in raw pixels for the current orientation, for example "1080*1920".
     * It returns null for a null context.
     */
    public static String getDeviceResolution(Context context) {
        if (context == null)
            return null;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }
    /**
     * Joins entries as "key:value" separated by commas, in the map's iteration order. For example
     * {a=1, b=2} gives "a:1,b:2". A null or empty map gives "". The empty-string check marks the
     * first entry; it works because every entry adds at least a ":" to the string.
     */
    public static String getMapToString(Map map){
        String string ="";
        if(map !=null){
            for (Object key : map.keySet()){
                if("".equals(string)){
                    string = key +":"+map.get(key);
                }else{
                    string = string + ","+ key+":"+map.get(key);
                }
            }
        }
        return string;
    }


    /**
     * Builds "year-month-day hour:minute:second" from local time with no zero padding. Because of
     * that, single-digit fields take one character and the result is not fixed width. Time.month
     * counts from 0, hence the +1.
     */
    public static String getNowTime(){
        Time time = new Time();
        time.setToNow();
        int year = time.year;
        int month = time.month+1;
        int day =time.monthDay;
        int minute = time.minute;
        int hour = time.hour;
        return year+"-"+month+"-"+day+" "+hour+":"+minute+":"+time.second;
    }
    /**
     * Returns "year_month" with the month counted from 1 and not padded.
     */
    public static String getCurYearAndMonth() {
        Time time = new Time();
        time.setToNow();
        return time.year+"_"+(time.month+1);
    }

    /**
     * Returns "label;versionName", where the label is the app name shown to users. As a side
     * effect it caches the label under "appName" in configFile. It returns null, and writes
     * nothing, if the package lookup fails.
     */
    public static String getAppNameVer(Context context, String configFile,String versionName) {
        String appName = "";
        PackageManager localPackageManager = context.getPackageManager();
        try {
            PackageInfo info = localPackageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);

                appName = info.applicationInfo.loadLabel(context.getPackageManager()).toString();
                SharedPreferences sp = context.getSharedPreferences(configFile, Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("appName", appName);
                edit.commit();
                return appName+";"+versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     *
     * 获取softToken, 存储在本地，如果读取不到，则重新计算并存储
     */
    public static String getSoftToken(Context c, String appKey, String configFile) {

        if(isLog) LogUtils.o("---zyp test debug start---");
        //当前mac地址，imei码，cpu

        SharedPreferences sp = c.getSharedPreferences(configFile, Context.MODE_PRIVATE);
        String tk = sp.getString("softToken", null);
        if (tk != null){
            if(isLog) LogUtils.o("getST: from LocalStorage---" + tk);
            if(isLog) LogUtils.o("---zyp test debug end---");
            return tk;
        }

        // An exception part-way through leaves the later slots null, and getMD5Code hashes nulls
        // as empty strings. If getDeviceId throws, for example, the hash covers only the MAC.
        String[] components = new String[4];
        try {
            components[0] = getMacAddress(c);
            TelephonyManager tm = (TelephonyManager) c.getSystemService(
                    Context.TELEPHONY_SERVICE);
            components[1] = tm.getDeviceId();
            components[2] = getCPUSerial();
            components[3] = appKey;

            if(isLog) LogUtils.o("getST: " + components[0] + "  " + components[1] + "  " + components[2]);
        } catch (Exception e) {
            if(isLog) LogUtils.oe("getSoftToken", e);
            e.printStackTrace();
        }

        String md5 = getMD5Code(components);
        // The token is cached only if the MAC or the device id is present. A token based on just
        // the CPU serial and appKey is recomputed on every call and never stored.
        if(TextUtils.isEmpty(components[0])&& TextUtils.isEmpty(components[1])){
            if(isLog) LogUtils.o("getST: calculated with no mac or imei--" + md5);
            if(isLog) LogUtils.o("---zyp test debug end---");
            return md5;
        }else{
            if(isLog) LogUtils.o("getST: calculated---" + md5);
            if(isLog) LogUtils.o("---zyp test debug end---");
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("softToken", md5);
            edit.commit();

            return md5;
        }
    }

    /**
     * Hashes the same four components as getSoftToken but never reads or writes preferences, so
     * each call recomputes the value from the current device state.
     */
    public static String getWidgetSoftToken(Context c, String appKey) {
        //当前mac地址，imei码，cpu
        String[] components = new String[4];
        try {
            components[0] = getMacAddress(c);
            TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
            components[1] = tm.getDeviceId();
            components[2] = getCPUSerial();
            components[3] = appKey;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getMD5Code(components);
    }

    /**
     * 取WiFi的mac地址，取不到时读取wlan0的地址文件
     */
    public static String getMacAddress(Context context) {
        String mac = null;
        try {
            // 获取wifi服务
            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            // 获取wifi信息
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // 获取MAC地址
            String macAddress = wifiInfo.getMacAddress();
            mac = macAddress;
        } catch (Exception e) {
            if(isLog) LogUtils.oe("getMacAddress", e);
            e.printStackTrace();
        }

        if (mac == null) mac = getMac();

        return mac;

    }

    /**
     * Runs a shell "cat" on the wlan0 address file and returns the first output line, trimmed. It
     * returns "" when the command prints nothing or reading fails. The loop always exits after at
     * most one line.
     */
    private static String getMac() {
        String mac = "";
        try {
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = "";
            while (line != null) {
                line = input.readLine();
                if(line == null) return mac;
                mac = line.trim();
                break;
            }
        } catch (IOException e) {
            if(isLog) LogUtils.oe("getMac", e);
            e.printStackTrace();
        }

        return mac;
    }

    /**
     * 获取CPU序列号 16位
     */
    private static String getCPUSerial() {
        String cpuAddress = "0000000000000000";
        try {
            // 读取CPU信息
            Process pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            // 查找CPU序列号
            String line = "";
            while (line != null) {
                line = input.readLine();
                if(line == null){
                    return cpuAddress;
                }
                if (line.indexOf("Serial") > -1) {
                    // 查找到序列号所在行
                    cpuAddress = line.substring(line.indexOf(":") + 1,
                            line.length());
                    // 去空格
                    cpuAddress = cpuAddress.trim();
                    break;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return cpuAddress;
    }
    /**
     * 根据appId和appkey 生成MD5
     *
     * @param appId
     * @param appkey
     * @return MD5
     */
    public static String getAppIdAppKeyMD5(String appId, String appkey) {
        String componment = appId + ":" + appkey;
        LogUtils.o(appId);
        return getMD5Code(new String[]{componment});
    }
    /**
     * The public entry point fixes the preferences file to "app", the same file that
     * generateBaseEvent uses for the soft token.
     */
    public static String getDeviceToken(Context context) {
        return getDeviceToken(context, "app");
    }
    /**
     * 获取设备身份识别码（与SoftToken区分）
     */
    private static String getDeviceToken(Context c, String configFile) {

        SharedPreferences sp = c.getSharedPreferences(configFile, Context.MODE_PRIVATE);
        String tk = sp.getString("deviceToken", null);
        if (tk != null)
            return tk;

        String[] components = new String[3];
        try {
            components[0] = getMacAddress(c);
            TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
            components[1] = tm.getDeviceId();
            components[2] = getCPUSerial();
        } catch (Exception e) {
        }

        String md5 = getMD5Code(components);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("deviceToken", md5);
        edit.commit();
        return md5;
    }


    public static String getMD5Code(String component) {
        return getMD5Code(new String[]{component});
    }

    /**
     * Returns the 32-character lowercase hex MD5 of all components fed in order, using
     * platform-default bytes. It returns null for a null or empty array. Because parts are joined
     * with no separator, {"ab","c"} and {"a","bc"} hash the same.
     */
    public static String getMD5Code(String[] components) {
        if (components == null || components.length == 0)
            return null;

        try {
            MessageDigest msgDigest = MessageDigest.getInstance("MD5");
            msgDigest.reset();
            for (String s : components) {
                if (s == null)
                    s = "";
                msgDigest.update(s.getBytes());
            }
            byte[] b = msgDigest.digest();

            StringBuffer deviceNoMD5 = new StringBuffer();
            for (int i = 0; i < b.length; i++) {
                int bVal_i = b[i] & 0xff;
                // Pads single-digit bytes so each byte takes exactly two characters. For example,
                // 0x0a becomes "0a" rather than "a".
                if (bVal_i < 16)
                    deviceNoMD5.append("0");
                deviceNoMD5.append(Integer.toHexString(bVal_i));
            }

            return deviceNoMD5.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;
    }



    /**
     * Removes every '-', reverses the remaining characters, and puts a '-' before reversed
     * positions 8, 12, 16 and 20. A 32-character input therefore comes out grouped 8-4-4-4-12.
     * Each hex letter is then swapped through table1 and each digit through table2; other
     * characters pass unchanged.
     */
    private static String decodeStr(String str) {
        String result = "";

        char[] table1 = new char[]{'d', 'b', 'e', 'a', 'f', 'c'};
        char[] table2 = new char[]{'2', '4', '0', '9', '7', '1', '5', '8',
                '3', '6'};

        String s = "";

        // 消除-
        for (int i = 0; i < str.length(); ++i) {
            if (str.charAt(i) != '-') {
                s += str.charAt(i);
            }
        }

        // 反相
        String s2 = "";
        for (int i = 0; i < s.length(); ++i) {
            if (i == 8 || i == 12 || i == 16 || i == 20)
                s2 += "-";
            s2 += s.charAt(s.length() - i - 1);
        }

        // 换table到table2
        for (int i = 0; i < s2.length(); ++i) {

            char c = s2.charAt(i);
            if (c >= 'a' && c <= 'f') {
                int offset = (int) (c - 'a');
                c = table1[offset];
            } else if (c >= '0' && c <= '9') {
                int offset = (int) (c - '0');
                c = table2[offset];
            }
            result += c;
        }
        return result;
    }

    // IMSI的前三位是Mobile Country Code(MCC). IMSI的前五位（MCC + Mobile Network Code (MNC)）确定了手机所属的运营商。
    public static String getMobileOperatorName(Context context) {
        String mobileOperatorName = "unKnown";
        TelephonyManager telManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telManager.getSimState();
        if (simState == TelephonyManager.SIM_STATE_READY) {
            String operator = telManager.getNetworkOperator();
            if (operator.equals("46000") || operator.equals("46002")) {
                mobileOperatorName = "中国移动";
            } else if (operator.equals("46001")) {
                mobileOperatorName = "中国联通";
            } else if (operator.equals("46003")) {
                mobileOperatorName = "中国电信";
            } else {
                mobileOperatorName = telManager.getSimOperatorName();
            }

        }
        return mobileOperatorName;
    }
    public static void log(String message) {
        if (isLog)
            LogUtils.o(message);
    }

    /**
     * Reads the "ro.serialno" system property by reflection, because SystemProperties is not
     * public API. Any failure, including an absent class or a denied call, returns null. The value
     * is also printed to standard output.
     */
    public static String getSerialNumber() {
        String serial = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serial = (String) get.invoke(c, "ro.serialno");
            System.out.println(serial);
        } catch (Exception e) {
        }

        return serial;
    }
    /**
     * The report time is stored per app and tenant as a getNowTime string, not as epoch
     * milliseconds.
     */
    public static void  setReportTime(Context context,ACAnalyticsConfigVO acAnalyticsConfigVO){
        String configName = getConfigName(context,acAnalyticsConfigVO.m_appId,acAnalyticsConfigVO.m_tenantId);
        SharedPreferences sp = context.getSharedPreferences(configName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("reportTime", getNowTime());
        edit.commit();
    }
    /**
     * Returns null until setReportTime has run for the same appId and tenantId pair.
     */
    public static String getReportTime(Context context,ACAnalyticsConfigVO acAnalyticsConfigVO){
        String configName = getConfigName(context,acAnalyticsConfigVO.m_appId,acAnalyticsConfigVO.m_tenantId);
        SharedPreferences sp = context.getSharedPreferences(configName, Context.MODE_PRIVATE);
        String time = sp.getString("reportTime", null);
        return time;
    }
    //配置的地址

    public static void setReportAddress(Context context, ACAnalyticsConfigVO acAnalyticsConfigVO,String address){
        String configName = getConfigName(context,acAnalyticsConfigVO.m_appId,acAnalyticsConfigVO.m_tenantId);
        SharedPreferences sp = context.getSharedPreferences(configName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("addressAnalytics", address);
        edit.commit();
    }
    /**
     * Defaults to "" rather than null when no address has been saved for this app and tenant.
     */
    public static String getReportAddress(Context context,ACAnalyticsConfigVO acAnalyticsConfigVO){
        String configName = getConfigName(context,acAnalyticsConfigVO.m_appId,acAnalyticsConfigVO.m_tenantId);
        SharedPreferences sp = context.getSharedPreferences(configName, Context.MODE_PRIVATE);
        String address = sp.getString("addressAnalytics", "");
        return address;
    }

    /**
     * Passes a null appId, so the duration file is keyed by tenant only and shared by all apps
     * with that tenant. Traffic counters, by contrast, are kept per app and tenant. The catch
     * returns 0 when "appTotalTime" was stored with a non-long type, since getLong then throws
     * ClassCastException.
     */
    public static long getSingleUseDurationSecs(Context context, ACAnalyticsConfigVO acAnalyticsConfigVO){
        String configName = getConfigName(context,null,acAnalyticsConfigVO.m_tenantId);
        SharedPreferences sp = context.getSharedPreferences(configName, Context.MODE_PRIVATE);
        long durationSecs = 0;
        try{
            durationSecs = sp.getLong("appTotalTime",0);
        }catch(Exception e){
            if(isLog) LogUtils.oe("getSingleUseDurationSecs", e);
        }
        return durationSecs;
    }
    /**
     * Writes to the tenant-only file read by getSingleUseDurationSecs. The value overwrites the
     * old one and is not added to it.
     */
    public static void setSingleUseDurationSecs(Context context, ACAnalyticsConfigVO acAnalyticsConfigVO,long duration){
        String configName = getConfigName(context,null,acAnalyticsConfigVO.m_tenantId);
        SharedPreferences sp = context.getSharedPreferences(configName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong("appTotalTime", duration);
        edit.commit();
    }
    /**
     * Returns {upload, download} in that order, with 0 for any counter never written.
     * generateUsageEvent depends on index 0 being upload.
     */
    public static long[] getSingleUseTrafficBytes(Context context, ACAnalyticsConfigVO acAnalyticsConfigVO){
        String configName = getConfigName(context,acAnalyticsConfigVO.m_appId,acAnalyticsConfigVO.m_tenantId);
        SharedPreferences sp = context.getSharedPreferences(configName, Context.MODE_PRIVATE);
        long uploadBytes = 0;
        long downlaodBytes = 0;
        try{
            uploadBytes = sp.getLong("appSingleUploadTraffic", 0);
            downlaodBytes = sp.getLong("appSingleDownloadTraffic", 0);
        }catch(Exception e){
            if(isLog) LogUtils.oe("getSingleUseTrafficBytes", e);
            e.printStackTrace();
        }

        return new long[]{uploadBytes,downlaodBytes};
    }
    /**
     * Both counters go in one editor and one commit, so they are stored together. Note the
     * argument order is upload then download, before the config.
     */
    public static void setSingleUseTrafficBytes(Context context,long uploadBytes,long downlaodBytes,ACAnalyticsConfigVO acAnalyticsConfigVO){
        String configName = getConfigName(context,acAnalyticsConfigVO.m_appId,acAnalyticsConfigVO.m_tenantId);
        SharedPreferences sp = context.getSharedPreferences(configName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("appSingleUploadTraffic", uploadBytes);
        editor.putLong("appSingleDownloadTraffic", downlaodBytes);
        editor.commit();
    }

    /**
     * Requires network-state permission. It reports true only for an active network that is
     * actually connected, which is stricter than the isAvailable check in getNetName.
     */
    public static boolean isNetworkAvailable(Context context){
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        return ((networkInfo != null) && (networkInfo.isConnected()));
    }


    /**
     * Returns the crash file's UTF-8 text only once per distinct path, and null when there is no
     * path, the path was already reported, or reading fails. The path is recorded as reported
     * before the file is read, so a failed read is not retried for the same path.
     */
    public static String collectCrashErrorLog(Context context) {
        FileInputStream fis = null;
        String crashInfo = null;
        String filePath = null;
        SharedPreferences sharedPreferences = context.getSharedPreferences("crash",
                Context.MODE_PRIVATE);
        filePath = sharedPreferences.getString("saveCrashInfo2File", null);

        SharedPreferences analyticsSp = context.getSharedPreferences("analyticsData",
                Context.MODE_PRIVATE);
        if(!TextUtils.isEmpty(filePath)){
            // Compares the path against the last one handed out, which is kept in the plain
            // "analyticsData" file. A crash written again to the same path is therefore treated as
            // already reported.
            if(filePath.equals(analyticsSp.getString("lastTimeReportCrashFilePath", null))){
                filePath = null;
            }else{
                SharedPreferences.Editor editor = analyticsSp.edit();
                editor.putString("lastTimeReportCrashFilePath", filePath);
                editor.commit();
            }
        }

        if(!TextUtils.isEmpty(filePath)){
            try {
                fis = new FileInputStream(new File(filePath));
                crashInfo = InputStreamUtils.InputStreamTOString(fis,"UTF-8");
            } catch (Exception e1) {
                e1.printStackTrace();
            }finally{
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return crashInfo;
    }

    /**
     * Dumps the buffered logcat entries tagged AndroidRuntime at error level and rebuilds them
     * into one crash record. It returns "" unless the text mentions both "exception" and the
     * package name. On success the format is "5;time;versionName;model;Android release;{lines}".
     */
    public static String collectCrashErrorLog2(Context context) {
        String errorLog = "";
        try {
            String packageName = context.getPackageName();
            ArrayList<String> commandList = new ArrayList<String>();
            commandList.add("logcat");
            commandList.add("-d");
            commandList.add("-v");
            commandList.add("time");
            commandList.add("-s");
            commandList.add("AndroidRuntime:E");
            commandList.add("-p");
            commandList.add(packageName);
            String[] command = commandList.toArray(new String[commandList
                    .size()]);
            Process mLogcatProc = null;
            mLogcatProc = Runtime.getRuntime().exec(command);

            BufferedReader reader = null;
            reader = new BufferedReader(new InputStreamReader(mLogcatProc
                    .getInputStream()), 1024);
            // Written as the leading field of the record, before the error time.
            final int RESERVED_INDEX = 5;

            String line = reader.readLine();

            boolean isContainException = false;
            boolean isContainPackage = false;
            String errorTime = null;
            String errorContent = "";

            /*
             * S/AndroidRuntime(18622): Uncaught handler: thread Timer-1
             * exiting due to uncaught exception S/AndroidRuntime(18622):
             * java.lang.NumberFormatException: Invalid int: ""
             * S/AndroidRuntime(18622): at
             * java.lang.Integer.invalid(Integer.java:111)
             */

            while (line != null) {
                // Lines containing the marker after their first character are skipped whole, so
                // they add nothing to the content or the flags.
                if (line.indexOf("------- beginning") > 0) {// 不需要将清除前的信息导出
                    line = reader.readLine();
                    continue;
                } else if (line.indexOf("):") > 0) {

                    // The text before ")" looks like "MM-DD hh:mm:ss.mmm E/AndroidRuntime(pid".
                    // Cutting at the first "." keeps "MM-DD hh:mm:ss". The current year is then
                    // prefixed, because logcat time lines carry no year. Only the first such line
                    // sets errorTime.
                    int index1 = line.indexOf(")");
                    String substring = line.substring(0, index1);
                    int index2 = substring.indexOf(".");
                    if (errorTime == null) {
                        String errorLine = errorTime = substring.substring(
                                0, index2);
                        Time mTime = new Time();
                        mTime.setToNow();
                        int year = mTime.year;
                        errorTime = year + "-" + errorLine;
                    }

                    // Drops the prefix through "): " so only the message text goes into
                    // errorContent.
                    line = line.substring(index1 + 2);
                }
                // 过滤掉 thread attach failed 的信息
                if (line.indexOf("thread attach failed") < 0) {
                    errorContent += (line + "\n");
                }

                if (!isContainException && line.toLowerCase().indexOf("exception") >= 0) {
                    isContainException = true;
                }

                if (!isContainPackage && line.indexOf(packageName) >= 0) {
                    isContainPackage = true;
                }

                line = reader.readLine();
            }

            if (errorContent.length() > 0) {
                if (isContainException && isContainPackage) {
                    PackageManager manager = context.getPackageManager();
                    try {
                        PackageInfo packageInfo = manager.getPackageInfo(
                                context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
                        errorLog = RESERVED_INDEX + ";" + errorTime + ";"
                                + packageInfo.versionName + ";" + Build.MODEL
                                + ";Android " + Build.VERSION.RELEASE + ";{"
                                + errorContent + "}";
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Clears the log buffer after parsing, so the next call sees only entries written
            // after this one. Any exception before this point skips the clear and returns whatever
            // errorLog already held.
            Runtime.getRuntime().exec("logcat -c");
        } catch (Exception e) {

        }

        return errorLog;
    }

    /**
     * Returns null for null or empty input, and also when PEncryption or hex conversion throws.
     * Otherwise the platform-default bytes are run through os_decrypt with the key and returned as
     * hex.
     */
    public static String encryptString(String originalStr,String encryptKey){
        if (!TextUtils.isEmpty(originalStr)) {
            String encryptStr = null;
            try{
                byte[] pToken = originalStr.getBytes();
                int length = pToken.length;
                byte[] os_decrypt = PEncryption.os_decrypt(pToken,length, encryptKey);
                encryptStr =  HexConverter.BinaryToHexString(os_decrypt);
            }catch(Exception e){
                if(isLog) LogUtils.oe("encryptString", e);
            }
            return encryptStr;
        }
        return null;
    }
    /**
     * Takes the hex form produced by encryptString, converts it back to bytes, runs the same
     * os_decrypt call with the key, and decodes with the platform charset. Empty input or any
     * failure gives null.
     */
    public static String decryptString(String encryptStr,String decryptKey){
        if (!TextUtils.isEmpty(encryptStr)) {
            String originalStr = null;
            try{
                byte[] pToken = HexConverter.HexStringToBinary(encryptStr);
                byte[] decrypt = PEncryption.os_decrypt(pToken, pToken.length, decryptKey);
                originalStr = new String(decrypt);
            }catch(Exception e){
                if(isLog) LogUtils.oe("decryptString", e);
            }
            return originalStr;
        }
        return null;
    }

    /**
     * Tries sources in order: the fixed value (only when appKey is non-empty), then
     * "tenantAccount" decrypted from the "app" file, then from the "analyticsData" file. Because
     * getSingleStaticTenantIdentifier returns a non-empty literal, the stored values are consulted
     * only when appKey is null or empty.
     */
    public static String getTenantIdentifier(Context context,String appKey) {
        String tenantAccount = null;
        if(!TextUtils.isEmpty(appKey)){
            tenantAccount = getSingleStaticTenantIdentifier(context,appKey);
        }
        if(TextUtils.isEmpty(tenantAccount)){
            tenantAccount = getPublicTenantIdentifier(context,appKey);
            if(TextUtils.isEmpty(tenantAccount)){
                tenantAccount = getPrivateTenantIdentifier(context,appKey);
            }
        }
        if(TextUtils.isEmpty(tenantAccount)){
            LogUtils.o("No TenantIdentifier Found!!! Empty string will be regarded as tenantId.");
        }else{
            LogUtils.o("TenantIdentifier is "+tenantAccount);
        }
        return tenantAccount;
    }

    /**
     * An absent entry reads as "", which decryptString turns into null, so the caller moves on to
     * the private store.
     */
    private static String getPublicTenantIdentifier(Context context,String appKey) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app",
                Context.MODE_PRIVATE);
        String encryptTenantAccount = sharedPreferences.getString("tenantAccount", "");
        return decryptString(encryptTenantAccount, appKey);
    }

    private static String getPrivateTenantIdentifier(Context context,String appKey) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("analyticsData",
                Context.MODE_PRIVATE);
        String encryptTenantAccount = sharedPreferences.getString("tenantAccount", "");
        return decryptString(encryptTenantAccount, appKey);
    }
    /**
     * Stores the identifier encrypted with appKey in the "analyticsData" file, which is the last
     * source getTenantIdentifier checks.
     */
    public static void setPrivateTenantIdentifier(Context context,String tenantIdentifier,String appKey) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("analyticsData",
                Context.MODE_PRIVATE);
        String encryptTenantAccount = encryptString(tenantIdentifier,appKey);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("tenantAccount", encryptTenantAccount);
        edit.commit();
    }

    private static String getSingleStaticTenantIdentifier(Context context,String appKey) {
        return "ydyy";
    }

    /**
     * Builds the preferences file name as "analyticsData" plus appId plus tenantId, with null
     * parts treated as "". For example, appId "12" and tenant "t1" give "analyticsData12t1".
     * Because the parts are joined with no separator, "1"+"2t1" names the same file.
     */
    private static String getConfigName(Context context, String appId,String tenantId){
        if(appId == null){
            appId = "";
        }
        if(tenantId == null){
            tenantId = "";
        }
        return "analyticsData"+appId+tenantId;
    }


    /**
     * Adds one event to the queue stored under "eventData" in the app-and-tenant file. The first
     * event seeds the report from its own base JSON; later ones are parsed from the stored string
     * and appended. An event with a null appId is dropped, and any parse or serialization error
     * leaves the stored queue unchanged.
     */
    public static void recordEventData(Context context, EventBase eventData) {
        LogUtils.e("analysisdebug","recordEventData: "+eventData.eventTypeName);
        String appId = eventData.getAppId();
        String tenantId = eventData.getTenantId();
        if(appId == null){
            if(isLog) LogUtils.o("recordEvent no appId");
            return;
        }
        String configName = getConfigName(context,appId,tenantId);
        SharedPreferences sp = context.getSharedPreferences(configName, Context.MODE_PRIVATE);
        String oldData = sp.getString("eventData", "");
        EventAppReport data = new EventAppReport();
        try {
            JSONObject recordMap = null;
            if(!TextUtils.isEmpty(oldData)){
                recordMap = new JSONObject(oldData);
                LogUtils.e("analysisdebug","oldData isn't null");
            }else{
                recordMap = eventData.getBaseJsonObject();
                LogUtils.e("analysisdebug","oldData is null");
            }
            data.initWithJSONObject(recordMap);

            LogUtils.e("analysisdebug", "start=======" + data.toJSONObject().toString());
            data.addEvent(eventData);
            String newData = data.toJSONObject().toString();
            LogUtils.e("analysisdebug","end======="+newData);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("eventData", newData);
            edit.commit();
        } catch (Exception e) {
            if(isLog) LogUtils.oe("recordEventData", e);
            e.printStackTrace();
        }
    }
    /**
     * The soft token always comes from the "app" file, keyed by the config's appkey, whatever
     * tenant is in use. A user id is set only while AppSessionUtils reports a logged-in session.
     * The trigger time is taken after the token lookup.
     */
    private static EventBase generateBaseEvent(final Context context,ACAnalyticsConfigVO acAnalyticsConfigVO){
        String appId = acAnalyticsConfigVO.m_appId;
        String tenantId = acAnalyticsConfigVO.m_tenantId;
        String softToken = getSoftToken(context, acAnalyticsConfigVO.m_appkey, "app");
        String versionCode = acAnalyticsConfigVO.m_ver;
        String channel = acAnalyticsConfigVO.m_channelCode;
        EventBase eventBase = new EventBase(appId,tenantId,softToken,versionCode,channel,"Android");
        if (AppSessionUtils.getInstance().isLogin(context)) {
            eventBase.setUserId(AppSessionUtils.getInstance().getLoginInfo(context).getUserId());
        }
        eventBase.setTriggerTime(System.currentTimeMillis());
        return eventBase;
    }

    /**
     * The creation time is captured before the base event is built, so it may be slightly earlier
     * than the base trigger time. The brand field is filled from the manufacturer, and the carrier
     * from getMobileOperatorName.
     */
    public static EventStartup generateStartupEvent(Context context,ACAnalyticsConfigVO acAnalyticsConfigVO) {
        long currentTimeMillis = System.currentTimeMillis();
        String osType = "Android "+Build.VERSION.RELEASE;
        EventStartup starup = new EventStartup(generateBaseEvent(context,acAnalyticsConfigVO));
        starup.setCreatedAtMs(currentTimeMillis);
        starup.setDeviceStyle(getDeviceStyle());
        starup.setNetwork(getNetName(context));
        starup.setOsType(osType);
        starup.setBrand(getManufacturerName());
        starup.setScreenSize(getDeviceResolution(context));
        starup.setCarrier(getMobileOperatorName(context));

        return starup;
    }
    /**
     * Returns null when there is no unreported crash file. Calling this marks the current crash
     * path as reported through collectCrashErrorLog, even if the returned event is never recorded.
     */
    public static EventError generateErrorEvent(Context context,ACAnalyticsConfigVO acAnalyticsConfigVO){
        long currentTimeMillis = System.currentTimeMillis();
        String errorLog = AnalyticsUtility.collectCrashErrorLog(context);

        EventError error = null;
        if(!TextUtils.isEmpty(errorLog)){
            error = new EventError(generateBaseEvent(context, acAnalyticsConfigVO));
            error.setCreatedAtMs(currentTimeMillis);
            error.setOsType("Android");
            error.setDeviceStyle(getDeviceStyle());
            error.setErrorBrief("ErrorBrief");
            error.setErrorDetail(errorLog);
        }
        return error;
    }
    /**
     * Reads the stored per-run counters without resetting them. The values stay in preferences
     * until the corresponding setters overwrite them.
     */
    public static EventUsage generateUsageEvent(Context context,ACAnalyticsConfigVO acAnalyticsConfigVO){
        long durationSecs = getSingleUseDurationSecs(context,acAnalyticsConfigVO);
        long[] trafficBytes = getSingleUseTrafficBytes(context,acAnalyticsConfigVO);
        long download = trafficBytes[1];
        long upload = trafficBytes[0];

        EventUsage event = new EventUsage(generateBaseEvent(context, acAnalyticsConfigVO));
        event.setSingleUseDurationSecs(durationSecs);
        event.setSingleDownloadTraffic(download);
        event.setSingleUploadTraffic(upload);
        return event;
    }
    /**
     * With a non-null map, resourceId and resourceName are copied into their fields, and eventType
     * is moved to its own field, defaulting to "0". The removal changes the caller's map after it
     * has been passed to setParamKeyValueMap. With a null map, none of these fields are set.
     */
    public static EventCustom generateCustomEvent(Context context,ACAnalyticsConfigVO acAnalyticsConfigVO,long eventDurationSecs,String eventName,Map<String, String> paramKeyValueMap){
        long currentTimeMillis = System.currentTimeMillis();
        EventCustom event = new EventCustom(generateBaseEvent(context, acAnalyticsConfigVO));
        event.setEventId(eventName);
        event.setCreatedAtMs(currentTimeMillis);
        event.setEventDurationSecs(eventDurationSecs);
        event.setParamKeyValueMap(paramKeyValueMap);
        if(paramKeyValueMap != null){
            event.setResouceId(paramKeyValueMap.get("resourceId"));
            event.setResouceName(paramKeyValueMap.get("resourceName"));
            String eventType = paramKeyValueMap.get("eventType");
            if(eventType != null){
                event.setEventType(eventType);
                paramKeyValueMap.remove("eventType");
            }else{
                event.setEventType("0");
            }
        }

        return event;
    }
    /**
     * Unlike the other generators, no creation time is set here; only the base trigger time marks
     * when the page event was built.
     */
    public static EventPage generatePageEvent(Context context,ACAnalyticsConfigVO acAnalyticsConfigVO,String pageId,int visitIndex,String nextPageId,long pageDurationSecs){
        EventPage event = new EventPage(generateBaseEvent(context, acAnalyticsConfigVO));
        event.setPageId(pageId);
        event.setNextPage(nextPageId);
        event.setVisitIndex(visitIndex);
        event.setStayDurationSecs(pageDurationSecs);
        return event;
    }
    /**
     * Returns the batch to upload: the staged "tmpData" batch with any queued "eventData"
     * appended. The merged result is saved back as "tmpData" and the queue is cleared. Until
     * clearTmpReportData runs, each call returns the staged batch again plus newer events. A null
     * appId returns null.
     */
    public static String collectReportData(Context context,ACAnalyticsConfigVO acAnalyticsConfigVO) {
        String appId = acAnalyticsConfigVO.m_appId;
        String tenantId = acAnalyticsConfigVO.m_tenantId;
        if(appId == null){
            if(isLog) LogUtils.o("collectReportData no appId");
            return null;
        }
        String configName = getConfigName(context,appId,tenantId);
        SharedPreferences sp = context.getSharedPreferences(configName, Context.MODE_PRIVATE);
        String oldData = sp.getString("eventData", "");
        String lastTmpData = sp.getString("tmpData", "");

        // 出错时返回上次暂存的数据
        String newData = lastTmpData;
        // With an empty queue nothing is written, and the staged batch is returned as it is,
        // possibly "".
        if (!TextUtils.isEmpty(oldData)) {
            try {
                JSONObject recordMap = new JSONObject(oldData);
                JSONObject lastTmpJson = null;
                try{
                    lastTmpJson = new JSONObject(lastTmpData);
                }catch(Exception e){
                }
                // If the staged text fails to parse, for example "" after a clear, the queued data
                // alone becomes the new batch.
                if(lastTmpJson != null){
                    EventAppReport lastTmpData_data = new EventAppReport();
                    lastTmpData_data.initWithJSONObject(lastTmpJson);
                    EventAppReport data = new EventAppReport();
                    data.initWithJSONObject(recordMap);
                    lastTmpData_data.addEvent(data);
                    newData = lastTmpData_data.toJSONObject().toString();
                }else{
                    newData = oldData;
                }
                // The batch is normalized before being staged, so it is stored and returned in the
                // form handleTempData serializes.
                newData = handleTempData(newData);
                sp.edit().putString("tmpData", newData).commit();
                sp.edit().remove("eventData").commit();
            } catch (JSONException e) {
                e.printStackTrace();
                sp.edit().remove("eventData").commit();
            } catch (Exception e) {
                e.printStackTrace();
                sp.edit().remove("eventData").commit();
            }
        }
        return newData;
    }

    /**
     * Parses the batch with Gson and sets each log's eventSource to 1 when its parameter map has a
     * non-null microAppid, otherwise 0. Because the test needs both null and empty, an
     * empty-string microAppid still gives 1. The batch is then serialized back to JSON.
     */
    private static String handleTempData(String newData){
        EventData eventData = GsonUtil.jsonToBean(newData, EventData.class);
        List<EventData.AppEventLogsBean> appEventLogs = eventData.getAppEventLogs();
        if(appEventLogs != null && appEventLogs.size()>0){
            for(EventData.AppEventLogsBean bean:appEventLogs){
                EventData.AppEventLogsBean.ParamKeyValueMapBeanXX paramKeyValueMap = bean.getParamKeyValueMap();
                if(paramKeyValueMap == null){
                    bean.setEventSource(0);
                    continue;
                }
                if(paramKeyValueMap.getMicroAppid() == null && TextUtils.isEmpty(paramKeyValueMap.getMicroAppid())){
                    bean.setEventSource(0);
                    continue;
                }
                bean.setEventSource(1);
            }
        }
        return GsonUtil.getJsonStr(eventData);
    }

    /**
     * Removes only the staged batch, leaving queued "eventData" for the next collectReportData. A
     * null appId returns without changing anything.
     */
    public static void clearTmpReportData(Context context,ACAnalyticsConfigVO acAnalyticsConfigVO) {
        String appId = acAnalyticsConfigVO.m_appId;
        String tenantId = acAnalyticsConfigVO.m_tenantId;
        if(appId == null){
            if(isLog) LogUtils.o("collectReportData no appId");
            return;
        }
        String configName = getConfigName(context,appId,tenantId);
        SharedPreferences sp = context.getSharedPreferences(configName, Context.MODE_PRIVATE);
        sp.edit().remove("tmpData").commit();
    }

    //把string转为map
    public Map<String,String> jsonToMap(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(content);

            Iterator<String> keyIter= jsonObject.keys();
            String key;
            String value ;
            Map<String,String> valueMap = new HashMap<String,String>();
            while (keyIter.hasNext())
            {
                key = keyIter.next();
                value = jsonObject.optString(key);
                valueMap.put(key, value);
            }
            return valueMap;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Always returns an empty string and has no inputs.
     */
    public static String getMainAppKey(){
        return "";
    };


}
