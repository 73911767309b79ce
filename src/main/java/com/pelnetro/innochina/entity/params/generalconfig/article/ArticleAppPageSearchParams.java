package com.pelnetro.innochina.entity.params.generalconfig.article;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/**
 * 资讯搜索参数
 */
public class ArticleAppPageSearchParams extends BaseParams {

    private String keywords;

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
