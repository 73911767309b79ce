/*
 * Holds the preferences key for the saved site, the default site name, and the default area code,
 * all as strings.
 */
package com.pelnetro.bigapp.component.accomponentitemcarousel.contacts;

public class DefaultSiteInfo {

    /**
     * 默认所属站点信息
     */
    public static final String SAVE_SITE_KEY = "SAVE_BING_ZHENG_TONG_SITE_KEY";


    /**
     * 默认站点名称
     */
    public static final String DEFAULTE_SITE_NAME = "新疆生产建设兵团";

    public static final String DEFAULT_AREA_CODE = "660000";
}
