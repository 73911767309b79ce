package com.pelnetro.bigapp.component.accomponentlogin.config;

/**
 * 法人类型，注册时以 type 作为 orgType 上送
 */
public enum LegalTypesEnum {
    ENTERPRISE(1, "企业法人"),
    INSTITUTION(2, "事业单位法人"),
    SOCIAL_ORGANIZATION(3, "社会组织法人"),
    ORGAN(4, "机关法人"),
    INDIVIDUAL_BUSINESS(5, "个体工商户"),
    OTHER(9, "其他");

    private final int type;
    private final String name;

    LegalTypesEnum(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
