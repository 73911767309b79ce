package com.pelnetro.bigapp.component.accomponentitemgovservice.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 办理结果领取方式（json4）：01 窗口领取，02 邮寄
 */
public class DeclareFinishPostTypeDTO implements Serializable {

    private List<DictTypeDTO> finishGetType;
    private String finishGetTypeValue;
    private String finishGetTypeName;
    private String charge;
    private String acceptAddrDesc;
    private String acceptTimeDesc;
    private String postUserAddrId;
    private String postUserName;
    private String postMobilePhone;
    private String postAddress;

    public List<DictTypeDTO> getFinishGetType() {
        return finishGetType;
    }

    public void setFinishGetType(List<DictTypeDTO> finishGetType) {
        this.finishGetType = finishGetType;
    }

    public String getFinishGetTypeValue() {
        return finishGetTypeValue;
    }

    public void setFinishGetTypeValue(String finishGetTypeValue) {
        this.finishGetTypeValue = finishGetTypeValue;
    }

    public String getFinishGetTypeName() {
        return finishGetTypeName;
    }

    public void setFinishGetTypeName(String finishGetTypeName) {
        this.finishGetTypeName = finishGetTypeName;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getAcceptAddrDesc() {
        return acceptAddrDesc;
    }

    public void setAcceptAddrDesc(String acceptAddrDesc) {
        this.acceptAddrDesc = acceptAddrDesc;
    }

    public String getAcceptTimeDesc() {
        return acceptTimeDesc;
    }

    public void setAcceptTimeDesc(String acceptTimeDesc) {
        this.acceptTimeDesc = acceptTimeDesc;
    }

    public String getPostUserAddrId() {
        return postUserAddrId;
    }

    public void setPostUserAddrId(String postUserAddrId) {
        this.postUserAddrId = postUserAddrId;
    }

    public String getPostUserName() {
        return postUserName;
    }

    public void setPostUserName(String postUserName) {
        this.postUserName = postUserName;
    }

    public String getPostMobilePhone() {
        return postMobilePhone;
    }

    public void setPostMobilePhone(String postMobilePhone) {
        this.postMobilePhone = postMobilePhone;
    }

    public String getPostAddress() {
        return postAddress;
    }

    public void setPostAddress(String postAddress) {
        this.postAddress = postAddress;
    }
}
