package com.pelnetro.bigapp.component.accomponentitemgovservice.params;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/**
 * 跑动次数统计参数
 */
public class SpecialCountParams extends BaseParams {
}
