/*
 * Lets a signed-in user change their password from an old value and a new value typed twice.
 * bindViews sets up three masked inputs, the save button and an optional forgotten-password link.
 * On save, canSubmit checks the input and shows a toast for the first rule that fails; only when
 * every rule passes does submit send the change to the server. A successful change, or an OK
 * result from the forgotten-password flow, closes the page.
 */
package com.pelnetro.bigapp.component.accomponentitemsetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accomponentitemsetting.R;
import com.pelnetro.bigapp.component.accomponentitemsetting.api.AppUserAPI;
import com.pelnetro.bigapp.component.accomponentitemsetting.config.SettingConfig;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppResultHandler;
import com.pelnetro.common.utils.StringUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.view.BaseInputLinearLayout;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码页面
 */

public class ModifyPasswordActivity extends CommonActivity {

    /**
     * Sent as the requestCode query parameter of the forgotten-password URI; onActivityResult
     * compares incoming results against this value.
     */
    public static final int REQUEST_CODE = 22;
    protected BaseInputLinearLayout mInputOldPwd;
    protected BaseInputLinearLayout mInputNewPwd;
    protected BaseInputLinearLayout mInputNewPwdAgain;
    protected TextView buttonOk;
    /**
     * Read from app config additionalProjectParams.PW_COUNT in bindViews; stays 0 when that object
     * is absent or the value cannot be read.
     */
    private int pwCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        bindViews();
    }

    /**
     * Must run after setContentView, because every findViewById here looks up views in
     * activity_modify_password.
     */
    private void bindViews() {
        setCenterTitle(R.string.modify_password);

        mInputOldPwd = findViewById(R.id.input_old_pwd);
        // The transformation only changes how characters are drawn, so getEditTextContent still
        // returns the real typed password.
        mInputOldPwd.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());

        mInputNewPwd = findViewById(R.id.input_new_pwd);
        mInputNewPwd.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());

        mInputNewPwdAgain = findViewById(R.id.input_new_pwd_again);
        mInputNewPwdAgain.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());

        mInputOldPwd.getEditText().setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        mInputNewPwd.getEditText().setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        mInputNewPwdAgain.getEditText().setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

        mInputOldPwd.getEditText().addTextChangedListener(textWatcher);
        mInputNewPwd.getEditText().addTextChangedListener(textWatcher);

        // The has() check lets configs without additionalProjectParams skip parsing; getInt throws
        // JSONException when PW_COUNT is missing or not numeric, and the catch leaves pwCount
        // unchanged.
        if (StaticApplication.appConfig.has("additionalProjectParams")) {
            try {
                JSONObject obj = StaticApplication.appConfig.getJSONObject("additionalProjectParams");
                if (obj != null) {
                    pwCount = obj.getInt("PW_COUNT");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        mInputNewPwdAgain.getEditText().addTextChangedListener(textWatcher);

        buttonOk = findViewById(R.id.button_save);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing reaches the server unless canSubmit passes, so every input rule lives in
                // that one method.
                if (canSubmit()) {
                    submit();
                }
            }
        });
        TextView forgetPwd = findViewById(R.id.button_forget_pwd);
        // Config decides whether the forgotten-password link is shown; the listener below is
        // attached either way.
        forgetPwd.setVisibility(SettingConfig.showForgetPwd() ? View.VISIBLE : View.GONE);
        forgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login component opens the recovery page with this request code, so a
                // finished recovery can close this page in onActivityResult.
                ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentLogin://activity/startGetbackPwdPage" +
                        "?requestCode=" + REQUEST_CODE), new RouterCallback() {
                    @Override
                    public void callback(RouterCallback.Result result) {
                        Log.i("callback", "" + result);
                    }
                });
            }
        });
        mInputOldPwd.getEditText().requestFocus();
    }

    /**
     * Disables the button first and re-enables it only when all three fields are non-empty and
     * both new entries pass isMatch. It does not check that the two new entries are equal or
     * differ from the old one; canSubmit does that.
     */
    public void validateSubmitButton() {
        buttonOk.setEnabled(false);
        if (StringUtils.isEmpty(mInputOldPwd.getEditTextContent())) {
            return;
        }
        if (StringUtils.isEmpty(mInputNewPwd.getEditTextContent()) || !isMatch(mInputNewPwd.getEditTextContent())) {
            return;
        }
        if (StringUtils.isEmpty(mInputNewPwdAgain.getEditTextContent())
                || !isMatch(mInputNewPwdAgain.getEditTextContent())) {
            return;
        }
        buttonOk.setEnabled(true);
    }

    /**
     * Rules run in a fixed order and the first failure returns false: old password present, new
     * password valid, repeat equal, new different from old.
     */
    public boolean canSubmit() {
        if (StringUtils.isEmpty(mInputOldPwd.getEditTextContent())) {
            mInputOldPwd.getEditText().requestFocus();
            ToastUtils.show(this, mInputOldPwd.getEditText().getHint().toString());
            return false;
        }
        if (StringUtils.isEmpty(mInputNewPwd.getEditTextContent()) || !(isMatch(mInputNewPwd.getEditTextContent()))) {
            mInputNewPwd.getEditText().requestFocus();
            ToastUtils.show(mCommonActivity, "密码长度至少8位，须包含大写字母、小写字母、数字、特殊字符两种以上的组合");
            return false;
        }
        // The repeat field needs no separate empty check, because the new password is non-empty by
        // now, so an empty repeat fails this equality.
        if (!mInputNewPwd.getEditTextContent().equals(mInputNewPwdAgain.getEditTextContent())) {
            ToastUtils.show(this, "两次密码输入不一致");
            return false;
        }
        // String.equals is case-sensitive, so "Abcd1234" against an old "abcd1234" counts as a
        // different password.
        if (mInputOldPwd.getEditTextContent().equals(mInputNewPwd.getEditTextContent())) {
            ToastUtils.show(this, "新密码不能与旧密码一致");
            return false;
        }
        return true;
    }

    public void submit() {
        // Sends the old and new passwords to the service URL from CommonConfig, with the loading
        // string passed along for display during the request.
        AppUserAPI.getInstance(CommonConfig.getServiceUrl()).changePassword(getApplicationContext(),
                mInputOldPwd.getEditTextContent(),
                mInputNewPwd.getEditTextContent(),
                new AppResultHandler() {
                    @Override
                    public boolean onSuccess(Object data) {
                        // Calls the base handler before showing the success toast and closing the
                        // page.
                        super.onSuccess(data);
                        ToastUtils.show(ModifyPasswordActivity.this, "密码修改成功");
                        ModifyPasswordActivity.this.finish();
                        return true;
                    }
                }, this.getString(R.string.loading));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for REQUEST_CODE closes the page; a cancelled recovery leaves the form
        // open.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The regex requires at least one of four character pairs: upper and lower case, digit and
     * letter, digit and symbol, or letter and symbol. A symbol is any character that is not
     * whitespace, a digit or an ASCII letter, and the whole string may contain no whitespace.
     */
    public static boolean isMatch(String inputStr) {
        String regex
                = "^((" +
                "(?=.*[A-Z])(?=.*[a-z])|" +
                "(?=.*[0-9])(?=.*[a-zA-Z])|" +
                "(?=.*[0-9])(?=.*[^\\s0-9a-zA-Z])|" +
                "(?=.*[a-zA-Z])(?=.*[^\\s0-9a-zA-Z])" +
                ")[^\\s]+)$";
        // Pattern.matches compiles the regex on every call and must match the entire string; a
        // null input throws.
        boolean ok = Pattern.matches(regex, inputStr);
        if (ok) {
            // Length is checked only after the regex passes. "Abc1234" passes the regex but has 7
            // characters, so it returns false. "abcdefgh" fails the regex because it has only one
            // character class. "abcd1234" passes both checks.
            ok = inputStr.length() >= 8;
        }
        return ok;
    }
}
