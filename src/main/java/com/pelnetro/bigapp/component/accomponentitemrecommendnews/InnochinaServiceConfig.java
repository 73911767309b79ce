/*
 * Holds the server paths and the preference key for the recommended-news component.
 * RECOMMEND_NEWS_STYLE is a single app-wide key, not one per instance.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendnews;

public class InnochinaServiceConfig {

    /**
     * %1$s takes the first String.format argument. The list paths end in "?positionId=", so the id
     * is appended directly; for example, "p1" gives "...?positionId=p1".
     */
    public static final String GET_DETAIL_DATA_URL = "/tongplatform/business/content/v1/article-recomm/%1$s";

    /**
     * 获取一级数据url
     */
    public static final String GET_APP_RECOMMEND_NEWS_LIST = "/tongplatform/business/content/v1/article-recomm/list-index-article-category?positionId=";

    /**
     *  获取子数据url
     */
    public static final String GET_APP_RECOMMEND_SUB_LIST = "/tongplatform/business/content/v1/article-recomm/list-index-article-category/sub?positionId=";

    /**
     * 通过分类ID获取列表数据
     */
    public static final String GET_LIST_ARTICLE = "/tongplatform/business/content/v1/article-recomm/list-index-article";

    /**
     * 获取子分类数据
     */
    public static final String GET_SUB_ARTICLE = "/tongplatform/business/content/v1/article-recomm/list-sub-category";

    //主页展示的风格
    public static final String RECOMMEND_NEWS_STYLE = "RECOMMEND_NEWS_STYLE";
}
