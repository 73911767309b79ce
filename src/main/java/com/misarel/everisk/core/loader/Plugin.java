package com.misarel.everisk.core.loader;

import java.io.File;

/**
 * 本地插件文件
 */
public class Plugin {
    public final File file;
    public boolean isOK;

    public Plugin(File file) {
        this.file = file;
        this.isOK = file != null && file.isFile() && file.length() > 0;
    }
}
