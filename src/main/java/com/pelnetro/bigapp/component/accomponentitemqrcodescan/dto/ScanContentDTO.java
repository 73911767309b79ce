package com.pelnetro.bigapp.component.accomponentitemqrcodescan.dto;

/**
 * JSON 格式的二维码内容
 */
public class ScanContentDTO {
    /** 类型，如 lsInfo */
    private String type;
    private String id;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
