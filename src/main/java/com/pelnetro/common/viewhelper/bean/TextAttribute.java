package com.pelnetro.common.viewhelper.bean;

import android.content.Context;

import com.pelnetro.common.viewhelper.ViewAttributeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字样式属性：样式文件中按资源名列出的需要缩放的视图
 */
public class TextAttribute {

    /**
     * 视图id的资源名，如 "title_tv"
     */
    private List<String> ids;

    private transient List<Integer> textIds;

    public List<Integer> getTextIds() {
        return textIds;
    }

    /**
     * 把资源名换成视图id，找不到的名称跳过
     */
    public void conver() {
        textIds = new ArrayList<>();
        Context context = ViewAttributeHelper.getContext();
        if (ids == null || context == null) {
            return;
        }
        for (String name : ids) {
            int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
            if (id != 0) {
                textIds.add(id);
            }
        }
    }
}
