package com.pelnetro.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.pelnetro.common.R;
import com.pelnetro.common.agreement.PrivacyPolicyAssist;

/**
 * 隐私政策对话框：同意后记录并通知各组件；不同意则关闭当前页面
 */
public class HomePagePrivacyPolicyDialog {

    private boolean dontAgree;

    public void show(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_home_privacy_policy);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.findViewById(R.id.privacy_policy_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dontAgree = false;
                dialog.dismiss();
                PrivacyPolicyAssist.with(activity).setAggress(true);
            }
        });
        dialog.findViewById(R.id.privacy_policy_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dontAgree = true;
                dialog.dismiss();
                activity.finish();
            }
        });
        dialog.show();
    }

    /**
     * 用户是否点了不同意
     */
    public boolean isDontAgree() {
        return dontAgree;
    }
}
