package com.pelnetro.bigapp.event;

/**
 * 首页显示的导航项变化，instanceIds 为逗号分隔的实例id，空则显示全部
 */
public class MainPageEvent {

    private String instanceIds;

    public String getInstanceIds() {
        return instanceIds;
    }

    public void setInstanceIds(String instanceIds) {
        this.instanceIds = instanceIds;
    }
}
