package com.pelnetro.bigapp.component.accomponentitemauthpersonal.dto;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/**
 * 证件号是否已实名的校验参数
 */
public class PersonRegisterParams extends BaseParams {

    private String certNo;

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }
}
