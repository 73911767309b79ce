package com.pelnetro.bigapp.component.accomponentitemgovservice.params;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/**
 * 政务服务查询参数
 */
public class GovSearchParams extends BaseParams {

    /**
     * 服务对象：1 个人，2 法人，3 部门
     */
    private String forUser;
    private String areaCode;
    private int pageSize;
    private String keyword;

    public void setForUser(String forUser) {
        this.forUser = forUser;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
