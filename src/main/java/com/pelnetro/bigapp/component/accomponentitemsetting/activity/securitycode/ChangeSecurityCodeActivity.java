package com.pelnetro.bigapp.component.accomponentitemsetting.activity.securitycode;

import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemsetting.InnochinaServiceConfig;
import com.pelnetro.bigapp.component.accomponentitemsetting.R;
import com.pelnetro.common.utils.SystemUtils;

/**
 * 修改安全密码：验证原安全密码后设置新的安全密码
 */
public class ChangeSecurityCodeActivity extends SetSecurityCodeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterTitle(R.string.change_security_code);
        mInputOldCode.setVisibility(View.VISIBLE);
    }

    @Override
    protected void submit() {
        JsonObject params = new JsonObject();
        params.addProperty("oldSafePassword", SystemUtils.getPwdSecret(mInputOldCode.getEditTextContent()));
        params.addProperty("newSafePassword", SystemUtils.getPwdSecret(mInputNewCode.getEditTextContent()));
        post(InnochinaServiceConfig.UPDATE_SAFE_PASSWORD, params, R.string.security_code_change_success);
    }
}
