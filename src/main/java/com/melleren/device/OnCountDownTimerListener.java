package com.melleren.device;

public interface OnCountDownTimerListener {

    /**
     * @param millisUntilFinished 距结束的毫秒数
     */
    void onTick(long millisUntilFinished);

    void onFinish();
}
