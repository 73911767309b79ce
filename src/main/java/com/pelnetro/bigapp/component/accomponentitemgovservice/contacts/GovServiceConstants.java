package com.pelnetro.bigapp.component.accomponentitemgovservice.contacts;

/**
 * 网上办事常量
 */
public class GovServiceConstants {

    /**
     * 个人办事
     */
    public static final String MODE_TYPE_PERSONAL = "1";
    /**
     * 法人办事
     */
    public static final String MODE_TYPE_LEAGAL = "2";
    /**
     * 部门办事
     */
    public static final String MODE_TYPE_DEPT = "3";

    /**
     * 政务服务搜索接口前缀，AppHttpApi 把以 / 开头的路径接到配置的服务地址上
     */
    public static final String SEARCH_HEAD = "/tongplatform/business/gov-affairs/v1/third-gov-affairs/search/";
    /**
     * 热门搜索词，后接位置id
     */
    public static final String SEARCH_HOT = "list-hot-keywords?positionId=";
    /**
     * 按前缀联想搜索词
     */
    public static final String GET_SEARCH_KEYWORD_PREFIX = "list-prefix-keyword";
    /**
     * 搜索主题
     */
    public static final String SEARCH_THEME = "theme";
    /**
     * 搜索部门
     */
    public static final String SEARCH_DEPARTMENT = "dept";
    /**
     * 搜索事项
     */
    public static final String SEARCH_MATTER = "affair";
}
