package com.pelnetro.common.detail;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/**
 * 发表评论
 */
public class CommentParams extends BaseParams {

    private String resourceId;
    private String content;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
