/*
 * Fixed fallback site values, a default name and area code, plus the preferences key SiteInfoUtils
 * uses to store the chosen site.
 */
package com.pelnetro.bigapp.component.accomponentsearch.contacts;

public class DefaultSiteInfo {
    public static final String SAVE_SITE_KEY = "SAVE_BING_ZHENG_TONG_SITE_KEY";
    /**
     * 默认的地方名称为 : 新疆生产建设兵团
     */
    public static final String DEFAULTE_SITE_NAME = "新疆生产建设兵团";

    /**
     * 默认地区码为 新疆生产建设兵团对应的地区码
     */
    public static final String DEFAULT_AREA_CODE = "660000";
}
