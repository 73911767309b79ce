package com.gartalix.sdk.acanalyticssdk.api;

/**
 * 统计所用的应用信息
 */
public class ACAnalyticsConfigVO {
    public String m_appId;
    public String m_appkey;
    public String m_tenantId;
    public String m_ver;
    public String m_channelCode;
}
