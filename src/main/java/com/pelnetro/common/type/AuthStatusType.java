package com.pelnetro.common.type;

/**
 * 认证状态
 */
public enum AuthStatusType {

    /** 未认证 */
    NONE(0),
    /** 认证中 */
    CERTIFICATING(1),
    /** 已认证 */
    SUCCESS(2),
    /** 认证失败 */
    FAIL(3);

    private final int code;

    AuthStatusType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
