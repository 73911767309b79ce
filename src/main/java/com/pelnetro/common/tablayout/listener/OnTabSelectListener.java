package com.pelnetro.common.tablayout.listener;

/**
 * 标签点击监听
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    /**
     * 点击已选中的标签
     */
    void onTabReselect(int position);
}
