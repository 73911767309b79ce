/*
 * Single-line editor screen, built on TextEditMiniActivity, that edits one personal-info field
 * chosen by an integer type in the launching intent. startAction packs content, hint, title and
 * type into the intent. onCreate reads the type, sets the length limit and keyboard for it, then
 * loads the current content. submit later checks the entered text by the same type and sends it to
 * the matching PersonalInfoApi endpoint. Each successful save shows a toast and hands the text to
 * onSubmitSuccess.
 */
package com.pelnetro.bigapp.component.accomponentitemuserinfo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;

import com.pelnetro.bigapp.component.accomponentitemuserinfo.R;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.api.PersonalInfoApi;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppResultHandler;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.utils.ValidUtils;
import com.pelnetro.common.view.editactivity.TextEditMiniActivity;

/**
 * Description : 个人信息编辑界面
 */
public class PersonalNameEditActivity extends TextEditMiniActivity {
    /**
     * Intent extra key for the edit type; the other keys used in startAction come from the parent
     * class.
     */
    private static final String KEY_TYPE = "KEY_TYPE";

    /**
     * Set once in onCreate from the intent and read by submit to pick the check and endpoint; a
     * value matching none of the constants below gets no filter and submit sends nothing.
     */
    private int mType;//0 编辑呢称，1 编辑邮箱，2 编辑电话 , 3 编辑邮政

    /**
     * 称呼编辑
     */
    public static final int NAME_EDIT_TYPE = 0;

    /**
     * 邮箱编辑
     */
    public static final int MAIL_EDIT_TYPE = 1;

    /**
     * 电话编辑
     */
    public static final int PHONE_EDIT_TYPE = 2;

    /**
     * 邮编编辑
     */
    public static final int ZIP_CODE_EDIT_TYPE = 3;

    /**
     * 公司编辑
     */
    public static final int COMPANY_EDIT_TYPE = 4;

    /**
     * 职位编辑
     */
    public static final int POSITION_EDIT_TYPE = 5;

    /**
     * 政治面貌编辑
     */
    public static final int POLITICAL_APPEARANCE_EDIT_TYPE = 6;


    /**
     * The screen is started for a result, so the caller's onActivityResult is invoked with
     * requestCode when it finishes; type should be one of the *_EDIT_TYPE constants.
     */
    public static void startAction(Activity act, String content, String hint, String title, int type, int requestCode) {
        Intent intent = new Intent(act, PersonalNameEditActivity.class);
        intent.putExtra(KEY_CONTENT, content);
        intent.putExtra(KEY_HINT, hint);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_TYPE, type);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to nickname editing, which also brings the 30-character
        // limit.
        mType = getIntent().getIntExtra(KEY_TYPE, NAME_EDIT_TYPE);

        // setFilters replaces the whole filter array, so each branch sets exactly one length
        // limit; company, position and political-appearance types fall through with no limit set
        // here.
        if (mType == MAIL_EDIT_TYPE) {
            mLayoutInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        } else if (mType == ZIP_CODE_EDIT_TYPE) {
            // Zip codes get a digit keyboard and at most 6 characters; phone gets the same
            // keyboard with up to 12, so a thirteenth digit is not accepted.
            mLayoutInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
            mLayoutInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        } else if (mType == PHONE_EDIT_TYPE) {
            mLayoutInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
            mLayoutInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (mType == NAME_EDIT_TYPE) {
            mLayoutInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        }
        // Content is set after the filters so the length limit applies to it too: a 40-character
        // nickname is cut to its first 30 characters.
        mLayoutInput.getEditText().setText(mContent);
        // Moves the cursor to the end of the loaded text, then focuses the field so the user can
        // keep typing from there.
        Selection.setSelection(mLayoutInput.getEditText().getText(), mLayoutInput.getEditText().getText().length());
        mLayoutInput.getEditText().requestFocus();
    }

    @Override
    public void submit(final String content) {
        // Each case checks first and returns early with a toast on bad input, so no request is
        // sent. The loading string passed last becomes the API's progress message. Only onSuccess
        // is overridden, so failures take the AppResultHandler defaults.
        switch (mType) {
            case NAME_EDIT_TYPE:
                // An empty nickname reuses the screen's hint text as the warning toast.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(mCommonContext, mHint);
                    return;
                }
                // Nickname goes through changeNickname, which fills in its own endpoint; every
                // other case passes a full URL to changeValue.
                PersonalInfoApi.changeNickname(getApplicationContext(), content, new AppResultHandler() {
                    @Override
                    public boolean onSuccess(Object result) {
                        super.onSuccess(result);
                        ToastUtils.show(getApplicationContext(), mCommonActivity.getString(R.string.modify_success));
                        // onSubmitSuccess receives exactly the text that was sent, captured
                        // through the final parameter.
                        onSubmitSuccess(content);
                        return true;
                    }
                }, getString(R.string.loading));
                break;
            case MAIL_EDIT_TYPE:
                // No separate empty check here: the mail validator alone decides whether the text
                // may be sent.
                if (!ValidUtils.isMailValid(content)) {
                    ToastUtils.show(mCommonContext, "请输入正确的邮箱");
                    return;
                }
                PersonalInfoApi.changeValue(mCommonContext, CommonConfig.getUrl("/tongplatform/base/user-info/v1/user/change-email"), content, new AppResultHandler() {
                    @Override
                    public boolean onSuccess(Object result) {
                        super.onSuccess(result);
                        ToastUtils.show(getApplicationContext(), mCommonActivity.getString(R.string.modify_success));
                        onSubmitSuccess(content);
                        return true;
                    }
                }, getString(R.string.loading));
                break;
            case PHONE_EDIT_TYPE:
                // Phone input is checked twice so empty input gets a different prompt from
                // malformed input.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(mCommonContext, "请输入电话号码");
                    return;
                }
                if (!ValidUtils.isPhoneValid(content)) {
                    ToastUtils.show(mCommonContext, "请输入正确的电话号码");
                    return;
                }
                PersonalInfoApi.changeValue(mCommonContext, CommonConfig.getUrl("/tongplatform/base/user-info/v1/user/change-telephone"), content, new AppResultHandler() {
                    @Override
                    public boolean onSuccess(Object result) {
                        super.onSuccess(result);
                        ToastUtils.show(getApplicationContext(), mCommonActivity.getString(R.string.modify_success));
                        onSubmitSuccess(content);
                        return true;
                    }
                }, getString(R.string.loading));
                break;
            case ZIP_CODE_EDIT_TYPE:
                // Zip code relies on isPostCode alone; the 6-character filter from onCreate
                // already caps the length.
                if (!ValidUtils.isPostCode(content)) {
                    ToastUtils.show(mCommonContext, "请输入正确的邮政编码");
                    return;
                }
                PersonalInfoApi.changeValue(mCommonContext, CommonConfig.getUrl("/tongplatform/base/user-info/v1/user/change-zip-code"), content, new AppResultHandler() {
                    @Override
                    public boolean onSuccess(Object result) {
                        super.onSuccess(result);
                        ToastUtils.show(getApplicationContext(), mCommonActivity.getString(R.string.modify_success));
                        onSubmitSuccess(content);
                        return true;
                    }
                }, getString(R.string.loading));
                break;
            // Company, position and political appearance only require non-empty text and have no
            // length filter from onCreate.
            case COMPANY_EDIT_TYPE: //编辑公司信息
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(mCommonContext, "请输入公司名称");
                    return;
                }
                PersonalInfoApi.changeValue(mCommonContext, CommonConfig.getUrl("/tongplatform/base/user-info/v1/user/change-company"), content, new AppResultHandler() {
                    @Override
                    public boolean onSuccess(Object result) {
                        super.onSuccess(result);
                        ToastUtils.show(getApplicationContext(), mCommonActivity.getString(R.string.modify_success));
                        onSubmitSuccess(content);
                        return true;
                    }
                }, getString(R.string.loading));
                break;
            case POSITION_EDIT_TYPE://编辑职位信息职位
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(mCommonContext, "请输入职位");
                    return;
                }
                PersonalInfoApi.changeValue(mCommonContext, CommonConfig.getUrl("/tongplatform/base/user-info/v1/user/change-position"), content, new AppResultHandler() {
                    @Override
                    public boolean onSuccess(Object result) {
                        super.onSuccess(result);
                        ToastUtils.show(getApplicationContext(), mCommonActivity.getString(R.string.modify_success));
                        onSubmitSuccess(content);
                        return true;
                    }
                }, getString(R.string.loading));
                break;
            case POLITICAL_APPEARANCE_EDIT_TYPE://编辑政治面貌
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(mCommonContext, "请输入政治面貌");
                    return;
                }
                PersonalInfoApi.changeValue(mCommonContext, CommonConfig.getUrl("/tongplatform/base/user-info/v1/user/update-political-appearance"), content, new AppResultHandler() {
                    @Override
                    public boolean onSuccess(Object result) {
                        super.onSuccess(result);
                        ToastUtils.show(getApplicationContext(), mCommonActivity.getString(R.string.modify_success));
                        onSubmitSuccess(content);
                        return true;
                    }
                }, getString(R.string.loading));
                break;
        }

    }


}
