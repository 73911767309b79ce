package com.pelnetro.innochina.core.entity.params.base;

/**
 * 关键字搜索参数
 */
public class SearchParams extends BaseParams {

    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
