package com.pelnetro.common.detail;

/**
 * 文章类型
 */
public enum ArticleTypeEnum {
    ARTICLE(1, "文章"),
    GALLERY(2, "图集"),
    VIDEO(3, "视频"),
    LINK(4, "外链接"),
    FILE(5, "文件"),
    LINK_SHARE(6, "可分享的外链接");

    private final int no;
    private final String name;

    ArticleTypeEnum(int no, String name) {
        this.no = no;
        this.name = name;
    }

    public int getNo() {
        return no;
    }

    public String getName() {
        return name;
    }
}
