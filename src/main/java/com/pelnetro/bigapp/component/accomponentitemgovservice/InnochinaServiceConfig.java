package com.pelnetro.bigapp.component.accomponentitemgovservice;

/**
 * 在线办事接口路径，AppHttpApi 把以 / 开头的路径接到配置的服务地址上
 */
public class InnochinaServiceConfig {

    private static final String DECLARE = "/tongplatform/business/gov-affairs/v1/declare/";

    /**
     * 办件（草稿）详情
     */
    public static final String GET_DETAIL = DECLARE + "detail";

    /**
     * 在线申报的事项信息，用于新申报
     */
    public static final String GET_SUBMIT_SERVICE_MATTERS = DECLARE + "service-matter";

    /**
     * 可用的办理方式按钮，后接 {forUser}/{serviceId}
     */
    public static final String GET_BUTTON = DECLARE + "buttons/";

    /**
     * 当前用户的法人等申报对象信息，后接类型
     */
    public static final String GET_LEAGE_INFO = DECLARE + "legal-info/";

    /**
     * 保存草稿或提交申报，返回办件id
     */
    public static final String SAVE_CRAFT = DECLARE + "save";

    /**
     * 按文件id提交材料，返回材料文件信息
     */
    public static final String UPLOAD = DECLARE + "file";

    /**
     * 一趟不用跑、最多跑一趟的事项数
     */
    public static final String SPECIAL_COUNT = "/tongplatform/business/gov-affairs/v1/third-gov-affairs/special-count";

    /**
     * 便民服务分类及其服务，后接位置id
     */
    public static final String GET_CONVENIENT_SERVICE = "/tongplatform/business/gov-affairs/v1/convenient-service/list-category/";
}
