package com.pelnetro.common.event;

/**
 * 首页选中了某个导航项
 */
public class MainTabSelectEvent {

    private int index;

    public MainTabSelectEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
