package com.pelnetro.bigapp.component.accomponentitemauthcenter.activity;

import android.app.Activity;

/**
 * 法人认证失败
 */
public class EnterpriseAuthFailActivity extends PersonalAuthFailActivity {

    public static void startAction(Activity activity, String authWay, String authInfo) {
        start(activity, EnterpriseAuthFailActivity.class, authWay, authInfo);
    }

    @Override
    protected String getPageTitle() {
        return "法人认证";
    }
}
