package com.pelnetro.bigapp.component.accomponentitemuserinfo.dto;

import java.io.Serializable;

/**
 * 签到状态
 */
public class SignInResultDTO implements Serializable {

    /**
     * 今日是否已签到
     */
    private boolean signIn;

    /**
     * 今日签到积分
     */
    private int todayIntegral;

    /**
     * 明日签到积分
     */
    private int nextDayIntegral;

    public boolean isSignIn() {
        return signIn;
    }

    public int getTodayIntegral() {
        return todayIntegral;
    }

    public int getNextDayIntegral() {
        return nextDayIntegral;
    }
}
