package com.pelnetro.bigapp.component.accomponentitemgovservice.params;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/**
 * 事项搜索参数
 */
public class AllMatterListParams extends BaseParams {

    private String forUser;
    private String affairsAreaCode;
    private String keyword;

    public void setForUser(String forUser) {
        this.forUser = forUser;
    }

    public void setAffairsAreaCode(String affairsAreaCode) {
        this.affairsAreaCode = affairsAreaCode;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
