package com.pelnetro.common.dto;

import com.pelnetro.innochina.core.entity.dto.ButtonDTO;

import java.io.Serializable;

/**
 * 接入服务时后台下发的自定义提示
 */
public class AccessServiceCustomTipDTO implements Serializable {

    /**
     * 提示标题
     */
    private String title;

    /**
     * 提示内容
     */
    private String tips;

    /**
     * 按钮要复制或拨打的内容
     */
    private String copyContent;

    /**
     * 提示框按钮
     */
    private ButtonDTO buttonDTO;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getCopyContent() {
        return copyContent;
    }

    public void setCopyContent(String copyContent) {
        this.copyContent = copyContent;
    }

    public ButtonDTO getButtonDTO() {
        return buttonDTO;
    }

    public void setButtonDTO(ButtonDTO buttonDTO) {
        this.buttonDTO = buttonDTO;
    }
}
