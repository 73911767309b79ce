package com.pelnetro.common.service.tips;

/**
 * 组件实例中某个服务的新服务提示
 */
public class RedPointComponentDTO {

    /**
     * 组件实例id
     */
    private String instanceId;

    /**
     * 服务id
     */
    private String serviceId;

    /**
     * 角标样式
     */
    private int remindType;

    /**
     * 角标图片
     */
    private String remindPicId;

    /**
     * 角标文字
     */
    private String remindContent;

    public String getInstanceId() {
        return instanceId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public int getRemindType() {
        return remindType;
    }

    public String getRemindPicId() {
        return remindPicId;
    }

    public String getRemindContent() {
        return remindContent;
    }
}
