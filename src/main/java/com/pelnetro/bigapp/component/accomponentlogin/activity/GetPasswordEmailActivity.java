package com.pelnetro.bigapp.component.accomponentlogin.activity;

import android.app.Activity;
import android.content.Intent;

import com.pelnetro.common.activity.CommonActivity;

/**
 * <p>
 * 通过邮箱找回密码
 * </p>
 */
public class GetPasswordEmailActivity extends CommonActivity {

    public static void startAction(Activity activity, String account) {
        Intent intent = new Intent(activity, GetPasswordEmailActivity.class);
        intent.putExtra("KEY_DATA", account);
        activity.startActivity(intent);
    }
}
