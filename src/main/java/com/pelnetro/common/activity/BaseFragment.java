package com.pelnetro.common.activity;

import android.os.Bundle;

import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.utils.GsonUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 组件实例Fragment基类，T为组件配置类型。配置按实例id从ModuleManager取得，也可由组件直接设置
 */
public class BaseFragment<T> extends CommonFragment {

    private T configDto;
    private boolean configDtoSet;
    private Object configSource;
    private boolean showTitle;

    /**
     * 组件实例id，由ModuleManager创建实例时放入arguments
     */
    public String getInstanceId() {
        Bundle arguments = getArguments();
        return arguments == null ? null : arguments.getString(ModuleManager.KEY_ID);
    }

    public void setConfigDto(T configDto) {
        this.configDto = configDto;
        this.configDtoSet = true;
    }

    /**
     * 组件配置：已设置的配置优先；否则取ModuleManager中本实例的配置对象，类型不符时按T解析配置文本
     */
    @SuppressWarnings("unchecked")
    public T getConfigDto() {
        if (configDtoSet) {
            return configDto;
        }
        String instanceId = getInstanceId();
        Object config = ModuleManager.getConfig(instanceId);
        Type type = getConfigType();
        Class<?> rawType = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType()
                : type instanceof Class ? (Class<?>) type : null;
        if (config == null || (rawType != null && !rawType.isInstance(config))) {
            config = ModuleManager.getConfigStr(instanceId);
        }
        if (config != configSource) {
            configSource = config;
            if (config instanceof String) {
                configDto = type == null ? null : (T) GsonUtil.jsonToBean((String) config, type);
            } else {
                configDto = (T) config;
            }
        }
        return configDto;
    }

    private Type getConfigType() {
        Class<?> clazz = getClass();
        while (clazz != null && clazz.getSuperclass() != BaseFragment.class) {
            clazz = clazz.getSuperclass();
        }
        if (clazz == null) {
            return null;
        }
        Type type = clazz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (argument instanceof Class || argument instanceof ParameterizedType) {
                return argument;
            }
        }
        return null;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }
}
