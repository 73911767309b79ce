package com.pelnetro.common.service;

import java.io.Serializable;

/**
 * 服务列表项
 */
public class ServiceListDTO implements Serializable {
}
