package com.misarel.everisk.core.loader;

import android.content.Context;

import com.misarel.everisk.core.agent.Conf;
import com.misarel.everisk.core.crypt.EncryptImp;
import com.misarel.everisk.core.loaderUtils.HttpComm;
import com.misarel.everisk.core.loaderUtils.LogS;

import java.io.File;

import dalvik.system.DexClassLoader;

/**
 * 插件管理：plugin 目录下的 pluginA.jar 为当前插件，pluginB.jar 为备用插件
 */
public class PluginManager {
    private static PluginManager myInstance;

    public EncryptImp encrypt;
    public Plugin pluginA = new Plugin(null);
    public Plugin pluginB = new Plugin(null);
    private File dir;
    private ClassLoader loader;

    public static synchronized PluginManager myInstance() {
        if (myInstance == null) {
            myInstance = new PluginManager();
        }
        return myInstance;
    }

    public void preLoadLocalPlugin(Context context) {
        dir = context.getDir("everisk_plugin", Context.MODE_PRIVATE);
        pluginA = new Plugin(new File(dir, "pluginA.jar"));
        pluginB = new Plugin(new File(dir, "pluginB.jar"));
    }

    public Plugin getAvailablePlugin() {
        return pluginA.isOK ? pluginA : null;
    }

    public boolean loadPlugin(Plugin plugin) {
        if (plugin == null || !plugin.isOK) {
            return false;
        }
        try {
            loader = new DexClassLoader(plugin.file.getPath(), dir.getPath(), null, getClass().getClassLoader());
            return true;
        } catch (Exception e) {
            LogS.e(e);
            return false;
        }
    }

    public boolean isUpdatePlugin() {
        return !Conf.downloadURL.isEmpty();
    }

    /**
     * 依次从下载地址取插件，成功后作为当前插件；无地址或均失败时返回 null
     */
    public Plugin updatePlugin() {
        for (String url : Conf.downloadURL) {
            File file = new File(dir, "pluginA.jar");
            if (HttpComm.getInstance().download(url, file)) {
                pluginA = new Plugin(file);
                return pluginA;
            }
        }
        return null;
    }
}
