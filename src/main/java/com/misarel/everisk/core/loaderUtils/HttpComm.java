package com.misarel.everisk.core.loaderUtils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 与风险后台、插件下载地址的通信
 */
public class HttpComm {
    private static final HttpComm instance = new HttpComm();
    private int timeout = 15 * 1000;

    public static HttpComm getInstance() {
        return instance;
    }

    /**
     * @param context 未使用时可为 null
     * @param slow    网络较慢时放宽超时
     */
    public void init(Context context, boolean slow) {
        timeout = slow ? 60 * 1000 : 15 * 1000;
    }

    /**
     * 下载到文件，HTTP 200 以外返回 false
     */
    public boolean download(String url, File to) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(to)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            LogS.e(e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
