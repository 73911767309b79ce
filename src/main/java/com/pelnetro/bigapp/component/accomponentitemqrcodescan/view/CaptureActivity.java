/*
 * Camera scanning screen that decodes QR codes either from a live camera fragment or from one
 * album photo, then sends the decoded text onward. When Initializer.NEED_SCANQUEST is set, a
 * scan-config request is sent at start. Camera decodes wait until that request ends, because its
 * result decides which kinds of code are accepted. If a RouterCallback was registered under this
 * class's name, the text goes back to that caller. Otherwise scanResult picks a handler by the
 * text's prefix or content, such as login flows, micro apps or links, and then usually finishes
 * the activity.
 */
package com.pelnetro.bigapp.component.accomponentitemqrcodescan.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.ServiceProxyManager;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemqrcodescan.Initializer;
import com.pelnetro.bigapp.component.accomponentitemqrcodescan.R;
import com.pelnetro.bigapp.component.accomponentitemqrcodescan.dto.AppScanCodeConfigLoadDTO;
import com.pelnetro.bigapp.framework.frameworkphotoselector.PhotoChooser;
import com.pelnetro.bigapp.framework.frameworkphotoselector.PhotoChooserActivity;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.JsonObjectGetValueUtils;
import com.pelnetro.common.utils.PermissionUtils;
import com.pelnetro.common.view.FontIconText;
import com.pelnetro.innochina.core.entity.params.base.IDParams;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 扫描二维码界面
 */
public class CaptureActivity extends CommonActivity {
    /**
     * True while the scan-config request is in flight. Camera decodes poll this flag. Request
     * success, both failure callbacks and onDestroy clear it.
     */
    private boolean isLoadingConfig;
    /**
     * Created in onCreate on the main thread. It carries decode results from the waiting thread
     * back to the UI thread.
     */
    private Handler handler;
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(final Bitmap mBitmap, final String result) {
            // The wait runs on its own thread, polling once a second, so the decoder's callback
            // thread is not blocked. If the config was never requested the flag is false and the
            // result is posted at once.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (isLoadingConfig) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception ignored) {}
                    }
                    // No post is made once the activity is destroyed. handler is null only if
                    // onCreate has not run.
                    if (!isDestroyed() && handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                analyzeSuccess(mBitmap, result);
                            }
                        });
                    }
                }
            }).start();

        }

        @Override
        public void onAnalyzeFailed() {
            analyzeFailed();
        }
    };
    /**
     * Stays null until the config request succeeds. Every gate tests configDto != null && !flag,
     * so when the config is absent or failed, every kind of code is accepted.
     */
    private AppScanCodeConfigLoadDTO configDto;

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed when starting from a non-Activity context. No callback is
     * registered here, so results go through scanResult.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, CaptureActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_camera);
        handler = new Handler();
        // When the flag is off, isLoadingConfig stays false and decodes are not held back.
        if (Initializer.NEED_SCANQUEST) {
            getScanConfig();
        }

        findViewById(R.id.toolbar).setBackgroundColor(getResources().getColor(R.color.textDark));
        ((FontIconText) findViewById(R.id.backBtn)).setTextColor(getResources().getColor(R.color.colorWhite));
        TextView rightView = findViewById(R.id.right_menu);
        rightView.setTextColor(getResources().getColor(R.color.colorWhite));
        rightView.setText("相册");
        rightView.setVisibility(View.VISIBLE);
        // The album button asks for storage permission before opening the photo chooser.
        // Cancelling does nothing.
        rightView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PermissionUtils.requestPermission(mCommonActivity, PermissionUtils.WRITE_EXTERNAL_STORAGE,
                        new PermissionUtils.OnPermissionResultListener() {
                            @Override
                            public void onSuccess(int requestCode, String[] permissions) {
                                openPhotoChooser();
                            }

                            @Override
                            public void onCancel(int requestCode, String[] permissions) {}
                        });
            }
        });

        // The camera fragment is attached only after camera permission is granted. On cancel the
        // container stays empty.
        PermissionUtils.requestPermission(this, PermissionUtils.READ_CAMERA, new
                PermissionUtils.OnPermissionResultListener() {
                    @Override
                    public void onSuccess(int requestCode, String[] permissions) {
                // 二维码扫描Fragment定制
                QSCaptureFragment captureFragment = new QSCaptureFragment();
                // The custom layout is set in the fragment arguments before the transaction
                // commits.
                CodeUtils.setFragmentArgs(captureFragment, R.layout.qs_fragment_capture);
                // This callback is the one that waits for the config load before handling a
                // decode.
                captureFragment.setAnalyzeCallback(analyzeCallback);
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_zxing_container,
                        captureFragment).commit();
                captureFragment.setCameraInitCallBack(null);
                    }
                    @Override
                    public void onCancel(int requestCode, String[] permissions) {}
                });
    }


    private void getScanConfig() {
        this.isLoadingConfig = true;
        String uri = CommonConfig.getUrl("/tongplatform/common/generalconfig/v1/scan-code-config/load");
        IDParams idParams = new IDParams();
        // The config is loaded with an empty id. Every outcome clears isLoadingConfig, so a
        // waiting decode thread always gets released.
        idParams.setId("");
        AppHttpUtils.postJson(this, uri, idParams, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object msg, JsonObject obj) {
                isLoadingConfig = false;
                super.onSuccess(msg, obj);
                configDto = GsonUtil.jsonToBean(msg.toString(), AppScanCodeConfigLoadDTO.class);
            }

            @Override
            public boolean onFail(JsonObject obj) {
                isLoadingConfig = false;
                return true;
            }

            @Override
            public boolean onSysFail(JsonObject obj) {
                isLoadingConfig = false;
                return true;
            }
        }, "");
    }

    /**
     * The lookup key matches the one ImplementMethod.startZxQrcodeActivity registers. When a
     * caller is waiting, it receives Result(0, text, true). The callback is then removed so a
     * later scan cannot reuse it, and the screen closes. Text carrying either marker is still
     * refused when the config disables that kind.
     */
    private void analyzeSuccess(Bitmap bitmap, String result) {
        RouterCallback routerCallback = CaptureActivity.this.getRouterCallback(CaptureActivity.this.getClass()
                .getName());
        if (routerCallback != null) {
            if (result.contains("LWA") || result.contains("ecezt.com")) {
                if (configDto != null && !configDto.isLwa()) {
                    failToast();
                    return;
                }
            }
            routerCallback.callback(new RouterCallback.Result<Boolean>(0, result, true));
            CaptureActivity.this.removeRouterCallback(CaptureActivity.this.getClass().getName());
            finish();
        } else {
            // With no caller waiting, the text is handled inside the app as a successful decode.
            scanResult(1, result);
        }
    }

    /**
     * Closes the screen as well, so every config-gate rejection ends the scan.
     */
    private void failToast() {
        Toast.makeText(mCommonActivity, "无法识别二维码", Toast.LENGTH_LONG)
                .show();
        finish();
    }

    private void analyzeFailed() {
        scanResult(2, "");
    }

    /**
     * Request code 22 must match the check in onActivityResult. Only one photo can be picked, and
     * the chooser's camera entry is hidden.
     */
    private void openPhotoChooser() {
        PhotoChooser.create(mCommonActivity).setMode(PhotoChooser.Mode.SINGLE_PHOTO).setTargetClass
                (PhotoChooserActivity.class).setMaxSingleSize(10485760L)
                .showCamera(false).show(22);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked paths arrive under "key_data", and the first one is decoded. Photo decodes
        // call analyzeSuccess directly without waiting for the config load. Any exception, such as
        // an empty list, only shows the toast and keeps the screen open.
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> pathsList = data.getStringArrayListExtra("key_data");
            try {
                // 解析二维码/条形码,传入的是图片路径
                CodeUtils.analyzeBitmap(pathsList.get(0), new CodeUtils.AnalyzeCallback() {
                    @Override
                    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                        analyzeSuccess(mBitmap, result);
                    }

                    @Override
                    public void onAnalyzeFailed() {
                        Toast.makeText(mCommonContext, "无法识别二维码", Toast.LENGTH_LONG)
                                .show();
                    }
                });
            } catch (Exception e) {
                Toast.makeText(mCommonContext, "无法识别二维码", Toast.LENGTH_LONG)
                        .show();
            }
        }
        // super runs for every request code, not just the photo result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 处理二维码扫描结果
     *
     * @param value 扫描结果
     */
    public void scanResult(int flag, final String value) {

        // Flag 1 means a successful decode. The branches are tried in order and the first match
        // wins, so the two markers are checked before any prefix. A vCard is accepted silently and
        // the screen closes.
        if (flag == 1) {
            if (value.contains("LWA") || value.contains("ecezt.com")) {
                if (configDto != null && !configDto.isLwa()) {
                    failToast();
                    return;
                }
                // The calls are chained: login, then the personal auth check, then content
                // validation. Each step runs only when the previous one returns data true. The
                // text is URL-encoded because it is sent as a query value. The chain is started
                // without waiting, and execution falls through to the final finish.
                ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri
                        ("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(RouterCallback.Result<Boolean> result) {
                        if (result != null && result.getData()) { // 是否成功登录
                            ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri
                                    ("ACComponentItemAuthCenter://method/getPersonalAuthInfo"), new
                                    RouterCallback<Boolean>() {
                                @Override
                                public void callback(RouterCallback.Result<Boolean> result) {
                                    if (result != null && result.getData()) { // 是否存在实名制认证
                                        try {
                                            ACRouter.getACRouter().getmClient().invoke
                                                    (mCommonActivity, new ACUri
                                            ("ACComponentItemEcezt://method/validateQrContent?content=" +
                                                                    URLEncoder.encode(value,
                                                    "UTF-8")),
                                                            new RouterCallback() {
                                                                @Override
                                                                public void callback(RouterCallback.Result result) {
                                                                    Log.i("callback", result + "");
                                                                }
                                                            });
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }
                    }
                });

            } else if (value.startsWith("qrcode-tong-mini:")) {
                // 微应用二维码扫描
                if (configDto != null && !configDto.isQrCodeTongMini()) {
                    failToast();
                    return;
                }
                // The lower-case and upper-case micro-app prefixes are handled the same way.
                // MicroAppCode gets the full text, prefix included.
                MicroAppCode microAppCode = new MicroAppCode(value,mCommonActivity);
                microAppCode.startPath();
            } else if (value.startsWith("QRCODE_TONG_MINI:")) {
                // 微应用二维码扫描
                if (configDto != null && !configDto.isQrCodeTongMini()) {
                    failToast();
                    return;
                }
                MicroAppCode microAppCode = new MicroAppCode(value,mCommonActivity);
                microAppCode.startPath();
            } else if (value.startsWith("QRCODE_TONG_WEB_LOGIN:")) {
                //运营后台 QRCODE_TONG_WEB_LOGIN:uuid
                if (configDto != null && !configDto.isQrCodeTongWebLogin()) {
                    failToast();
                    return;
                }
                ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentLogin://method/login"), new
                        RouterCallback<Boolean>() {
                            @Override
                            public void callback(RouterCallback.Result<Boolean> result) {
                                if (result != null && result.getData()) { // 是否成功登录
                                    // A limit of 2 keeps later colons in the id. For example,
                                    // "QRCODE_TONG_WEB_LOGIN:ab:cd" gives array[1] = "ab:cd".
                                    String[] array = value.split(":", 2);
                                    QrcodeLoginActivity.startAction(mCommonActivity, array[1]);
                                }
                            }
                        });
            } else if (value.startsWith("QRCODE_THIRD_SERVICE_LOGIN:")) {
                //第三方服务登录 QRCODE_THIRD_SERVICE_LOGIN:{clientId, uuid}
                if (configDto != null && !configDto.isQrCodeThirdServerLogin()) {
                    failToast();
                    return;
                }
                ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentLogin://method/login"), new
                        RouterCallback<Boolean>() {
                            @Override
                            public void callback(RouterCallback.Result<Boolean> result) {
                                // 27 is the length of "QRCODE_THIRD_SERVICE_LOGIN:", so the
                                // substring is the JSON part. For example, a payload of
                                // {"clientId":"c","uuid":"u"} yields "c" and "u". A missing key
                                // becomes "".
                                if (result != null && result.getData() && value.length() > 27) {
                                    String uri = value.substring(27);
                                    JsonObject obj = GsonUtil.getJsonObject(uri);
                                    String mClientId = JsonObjectGetValueUtils.getString(obj, "clientId", "");
                                    String mUuid = JsonObjectGetValueUtils.getString(obj, "uuid", "");
                                    QrcodeThirdLoginActivity.startAction(mCommonActivity, mClientId, mUuid);
                                }
                            }
                        });
            } else if (value.startsWith("QRCODE_MZT_LOGIN:")) {
                //QRCODE_MZT_LOGIN:{uuid}
                if (configDto != null && !configDto.isQrCodeMztLogin()) {
                    failToast();
                    return;
                }
                // 17 is the length of "QRCODE_MZT_LOGIN:". The return leaves closing to
                // getGovAuthInfo's callbacks. If nothing follows the prefix, execution falls
                // through to the final finish.
                if (value.length() > 17) {
                    String uri = value.substring(17);
                    JsonObject obj = GsonUtil.getJsonObject(uri);
                    String uuid = JsonObjectGetValueUtils.getString(obj, "uuid", "");
                    getGovAuthInfo(uuid);
                    return;
                }
            } else if (value.startsWith("BEGIN:VCARD")) {
                // 名片二维码不处理
            } else if (value.contains("www.fjadd.com") && ServiceProxyManager.getInstance()
                    .getServiceProxy("ACComponentItemInformationCollectionLingDaoTong") != null) {
                // This branch is taken only when the text has this domain and the service is
                // registered. The encoded text is sent with isEncode=false, and the screen closes
                // without waiting for the callback.
                try {
                    String qrCodeLingdaotong = "ACComponentItemInformationCollectionLingDaoTong://method/analyzeQrCode?qr=" + URLEncoder.encode(value, "UTF-8") + "&isEncode=false";
                    ACRouter.getACRouter().getmClient().invoke(this, new ACUri(qrCodeLingdaotong), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(RouterCallback.Result<Boolean> result) {
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                finish();
                return;
            } else if (ServiceProxyManager.getInstance()
                    .getServiceProxy("ACComponentItemXinanMobileSecurityMiddleware") != null) {
                // When this service is registered, any text not matched above comes here,
                // including links, so the "://" branch is reached only without it. The return
                // skips finish, so the screen stays open.
                try {
                    String qrCodeLingdaotong = "ACComponentItemXinanMobileSecurityMiddleware://method/" +
                            "login?data=" + URLEncoder.encode(value, "UTF-8");
                    ACRouter.getACRouter().getmClient().invoke(this, new ACUri(qrCodeLingdaotong), new
                            RouterCallback<Boolean>() {
                                @Override
                                public void callback(RouterCallback.Result<Boolean> result) {
                                }
                            });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return;
                // 其他二维码
            } else if (value.contains("://")) {
                // Only non-http schemes are gated by the inner-link flag. "https" also starts with
                // "http" and passes.
                if (!value.startsWith("http") && configDto != null && !configDto.isQrCodeInnerLink()) {
                    failToast();
                    return;
                }
                LinkUtils.handleAdLinks(mCommonActivity, value);

            } else {
                // 未关联的二维码
                Toast.makeText(mCommonActivity, "无法识别二维码", Toast.LENGTH_LONG).show();
            }
        } else if (flag == 2) {
            // Flag 2 comes from analyzeFailed.
            Toast.makeText(mCommonActivity, "无法识别二维码", Toast.LENGTH_LONG).show();
        }
        // Common exit for every branch that does not return early.
        finish();
    }

    /**
     * 获取政务登录授权信息
     * @param uuid
     */
    private void getGovAuthInfo(final String uuid) {
        // The uuid is appended directly as the last path segment.
        String uri = CommonConfig.getUrl("/tongplatform/business/gov-affairs/v1/third-login/scan/") + uuid;
        AppHttpUtils.getJson(mCommonActivity, uri, new
                AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(final Object msg, JsonObject obj) {
                        super.onSuccess(msg, obj);
                        // A null body closes the screen without opening the confirm screen.
                        if (msg == null) {
                            finish();
                        } else {
                            QrcodeMZTLoginConfirmActivity.startAction(mCommonActivity, uuid, msg.toString
                                    ());
                            finish();
                        }
                    }

                    @Override
                    public boolean onFail(JsonObject obj) {
                        // The code defaults to 0 when absent, so a missing code takes the same
                        // branch as 410001 and opens the login screen with the uuid. Code 2040109
                        // opens the confirm screen with true. Any other code closes the screen and
                        // defers to the base handler's return value.
                        final int errorcode = JsonObjectGetValueUtils.getInteger(obj, "code", 0);
                        if (errorcode == 2040109) {
                            QrcodeMZTLoginConfirmActivity.startAction(mCommonActivity, true);
                            finish();
                            return true;
                        } else if (errorcode == 410001 || errorcode == 0) {
                            QrcodeMZTLoginActivity.startAction(mCommonActivity, uuid);
                            finish();
                        } else {
                            finish();
                            return super.onFail(obj);
                        }
                        return true;
                    }

                    @Override
                    public boolean onSysFail(JsonObject obj) {
                        // The screen closes before the base handler reports the system failure.
                        finish();
                        return super.onSysFail(obj);
                    }
                }, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag lets a waiting decode thread leave its loop. Its isDestroyed check
        // then stops the post.
        isLoadingConfig = false;
    }
}
