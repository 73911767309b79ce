package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import com.pelnetro.common.activity.CommonActivity;

/**
 * 补交材料页（其入口不在本工程中）：材料项选图时记下是哪一项
 */
public class AppendFilesActivity extends CommonActivity {

    private String position;

    public void setPosition(String position) {
        this.position = position;
    }
}
