package com.pelnetro.bigapp.component.accomponentitemabcpay;

import com.pelnetro.common.utils.GsonUtil;

/**
 * 退出登录时交给农行SDK清除的用户数据
 */
public class LogOutInfoDTO {
    /** 农行SDK登记的设备 */
    private String deviceId;

    /**
     * 以 JSON 文本给出各字段
     */
    @Override
    public String toString() {
        return GsonUtil.getJsonStr(this);
    }
}
