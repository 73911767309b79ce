package com.pelnetro.common.activity;

/**
 * 搜索结果页：搜索页把关键字交给它并让它重新加载
 */
public interface ISearchFragment {

    void setKeyword(String keyword, String baseUrl, String positionId);

    void autoRefresh();
}
