package com.pelnetro.bigapp.component.accomponentitemsetting.params;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/**
 * 注销账号：手机号、短信验证码、登录密码及身份信息
 */
public class LogOffParams extends BaseParams {

    private String phone;//手机号
    private String msgCode;//短信验证码
    private String yzmCode;//短信验证码
    private String passWord;//登录密码
    private String idCardNumber;//身份证号（法人为组织机构代码）
    private String name;//姓名（法人为法定代表人）

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public void setYzmCode(String yzmCode) {
        this.yzmCode = yzmCode;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public void setName(String name) {
        this.name = name;
    }
}
