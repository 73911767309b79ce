/*
 * Runs the QR scanning screen on top of CaptureActivity. A decoded string from the camera
 * (handleDecode) or from a gallery image (onActivityResult) enters analyzeSuccess. If another
 * component registered a router callback under this class's name, the raw text is handed back
 * through that callback and the page closes. Otherwise scanResult tests the text against prefixes,
 * lengths and substrings in a fixed order and routes it to router URIs, HTTP lookups or link
 * handling. Many routes first invoke the login URI and go on only when its result data is true.
 * The page finishes itself after each route, either at once or from a later callback, and
 * configDto, when present, can veto routes through failToast.
 */
package com.pelnetro.bigapp.component.accomponentitemqrcodescan.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.ServiceProxyManager;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemqrcodescan.R;
import com.pelnetro.bigapp.component.accomponentitemqrcodescan.dto.AppScanCodeConfigLoadDTO;
import com.pelnetro.bigapp.component.accomponentitemqrcodescan.dto.ScanContentDTO;
import com.pelnetro.bigapp.framework.frameworkphotoselector.PhotoChooser;
import com.pelnetro.bigapp.framework.frameworkphotoselector.PhotoChooserActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.exception.BugReporter;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.JsonObjectGetValueUtils;
import com.pelnetro.common.utils.PermissionUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.view.FontIconText;
import com.zbar.lib.BGAQRCodeUtil;
import com.zbar.lib.CaptureActivity;
import com.zbar.lib.ZbarManager;
import com.zbar.lib.camera.CameraManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Describe：二维码扫描页面
 */
public class CodeScanViewActivity extends CaptureActivity implements View.OnClickListener {
    /**
     * Flashlight state toggled by onClick. It starts false, so the first tap on the switch turns
     * the light on.
     */
    private boolean isLight = false;
    private Drawable icon_light_on;
    private Drawable icon_light_off;

    /**
     * Read by analyzeSuccess and scanResult. When it is null every gated route is allowed; when it
     * is set, a false flag for the matching route ends the scan through failToast.
     */
    private AppScanCodeConfigLoadDTO configDto;


    TextView tv_light_switch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs first so the base scanning screen is set up before the toolbar, menu and flashlight
        // views are looked up below.
        super.onCreate(savedInstanceState);
        findViewById(R.id.toolbar).setBackgroundColor(getResources().getColor(R.color.textDark));
        FontIconText backBtn = (FontIconText) findViewById(R.id.backBtn);
        backBtn.setTextColor(getResources().getColor(R.color.colorWhite));
        TextView right_menu = (TextView) findViewById(R.id.right_menu);
        right_menu.setTextColor(getResources().getColor(R.color.colorWhite));
        // The toolbar's right menu becomes the album entry, which lets a QR code be read from a
        // stored image instead of the camera.
        right_menu.setText("相册");
        right_menu.setVisibility(View.VISIBLE);
        right_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage permission is requested before the gallery opens. On cancel nothing
                // happens and the camera scan simply continues.
                PermissionUtils.requestPermission(mCommonActivity,
                        PermissionUtils.WRITE_EXTERNAL_STORAGE,
                        new PermissionUtils.OnPermissionResultListener() {
                            @Override
                            public void onSuccess(int requestCode, String[] permissions) {
                                openPhotoChooser();
                            }

                            @Override
                            public void onCancel(int requestCode, String[] permissions) {

                            }
                        });
            }
        });

        // Both flashlight icons are loaded once here so that onClick only swaps references on each
        // tap.
        icon_light_on = ContextCompat.getDrawable(mCommonContext, R.drawable.qrcode_shape_scan_icon_light_on);
        icon_light_off = ContextCompat.getDrawable(mCommonContext, R.drawable.qrcode_shape_scan_icon_light_off);

        tv_light_switch = findViewById(R.id.shoudian_Tv);
        tv_light_switch.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode_scan;
    }

    /**
     * 启动二维码扫描页面
     */
    public static void startAction(Context context) {
        // Opens this page from any context.
        Intent intent = new Intent(context, CodeScanViewActivity.class);
        // Android refuses to start an activity from a non-Activity context without
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            // 非Activity上下文启动时需要新任务栈
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 处理扫描结果
     */
    @Override
    public void handleDecode( String content) {
        // Camera decodes carry no image, so null is passed as the bitmap and only the text is
        // used.
        this.analyzeSuccess(null, content);
    }

    /***
     * 分析成功
     ***/
    private void analyzeSuccess(Bitmap barcode, String rawResult) {
        // A caller waiting for a scan result is looked up by this class's name. Its presence
        // switches the page from routing the code itself to returning the raw text.
        RouterCallback callback = getRouterCallback(getClass().getName());
        if (callback != null) {
            // The same LWA check as in scanResult, so a caller-driven scan obeys the config flag
            // as well.
            if (rawResult.contains("LWA") || rawResult.contains("ecezt.com")) {
                if(configDto != null) {
                    if (!configDto.isLwa()) {
                        failToast();
                        return;
                    }
                }
            }

            // Sends code 0, the raw text and true to the caller. The callback is then removed and
            // the page closed, so the result is delivered at most once from here.
            RouterCallback.Result<Boolean> result = new RouterCallback.Result<>(0, rawResult, true);
            callback.callback(result);
            removeRouterCallback(getClass().getName());
            finish();
        } else {
            // With no waiting caller the text is handled here as a success, type 1.
            this.scanResult(1, rawResult);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears any callback still registered under this class's name so it is not left behind
        // after the page closes without a scan.
        removeRouterCallback(getClass().getName());
    }

    public void scanResult(int resultType, String resultStr) {

        Log.i("result---", "resultStr= " + resultType + "  " + resultStr);
        // 成功
        if (resultType == 1) {
            // Branch order decides the route. A text that starts with "qrcode-tong-mini:" but also
            // contains "LWA" is handled here and never reaches the mini-program branch.
            if (resultStr.contains("LWA") || resultStr.contains("ecezt.com")) {
                if (configDto != null) {
                    if (!configDto.isLwa()) {
                        failToast();
                        return;
                    }
                }
                // Three steps run in sequence: login, then personal auth info, then content
                // validation. Each later step is issued only from the previous callback and only
                // when its data is true.
                ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(RouterCallback.Result<Boolean> result) {
                        if (result == null) {
                            return;
                        }
                        if (result.getData())// 是否登录成功
                        {
                            ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentItemAuthCenter://method/getPersonalAuthInfo"), new RouterCallback<Boolean>() {
                                @Override
                                public void callback(RouterCallback.Result<Boolean> result) {
                                    if (result == null) {
                                        return;
                                    }
                                    if (result.getData()) {
                                        try {
                                            // The text is URL-encoded before being put into the
                                            // query, for example "a b&c" becomes "a+b%26c", so
                                            // separators in the code cannot split the URI.
                                            String data = URLEncoder.encode(resultStr, "UTF-8");
                                            ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentItemEcezt://method/validateQrContent?content=" + data), new RouterCallback() {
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
            }
            else if (resultStr.startsWith("qrcode-tong-mini:")) {// 小程序
                if (configDto != null) {
                    if (!configDto.isQrCodeTongMini()) {
                        failToast();
                        return;
                    }
                }
                // Both mini-program prefixes, upper and lower case, are handed to MicroAppCode
                // with the full text, prefix included.
                new MicroAppCode(resultStr,mCommonActivity).startPath();
            }else if (resultStr.startsWith("QRCODE_TONG_MINI:")) {// 小程序
                if (configDto != null) {
                    if (!configDto.isQrCodeTongMini()) {
                        failToast();
                        return;
                    }
                }
                new MicroAppCode(resultStr,mCommonActivity).startPath();
            }else if (resultStr.startsWith("QRCODE_TONG_WEB_LOGIN:")) {// 扫码登陆
                if (configDto != null) {
                    if (!configDto.isQrCodeTongWebLogin()) {
                        failToast();
                        return;
                    }
                }
                ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(RouterCallback.Result<Boolean> result) {
                        if (result == null) {
                            return;
                        }
                        if (result.getData())// 是否登录成功
                        {
                            // The limit 2 splits only at the first colon, so
                            // "QRCODE_TONG_WEB_LOGIN:ab:cd" gives s[1] = "ab:cd" and colons inside
                            // the payload are kept.
                            String[] s = resultStr.split(":", 2);
                            QrcodeLoginActivity.startAction(mCommonActivity, s[1]);
                        }
                    }
                });



                } else if (resultStr.startsWith("QRCODE_THIRD_SERVICE_LOGIN:")){// 第三方扫码登陆
                    if (configDto != null) {
                        if (!configDto.isQrCodeThirdServerLogin()){
                            failToast();
                        return;
                        }
                    }
                    ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(RouterCallback.Result<Boolean> result) {
                            if (result == null) {
                                return;
                            }
                            if (result.getData())// 是否登录成功
                            {

                                // 27 is the length of "QRCODE_THIRD_SERVICE_LOGIN:", so the
                                // substring is the JSON after the prefix. A missing clientId or
                                // uuid falls back to "".
                                if (resultStr.length() > 27) {
                                    JsonObject jsonObject = GsonUtil.getJsonObject(resultStr.substring(27));
                                    String clientId = JsonObjectGetValueUtils.getString(jsonObject, "clientId", "");
                                    String uuid = JsonObjectGetValueUtils.getString(jsonObject, "uuid", "");
                                    QrcodeThirdLoginActivity.startAction(mCommonActivity, clientId, uuid);
                                }

                            }
                        }
                    });
                } else if (resultStr.startsWith("QRCODE_MZT_LOGIN:")) {// 名族通登录调用
                    if (configDto != null) {
                        if (!configDto.isQrCodeMztLogin()) {
                            failToast();
                            return;
                        }
                    }

                    // 17 is the length of "QRCODE_MZT_LOGIN:". With no text after the prefix this
                    // branch falls through to the final finish().
                    if (resultStr.length() > 17) {
                        JsonObject jsonObject = GsonUtil.getJsonObject(resultStr.substring(17));
                        String uuid = JsonObjectGetValueUtils.getString(jsonObject, "uuid", "");
                        // Returns so the page stays open; getGovAuthInfo closes it from its HTTP
                        // callback.
                        getGovAuthInfo(uuid);
                        return;
                    }

            }else if (resultStr.startsWith("BEGIN:VCARD")){// 名片内容不处理
                
            }else if (resultStr.startsWith("'bztQrCode'")){// 扫码登录调用
                // The whole scanned text, quotes included, is URL-encoded into the qrCodeContent
                // query of the scan-login URI.
                String login = "ACComponentLogin://method/scanCodeLogin?qrCodeContent=" + encodeQueryValue(resultStr);
                ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri(login), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(RouterCallback.Result<Boolean> result) {

                    }
                });
                finish();
            }
            else if (resultStr.length() == 50||resultStr.length() == 48) {// 进度查询调用
                // Matches on length alone, after all prefix checks above. A 48-character text that
                // starts with "NH" is therefore sent to the progress query, not to the NH branch
                // below.
                ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(RouterCallback.Result<Boolean> result) {
                        if (result.getData()){
                            bingZhengTongProcessProgressQuery(resultStr);
                        }else {
                            finish();
                        }
                    }
                });
                // Returns instead of reaching the final finish(), so the page stays open until the
                // login callback or the HTTP handler closes it.
                return;

            }else if (resultStr.startsWith("http://zwfw.xjbt.gov.cn") && resultStr.contains("uniqueId")) {// 评价链接调用
                // Only http links with this host prefix that also contain "uniqueId" go to the
                // evaluation lookup. Other links continue to the generic handling below.
                bingZhengTongEvaluate(resultStr);
                return;
            }else if (resultStr.startsWith("NH")) {
                // After login the raw text is appended to the electronic-license lookup path. A
                // failed login closes the page.
                ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(RouterCallback.Result<Boolean> result) {
                        if (result.getData()){
                            accordingCodingGetDZZZUrl(resultStr);
                        }else {
                            finish();
                        }
                    }
                });
                return;
              
            }else if (resultStr.startsWith("http://dzzz.zwfw.xjbt.gov.cn:8080/license-biz/license/security_license")) {// 电子证照链接调用

                // A link with this exact prefix is sent to the server to be turned into a usable
                // URL. Returning keeps the page open until the HTTP result arrives.
                ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(RouterCallback.Result<Boolean> result) {
                        if (result.getData()){
                            accordingUrlGetDZZZUrl(resultStr);
                        }else {
                            finish();
                        }
                    }
                });
                return;

            }
                else {
                try {
                    // The substring test is a cheap pre-check. The text is then parsed as JSON,
                    // and only a type field exactly equal to "lsInfo" opens the personnel record
                    // page with the encoded id.
                    if (resultStr.contains("lsInfo")) {
                        ScanContentDTO scanContentDTO = GsonUtil.jsonToBean(resultStr, ScanContentDTO.class);
                        if (TextUtils.equals(scanContentDTO.getType(), "lsInfo")){
                           String url ="ACComponentItemInformationCollectionLingDaoTong://method/startUpDataToShiShiPersonnelRecordPage?id="+encodeQueryValue(String.valueOf(scanContentDTO.getId()));
                            ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri(url), new RouterCallback<Boolean>() {
                                @Override
                                public void callback(RouterCallback.Result<Boolean> result) {

                                }
                            });
                            finish();
                        return;
                        }

                    }
                } catch (Exception e) {
                    // A text that mentions lsInfo but is not valid JSON is reported here and then
                    // falls through to the link checks below.
                    BugReporter.getInstance().postException(e);
                }
                // Used only when the text contains this host and the information-collection
                // component is registered as a service proxy. Otherwise the text continues to the
                // next checks.
                if (resultStr.contains("www.fjadd.com")&&ServiceProxyManager.getInstance().getServiceProxy("ACComponentItemInformationCollectionLingDaoTong")!=null){

                            String url="";
                    try {
                        // The qr value is URL-encoded, and isEncode=false is appended after it as
                        // a separate query parameter.
                        url = "ACComponentItemInformationCollectionLingDaoTong://method/analyzeQrCode?qr=" + URLEncoder.encode(resultStr, "UTF-8")+"&isEncode=false";
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    ACRouter.getACRouter().getmClient().invoke(this, new ACUri(url), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(RouterCallback.Result<Boolean> result) {

                        }
                    });

                            finish();
                            return;


                }

                // Needs both the security middleware component to be registered and an "infosec"
                // prefix. The success toast is shown from the router callback, after the page has
                // already been asked to finish.
                if (ServiceProxyManager.getInstance().getServiceProxy("ACComponentItemXinanMobileSecurityMiddleware") != null && resultStr.startsWith("infosec")) {// 安全中间件扫码登陆
                    String url = "ACComponentItemXinanMobileSecurityMiddleware://method/login?data=" + encodeQueryValue(resultStr);
                    ACRouter.getACRouter().getmClient().invoke(CodeScanViewActivity.this, new ACUri(url), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(RouterCallback.Result<Boolean> result) {
                         ToastUtils.show(mCommonActivity,"扫码登录成功");
                        }
                    });
                    finish();
                    return;
                }
                if (resultStr.contains("://")) {
                    if (!resultStr.startsWith("http")) {
                        if(configDto != null) {
                            if (!configDto.isQrCodeInnerLink()) {
                                failToast();
                                return;
                            }
                        }
                    }
                    LinkUtils.handleAdLinks(mCommonActivity, resultStr);
                } else {
                    // Text with no recognised prefix and no "://" cannot be routed.
                    Toast.makeText(mCommonActivity, "无法识别二维码", Toast.LENGTH_LONG).show();
                }
            }
        } else if (resultType == 2) {
            // Type 2 marks a failed decode and only shows the toast.
            Toast.makeText(mCommonActivity, "无法识别二维码", Toast.LENGTH_LONG).show();
        }
        // Shared exit for every branch that did not return. For branches that started an async
        // login, the page is closed as soon as invoke returns, and the callback runs afterwards.
        finish();
    }

    /**
     * 根据url转换为dzzz模式的url并调用
     * @param url
     */
    private void accordingUrlGetDZZZUrl(String url){
        // The relative path is turned into a full URL by CommonConfig.getUrl, and the scanned link
        // is posted as a JSON body of the form {"url": …}.
        String key = "/tongplatform/common/third-party-extranet/v1/xjbt/get-des-decrypt";
        key = CommonConfig.getUrl(key);

        JsonObject json = new JsonObject();
        json.addProperty("url",url);

        AppHttpUtils.postJson(mCommonActivity, key,json, new AppHttpResultHandler<Object>(){
            @Override
            public void onSuccess(Object data, JsonObject obj) {
                super.onSuccess(data, obj);
                if(data!=null){
                    // Every double quote is stripped from the string form of data before it is
                    // opened as a link, so a quoted JSON string value can be used directly.
                    LinkUtils.handleAdLinks(mCommonActivity,data.toString().replace("\"",""));
                }
                CodeScanViewActivity.this.finish();
            }

            @Override
            public boolean onFail(JsonObject errorObj) {
                // Success, business failure and system failure all close the page, so it never
                // stays open after the request ends.
                CodeScanViewActivity.this.finish();
                return super.onFail(errorObj);
            }

            @Override
            public boolean onSysFail(JsonObject errorObj) {
                CodeScanViewActivity.this.finish();
                return super.onSysFail(errorObj);
            }
        },"");
    }

    /**
     * 根据二维码获取dzzz获取直接调用url
     * @param url
     */
    private void accordingCodingGetDZZZUrl(String url){
        // The scanned text is appended to the path without encoding. For example "NH123" becomes
        // the resolved base path followed by "NH123".
        String key = "/tongplatform/common/third-party-extranet/v1/xjbt/scan-dzzz/";
        key = CommonConfig.getUrl(key)+url;
        AppHttpUtils.getJson(mCommonActivity, key, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject obj) {
                super.onSuccess(data, obj);
                if(data==null){
                    finish();
                    return;
                }
                if(data!=null){
                    LinkUtils.handleAdLinks(mCommonActivity,data.toString().replace("\"",""));
                }
                CodeScanViewActivity.this.finish();
            }

            @Override
            public boolean onFail(JsonObject errorObj) {
                CodeScanViewActivity.this.finish();
                return super.onFail(errorObj);
            }

            @Override
            public boolean onSysFail(JsonObject errorObj) {
                CodeScanViewActivity.this.finish();
                return super.onSysFail(errorObj);
            }
        },"");
    }


    private void failToast() {
        // Shared rejection for routes disabled by configDto: shows the toast and closes the page.
        Toast.makeText(mCommonActivity, "无法识别二维码", Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * UTF-8 is a charset every Java platform must support, so the empty-string fallback is not
     * expected to be reached.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    private void bingZhengTongProcessProgressQuery(String uniquePrefix) {// 进度查询调用
        // The text matched by length (48 or 50 characters) is appended directly to the progress
        // path.
        String host = CommonConfig.getUrl("/tongplatform/common/third-party-extranet/v1/xjbt/progress/" + uniquePrefix);
        AppHttpUtils.getJson(mCommonActivity, host, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject obj) {
                super.onSuccess(data, obj);
                if (data!=null){
                    LinkUtils.handleAdLinks(mCommonActivity,data.toString().replace("\"",""));
                }
                // The page is closed whether or not data came back.
                finish();
            }

            @Override
            public boolean onFail(JsonObject errorObj) {
                CodeScanViewActivity.this.finish();
                return super.onFail(errorObj);
            }

            @Override
            public boolean onSysFail(JsonObject errorObj) {
                CodeScanViewActivity.this.finish();
                return super.onSysFail(errorObj);
            }
        }, "");

    }

    private void bingZhengTongEvaluate(String uniqueStr) {// 评价调用
        String host = "/tongplatform/common/third-party-extranet/v1/xjbt/agent";
        host = CommonConfig.getUrl(host);

        JsonObject obj = new JsonObject();
        // The whole link is posted as the url property. The reply, stripped of quotes, is opened
        // as a link.
        obj.addProperty("url", uniqueStr);
        AppHttpUtils.postJson(mCommonActivity, host, obj, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject obj) {
                super.onSuccess(data, obj);
                if (data!=null){
                    LinkUtils.handleAdLinks(mCommonActivity,data.toString().replace("\"",""));
                }
                CodeScanViewActivity.this.finish();
            }

            @Override
            public boolean onFail(JsonObject errorObj) {
                CodeScanViewActivity.this.finish();
                return super.onFail(errorObj);
            }

            @Override
            public boolean onSysFail(JsonObject errorObj) {
                CodeScanViewActivity.this.finish();
                return super.onSysFail(errorObj);
            }
        }, "");
    }
    /**
     * Looks up the login state for the uuid and chooses a confirm or login page from the result.
     * Every outcome closes this page.
     */
    private void  getGovAuthInfo(String uuid){
        String prefix="/tongplatform/business/gov-affairs/v1/third-login/scan/";
        String  url = com.pelnetro.common.config.CommonConfig.getUrl(prefix);
        String  realUrl = url+uuid;

        AppHttpUtils.getJson(mCommonActivity, realUrl, new AppHttpResultHandler<Object>(){
            @Override
            public void onSuccess(Object data, JsonObject json) {
                super.onSuccess(data, json);
                if (data == null){
                    finish();
                    return;

                }
                // A non-null reply is passed as text to the confirm page together with the uuid.
                QrcodeMZTLoginConfirmActivity.startAction(mCommonActivity,uuid,data.toString());
                finish();
            }

            @Override
            public boolean onFail(JsonObject errorObj) {
                // A missing code reads as 0, which takes the same route as 410001 and opens the
                // login page with the uuid.
                int errCode = JsonObjectGetValueUtils.getInteger(errorObj, "code", 0);
                // This code opens the confirm page with the boolean flag set instead of the uuid
                // and data. Returning true skips the base failure handling.
                if (errCode==2040109){
                    QrcodeMZTLoginConfirmActivity.startAction(mCommonActivity,true);
                    finish();
                    return true;
                }else  if (errCode==410001||errCode==0){
                    QrcodeMZTLoginActivity.startAction(mCommonActivity,uuid);
                    finish();
                    return true;
                }
                // Any other code closes the page and leaves reporting to the base handler.
                finish();

                return super.onFail(errorObj);
            }


            @Override
            public boolean onSysFail(JsonObject errorObj) {
                finish();
                return super.onSysFail(errorObj);
            }
        },"");

    }

    /**
     * 打开相册选择图片
     */
    private void openPhotoChooser() {
        // Opens a single-photo picker with the camera hidden and a 30 × 1024 × 1024 = 31457280
        // byte size limit. Request code 22 must match the check in onActivityResult.
        PhotoChooser.create(mCommonActivity)
                .setMode(PhotoChooser.Mode.SINGLE_PHOTO)
                .setTargetClass(PhotoChooserActivity.class)
                .setMaxSingleSize(30L * 1024 * 1024)//最大限制为30M
                .showCamera(false)
                .show(22);
    }

    /**
     * 选择图片后返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the picker opened with code 22 is decoded. Every other
        // result goes straight to the super call.
        if (requestCode == 22 && resultCode == RESULT_OK) {
            ArrayList<String> lists = data.getStringArrayListExtra("key_data");
            // Loading the image and running zbar happen on a new thread. Each result is posted
            // back with runOnUiThread because Toast and analyzeSuccess touch the UI.
            try {
                // 根据所选取的图片加载到Bitmap对象
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Single-photo mode is used, so only the first selected path is read.
                        final Bitmap bitmap = BGAQRCodeUtil.getDecodeAbleBitmap(lists.get(0));
                        if (bitmap == null) {
                            CodeScanViewActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mCommonContext, "无法识别二维码", Toast.LENGTH_LONG).show();
                                }
                            });
                            return;
                        }
                        int w = bitmap.getWidth();//原始bitmap宽度
                        int h = bitmap.getHeight();//原始bitmap高度
                        // Both buffers hold one entry per pixel; for example a 1000×800 image
                        // gives 800000 ints and 800000 bytes.
                        int[] pixels = new int[w * h];
                        byte[] vY = new byte[w * h];
                        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
                        for (int i = 0; i < pixels.length; i++) {
                            // The byte cast keeps the lowest 8 bits of each ARGB pixel, which is
                            // the blue component. This plane is what the decoder receives.
                            vY[i] = (byte) pixels[i];
                        }
                        ZbarManager zbarManager = new ZbarManager();
                        // The decode region covers the whole image, from (0,0) with width w and
                        // height h.
                        final String result = zbarManager.decode(vY, w, h, true, 0, 0, w, h);
                        // The bitmap is recycled once decoding has finished, since the decoder
                        // worked on the separate vY copy.
                        bitmap.recycle();
                        // 识别二维码
                        if (result == null) {
                            CodeScanViewActivity.this.runOnUiThread(new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    Toast.makeText(mCommonContext, "无法识别二维码", Toast.LENGTH_LONG).show();
                                }
                            });
                        } else {
                            CodeScanViewActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A gallery result goes through the same path as a camera
                                    // decode, including any waiting router callback.
                                    analyzeSuccess(null, result);
                                }
                            });
                        }
                    }
                }).start();
            } catch (Exception e) {
                // Exceptions thrown inside run on the worker thread do not reach this catch. It
                // only covers building and starting the thread.
                Toast.makeText(mCommonContext, "无法识别二维码", Toast.LENGTH_LONG).show();
            }
        }
        // Called for every request code, so the base class still receives results this page does
        // not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Each tap flips isLight and drives the shared CameraManager instance. The icon and text
        // are set to invite the opposite action.
        if (view.getId() == R.id.shoudian_Tv) {
            if (isLight) {
                // 当前为打开状态
                isLight = !isLight;
                CameraManager.get().offLight();
                tv_light_switch.setCompoundDrawablesWithIntrinsicBounds(null, icon_light_off, null, null);
                tv_light_switch.setText("点击打开手电筒");
            } else {
                isLight = !isLight;
                CameraManager.get().openLight();
                tv_light_switch.setCompoundDrawablesWithIntrinsicBounds(null, icon_light_on, null, null);
                tv_light_switch.setText("点击关闭手电筒");
            }
        }
    }



}
