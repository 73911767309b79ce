package com.pelnetro.bigapp.component.accomponentitemuserinfo.dto;

import java.io.Serializable;

/**
 * 登记厅局
 */
public class TagDTO implements Serializable {

    private String name;

    private String channelId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
