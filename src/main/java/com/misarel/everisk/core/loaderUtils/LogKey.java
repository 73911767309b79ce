package com.misarel.everisk.core.loaderUtils;

/**
 * 加载过程的关键节点
 */
public enum LogKey {
    LoaderEncryptSoLoadFailed("encryption module load failed"),
    LoaderInitFailedAsEnvCheckFailed("environment check failed"),
    LoaderInitFailedAsParseKeyFailed("no key"),
    OfflineCallerNameGetFailed("caller name unknown"),
    OfflinePackageBindCheckFailed("package binding check failed"),
    OfflinePackageBindCheckSuccess("package binding check passed"),
    LoaderInitFailedAsLoadPluginFailed("no plugin loaded"),
    PluginLoadSuccess("plugin loaded");

    public final String text;

    LogKey(String text) {
        this.text = text;
    }
}
