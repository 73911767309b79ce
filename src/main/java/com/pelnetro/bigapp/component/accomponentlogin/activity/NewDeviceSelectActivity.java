/*
 * Lets a user confirm a new device, either through a bound phone number or a face check. initData
 * asks the server which checks are enabled, and showData shows only those rows. The face path asks
 * for camera permission, then storage permission, then opens the face component through the router
 * with request code 20. onActivityResult reads the returned image paths, Base64-encodes each one
 * and sends them to validate. The page closes when the router reports a successful login or a
 * login error; it subscribes to both in onCreate and unsubscribes in onDestroy.
 */
package com.pelnetro.bigapp.component.accomponentlogin.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.SubjectTable;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentlogin.R;
import com.pelnetro.bigapp.component.accomponentlogin.api.AppLoginAPI;
import com.pelnetro.bigapp.component.accomponentlogin.api.DeviceErrorEnum;
import com.pelnetro.bigapp.component.accomponentlogin.api.NewDeviceApi;
import com.pelnetro.bigapp.component.accomponentlogin.dto.DeviceConfigDTO;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.PermissionUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import sun.misc.BASE64Encoder;

/**
 * <p>
 * 新设备校验选择页面
 * </p>
 *
 */
public class NewDeviceSelectActivity extends CommonActivity {

    /**
     * Subscribes the two callback fields by reference. onDestroy must unsubscribe the same
     * instances, so these fields must not be reassigned while the page is alive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_device_select);
        setCenterTitle("新设备校验");
        initData();
        ACRouter.getACRouter().getmClient().subscribe("ACComponentLogin", "loginStatusChanged",
                loginCallback);
        ACRouter.getACRouter().getmClient().subscribe("ACComponentLogin", "loginError",
                loginErrorCallback);
    }
    @Override
    protected void onDestroy() {
        // Unsubscribes before super.onDestroy so that a notification arriving during teardown
        // cannot call finish on a destroyed page.
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentLogin", "loginStatusChanged",
                loginCallback);
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentLogin", "loginError",
                loginErrorCallback);
        super.onDestroy();
    }

    /**
     * Closes the page only when the message is exactly "true". Any other message, including null,
     * leaves it open, because the constant is the receiver of equals.
     */
    private RouterCallback loginCallback = new RouterCallback<String>() {
        @Override
        public void callback(Result<String> result) {
            if ("true".equals(result.getMsg())) {
                finish();
            }
        }
    };

    /**
     * Closes the page on every loginError notification, whatever its content. This includes the
     * notification that validate's onFail sends itself.
     */
    private RouterCallback loginErrorCallback = new RouterCallback<String>() {
        @Override
        public void callback(Result<String> result) {
            finish();
        }
    };

    /**
     * Converts the success payload to a string with toString and parses it into DeviceConfigDTO.
     * Failures go to the base handlers, so showData is not called and both rows keep their layout
     * visibility.
     */
    private void initData() {
        NewDeviceApi.getVertifyList(this, new AppHttpResultHandler() {
            @Override
            public void onSuccess(Object result, JsonObject target) {
                super.onSuccess(result, target);
                DeviceConfigDTO deviceVertidyResultDTO = GsonUtil.jsonToBean(result.toString(), DeviceConfigDTO.class);
                showData(deviceVertidyResultDTO);
            }

            @Override
            public boolean onFail(JsonObject jsonObject) {
                return super.onFail(jsonObject);
            }

            @Override
            public boolean onSysFail(JsonObject jsonObject) {
                return super.onSysFail(jsonObject);
            }
        });
    }

    /**
     * A row is shown only when its flag is true. Listeners are attached either way, but a GONE row
     * receives no clicks.
     */
    private void showData(final DeviceConfigDTO deviceConfigDTO) {
        //手机号验证
        View layoutBindPhoneAuth = findViewById(R.id.layout_bind_phone_auth);
        boolean isPhoneBandFlag = deviceConfigDTO.isPhoneBandFlag();
        if (isPhoneBandFlag) {
            layoutBindPhoneAuth.setVisibility(View.VISIBLE);
        } else {
            layoutBindPhoneAuth.setVisibility(View.GONE);
        }
        deviceConfigDTO.getPhoneCheckNum();
        layoutBindPhoneAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the phone-binding page without finishing this one. This page stays below
                // it and can still be closed by the router subscriptions.
                Intent intent  = new Intent(mCommonActivity,NewDeviceBindPhoneActivity.class);
                startActivity(intent);
            }
        });

        //人脸验证
        View layoutFaceAuth = findViewById(R.id.layout_face_auth);
        boolean isFaceBandFlag = deviceConfigDTO.isFaceBandFlag();
        if (isFaceBandFlag) {
            layoutFaceAuth.setVisibility(View.VISIBLE);
        } else {
            layoutFaceAuth.setVisibility(View.GONE);
        }
        layoutFaceAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLiveDect();
            }
        });

    }

    /**
     * 启动人脸识别
     */
    private void startLiveDect() {
        // The storage request is nested inside the camera success, so the face component starts
        // only after both permissions are granted. Cancelling either request does nothing and
        // leaves the user on this page.
        PermissionUtils.requestPermission(this, PermissionUtils.READ_CAMERA, new PermissionUtils.OnPermissionResultListener() {
            @Override
            public void onSuccess(int requestCode, String[] perms) {
                PermissionUtils.requestPermission(mCommonActivity, PermissionUtils.WRITE_EXTERNAL_STORAGE, new PermissionUtils.OnPermissionResultListener() {
                    @Override
                    public void onSuccess(int requestCode, String[] perms) {
                        // The requestCode 20 in the URI must match the check in onActivityResult.
                        // The router callback is empty because the images arrive through
                        // onActivityResult.
                        ACRouter.getACRouter().getmClient().invoke(mCommonActivity,
                                new ACUri("ACComponentItemAuthFace://activity/startFaceAuth?requestCode=" + 20),
                                new RouterCallback<Boolean>() {
                                    @Override
                                    public void callback(Result<Boolean> result) {
                                    }
                                });
                    }

                    @Override
                    public void onCancel(int requestCode, String[] perms) {

                    }
                });
            }

            @Override
            public void onCancel(int requestCode, String[] perms) {

            }
        });
    }

    /**
     * For code 20, nothing happens unless resultCode is RESULT_OK and data is not null. A missing
     * or empty image list shows the failure dialog. Any other request code also shows the failure
     * dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20) {
            /* 设备验证
             *
             * @param requestCode     人脸验证是 20
             * @param resultCode   人脸验证的返回码
             * @param data  intent 里面有图片  数据格式：ArrayList<String> 图片路径 （key："KEY_DATA" ）
             */
            if (resultCode == RESULT_OK && data != null) {
                // data中（key："KEY_DATA" ）存放的图片路径
                ArrayList<String> images = data.getStringArrayListExtra("KEY_DATA");
                if (images != null && images.size() > 0) {
                    List<String> imageStr = new ArrayList<>();
                    // Every image must encode before anything is sent. For example, with two paths
                    // where the second cannot be read, the dialog appears and validate is never
                    // called.
                    for (String image : images) {
                        String imageData = getImageStr(image);
                        if (imageData == null) {
                            showErrorTips("身份验证失败");
                            return;
                        }
                        imageStr.add(imageData);
                    }
                    validate(imageStr);
                } else {
                    showErrorTips("身份验证失败");
                }
            }
        } else {
            showErrorTips("身份验证失败");
        }
    }

    /**
     * On success, the login result stored in AppLoginAPI is handed to its success callback, then
     * the page finishes. The isFinishing check skips finish when the page is already closing, for
     * example because loginCallback ran first.
     */
    private void validate(List<String> faceImg) {
        NewDeviceApi.vertifyFace(this, faceImg, new AppHttpResultHandler() {
            @Override
            public void onSuccess(Object result, JsonObject target) {
                super.onSuccess(result, target);
                AppLoginAPI.getInstance().loginOnSucessCallback(mCommonActivity, AppLoginAPI.getInstance().getLoginResultTemp());
                if (isFinishing()) {
                    return;
                }
                finish();
            }
            @Override
            public boolean onFail(JsonObject jsonObject) {
                // Stays 200 when the response has no code field, and is then compared with the
                // five codes like any other value.
                int status = 200;
                if (jsonObject.has("code")) {
                    status = jsonObject.get("code").getAsInt();
                }
                // These five codes publish loginError, finish the page and return true without
                // calling the base handler. Every other code falls through to super.onFail.
                if (DeviceErrorEnum.DEVICE_VERTIFY_CODE_MAX_WRONG.getNo() == status ||
                        DeviceErrorEnum.DEVICE_MAX_NUM_WRONG.getNo() == status ||
                        DeviceErrorEnum.CHECK_DEVICE_WAIT.getNo() == status ||
                        DeviceErrorEnum.CHECK_DEVICE_ALLOW.getNo() == status ||
                        DeviceErrorEnum.CHECK_DEVICE_ERROR.getNo() == status
                        ) {
                    // Publishing here also reaches this page's own loginErrorCallback, which calls
                    // finish. That is why the isFinishing check follows.
                    SubjectTable.getInstance().getSubject("ACComponentLogin", "loginError").notify(new RouterCallback.Result(0, "", ""));

                    if (isFinishing()) {
                        return true;
                    }
                    finish();
                    return true;
                }
                return super.onFail(jsonObject);
            }

            @Override
            public boolean onSysFail(JsonObject jsonObject) {
                return super.onSysFail(jsonObject);
            }
        });
    }

    /**
     * Builds a dialog that cannot be dismissed by back or by an outside touch, so the user must
     * choose. Cancel closes the page; "再试一次" restarts the permission and face flow.
     */
    private void showErrorTips(String errorMsg) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(mCommonActivity);
        builder.setTitle(errorMsg);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton("再试一次", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startLiveDect();
            }
        });
        Dialog dialog = builder.create();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Reads the whole file into memory and returns it as Base64. The buffer size comes from
     * available(), which for a local file is its remaining length. If opening or reading throws,
     * the error is printed and null is returned.
     */
    public static String getImageStr(String imageFilePath) {

        String data = null;
        byte[] buffer = null;
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(imageFilePath);
            buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        BASE64Encoder encoder = new BASE64Encoder();
        data = encoder.encode(buffer);
        return data;
    }
}
