package com.pelnetro.bigapp.component.accomponentitemrecommendnews.dto;

import com.pelnetro.common.dto.CommonModuleDTO;

/**
 * 推荐资讯组件实例配置
 */
public class RecommendNewsDTO extends CommonModuleDTO<RecommendNewsOptionsDTO> {
}
