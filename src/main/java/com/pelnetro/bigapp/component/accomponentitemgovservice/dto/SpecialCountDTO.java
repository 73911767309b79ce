package com.pelnetro.bigapp.component.accomponentitemgovservice.dto;

import java.io.Serializable;

/**
 * 跑动次数统计
 */
public class SpecialCountDTO implements Serializable {

    /**
     * 一趟不用跑的事项数
     */
    private int toWinZeroNum;
    /**
     * 最多跑一趟的事项数
     */
    private int toWinOneNum;

    public int getToWinZeroNum() {
        return toWinZeroNum;
    }

    public int getToWinOneNum() {
        return toWinOneNum;
    }
}
