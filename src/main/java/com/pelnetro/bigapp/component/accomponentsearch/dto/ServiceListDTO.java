package com.pelnetro.bigapp.component.accomponentsearch.dto;

/**
 * 搜索到的服务
 */
public class ServiceListDTO extends com.pelnetro.common.service.ServiceListDTO {
}
