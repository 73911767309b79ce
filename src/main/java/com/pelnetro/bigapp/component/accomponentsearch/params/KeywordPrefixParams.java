package com.pelnetro.bigapp.component.accomponentsearch.params;

/**
 * 服务名称前缀联想参数
 */
public class KeywordPrefixParams extends com.pelnetro.innochina.core.entity.params.base.KeywordPrefixParams {
}
