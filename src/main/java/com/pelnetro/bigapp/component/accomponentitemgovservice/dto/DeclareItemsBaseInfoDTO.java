package com.pelnetro.bigapp.component.accomponentitemgovservice.dto;

import com.pelnetro.common.utils.form.BaseFieldItem;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 申报事项详情：json1 基本信息，json2 申报对象，json3 办理信息，json4 领取方式，json5 材料，json6 纸质材料收取方式
 */
public class DeclareItemsBaseInfoDTO implements Serializable {

    private DeclareBaseInfoDTO json1;
    private DeclareObjectInfoDTO json2;
    private HashMap<String, Object> json3;
    private DeclareFinishPostTypeDTO json4;
    private DeclareMaterialsListDTO json5;
    private DeclarePaperGetTypeDTO json6;
    /**
     * 1：办理信息用动态表单
     */
    private int hasDynamicForm;
    private List<BaseFieldItem> dynamicForm;
    /**
     * 办理意见
     */
    private List<DictTypeDTO> buttonList;

    public DeclareBaseInfoDTO getJson1() {
        return json1;
    }

    public void setJson1(DeclareBaseInfoDTO json1) {
        this.json1 = json1;
    }

    public DeclareObjectInfoDTO getJson2() {
        return json2;
    }

    public void setJson2(DeclareObjectInfoDTO json2) {
        this.json2 = json2;
    }

    public HashMap<String, Object> getJson3() {
        return json3;
    }

    public void setJson3(HashMap<String, Object> json3) {
        this.json3 = json3;
    }

    public DeclareFinishPostTypeDTO getJson4() {
        return json4;
    }

    public void setJson4(DeclareFinishPostTypeDTO json4) {
        this.json4 = json4;
    }

    public DeclareMaterialsListDTO getJson5() {
        return json5;
    }

    public void setJson5(DeclareMaterialsListDTO json5) {
        this.json5 = json5;
    }

    public DeclarePaperGetTypeDTO getJson6() {
        return json6;
    }

    public void setJson6(DeclarePaperGetTypeDTO json6) {
        this.json6 = json6;
    }

    public int getHasDynamicForm() {
        return hasDynamicForm;
    }

    public void setHasDynamicForm(int hasDynamicForm) {
        this.hasDynamicForm = hasDynamicForm;
    }

    public List<BaseFieldItem> getDynamicForm() {
        return dynamicForm;
    }

    public void setDynamicForm(List<BaseFieldItem> dynamicForm) {
        this.dynamicForm = dynamicForm;
    }

    public List<DictTypeDTO> getButtonList() {
        return buttonList;
    }

    public void setButtonList(List<DictTypeDTO> buttonList) {
        this.buttonList = buttonList;
    }
}
