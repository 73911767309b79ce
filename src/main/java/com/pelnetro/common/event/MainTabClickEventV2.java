/*
 * An event that carries the index of a selected main tab in a public field, which the no-argument
 * constructor leaves at 0.
 */
package com.pelnetro.common.event;

public class MainTabClickEventV2 {

    public int selectTabIndex;

    public MainTabClickEventV2() {
    }

    public MainTabClickEventV2(int selectTabIndex) {
        this.selectTabIndex = selectTabIndex;
    }

    public int getSelectTabIndex() {
        return selectTabIndex;
    }

    public void setSelectTabIndex(int selectTabIndex) {
        this.selectTabIndex = selectTabIndex;
    }
}
