package com.pelnetro.bigapp.component.accomponentitemsnapshot.dto;

/**
 * 随手拍话题
 */
public class SnapShotTopicListDTO {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
