package com.pelnetro.common.event;

/**
 * 快速连续点击当前导航项
 */
public class TabFastClickEvent {
}
