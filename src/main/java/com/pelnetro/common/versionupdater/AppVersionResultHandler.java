package com.pelnetro.common.versionupdater;

/**
 * 版本检查结果
 */
public abstract class AppVersionResultHandler<T> {

    /**
     * 有新版本
     */
    public abstract void onUpdate(T upgradeInfo);

    /**
     * 已是最新版本，upgradeInfo为服务端的最新版本信息（可能为null）
     */
    public abstract void onNoPrompt(T upgradeInfo);
}
