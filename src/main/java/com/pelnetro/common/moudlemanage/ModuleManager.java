package com.pelnetro.common.moudlemanage;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 组件实例管理：按实例id保存组件的配置（文本和对象）和组件创建的Fragment
 */
public class ModuleManager {

    /**
     * 组件Fragment的arguments中实例id的键
     */
    public static final String KEY_ID = "KEY_ID";

    private static final Map<String, Fragment> modules = new HashMap<>();
    private static final Map<String, String> configStrs = new HashMap<>();
    private static final Map<String, Object> configs = new HashMap<>();

    private ModuleManager() {
    }

    /**
     * 取实例id对应的组件Fragment，没有或类型不符时新建并保存；新建的Fragment的arguments带有实例id
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T extends Fragment> T getModule(String instanceId, Class<T> clazz) {
        Fragment module = modules.get(instanceId);
        if (clazz.isInstance(module)) {
            return (T) module;
        }
        T created;
        try {
            created = clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create module " + clazz.getName(), e);
        }
        Bundle arguments = new Bundle();
        arguments.putString(KEY_ID, instanceId);
        created.setArguments(arguments);
        modules.put(instanceId, created);
        return created;
    }

    public static synchronized void removeModule(String instanceId) {
        modules.remove(instanceId);
    }

    /**
     * 清除所有组件Fragment，配置保留
     */
    public static synchronized void clearModule() {
        modules.clear();
    }

    public static synchronized void setConfigStr(String instanceId, String config) {
        configStrs.put(instanceId, config);
    }

    public static synchronized String getConfigStr(String instanceId) {
        return configStrs.get(instanceId);
    }

    public static synchronized void setConfig(String instanceId, Object config) {
        configs.put(instanceId, config);
    }

    public static synchronized Object getConfig(String instanceId) {
        return configs.get(instanceId);
    }
}
