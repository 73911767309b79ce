/*
 * Background thread that posts one batch of report data as JSON through
 * AnalyticsHttpConnection.sendPostJsonData, with the config supplying the verification headers.
 * Only a 200 response clears the stored temporary report data for that config.
 */
package com.gartalix.sdk.acanalyticssdk.analytics;

import android.content.Context;

import com.gartalix.sdk.acanalyticssdk.api.ACAnalyticsConfigVO;

public class AnalyticsReportThread extends Thread {
    public static final String TAG = "AnalyticsReportThread";
    public Context mContext = null;
    private String mReportData;
    private ACAnalyticsConfigVO mCurWData;
    private String urlReport = null;

    public AnalyticsReportThread(Context context, ACAnalyticsConfigVO curWData, String data, String url) {
        mContext = context;
        urlReport = url;
        mCurWData = curWData;
        mReportData = data;
        setName("AppCan-AnalyticsReport");
    }
    
    /**
     * Reads the app id from the config passed in, so it throws NullPointerException if the thread
     * was built with a null config.
     */
    public String getReportAppId() {
    	return mCurWData.m_appId;
    }

    @Override
    public void run() {
        // Puts the network call at Android's background priority so it yields to foreground work.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        try {

            AnalyticsHttpConnection.HttpResult results = AnalyticsHttpConnection.sendPostJsonData(mReportData, urlReport, mContext, mCurWData);
            // A null result, any code other than 200 or an exception leaves the stored data
            // untouched.
            if (results != null && results.getStatusCode() == 200) {
                AnalyticsUtility.clearTmpReportData(mContext, mCurWData);
            }
        } catch (Exception e) {
        	LogUtils.oe(TAG,e);
            e.printStackTrace();
        }
    }


}
