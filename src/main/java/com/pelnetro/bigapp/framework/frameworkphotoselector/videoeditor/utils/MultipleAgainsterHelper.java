package com.pelnetro.bigapp.framework.frameworkphotoselector.videoeditor.utils;

import com.pelnetro.bigapp.framework.frameworkphotoselector.AgainsterHelper;

/**
 * 图片视频九宫格的拍照帮助类
 */
public class MultipleAgainsterHelper extends AgainsterHelper {
}
