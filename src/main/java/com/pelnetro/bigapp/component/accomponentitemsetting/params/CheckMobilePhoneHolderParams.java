package com.pelnetro.bigapp.component.accomponentitemsetting.params;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/**
 * 校验手机号持有人：姓名、手机号、身份证号，以及图形验证码和短信验证码
 */
public class CheckMobilePhoneHolderParams extends BaseParams {

    private String name;//姓名
    private String phone;//手机号
    private String idCardNumber;//身份证号
    private String verifyImageKey;//图形验证码标识
    private String verifyImageCode;//图形验证码
    private String yzmCode;//短信验证码

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public void setVerifyImageKey(String verifyImageKey) {
        this.verifyImageKey = verifyImageKey;
    }

    public void setVerifyImageCode(String verifyImageCode) {
        this.verifyImageCode = verifyImageCode;
    }

    public void setYzmCode(String yzmCode) {
        this.yzmCode = yzmCode;
    }
}
