package com.pelnetro.common.params;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

import java.util.List;

/**
 * 人脸识别参数：图片路径或图片base64
 */
public class FaceAuthParams extends BaseParams {

    private List<String> picList;

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }
}
