package com.melverio.ide.processor;

/**
 * IDE 同步的更新处理
 */
public class ProcessorUpdate {

    /**
     * 同步进度
     */
    public interface SyncListenr {
    }
}
