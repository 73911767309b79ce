/*
 * Collects the front and back photos of an identity card, uploads each one, has the server read
 * the card, and then submits the real name, card number and validity dates for identity
 * verification. Each side has a local path and a server file id. Picking a new photo sets the path
 * and clears the id. A successful upload fills the id and calls uploadAndRecogninaze again, which
 * keeps going until both ids exist and then posts them for recognition. Recognised name and card
 * number fill the form, and the submit button validates it before saving or updating. After a
 * successful save the screen broadcasts, logs the user out and closes.
 */
package com.pelnetro.bigapp.component.accomponentitemauthpersonal.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemauthpersonal.R;
import com.pelnetro.bigapp.component.accomponentitemauthpersonal.api.AppUserAuthParams;
import com.pelnetro.bigapp.component.accomponentitemauthpersonal.api.PersonalAuthApi;
import com.pelnetro.bigapp.component.accomponentitemauthpersonal.dto.PersonRegisterParams;
import com.pelnetro.bigapp.component.accomponentitemauthpersonal.dto.UserAuthDetailExtDTO;
import com.pelnetro.bigapp.component.componentitemauthpersonalbase.activity.FaceCertBackGuideActivity;
import com.pelnetro.bigapp.component.componentitemauthpersonalbase.activity.FaceCertEditPhotoActivity;
import com.pelnetro.bigapp.component.componentitemauthpersonalbase.activity.FaceCertFrontGuideActivity;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.detail.ArticleDetailActivity;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.http.CommonAppHttpApi;
import com.pelnetro.common.http.upload.FileResultDTO;
import com.pelnetro.common.http.upload.FileUploadUtils;
import com.pelnetro.common.http.upload.UploadResultHandler;
import com.pelnetro.common.utils.DateUtil;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.IdCardUtil;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.StringUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;
import com.pelnetro.common.view.picker.DatePicker;
import com.pelnetro.innochina.entity.dto.user.auth.IdCardDTO;
import com.pelnetro.innochina.entity.params.user.auth.UserAuthenticationParams;

import java.io.File;
import java.util.List;

public class FaceCertificationUploadPhotoActivity extends CommonActivity {

    public static final int REQUEST_CODE = 0x457;
    /**
     * Server file id of the uploaded front photo. An empty value while mFrontPhotoPath is set
     * means the current front photo still has to be uploaded.
     */
    private String mFrontPhotoId;
    private String mBackPhotoId;
    /**
     * Path of the front photo returned by the capture or edit screen. It may be a local file path
     * or a remote address, and displayImage handles both.
     */
    private String mFrontPhotoPath;
    private String mBackPhotoPath;
    /**
     * Id of an existing authentication record, taken from the launch data. When it is set,
     * submitResult calls update instead of save.
     */
    private String mAuthId;

    EditText textRealName;
    EditText textCardId;

    ImageView imageFront;
    ImageView imageBack;

    ImageView imageFrontCover;
    ImageView imageBackCover;

    View layoutcertificationResult;

    TextView textErrorTips;
    TextView textErrorTipsBack;
    View layoutErrorTips;

    DatePicker startDatePicker;
    DatePicker endDatePicker;

    TextView textStartDate;
    TextView textEndDate;

    /**
     * Card validity start as returned by DateUtil.getNowtime, or -1 when the permanent option was
     * picked. Submission only checks the shown date text, not this field.
     */
    private long startDate;
    private long endDate;

    /**
     * Progress dialog for upload and recognition. It is created lazily and set back to null on
     * hide, so each loading cycle builds a new one.
     */
    private Dialog mProcessLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindViews must run before initData, because initData writes into textRealName and
        // textCardId.
        super.onCreate(savedInstanceState);
        setContentView(Constants.RES_ID, com.pelnetro.bigapp.component.accomponentitemauthpersonal.R.layout.layout_toolbar_normal);
        bindViews();
        initData();
    }

        /**
         * Reads the optional KEY_DATA JSON extra and returns early if the intent, the string or
         * the parsed object is missing. New info prefills the name and card number, leaving
         * mAuthId null so submission saves. Otherwise only the auth id is kept, so submission
         * updates.
         */
        private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String data = intent.getStringExtra("KEY_DATA");
        if (StringUtil.isEmpty(data)) {
            return;
        }
        UserAuthDetailExtDTO userAuthDetailDTO = GsonUtil.jsonToBean(data, UserAuthDetailExtDTO.class);
        if (userAuthDetailDTO==null){
            return;
        }
        if (userAuthDetailDTO.isNewInfo()) {
            textRealName.setText(userAuthDetailDTO.getRealName());
            textCardId.setText(userAuthDetailDTO.getCardId());
        }else {
            mAuthId = userAuthDetailDTO.getAuthId();
        }
    }

    private void bindViews() {
        textRealName = findViewById(com.pelnetro.bigapp.component.accomponentitemauthpersonal.R.id.text_real_name);
        textCardId = findViewById(com.pelnetro.bigapp.component.accomponentitemauthpersonal.R.id.text_card_id);
        imageFront = findViewById(com.pelnetro.bigapp.component.accomponentitemauthpersonal.R.id.image_front);
        imageBack = findViewById(com.pelnetro.bigapp.component.accomponentitemauthpersonal.R.id.image_back);

        imageFrontCover = findViewById(com.pelnetro.bigapp.component.accomponentitemauthpersonal.R.id.image_front_cover);
        imageBackCover = findViewById(R.id.image_back_cover);

        layoutcertificationResult = findViewById(com.pelnetro.bigapp.component.accomponentitemauthpersonal.R.id.layout_certification_result);
        textErrorTips = findViewById(com.pelnetro.bigapp.component.accomponentitemauthpersonal.R.id.text_error_tips);
        textErrorTipsBack = findViewById(R.id.text_error_tips_back);
        layoutErrorTips = findViewById(com.pelnetro.bigapp.component.accomponentitemauthpersonal.R.id.layout_error_tips);
        textStartDate = findViewById(com.pelnetro.bigapp.component.accomponentitemauthpersonal.R.id.text_start_date);
        textEndDate = findViewById(R.id.text_end_date);

        setCenterTitle("实名认证");

        // With no front photo yet, the guide screen opens with a sample card drawable and a
        // caption. Otherwise the edit screen opens with the current path when there is one. The
        // result listener for request 11 is registered before the activity starts.
        findViewById(com.pelnetro.bigapp.component.accomponentitemauthpersonal.R.id.layout_take_photo_front)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = null;
                        if (StringUtils.isEmpty(mFrontPhotoId)
                                && StringUtils.isEmpty(mFrontPhotoPath)){
                             intent = new Intent(mCommonActivity, FaceCertFrontGuideActivity.class);
                            intent.putExtra("id",com.pelnetro.bigapp.component.accomponentitemauthpersonal.R.drawable.img_identity_card_sample_front);
                            intent.putExtra("KEY_DATA","拍摄身份证正面照");
                        }else {
                             intent = new Intent(mCommonActivity , FaceCertEditPhotoActivity.class);
                             if(!StringUtils.isEmpty(mFrontPhotoPath)){
                                intent.putExtra("KEY_DATA",mFrontPhotoPath);
                            }
                        }
                        addOnResultListener(11, new OnResultListener() {
                            @Override
                            public void onResult(int requestCode, int resultCode, Intent data) {
                                // A returned photo replaces the old one. Clearing mFrontPhotoId
                                // makes toUploadFront true, so the new image is uploaded rather
                                // than reusing the previous file id.
                                if (resultCode == RESULT_OK) {
                                    mFrontPhotoPath = data.getStringExtra("KEY_DATA");
                                    mFrontPhotoId = null;
                                    displayImage(imageFront, mFrontPhotoPath,
                                            com.pelnetro.bigapp.component.accomponentitemauthpersonal.R.drawable.img_identity_card_sample_front);
                                    // Swaps the cover overlay to the edit mask, so the front slot
                                    // now shows an existing photo that can be edited.
                                    imageFrontCover.setImageResource(R.drawable.img_mask_identity_edit_front);
                                    uploadAndRecogninaze();
                                }
                            }
                        });
                        startActivityForResult(intent, 11);
                    }
                });
        // Same flow as the front side, using request code 12, the back sample drawable and the
        // back path and id fields.
        findViewById(com.pelnetro.bigapp.component.accomponentitemauthpersonal.R.id.layout_take_photo_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = null;
                        if (StringUtils.isEmpty(mBackPhotoId)
                                && StringUtils.isEmpty(mBackPhotoPath)){
                            intent = new Intent(mCommonActivity, FaceCertBackGuideActivity.class);
                            intent.putExtra("id",com.pelnetro.bigapp.component.accomponentitemauthpersonal.R.drawable.img_identity_card_sample_back);
                            intent.putExtra("KEY_DATA","拍摄身份证反面照");
                        }else {
                            intent = new Intent(mCommonActivity , FaceCertEditPhotoActivity.class);
                            if(!StringUtils.isEmpty(mBackPhotoPath)){
                                intent.putExtra("KEY_DATA",mBackPhotoPath);
                            }
                        }

                        addOnResultListener(12, new OnResultListener() {
                            @Override
                            public void onResult(int requestCode, int resultCode, Intent data) {
                                // Clearing the back id forces a fresh upload of the newly returned
                                // back photo before recognition can run.
                                if (resultCode == RESULT_OK) {
                                    mBackPhotoPath = data.getStringExtra("KEY_DATA");
                                    mBackPhotoId = null;
                                    displayImage(imageBack, mBackPhotoPath,
                                            com.pelnetro.bigapp.component.accomponentitemauthpersonal.R.drawable.img_identity_card_sample_back);
                                    imageBackCover.setImageResource(R.drawable.img_mask_identity_edit_back);
                                    uploadAndRecogninaze();
                                }
                            }
                        });
                        startActivityForResult(intent, 12);
                    }
                });

        findViewById(com.pelnetro.bigapp.component.accomponentitemauthpersonal.R.id.layout_start_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartDatePicker();
            }
        });

        findViewById(R.id.layout_end_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndDatePicker();
            }
        });

        // Before any recognition result exists, submit passes a null IdCardDTO.
        // showCertificationResult later rebinds this button with the recognised card.
        layoutcertificationResult.findViewById(com.pelnetro.bigapp.component.accomponentitemauthpersonal.R.id.button_subimt)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showSubmitResult(null);
                    }
                });

        layoutcertificationResult.findViewById(com.pelnetro.bigapp.component.accomponentitemauthpersonal.R.id.service_protocol)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ArticleDetailActivity.startAction(mCommonActivity, "", true,
                                CommonConfig.getUrl("/tongplatform/common/article/v1/articles/authentication-agreement"));
                    }
                });
        TextView protocolView = findViewById(com.pelnetro.bigapp.component.accomponentitemauthpersonal.R.id.service_protocol);
        String appName = StaticApplication.getAppName();
        // The agreement label is formatted from a string resource with the application name
        // inserted.
        protocolView.setText(String.format(getString(R.string.user_auth_protocol), appName));


        // 1 身份证注册检验
        textCardId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus, the current card number is sent for a registration check, even
                // if the field is empty. A gain of focus does nothing.
                if (!hasFocus) {
                    PersonRegisterParams params = new PersonRegisterParams();
                    params.setCertNo(textCardId.getText().toString());
                    checkRegister(CARD_CHECK_REGISTER, params);
                }
            }
        });

    }


    // 1 身份证注册检验
    private static final int CARD_CHECK_REGISTER = 1;

    /**
     * Posts the certificate number to the check-user-info endpoint. Only failures are acted on;
     * onSuccess just delegates to the base handler.
     */
    private void checkRegister(final int type, PersonRegisterParams params) {
        AppHttpUtils.postJson(mCommonActivity,
                CommonConfig.getUrl("/tongplatform/common/third-party-extranet/v1/xjbt/check-user-info"),
                params, new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object data, JsonObject json) {
                        super.onSuccess(data, json);
                    }

                    @Override
                    public boolean onFail(JsonObject json) {
                        // The message element is read with toString, so a JSON string keeps its
                        // quotes. The contains checks below still match inside it.
                        String result = json.get("message").toString();
                        String message = "";
                        // Two known server messages get their own dialog text. Any other failure
                        // returns true without showing a dialog.
                        if (result.contains("证件号已实名")) {
                            // 证件号已经实名，请去登录
                            message = "该证件号已完成实名认证，您可直接使用该证件号进行登录";

                        } else if (result.contains("手机号已实名")) {
                            message = "该手机号已注册并完成实名认证，您可直接使用该手机号进行登录";
                        } else {
                            return true;
                        }

                        CustomDialog.Builder customBuilder = new CustomDialog.Builder(mCommonActivity);
                        customBuilder.setTitle(message);
                        customBuilder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        // Both buttons end the check: "返回" only dismisses the dialog, while "去登录"
                        // finishes this activity.
                        customBuilder.setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        Dialog alreadyVerifiedDialog = customBuilder.create();
                        alreadyVerifiedDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                            }
                        });
                        // The dialog can't be dismissed by touching outside it or by back, so the
                        // user must pick one of its two buttons.
                        alreadyVerifiedDialog.setCanceledOnTouchOutside(false);
                        alreadyVerifiedDialog.setCancelable(false);
                        alreadyVerifiedDialog.show();
                        return true;
                    }
                });
    }


    private void displayImage(ImageView imageView, String path, int id) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            String uri;
            if (file.exists()) {
                uri = Uri.decode(Uri.fromFile(file).toString());
            }else {
                uri = path.replaceAll(":/","://");
            }
            // Local images load from the built URI. Otherwise the loader gets getFormatUrl of the
            // original path with 240, not the rewritten uri.
            if (uri.startsWith("file")) {
                // local
                UniversalImageLoaderUtils.displayImage(uri,
                        imageView, id);
            } else {
                // http
                UniversalImageLoaderUtils.displayImage(UniversalImageLoaderUtils.getFormatUrl(path, 240),
                        imageView, id);
            }
        }
    }

    /**
     * Runs as a small state machine, re-entered after each upload. For two fresh photos, the first
     * call uploads the front. Its success sets the front id and calls back here, which now uploads
     * the back. That success finds both ids set and runs recognition.
     */
    private void uploadAndRecogninaze() {
        if (!StringUtil.isEmpty(mBackPhotoId) && !StringUtil.isEmpty(mFrontPhotoId)) {
            // 调用后台接口识别
            recogninaze();
            return;
        }
        // 应该调用上传，然后再识别
        if (toUploadFront() && toUploadBack()) {
            showProcessLoading();
            uploadPhoto(mFrontPhotoPath);
        } else if (toUploadFront() && !StringUtil.isEmpty(mBackPhotoId)) {
            showProcessLoading();
            uploadPhoto(mFrontPhotoPath);
        } else if (toUploadBack() && !StringUtil.isEmpty(mFrontPhotoId)) {
            showProcessLoading();
            uploadPhoto(mBackPhotoPath);
        } else {
            hideProcessLoading();
        }
    }

    /**
     * True when a front photo exists locally but has not been uploaded yet.
     */
    private boolean toUploadFront() {
        return StringUtil.isEmpty(mFrontPhotoId) && !StringUtil.isEmpty(mFrontPhotoPath);
    }

    /**
     * True when a back photo exists locally but has not been uploaded yet.
     */
    private boolean toUploadBack() {
        return StringUtil.isEmpty(mBackPhotoId) && !StringUtil.isEmpty(mBackPhotoPath);
    }

    /**
     * Uploads a single file. The path is carried into the callbacks so onUploadSuccess can tell
     * which side the returned file id belongs to.
     */
    private void uploadPhoto(final String path) {
        final File filePath = new File(path);
        final File[] files = new File[]{filePath};
        for (int i = 0, count = files.length; i < count; i++) {
            final File file = files[i];
            FileUploadUtils.uploadPic(mCommonContext, file, new UploadResultHandler<Object>() {
                @Override
                public boolean onSuccess(Object data, final List<FileResultDTO> fileIdList) {
                    // Result handling is posted to the UI thread, since it changes fields, dialogs
                    // and views. Only the first entry of the returned id list is used.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onUploadSuccess(path, fileIdList.get(0).getFileId());
                        }
                    });

                    return true;
                }

                @Override
                public boolean onFail(Object data, String code, String reason) {
                    // Both failure callbacks end the same way: the loader is hidden and a toast is
                    // shown. The two callbacks return different booleans to FileUploadUtils.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onUploadFail(files);
                        }
                    });

                    return true;
                }

                @Override
                public boolean onSysFail(Object data, String code, String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onUploadFail(files);
                        }
                    });
                    return false;
                }
            });
        }
    }


    /**
     * Reuses the current dialog if one exists, otherwise asks CommonAppHttpApi to build one with
     * the recognition caption.
     */
    private void showProcessLoading() {
        if (mProcessLoadingDialog == null) {
            mProcessLoadingDialog = new CommonAppHttpApi().showProgressDialog(this,
                    "正在进行证件识别");
        }
        mProcessLoadingDialog.show();
    }

    /**
     * Does nothing when no dialog exists, so the success and failure paths can call it more than
     * once.
     */
    private void hideProcessLoading() {
        if (mProcessLoadingDialog != null) {
            mProcessLoadingDialog.dismiss();
            mProcessLoadingDialog = null;
        }
    }
    /**
     * Any path other than the current front path is treated as the back photo. If both sides hold
     * the same path string, the id goes to the front.
     */
    private void onUploadSuccess(String path, String photoId) {
        if (path.equals(mFrontPhotoPath)) {
            mFrontPhotoId = photoId;
        } else {
            mBackPhotoId = photoId;
        }
        // Calling back into the state machine is what starts the second upload or the recognition.
        uploadAndRecogninaze();
    }

    /**
     * The photo ids stay empty, so taking or editing a photo again retries the upload through
     * uploadAndRecogninaze.
     */
    private void onUploadFail(File[] files) {
        hideProcessLoading();
        ToastUtils.show(this, R.string.uploading_fail);
    }

    /**
     * Sends both uploaded file ids to the OCR endpoint, passing 50000 as the final postJson
     * argument. A success fills the form, a business failure shows a per-side error tip, and a
     * system failure offers a retry.
     */
    private void recogninaze() {
        UserAuthenticationParams authenticationParams = new UserAuthenticationParams();
        authenticationParams.setCardFrontPic(mFrontPhotoId);
        authenticationParams.setCardBackPic(mBackPhotoId);
        AppHttpUtils.postJson(this, CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/user-auth/idcard-ocr"),
                authenticationParams, new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object data, JsonObject json) {
                        super.onSuccess(data, json);
                        hideProcessLoading();
                        hideErrorTips();
                        // The response data is converted back to a string and parsed into
                        // IdCardDTO. A null result makes showCertificationResult hide the panel.
                        IdCardDTO idCardDTO = GsonUtil.jsonToBean(data.toString(), IdCardDTO.class);
                        showCertificationResult(idCardDTO);
                    }

                    @Override
                    public boolean onFail(JsonObject json) {
                        hideProcessLoading();
                        hideCertificationResult();
                        // Reads the code and message elements as strings, so showErrorTips can
                        // decide which side's tip shows the message. The base handler still gets
                        // the failure afterwards.
                        showErrorTips(json.get("code").getAsString(), json.get("message").getAsString());
                        return super.onFail(json);
                    }

                    @Override
                    public boolean onSysFail(JsonObject json) {
                        hideProcessLoading();
                        hideCertificationResult();
                        CustomDialog.Builder builder = new CustomDialog.Builder(mCommonContext);
                        builder.setTitle("身份证识别失败，是否重试？")
                                .setNegativeButton(com.pelnetro.bigapp.component.accomponentitemauthpersonal.R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        hideProcessLoading();
                                        hideCertificationResult();
                                    }
                                })
                                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Retry reposts the same two file ids without uploading
                                        // again and without reopening the progress dialog.
                                        recogninaze();
                                    }
                                }).create().show();
                        return true;
                    }
                }, 50000);
    }

    /**
     * Shows the result panel and overwrites the name and card-number fields with the recognised
     * front-side values. It also rebinds submit so the recognised card travels with the
     * submission.
     */
    private void showCertificationResult(final IdCardDTO idCardDTO) {
        if (idCardDTO == null) {
            hideCertificationResult();
            return;
        }
        layoutcertificationResult.setVisibility(View.VISIBLE);
        textRealName.setText(idCardDTO.getForntDTO().getName());
        textCardId.setText(idCardDTO.getForntDTO().getIdCard());
        layoutcertificationResult.findViewById(com.pelnetro.bigapp.component.accomponentitemauthpersonal.R.id.button_subimt).
                setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showSubmitResult(idCardDTO);
                    }
                });
    }

    private void hideCertificationResult() {
        layoutcertificationResult.setVisibility(View.GONE);
    }

    /**
     * Checks in order: name present, card number present, IdCardUtil.isCorrect() returning 0,
     * start date text, end date text. The first failure shows its toast and stops. Only then does
     * a confirmation dialog appear, and confirming leads to submitResult.
     */
    private void showSubmitResult(final IdCardDTO idCardDTO) {
        if (TextUtils.isEmpty(textRealName.getText())) {
            ToastUtils.show(mCommonActivity, R.string.validate_real_name);
            return;
        }
        if (TextUtils.isEmpty(textCardId.getText())) {
            ToastUtils.show(mCommonActivity, R.string.validate_card_id_empty);
            return;
        }
        // The card number is checked from the field text, which may have been edited after
        // recognition.
        String cardId = textCardId.getText().toString();
        IdCardUtil idCardUtil = new IdCardUtil(cardId);
        int correct = idCardUtil.isCorrect();
        if (correct != 0) {
            ToastUtils.show(mCommonActivity, R.string.validate_card_id);
            return;
        }

        if (TextUtils.isEmpty(textStartDate.getText())) {
            ToastUtils.show(mCommonActivity, R.string.validate_start_date);
            return;
        }

        if (TextUtils.isEmpty(textEndDate.getText())) {
            ToastUtils.show(mCommonActivity, R.string.validate_end_date);
            return;
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("实名认证");
        builder.setMessage("请使用本人身份证，审核通过后无法变更身份证信息。");
        builder.setPositiveButton("确认提交", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                dialog.dismiss();
                // The confirmation dialog is dismissed before the request is sent.
                submitResult(idCardDTO);
            }
        });

        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Builds the request from the field values rather than from the IdCardDTO. It uses the current
     * photo ids, the millisecond or -1 dates, and mAuthId for an update.
     */
    private void submitResult(IdCardDTO idCardDTO) {
        AppUserAuthParams params = new AppUserAuthParams();
        params.setUserAuthenticationId(mAuthId);
        params.setCardId(textCardId.getText().toString());
        params.setCardFrontPic(mFrontPhotoId);
        params.setCardBackPic(mBackPhotoId);
        params.setCardStartYmd(startDate);
        params.setCardValidYmd(endDate);
        params.setRealName(textRealName.getText().toString());
        AppHttpResultHandler handler = new AppHttpResultHandler<Object>(){
            @Override
            public void onSuccess(Object data, JsonObject jsonObject) {
                super.onSuccess(data, jsonObject);
                // 发送认证完成广播
                Intent intent = new Intent("com.pelnetro.bigapp.AUTH_ACTION");
                intent.putExtra("id","ACComponentItemAuthPersonal");
                sendBroadcast(intent);

                // The result is set to RESULT_OK before logging out, so the caller sees success
                // once the activity finishes.
                setRemainCallBack(true);
                setResult(RESULT_OK);
                // 调用登出，让用户重新登录
                ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentLogin://method/loginOut"), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(RouterCallback.Result<Boolean> result) {
                        if (result.getData()!=null&&result.getData().booleanValue()){
                            ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                                @Override
                                public void callback(RouterCallback.Result<Boolean> result) {
                                    if (result.getData().booleanValue()){

                                    }
                                }
                            });

                            ToastUtils.show(mCommonActivity, "您已通过实名认证，请重新登录");
                        }
                    }
                });
                finish();
            }
        };

        // A non-empty mAuthId means an existing record is updated. Otherwise a new one is saved,
        // and both share the same success handler.
        if (!StringUtil.isEmpty(mAuthId)){
            PersonalAuthApi.update(mCommonActivity, params, handler);
        }else {
            PersonalAuthApi.save(mCommonActivity, params, handler);
        }

    }

    private void hideErrorTips() {
        layoutErrorTips.setVisibility(View.GONE);
    }

    /**
     * Clears both tip texts first. The first code shows its message under the front side and the
     * second under the back side. Any other code leaves the tip area visible with both texts
     * empty.
     */
    private void showErrorTips(String code, String message) {
        layoutErrorTips.setVisibility(View.VISIBLE);
        textErrorTips.setText("");
        textErrorTipsBack.setText("");
        if ("101028".equals(code)) {
            textErrorTips.setVisibility(View.VISIBLE);
            textErrorTips.setText(message);
        } else if ("101029".equals(code)) {
            textErrorTipsBack.setVisibility(View.VISIBLE);
            textErrorTipsBack.setText(message);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from REQUEST_CODE passes success up to this screen's caller and closes it.
        // super is still called for every result after this check.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Built once and then reused. Its range runs from 1900-01-01 to yesterday, because
     * adjustDay(-1) happens before the end is read, and it starts on 2017-01-01.
     */
    private void showStartDatePicker() {
        if (startDatePicker == null) {
            startDatePicker = new DatePicker(this, 0);
            startDatePicker.setRangeStart(1900, 1, 1);
            DateUtil dateUtil = new DateUtil();
            dateUtil.adjustDay(-1);
            startDatePicker.setRangeEnd(Integer.valueOf(dateUtil.getYear()), Integer.valueOf(dateUtil.getMonth()), Integer.valueOf(dateUtil.getDay()));
            // The start date has no up-to-now option, unlike the end picker.
            startDatePicker.setHasUpToNow(false);
            startDatePicker.setSelectedItem(2017, 1, 1);
            startDatePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                    onSelectedDate(year, month, day, true);
                }
            });
        }
        startDatePicker.show();
    }

    /**
     * Its range runs from the day it is first opened to the same day twenty years later. Since the
     * picker is cached, that range stays fixed for the life of the activity.
     */
    private void showEndDatePicker() {
        if (endDatePicker == null) {
            endDatePicker = new DatePicker(this, 0);
            DateUtil dateUtil = new DateUtil();
            endDatePicker.setRangeStart(Integer.valueOf(dateUtil.getYear()), Integer.valueOf(dateUtil.getMonth()),
                    Integer.valueOf(dateUtil.getDay()));
            dateUtil.adjustYear(20);
            endDatePicker.setRangeEnd(Integer.valueOf(dateUtil.getYear()), Integer.valueOf(dateUtil.getMonth()), Integer.valueOf(dateUtil.getDay()));
            // The up-to-now option lets the end date come back as the permanent value handled in
            // onSelectedDate.
            endDatePicker.setHasUpToNow(true);
            endDatePicker.setSelectedItem(2027, 1, 1);
            endDatePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                    onSelectedDate(year, month, day, false);
                }
            });
        }
        endDatePicker.show();
    }

    /**
     * A year of "永久" stores -1 and shows that text. Otherwise the date is converted at midnight.
     * For example "2017", "03", "15" calls setTime(2017, 2, 15, 0, 0, 0) and shows "2017-03-15".
     */
    private void onSelectedDate(String year, String month, String day, boolean isStart) {
        if (year.equals("永久")) {
            if (isStart){
                startDate = -1;
                textStartDate.setText("永久");
            }else {
                endDate = -1;
                textEndDate.setText("永久");
            }
        } else {
            DateUtil dateUtil = new DateUtil();
            // The month is lowered by one before setTime, so picker month 03 is passed as 2.
            // Non-numeric parts would make Integer.valueOf throw.
            dateUtil.setTime(Integer.valueOf(year), Integer.valueOf(month) - 1, Integer.valueOf(day), 0, 0, 0);
            if (isStart){
                startDate = dateUtil.getNowtime();
                textStartDate.setText(dateUtil.getNowTime("yyyy-MM-dd"));
            }else {
                endDate = dateUtil.getNowtime();
                textEndDate.setText(dateUtil.getNowTime("yyyy-MM-dd"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
