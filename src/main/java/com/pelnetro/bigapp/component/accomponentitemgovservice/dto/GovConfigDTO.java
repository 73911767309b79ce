package com.pelnetro.bigapp.component.accomponentitemgovservice.dto;

import com.pelnetro.common.dto.ModuleDTO;

/**
 * 网上办事组件实例配置
 */
public class GovConfigDTO extends ModuleDTO {
}
