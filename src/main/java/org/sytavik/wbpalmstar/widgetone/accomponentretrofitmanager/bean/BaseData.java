package org.sytavik.wbpalmstar.widgetone.accomponentretrofitmanager.bean;

import java.io.Serializable;

/**
 * 接口返回数据的基类，子类需有公开的无参构造
 */
public class BaseData implements Serializable {
}
