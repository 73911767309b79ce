package com.pelnetro.bigapp.component.accomponentitemgovservice.contacts;

/**
 * 分类选中监听
 */
public interface CheckListener {

    /**
     * @param position  分类位置
     * @param isChecked 为 true 时由右侧列表滑动引起
     */
    void check(int position, boolean isChecked);
}
