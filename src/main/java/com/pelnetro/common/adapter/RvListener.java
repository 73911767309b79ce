package com.pelnetro.common.adapter;

/**
 * 列表项点击监听
 */
public interface RvListener {

    /**
     * @param id       被点击的视图id或类型
     * @param position 列表位置
     */
    void onItemClick(int id, int position);
}
