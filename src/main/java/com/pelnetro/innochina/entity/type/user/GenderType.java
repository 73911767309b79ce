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

    /**
     * 由编码取性别名称，未知编码返回空串
     */
    public static String getValue(String code) {
        for (GenderType type : values()) {
            if (type.code.equals(code)) {
                return type.name;
            }
        }
        return "";
    }

    /**
     * 由性别名称取编码，未知名称返回 null
     */
    public static String getCode(String name) {
        for (GenderType type : values()) {
            if (type.name.equals(name)) {
                return type.code;
            }
        }
        return null;
    }
}
