package com.pelnetro.common.agreement;

import android.app.Activity;
import android.content.Context;

import com.melverio.router.RouterCallback;
import com.melverio.router.SubjectTable;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.view.HomePagePrivacyPolicyDialog;

/**
 * 隐私政策同意状态。同意时通知 PrivacyPolicy/noticeUserAggress 的订阅者
 */
public class PrivacyPolicyAssist {

    /**
     * 同意标记；隐私政策更新后 MainActivity 把它置回 false
     */
    private static final String KEY_AGGRESS = "USE_IS_AGGRESS__PRIVACY_POLICY_TAG";

    private final Context context;
    /**
     * 调用方传入的上下文，弹对话框时须为页面
     */
    private final Context host;

    private PrivacyPolicyAssist(Context context) {
        this.context = context.getApplicationContext();
        this.host = context;
    }

    public static PrivacyPolicyAssist with(Context context) {
        return new PrivacyPolicyAssist(context);
    }

    public boolean isAggress() {
        return (boolean) SharedPreferencesUtil.get(context, KEY_AGGRESS, false);
    }

    /**
     * 记录用户是否同意；同意时发出 PrivacyPolicy/noticeUserAggress 通知
     */
    public void setAggress(boolean aggress) {
        SharedPreferencesUtil.save(context, KEY_AGGRESS, aggress);
        if (aggress) {
            SubjectTable.getInstance().getSubject("PrivacyPolicy", "noticeUserAggress").notify(new RouterCallback.Result(0, "", true));
        }
    }

    /**
     * 未同意时在当前页面弹出隐私政策对话框
     */
    public void showHomePolicyDialog() {
        if (!isAggress() && host instanceof Activity) {
            new HomePagePrivacyPolicyDialog().show((Activity) host);
        }
    }
}
