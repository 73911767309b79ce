package com.pelnetro.bigapp.component.accomponentitemgovservice.dto;

import java.io.Serializable;

/**
 * 政务服务事项
 */
public class GovAffairListDTO implements Serializable {

    private String id;
    /**
     * 事项名称
     */
    private String serviceName;
    /**
     * 办理部门
     */
    private String deptName;
    /**
     * 在线办理的方式：1 个人办理，2 法人办理，3 选择身份，4 需登录，5 需个人认证，6 需法人认证
     */
    private int handleRole;
    /**
     * 分页游标
     */
    private long lastdate;

    public String getId() {
        return id;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getDeptName() {
        return deptName;
    }

    public int getHandleRole() {
        return handleRole;
    }

    public long getLastdate() {
        return lastdate;
    }
}
