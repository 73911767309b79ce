package com.pelnetro.common;

/**
 * 接口地址前缀。为空：以 / 开头的路径由 AppHttpApi 经 CommonConfig.getUrl 接到配置的服务地址上
 */
public class ServiceConfig {

    public static String BASE = "";

    /**
     * 资讯评论与点赞（%s 为文章id；相关阅读的 %s 为推荐id）
     */
    public static final String DISCOVERY_COMMENT = "/tongplatform/business/content/v1/comments/";
    public static final String DISCOVERY_COMMENT_LIST = "/tongplatform/business/content/v1/comments/list/%s";
    public static final String DISCOVERY_COMMENT_COUNT = "/tongplatform/business/content/v1/comments/count/%s";
    public static final String DISCOVERY_COMMENT_CONFIG = "/tongplatform/business/content/v1/comments/config";
    public static final String DISCOVERY_PRISE = "/tongplatform/business/content/v1/praises/";
    public static final String DISCOVERY_CANCLE_PRISE = "/tongplatform/business/content/v1/praises/cancel";
    public static final String DISCOVERY_ISPRISE = "/tongplatform/business/content/v1/praises/is-praise";
    public static final String DISCOVERY_PRISE_COUNT = "/tongplatform/business/content/v1/praises/count";
    public static final String DISCOVERY_RELATED_NEWS = "/tongplatform/business/content/v1/article-recomm/related/%s";
    public static final String DISCOVERY_REPORT = "/tongplatform/business/content/v1/reports/";
}
