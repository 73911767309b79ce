package com.pelnetro.bigapp.component.accomponentlogin.api;

/**
 * 新设备校验失败、需结束本次登录的错误码
 */
public enum DeviceErrorEnum {
    /**
     * 验证码错误次数过多
     */
    DEVICE_VERTIFY_CODE_MAX_WRONG(2040201),
    /**
     * 绑定设备数已达上限
     */
    DEVICE_MAX_NUM_WRONG(2040202),
    /**
     * 设备待审核
     */
    CHECK_DEVICE_WAIT(2040203),
    /**
     * 设备不允许登录
     */
    CHECK_DEVICE_ALLOW(2040204),
    /**
     * 设备校验异常
     */
    CHECK_DEVICE_ERROR(2040205);

    private final int no;

    DeviceErrorEnum(int no) {
        this.no = no;
    }

    public int getNo() {
        return no;
    }
}
