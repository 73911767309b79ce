package com.pelnetro.common.viewhelper;

import android.view.View;

/**
 * 子部件样式处理器
 */
public interface ViewHelper {

    /**
     * 按样式属性修改视图
     */
    void modifyStyle(View view);
}
