package com.pelnetro.bigapp.component.accomponentcontainerwebtab.dto;

import com.pelnetro.common.dto.CommonModuleDTO;
import com.pelnetro.common.dto.OptionsDTO;

/**
 * 网页标签组件的实例配置，options.url为页面地址
 */
public class WebModuleDTO extends CommonModuleDTO<OptionsDTO> {
}
