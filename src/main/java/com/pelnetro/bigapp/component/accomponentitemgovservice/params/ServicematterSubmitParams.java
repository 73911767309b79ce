package com.pelnetro.bigapp.component.accomponentitemgovservice.params;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/**
 * 在线申报事项参数
 */
public class ServicematterSubmitParams extends BaseParams {

    private String forUser;
    private String id;
    private String frontFormResult;

    public String getForUser() {
        return forUser;
    }

    public void setForUser(String forUser) {
        this.forUser = forUser;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFrontFormResult() {
        return frontFormResult;
    }

    public void setFrontFormResult(String frontFormResult) {
        this.frontFormResult = frontFormResult;
    }
}
