package com.pelnetro.bigapp.component.accomponentitemcarousel.dto;

import com.pelnetro.common.dto.CommonModuleDTO;

/**
 * 轮播组件实例配置
 */
public class CarouselDTO extends CommonModuleDTO<CarouselOptionsDTO> {
}
