package com.pelnetro.common.service;

/**
 * 服务提醒样式
 */
public enum RemindStyleTypeEnum {
    NONE(0, "无"),
    TIPS(1, "文字提示"),
    CORNER_SIGN(2, "角标");

    private final int code;
    private final String name;

    RemindStyleTypeEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * 按编码取样式，未知编码返回 null
     */
    public static RemindStyleTypeEnum getTypeByCode(int code) {
        for (RemindStyleTypeEnum type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
