/*
 * Fixed values for the personal real-name auth screen: an auth type code, the layout resource to
 * show, the page title, and the titles for photographing the front and back of an ID card.
 */
package com.pelnetro.bigapp.component.accomponentitemauthpersonal.activity;

import com.pelnetro.bigapp.component.accomponentitemauthpersonal.R;

public class Constants {

    /**
     * 认证类型
     */
    public static final int AUTH_TYPE = 5;
    /**
     * 显示布局
     */
    public static final int RES_ID = R.layout.face_certification_identity_validate;

    /**
     * 标题
     */
    public static final String TITLE = "实名认证";


    /**
     * 标题
     */
    public static final String TITLE_FRONT = "拍摄身份证正面照";

    /**
     * 标题
     */
    public static final String TITLE_BACK = "拍摄身份证反面照";

}
