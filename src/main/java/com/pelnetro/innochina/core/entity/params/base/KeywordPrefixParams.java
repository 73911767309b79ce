package com.pelnetro.innochina.core.entity.params.base;

/**
 * 关键字前缀联想参数
 */
public class KeywordPrefixParams extends BaseParams {

    private String prefix;

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}
