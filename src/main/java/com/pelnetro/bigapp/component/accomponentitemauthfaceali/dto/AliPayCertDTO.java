/*
 * Carries the server's reply for a phone-side Alipay face certification: the certify id, the
 * certification link, the pass flag and the face picture URL, plus a merchant id. AliAuthUtils
 * fills it from JSON and copies the link into url.
 */
package com.pelnetro.bigapp.component.accomponentitemauthfaceali.dto;

import java.io.Serializable;

/**
 * 手机端支付宝认证
 */
public class AliPayCertDTO implements Serializable {

    /**
     * serialVersionUID : 实现Serializable接口
     */
    private static final long serialVersionUID = 1L;

    /**
     * passed : 是否通过
     */
    private boolean passed;
    /**
     * certifyId : 认证后生成的唯一Id
     */
    private String certifyId;
    /**
     * certUrl : 跳转支付宝认证的地址
     */
    private String certUrl;

    /**
     * facePic : 人脸图像，url地址的形式
     */
    private String facePic;

    /**
     * Not filled by the server in AliAuthUtils.startAuth; it is set there as a copy of certUrl.
     */
    private String url;

    /**
     * 商户id
     */
    private String merchantId;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public Boolean getPassed() {
        return passed;
    }

    /**
     * The argument is unboxed into the primitive field, so it must not be null.
     */
    public void setPassed(Boolean passed) {
        this.passed = passed;
    }

    public String getCertifyId() {
        return certifyId;
    }

    public void setCertifyId(String certifyId) {
        this.certifyId = certifyId;
    }

    public String getCertUrl() {
        return certUrl;
    }

    public void setCertUrl(String certUrl) {
        this.certUrl = certUrl;
    }

    public String getFacePic() {
        return facePic;
    }

    public void setFacePic(String facePic) {
        this.facePic = facePic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
