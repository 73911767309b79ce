package com.gartalix.sdk.acanalyticssdk.certificates;

import android.content.Context;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * https 连接
 */
public class Http {

    public static HttpsURLConnection getHttpsURLConnection(URL url) throws Exception {
        return (HttpsURLConnection) url.openConnection();
    }

    /**
     * 使用 path 处的 PKCS12 客户端证书建立连接
     */
    public static HttpsURLConnection getHttpsURLConnectionWithCert(URL url, String passWord, String path, Context context) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            keyStore.load(in, passWord.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, passWord.toCharArray());
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(kmf.getKeyManagers(), null, null);
        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
        connection.setSSLSocketFactory(sslContext.getSocketFactory());
        return connection;
    }
}
