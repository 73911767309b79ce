package com.pelnetro.bigapp.component.accomponentitemsetting;

/**
 * The paths are relative; AccountCancellationVerificationActivity, for example, resolves
 * ACCOUNT_CANCEL_ACTION_V2 through CommonConfig.getUrl before posting. GET_DETAIL_DATA_URL is a
 * format string: String.format(GET_DETAIL_DATA_URL, "42") ends in /article-recomm/42.
 */
public class InnochinaServiceConfig {

    /**
     * 获取协议和版权声明地址
     */
    public static final String GET_PROTOCOL_AND_COPYRIGHT = "/tongplatform/business/content/v2/agreements/search";

    /**
     * 注销账号地址
     */
    public static final String ACCOUNT_CANCEL_ACTION = "/tongplatform/base/user-sso/v1/log-off/";

    /**
     * 注销账号地址（新版）
     */
    public static final String ACCOUNT_CANCEL_ACTION_V2 = "/tongplatform/base/user-info/v1/user/disable-user";


    /**
     * 查询注销条件
     * /user-sso/v1/log-off/condition-list
     */
    public static final String ACCOUNT_CANCEL_CONDITION_LIST = "/tongplatform/base/user-sso/v1/log-off/condition-list";

    /**
     * 主动注销理由列表
     * /user-sso/v1/log-off/reason-list
     */
    public static final String ACCOUNT_CANCEL_REASON_LIST = "/tongplatform/base/user-sso/v1/log-off/reason-list";

    /**
     * 获取详情页地址 使用属性文章id
     */
    public static final String GET_DETAIL_DATA_URL = "/tongplatform/business/content/v1/article-recomm/%1$s";

    /**
     * 判断是否有安全码
     */
    public static final String HAS_SAFE_PASSWORD = "/tongplatform/base/user-info/v1/user/safe-passwords/has";

    /**
     * 安全码重置
     * /user/safe-passwords/reset
     */
    public static final String RESET_SAFE_PASSWORD = "/tongplatform/base/user-info/v1/user/safe-passwords/reset";

    /**
     * 设置安全码
     * /user/safe-passwords/set
     */
    public static final String SET_SAFE_PASSWORD = "/tongplatform/base/user-info/v1/user/safe-passwords/set";

    /**
     * 修改安全码
     */
    public static final String UPDATE_SAFE_PASSWORD = "/tongplatform/base/user-info/v1/user/safe-passwords/update";

    /**
     * 验证安全码
     * /v1/user/safe-passwords/check
     */
    public static final String CHECK_SAFE_PASSWORD = "/tongplatform/base/user-info/v1/user/safe-passwords/check";
}
