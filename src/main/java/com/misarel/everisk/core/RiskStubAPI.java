package com.misarel.everisk.core;

import android.content.Context;

import com.misarel.everisk.core.agent.Conf;
import com.misarel.everisk.core.loader.LibProc;
import com.misarel.everisk.core.loader.ProcessThread;

/**
 * 风险 SDK 对外入口
 */
public class RiskStubAPI {
    /**
     * 为 true 时，业务地址和插件地址已由接口设置，不再从 key 中解析
     */
    public static boolean lockSetBusinessURL = false;
    public static boolean lockSetPluginURL = false;

    /**
     * 设置 key 并在后台线程中启动加载
     */
    public static ProcessThread initMisarelEverisk(Context context, String key) {
        Conf.setG_key(key);
        ProcessThread thread = new ProcessThread().setLibProc(new LibProc(context));
        thread.start();
        return thread;
    }
}
