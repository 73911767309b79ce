package com.pelnetro.bigapp.component.accomponentcontainerwebtab.view;

import android.os.Bundle;

import com.pelnetro.bigapp.component.accomponentcontainerwebtab.R;
import com.pelnetro.bigapp.component.accomponentcontainerwebtab.dto.WebModuleDTO;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.moudlemanage.ModuleManager;

/**
 * 单独打开的网页标签页：以组件id为实例，页面地址按实例从服务端获取
 */
public class SpecialActivity extends CommonActivity {
    public static final String INSTANCE_ID = "ACComponentContainerWebTab";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEnableToolbar(false);
        setContentView(R.layout.activity_special);
        if (ModuleManager.getConfig(INSTANCE_ID) == null) {
            WebModuleDTO moduleDTO = new WebModuleDTO();
            moduleDTO.setModuleId(INSTANCE_ID);
            moduleDTO.setInstanceId(INSTANCE_ID);
            ModuleManager.setConfig(INSTANCE_ID, moduleDTO);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.special_container, ModuleManager.getModule(INSTANCE_ID, WebInstanceFragemntV2.class)).commit();
    }
}
