package com.pelnetro.common.detail;

/**
 * 详情页点赞等变化后通知新闻列表刷新
 */
public class NewsListRefreshEvent {
}
