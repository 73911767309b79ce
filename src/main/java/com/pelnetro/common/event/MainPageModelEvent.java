package com.pelnetro.common.event;

/**
 * 首页模式（普通/长辈）切换事件
 */
public class MainPageModelEvent {
}
