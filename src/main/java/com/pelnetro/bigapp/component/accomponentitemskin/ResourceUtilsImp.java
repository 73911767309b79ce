package com.pelnetro.bigapp.component.accomponentitemskin;

import com.pelnetro.common.utils.ResourceManager;

/**
 * 红色皮肤下的资源获取方式
 */
public class ResourceUtilsImp implements ResourceManager.ResourceUtils {
}
