/*
 * Feedback form made of a text box and a grid of up to three uploadable photos. Its submit button
 * posts the text and the uploaded file list as JSON to the feedback service. On success the form
 * closes and a success page opens; on any failure a toast asks the user to retry and the form
 * stays open. Activity results are passed on to the photo grid fragment.
 */
package com.pelnetro.bigapp.component.accomponentitemfeedback.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemfeedback.R;
import com.pelnetro.bigapp.component.accomponentitemfeedback.params.AppUserFeedbackParams;
import com.pelnetro.bigapp.framework.frameworkphotoselector.photo.PhotoFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.ToastUtils;

import java.util.ArrayList;

/**
 * activity 意见反馈
 */

public class FeedbackActivity extends TextEditActivity{

    private PhotoFragment photoGridFragment;
    // 提交时有没有附件上传
    private boolean publishAfterUpload;
    private ProgressDialog progressDialog = null;

    @Override
    public void setContentViews() {
        setContentView(R.layout.activity_feed_back);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the 140 limit is already in place during the superclass's
        // creation steps.
        setRemainWordCount(140);
        super.onCreate(savedInstanceState);
        setCenterTitle("意见反馈");

        final EditText editText = (EditText) findViewById(R.id.edit_content);
        editText.setHint("请输入您的意见并留下联系方式（邮箱或手机号）");
        // A non-empty inherited hint replaces the default prompt; an empty or null one keeps it.
        if(!TextUtils.isEmpty(hint)){
            editText.setHint(hint);
        }
        TextView save = getSaveButton();
        save.setText("提交");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(editText.getText().toString());
            }
        });
        photoGridFragment = PhotoFragment.newInstance(new ArrayList<String>(), true, false, true);
        photoGridFragment.setUploadEnable(true);
        photoGridFragment.setMaxPhotoCount(3);
        photoGridFragment.setParentId(R.id.scroll_view);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.framelayout_photo_grid, photoGridFragment);
        // commitAllowingStateLoss lets the add go through even if state was already saved, at the
        // cost of it not being restored with that state.
        transaction.commitAllowingStateLoss();
    }

    private void submit(String content) {
        AppUserFeedbackParams params = new AppUserFeedbackParams();
        params.setContent(content);
        // The pictures are sent as one JSON string built from the grid adapter's uploaded-file
        // list, not as separate fields.
        params.setPicId(GsonUtil.getJsonStr(photoGridFragment.getPhotoResultAdapter().getUploadFileListDTO()));
        AppHttpUtils.postJson(getApplicationContext(), CommonConfig.getServiceUrl() + "/tongplatform/common/generalconfig/v1/user-feedbacks/", params,
                new AppHttpResultHandler<Object>() {

                    @Override
                    public void onSuccess(Object data, JsonObject jsonObject) {
                        super.onSuccess(data, jsonObject);
                        // finish is called before the success page starts, so going back from that
                        // page does not return to the submitted form.
                        finish();
                        Intent intent = new Intent(FeedbackActivity.this, FeedbackSuccessActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public boolean onFail(JsonObject jsonObject) {
                        ToastUtils.show(getApplicationContext(), "提交失败，请重试");
                        return super.onFail(jsonObject);
                    }

                    @Override
                    public boolean onSysFail(JsonObject jsonObject) {
                        // System failures take the same path as ordinary failures, so both show
                        // the retry toast.
                        return onFail(jsonObject);
                    }
                },
                getString(R.string.loading));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the grid fragment, so an image chosen in a picker it started
        // reaches it.
        photoGridFragment.onActivityResult(requestCode, resultCode, data);
    }
}
