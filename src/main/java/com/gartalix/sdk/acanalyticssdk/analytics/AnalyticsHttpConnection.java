/*
 * Sends analytics data over HTTP or HTTPS and hands back the status code together with the
 * response body. Each of the three request methods first asks getHttpConnectionEx for a
 * connection, which picks a plain connection or one built by Http from the URL scheme and from the
 * static certificate settings stored by setCertificate. Those settings are shared by every caller,
 * so setCertificate has to run before any request that needs a certificate. The JSON post also
 * adds verification headers through addAppVerifyHeader. Each request then reads the body, wraps it
 * in HttpResult and disconnects, and returns null instead of throwing when something fails.
 */
package com.gartalix.sdk.acanalyticssdk.analytics;

import android.content.Context;

import com.gartalix.sdk.acanalyticssdk.api.ACAnalyticsConfigVO;
import com.gartalix.sdk.acanalyticssdk.certificates.Http;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AnalyticsHttpConnection implements AnalyticsConstants {

    private static final String METHOD_GET = "GET";
    private static final String METHOD_POST = "POST";
    private static final String HTTP_SCHEME = "http://";
    private static final String HTTPS_SCHEME = "https://";

    /**
     * Certificate password and path passed to Http while mIsCertificate is set; because they are
     * static, one setCertificate call affects every later HTTPS connection in the process.
     */
    private static String mPassWord, mPath;
    /**
     * Starts false, so until setCertificate turns it on, HTTPS URLs go through
     * Http.getHttpsURLConnection without these settings.
     */
    private static boolean mIsCertificate = false;

    /**
     * Pairs the status code with the body text read from either the normal or the error stream;
     * for a 404 it holds 404 and whatever the server wrote to the error stream.
     */
    public static class HttpResult {
        private int statusCode;
        private String result;

        public HttpResult(int statusCode, String result) {
            this.statusCode = statusCode;
            this.result = result;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }

    /**
     * Sets the appverify header, computed by AnalyticsUtility.getAppVerifyCode from the config and
     * the current time in milliseconds as a decimal string, plus the app id header. Any failure is
     * logged and swallowed, so the request still goes out, possibly without one or both headers.
     */
    private static void addAppVerifyHeader( HttpURLConnection urlConn,
    		ACAnalyticsConfigVO verifyVo ) {
        
        try {
        	String timestamp = System.currentTimeMillis()+"";
            String code = AnalyticsUtility.getAppVerifyCode( verifyVo, timestamp );
            urlConn.setRequestProperty("appverify", code );
            urlConn.setRequestProperty("x-mas-app-id", verifyVo.m_appId);
        } catch (Exception e) {
            LogUtils.oe("addAppVerifyHeader", e);
            e.printStackTrace();
        }
    }

    /**
     * post发送json数据
     */
    public static HttpResult sendPostJsonData(String data, String url, Context context,ACAnalyticsConfigVO verifyVo) {
        String cururl = url;
        AnalyticsUtility.log("send url = " + cururl);
        HttpResult results = null;
        // A null connection means the URL was null, malformed or could not be opened; the caller
        // then gets null, the same as when the request itself fails.
        HttpURLConnection urlConn = getHttpConnectionEx(context, url);
        if (urlConn == null) {
            return null;
        }
        
        urlConn.addRequestProperty("Accept", "*/*");
        urlConn.addRequestProperty("Content-Type", "application/json");
        
        // Headers must be in place before getOutputStream below, because that call opens the
        // connection and later header changes are rejected.
        addAppVerifyHeader( urlConn, verifyVo );

        AnalyticsUtility.log("data == " + data);
        try {
            urlConn.setRequestMethod(AnalyticsHttpConnection.METHOD_POST);
            urlConn.setDoOutput(true);

            // Encodes with the platform default charset; a null data string throws here, is caught
            // below and gives a null result.
            byte[] entity = data.getBytes();
            OutputStream os = urlConn.getOutputStream();
            os.write(entity, 0, entity.length);
            os.flush();
            int responesCode = urlConn.getResponseCode();
            AnalyticsUtility.log("responesCode == " + responesCode);
            // For codes of 400 and above the body is on the error stream and getInputStream would
            // throw; for example 500 reads getErrorStream while 204 reads getInputStream.
            String res = InputStreamUtils.InputStreamTOString(
                    responesCode >= HttpURLConnection.HTTP_BAD_REQUEST
                            ? urlConn.getErrorStream() : urlConn.getInputStream());
            if (responesCode == HttpURLConnection.HTTP_OK) {
                AnalyticsUtility.log("res == " + res);
            } else {
                AnalyticsUtility.log("error: " + res);
            }
            results = new HttpResult(responesCode, res);
        } catch (Exception e) {
            AnalyticsUtility.log("sendPostJsonData Exception == " + e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                urlConn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return results;
    }

    /**
     * post发送数据
     */
    public static HttpResult sendPostData(String data, String url, Context context) {
        // Follows sendPostJsonData without the verification headers and without setting a method;
        // setDoOutput(true) on a connection still at its default GET is what makes
        // HttpURLConnection send a POST.
        String cururl = url;

        AnalyticsUtility.log("url = " + cururl);
        HttpResult results = null;
        HttpURLConnection urlConn = getHttpConnectionEx(context, url);
        if (urlConn == null) {
            return null;
        }
        urlConn.addRequestProperty("Accept", "*/*");
        urlConn.addRequestProperty("Content-Type", "application/json");
        AnalyticsUtility.log("data == " + data);
        try {
            urlConn.setDoOutput(true);
            byte[] entity = data.getBytes();

            OutputStream os = urlConn.getOutputStream();
            os.write(entity, 0, entity.length);
            os.flush();
            int responesCode = urlConn.getResponseCode();
            AnalyticsUtility.log("responesCode == " + responesCode);
            String res = InputStreamUtils.InputStreamTOString(
                    responesCode >= HttpURLConnection.HTTP_BAD_REQUEST
                            ? urlConn.getErrorStream() : urlConn.getInputStream());
            if (responesCode == HttpURLConnection.HTTP_OK) {
                AnalyticsUtility.log("res == " + res);
            } else {
                AnalyticsUtility.log("error: " + res);
            }

            results = new HttpResult(responesCode, res);
        } catch (Exception e) {
            AnalyticsUtility.log("sendPostData Exception == " + e.getMessage());

            e.printStackTrace();
        } finally {
            try {
                urlConn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return results;
    }

    /**
     * Sends a GET with no body and returns status and body just as the post methods do, with the
     * same null result when no connection can be made or the request fails.
     */
    public static HttpResult getGetData(String url, Context context) {
        String cururl = url;
        AnalyticsUtility.log("url = " + cururl);
        HttpResult results = null;
        HttpURLConnection urlConn = getHttpConnectionEx(context, url);
        if (urlConn == null) {
            return null;
        }
        urlConn.addRequestProperty("Accept", "*/*");
        urlConn.addRequestProperty("Content-Type", "application/json");
        try {
            urlConn.setRequestMethod(AnalyticsHttpConnection.METHOD_GET);
            // Opens the connection here because no output stream is requested to do it;
            // getResponseCode would also connect if it had not been done.
            urlConn.connect();
            int responesCode = urlConn.getResponseCode();
            AnalyticsUtility.log("responesCode == " + responesCode);
            String res = InputStreamUtils.InputStreamTOString(
                    responesCode >= HttpURLConnection.HTTP_BAD_REQUEST
                            ? urlConn.getErrorStream() : urlConn.getInputStream());
            if (responesCode == HttpURLConnection.HTTP_OK) {
                AnalyticsUtility.log("res == " + res);
            } else {
                AnalyticsUtility.log("error: " + res);
            }
            results = new HttpResult(responesCode, res);
        } catch (Exception e) {
            AnalyticsUtility.log("getGetData Exception == " + e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                urlConn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return results;
    }

    public static void close() {
    }

    /**
     * 设置https连接所用的证书信息
     */
    public static void setCertificate(boolean hasCer, String passWord, String path, Context context) {

        // Only stores the values; getHttpConnectionEx reads them the next time it builds an HTTPS
        // connection.
        mIsCertificate = hasCer;
        mPassWord = passWord;
        mPath = path;
    }

    /**
     * 获得http或https的连接
     *
     * @param context
     * @param url
     * @return
     */
    public static HttpURLConnection getHttpConnectionEx(Context context, String url) {

        // Stays null if anything below throws, which the request methods treat as no connection.
        HttpURLConnection connection = null;
        URL mUrl;
        try {
            if (url != null && url.startsWith(HTTPS_SCHEME)) {
                mUrl = new URL(url);
                if (mIsCertificate) {
                    // The timeouts are set on whatever Http returns, so a null from it becomes a
                    // caught exception and a null result.
                    connection = Http.getHttpsURLConnectionWithCert(mUrl, mPassWord, mPath, context);
                    // 30 * 1000 milliseconds gives 30 seconds for both reading and connecting, the
                    // same on all three branches.
                    connection.setReadTimeout(30 * 1000);//设置读取响应时间
                    connection.setConnectTimeout(30 * 1000);
                } else {
                    connection = Http.getHttpsURLConnection(mUrl);
                    connection.setReadTimeout(30 * 1000);
                    connection.setConnectTimeout(30 * 1000);

                }
            } else {
                mUrl = new URL(url);
                // openConnection returns an HttpURLConnection subclass for http URLs; for another
                // scheme such as ftp the cast throws ClassCastException, which is caught, so null
                // is returned.
                connection = (HttpURLConnection) mUrl.openConnection();
                // 设置连接的时间延迟
                connection.setReadTimeout(30 * 1000);
                connection.setConnectTimeout(30 * 1000);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connection;
    }

}
