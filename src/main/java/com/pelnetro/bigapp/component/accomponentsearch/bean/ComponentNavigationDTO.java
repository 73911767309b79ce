package com.pelnetro.bigapp.component.accomponentsearch.bean;

import com.pelnetro.common.dto.CommonModuleDTO;

/**
 * 搜索栏组件配置
 */
public class ComponentNavigationDTO extends CommonModuleDTO<CustomOptionsDTO> {
}
