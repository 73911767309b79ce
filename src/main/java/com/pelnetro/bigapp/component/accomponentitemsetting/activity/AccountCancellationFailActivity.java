package com.pelnetro.bigapp.component.accomponentitemsetting.activity;

import android.content.Context;
import android.content.Intent;

import com.pelnetro.common.activity.CommonActivity;

import java.util.ArrayList;

/**
 * 注销账号失败：列出未能注销的组件
 */
public class AccountCancellationFailActivity extends CommonActivity {

    public static void startAction(Context context, ArrayList<String> failComponentNames) {
        Intent intent = new Intent(context, AccountCancellationFailActivity.class);
        intent.putStringArrayListExtra("KEY_DATA", failComponentNames);
        context.startActivity(intent);
    }
}
