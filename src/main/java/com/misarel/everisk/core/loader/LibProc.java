package com.misarel.everisk.core.loader;

import android.content.Context;

/**
 * 调用方上下文
 */
public class LibProc {
    public final Context userContext;

    public LibProc(Context context) {
        this.userContext = context;
    }

    /**
     * 调用方进程名
     */
    public String getCallerName() {
        return userContext.getApplicationInfo().processName;
    }
}
