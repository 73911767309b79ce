package com.pelnetro.bigapp.component.accomponentitemgovservice.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 纸质材料收取方式（json6）：win 窗口，post 邮寄
 */
public class DeclarePaperGetTypeDTO implements Serializable {

    private List<DictTypeDTO> getType;
    private String getTypeValue;
    private String getTypeName;
    private String acceptAddrDesc;
    private String acceptTimeDesc;
    private String getUserAddrId;
    private String getUserName;
    private String getMobilePhone;
    private String getAddress;

    public List<DictTypeDTO> getGetType() {
        return getType;
    }

    public void setGetType(List<DictTypeDTO> getType) {
        this.getType = getType;
    }

    public String getGetTypeValue() {
        return getTypeValue;
    }

    public void setGetTypeValue(String getTypeValue) {
        this.getTypeValue = getTypeValue;
    }

    public String getGetTypeName() {
        return getTypeName;
    }

    public void setGetTypeName(String getTypeName) {
        this.getTypeName = getTypeName;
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

    public String getGetUserAddrId() {
        return getUserAddrId;
    }

    public void setGetUserAddrId(String getUserAddrId) {
        this.getUserAddrId = getUserAddrId;
    }

    public String getGetUserName() {
        return getUserName;
    }

    public void setGetUserName(String getUserName) {
        this.getUserName = getUserName;
    }

    public String getGetMobilePhone() {
        return getMobilePhone;
    }

    public void setGetMobilePhone(String getMobilePhone) {
        this.getMobilePhone = getMobilePhone;
    }

    public String getGetAddress() {
        return getAddress;
    }

    public void setGetAddress(String getAddress) {
        this.getAddress = getAddress;
    }
}
