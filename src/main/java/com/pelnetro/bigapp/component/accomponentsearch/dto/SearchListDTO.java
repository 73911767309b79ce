package com.pelnetro.bigapp.component.accomponentsearch.dto;

import java.io.Serializable;

/**
 * OA类（收发文、事件、议题、待办已办）搜索结果
 */
public class SearchListDTO implements Serializable {

    private String id;
    private String docId;
    private String signId;
    private String title;
    private String type;
    private int typeCode;
    private String time;
    private String fileSource;
    private boolean needSign;

    public String getId() {
        return id;
    }

    public String getDocId() {
        return docId;
    }

    public String getSignId() {
        return signId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public String getTime() {
        return time;
    }

    public String getFileSource() {
        return fileSource;
    }

    public boolean isNeedSign() {
        return needSign;
    }
}
