package com.pelnetro.bigapp.component.accomponentitemauthcenter.activity;

/**
 * 法人认证已通过：认证等级（KEY_DATA）
 */
public class EnterpriseAuthSuccessDetailActivity extends PersonalAuthSuccessDetailActivity {

    @Override
    protected String getPageTitle() {
        return "法人认证";
    }

    @Override
    protected void loadDetail() {
    }
}
