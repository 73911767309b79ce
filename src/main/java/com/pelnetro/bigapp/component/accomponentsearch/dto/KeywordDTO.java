package com.pelnetro.bigapp.component.accomponentsearch.dto;

import java.io.Serializable;

/**
 * 搜索框默认搜索词
 */
public class KeywordDTO implements Serializable {

    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
