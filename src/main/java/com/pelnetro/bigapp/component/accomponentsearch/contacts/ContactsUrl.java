/*
 * Collects the address pieces for the search component's requests: a service base taken from
 * CommonConfig and fixed relative paths for keywords, hot words, services, news, matters, affairs,
 * one-thing lists and region lookup. Every path starts with a slash and has no host, so a full
 * address needs SEARCH_HEAD in front.
 */
package com.pelnetro.bigapp.component.accomponentsearch.contacts;

import com.pelnetro.common.config.CommonConfig;

public class ContactsUrl {
    /**
     * Read once when the class is first initialised, so a later change in CommonConfig is not seen
     * here.
     */
    public static String SEARCH_HEAD = CommonConfig.getServiceUrl();

    // 搜索关键词和获取搜索热词
    public static String SEARCH_TEXT = "/tongplatform/common/generalconfig/v1/keywords/getKeyword?positionId=";
    /**
     * Both keyword paths end with the query name, so the position id must be appended directly.
     */
    public static String SEARCH_HOT = "/tongplatform/common/generalconfig/v1/keywords/listHotKeywords?positionId=";

    // 搜索服务前缀
    public static String GET_SEARCH_KEYWORD_PREFIX = "/tongplatform/support/service/v1/service/list-prefix-keyword";
    // 获取搜索信息
    public static String SEARCH_SERVICE = "/tongplatform/support/service/v1/service/list-search";

    // 搜索新闻
    public static String SEARCH_NEWS = "/tongplatform/business/content/v1/article/search";
    /**
     * The %1$s slot is filled by String.format with its first argument.
     */
    public static final String GET_DETAIL_DATA_URL = "/tongplatform/business/content/v1/article-recomm/%1$s";

    // 搜索服务事项
    public static String SEARCH_MATTERS = "/tongplatform/projects/nanyang/v1/convenient-service/item-list";

    // 搜索办事
    public static String SEARCH_HANDLE_AFFAIRS = "/tongplatform/common/third-party-extranet/v1/xjbt/item-list";
    // 搜索一件事
    public static String SEARCH_ONE_THING = "/tongplatform/common/third-party-extranet/v1/xjbt/one-thing-list-by-area";

    // 获取站点信息
    public static String POST_SITE_INFO = "/tongplatform/common/third-party-extranet/v1/xjbt/get-region-list";
    /**
     * Ends with a slash, so the code is appended as the last path segment.
     */
    public static String GET_ACCORDING_ADCODE_GET_SITE_INFO = "/tongplatform/common/third-party-extranet/v1/xjbt/get-region/";
    public static String POST_CITY_NAME_GET_SITE_INFO = "/tongplatform/common/third-party-extranet/v1/xjbt/get-region-city";
}
