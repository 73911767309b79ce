package com.pelnetro.bigapp.component.accomponentitemsetting.gestureunlock.vo;

/**
 * 手势创建或校验的结果
 */
public class ResultVerifyVO {

    /**
     * true：创建或校验完成；false：未完成（如校验失败次数用尽）
     */
    private boolean finished;

    public ResultVerifyVO(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }
}
