package com.pelnetro.bigapp.event;

/**
 * 首页模式（普通/长辈）切换
 */
public class MainPageModelEvent {
}
