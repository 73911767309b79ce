package com.pelnetro.bigapp.component.accomponentitemfeedback.params;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/**
 * 提交意见反馈
 */
public class AppUserFeedbackParams extends BaseParams {
    /** 反馈内容 */
    private String content;
    /** 已上传图片列表的 JSON 文本 */
    private String picId;

    public void setContent(String content) {
        this.content = content;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }
}
