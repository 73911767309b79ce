package com.pelnetro.bigapp.component.accomponentsearch.dto;

import java.io.Serializable;

/**
 * 办事事项
 */
public class HandleAffairsDTO implements Serializable {

    private String taskName;
    private String deptName;
    private String taskType;
    private String taskUrl;

    public String getTaskName() {
        return taskName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getTaskUrl() {
        return taskUrl;
    }
}
