package com.pelnetro.bigapp.component.accomponentitemgovservice.fragment;

/**
 * 政务服务搜索结果页
 */
public interface IAffairsSearchFragment {

    /**
     * 设置搜索条件
     *
     * @param mode     服务对象
     * @param areaCode 地区
     * @param keyword  关键字
     * @param baseUrl  搜索接口前缀
     */
    void setKeyword(String mode, String areaCode, String keyword, String baseUrl);

    /**
     * 按当前条件重新搜索
     */
    void autoRefresh();
}
