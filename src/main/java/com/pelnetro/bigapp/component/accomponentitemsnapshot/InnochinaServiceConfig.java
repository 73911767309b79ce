package com.pelnetro.bigapp.component.accomponentitemsnapshot;

/**
 * 随手拍用到的固定资源
 */
public class InnochinaServiceConfig {
    /** 风云榜规则文章 */
    public static final String RULE_ARTICLE_ID = "snapshot-windcloud-rule";
}
