package com.pelnetro.bigapp.component.accomponentitemsnapshot;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

public interface IntentBridge extends RouterService {

    /**
     * 启动时加载随手拍配置（搜索框、地区、发布日期筛选开关）
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void initConfig(@RouterParam("context") Context context, RouterCallback<Boolean> routerCallback);

    /**
     * 随手拍列表页，作为底部标签页
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void getView(@RouterParam("context") Context context, RouterCallback<Fragment> routerCallback, @RouterParam("id") String id);
}
