package com.pelnetro.common.detail;

/**
 * 一条评论
 */
public class CommentDTO {

    private String id;
    private String userName;
    private String content;
    private String createTimeStr;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }
}
