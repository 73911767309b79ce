package com.pelnetro.bigapp.component.accomponentitemauthfaceali.params;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/**
 * 支付宝人脸认证请求参数
 */
public class AliPayCertParams extends BaseParams {

    /**
     * 认证完成后支付宝打开的返回链接
     */
    private String returnUrl;
    private String certifyId;
    private String name;
    private String idCard;

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public void setCertifyId(String certifyId) {
        this.certifyId = certifyId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
