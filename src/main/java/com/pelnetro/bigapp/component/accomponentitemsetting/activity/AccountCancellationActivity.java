package com.pelnetro.bigapp.component.accomponentitemsetting.activity;

import android.content.Context;
import android.content.Intent;

import com.pelnetro.common.activity.CommonActivity;

/**
 * 注销账号（旧流程）：密码校验通过后进入
 */
public class AccountCancellationActivity extends CommonActivity {

    public static void startAction(Context context, String pwdSecret) {
        Intent intent = new Intent(context, AccountCancellationActivity.class);
        intent.putExtra("pwdSecret", pwdSecret);
        context.startActivity(intent);
    }
}
