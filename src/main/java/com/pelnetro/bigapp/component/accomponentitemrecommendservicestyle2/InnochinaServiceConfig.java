/*
 * Holds relative service request paths. Each path ends with an open query key, so callers append
 * the position id or category id value.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendservicestyle2;

public class InnochinaServiceConfig {

    /**
     * 首页
     */
    public static final String LIST_INDEX_SERVICE_CATEGORY = "/tongplatform/support/service/v1/service" +
            "/list-my-service-category?positionId=";

    /**
     * 服务更多接口
     */
    public static final String LIST_MORE_SERVICE_CATEGORY = "/tongplatform/support/service/v1/service" +
            "/category-list-service?categoryId=";
}
