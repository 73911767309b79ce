package com.pelnetro.bigapp.component.accomponentitemgovservice.params;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/**
 * 办件详情参数
 */
public class ApasAffairItemParams extends BaseParams {

    private String forUser;
    private String infounid;
    private String serviceid;
    private boolean readOnly;

    public String getForUser() {
        return forUser;
    }

    public void setForUser(String forUser) {
        this.forUser = forUser;
    }

    public String getInfounid() {
        return infounid;
    }

    public void setInfounid(String infounid) {
        this.infounid = infounid;
    }

    public String getServiceid() {
        return serviceid;
    }

    public void setServiceid(String serviceid) {
        this.serviceid = serviceid;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
}
