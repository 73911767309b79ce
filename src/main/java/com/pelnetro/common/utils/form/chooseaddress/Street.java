package com.pelnetro.common.utils.form.chooseaddress;

/**
 * 街道，由服务端按区县加载
 */
public class Street extends Area {
}
