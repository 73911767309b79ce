package com.pelnetro.common.detail;

/**
 * 评论配置
 */
public class CommentConfigDTO {

    /**
     * 是否开放评论
     */
    private boolean openComment;

    public boolean isOpenComment() {
        return openComment;
    }
}
