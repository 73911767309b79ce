package com.pelnetro.common.event;

/**
 * 搜索页按当前关键字重新搜索
 */
public class SearchPageRefreshEvent {
}
