/*
 * Serializable bean for one one-thing list entry: name, code, description, service object, rowguid
 * and four link strings. It has only getters and setters with no checks, so every field may be
 * null until it is set.
 */
package com.pelnetro.bigapp.component.accomponentsearch.dto;

import java.io.Serializable;

/**
 * 一件事列表项
 */

public class OneThingListDTO implements Serializable {
    /**
     * A fixed id keeps Java serialization compatible across builds while the fields stay
     * compatible. Change it only when old serialized forms must be rejected.
     */
    private static final long serialVersionUID = 517038985687700583L;
    private String remark;// 内容描述
    private String onethingname;// 一件事名称
    private String onethingcode;//一件事编码
    private String serviceobject;// 服务对象
    private String rowguid;
    /**
     * Field names are kept with underscores as they stand. Renaming a field means older serialized
     * copies no longer fill it.
     */
    private String yjsjd_url;
    private String bszn_url;
    private String mobile_yjsjd_url;
    private String zldb_url;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOnethingname() {
        return onethingname;
    }

    public void setOnethingname(String onethingname) {
        this.onethingname = onethingname;
    }

    public String getZldb_url() {
        return zldb_url;
    }

    public void setZldb_url(String zldb_url) {
        this.zldb_url = zldb_url;
    }

    public String getOnethingcode() {
        return onethingcode;
    }

    public void setOnethingcode(String onethingcode) {
        this.onethingcode = onethingcode;
    }

    public String getServiceobject() {
        return serviceobject;
    }

    public void setServiceobject(String serviceobject) {
        this.serviceobject = serviceobject;
    }

    public String getYjsjd_url() {
        return yjsjd_url;
    }

    public void setYjsjd_url(String yjsjd_url) {
        this.yjsjd_url = yjsjd_url;
    }

    public String getRowguid() {
        return rowguid;
    }

    public void setRowguid(String rowguid) {
        this.rowguid = rowguid;
    }

    public String getBszn_url() {
        return bszn_url;
    }

    public void setBszn_url(String bszn_url) {
        this.bszn_url = bszn_url;
    }

    public String getMobile_yjsjd_url() {
        return mobile_yjsjd_url;
    }

    public void setMobile_yjsjd_url(String mobile_yjsjd_url) {
        this.mobile_yjsjd_url = mobile_yjsjd_url;
    }
}
