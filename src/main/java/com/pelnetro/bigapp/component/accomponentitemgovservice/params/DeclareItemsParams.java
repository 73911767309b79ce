package com.pelnetro.bigapp.component.accomponentitemgovservice.params;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 申报（草稿）参数：基本信息、办理信息、材料与领取方式
 */
public class DeclareItemsParams extends BaseParams implements Serializable {

    private String id;
    private String serviceId;
    /**
     * 0 个人，1 代办，2 法人，3 其他组织
     */
    private int applyType;
    /**
     * 7 草稿，1 已提交
     */
    private int handleState;
    /**
     * 办理信息
     */
    private HashMap<String, Object> json3;
    private List<DeclareMaterialsParams> materials;
    /**
     * 纸质材料收取方式
     */
    private String getTypeValue;
    private String getUserAddrId;
    /**
     * 办理结果领取方式
     */
    private String finishGetTypeValue;
    private String postUserAddrId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public int getHandleState() {
        return handleState;
    }

    public void setHandleState(int handleState) {
        this.handleState = handleState;
    }

    public HashMap<String, Object> getJson3() {
        return json3;
    }

    public void setJson3(HashMap<String, Object> json3) {
        this.json3 = json3;
    }

    public List<DeclareMaterialsParams> getMaterials() {
        return materials;
    }

    public void setMaterials(List<DeclareMaterialsParams> materials) {
        this.materials = materials;
    }

    public String getGetTypeValue() {
        return getTypeValue;
    }

    public void setGetTypeValue(String getTypeValue) {
        this.getTypeValue = getTypeValue;
    }

    public String getGetUserAddrId() {
        return getUserAddrId;
    }

    public void setGetUserAddrId(String getUserAddrId) {
        this.getUserAddrId = getUserAddrId;
    }

    public String getFinishGetTypeValue() {
        return finishGetTypeValue;
    }

    public void setFinishGetTypeValue(String finishGetTypeValue) {
        this.finishGetTypeValue = finishGetTypeValue;
    }

    public String getPostUserAddrId() {
        return postUserAddrId;
    }

    public void setPostUserAddrId(String postUserAddrId) {
        this.postUserAddrId = postUserAddrId;
    }
}
