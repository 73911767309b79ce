package com.pelnetro.bigapp.compoent.accomponentitemservicetopic.bean;

/**
 * 是否
 */
public enum BooleanType {
    NO(0),
    YES(1);

    private final int code;

    BooleanType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
