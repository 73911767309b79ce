package com.pelnetro.common.agreement;

import android.content.Context;

import com.melverio.router.RouterCallback;
import com.melverio.router.SubjectTable;
import com.pelnetro.common.utils.SharedPreferencesUtil;

/**
 * 隐私政策同意状态。同意时通知 PrivacyPolicy/noticeUserAggress 的订阅者
 */
public class PrivacyPolicyAssist {

    /**
     * 同意标记；隐私政策更新后 MainActivity 把它置回 false
     */
    private static final String KEY_AGGRESS = "USE_IS_AGGRESS__PRIVACY_POLICY_TAG";

    private final Context context;

    private PrivacyPolicyAssist(Context context) {
        this.context = context.getApplicationContext();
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
}
