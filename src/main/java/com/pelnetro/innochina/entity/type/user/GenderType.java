package com.pelnetro.innochina.entity.type.user;

/**
 * 性别
 */
public enum GenderType {

    MALE("1", "男"),
    FEMALE("2", "女");

    private final String code;
    private final String name;

    GenderType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
