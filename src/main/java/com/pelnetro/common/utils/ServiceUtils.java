/*
 * Opens a service for the user by asking the server whether and how it may be accessed, then
 * acting on the reply. Every public accessService overload packs its arguments into a
 * ServiceListDTO and funnels into the six-argument accessService, which throttles taps through the
 * shared CacheTime click time, picks an endpoint and sends the request. onRequestSuccess then
 * walks the reply through password verification, a custom tip, an update reminder, login, a usage
 * agreement, re-login as a personal or enterprise user, and finally opens the URL or micro-app or
 * shows the authentication guide. Login, re-login, the password page and the guide call back into
 * accessService, so one tap may pass through the flow several times. The static mCurServiceId, set
 * by each request method and cleared once a reply is handled, drops replies for any service other
 * than the last one requested.
 */
package com.pelnetro.common.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.SubjectTable;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.common.R;
import com.pelnetro.common.activity.ServiceLicencePasswordActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.dto.AccessServiceCustomTipDTO;
import com.pelnetro.common.dto.AccessServiceDTO;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.module.microapp.MicroAppUtils;
import com.pelnetro.common.moudlemanage.ModuleAliasManager;
import com.pelnetro.common.service.IdentifySelectActivity;
import com.pelnetro.common.service.ServiceListDTO;
import com.pelnetro.common.service.tips.ServiceTipsWrapper;
import com.pelnetro.common.versionupdater.AppVersionAPI;
import com.pelnetro.common.view.FontIconText;
import com.pelnetro.innochina.core.entity.dto.ButtonDTO;
import com.tencent.smtt.sdk.WebView;

/**
 * All members are static, so the flow state in mCurServiceId, sourseModule and the CacheTime
 * singleton is shared by every access attempt in the process.
 */
public class ServiceUtils {

    @Deprecated
    private static boolean isOpening = false;

    /**
     * No listener, and the empty endpoint URL chosen further down selects the default
     * access-service endpoint.
     */
    public static void accessService(Activity activity, ServiceListDTO serviceListDTO) {
        accessService(activity, serviceListDTO, null);
    }

    /**
     * Delegates with isSelfManager false, so on success the service is opened rather than only
     * having its URL handed back.
     */
    public static void accessService(Activity activity, String url, String id, String name, OnServiceAccessListener listener) {
        accessService(activity, url, id, name, listener, false);
    }

    /**
     * The url argument is stored on the DTO, not used as the request endpoint: the DTO overload
     * passes an empty endpoint, so the default access-service endpoint is called, and
     * onRequestSuccess clears this URL before use.
     */
    public static void accessService(Activity activity, String url, String id, String name, OnServiceAccessListener listener, boolean isSelfManager) {
        ServiceListDTO serviceListDTO = new ServiceListDTO();
        serviceListDTO.setId(id);
        serviceListDTO.setName(name);
        serviceListDTO.setUrl(url);
        serviceListDTO.setSelfManager(isSelfManager);
        accessService(activity, serviceListDTO, listener);
    }

    /**
     * The areaServiceCode stored here is later appended as a query parameter to relative target
     * URLs.
     */
    public static void accessService(Activity activity, String url, String id, String name, OnServiceAccessListener listener, String areaServiceCode) {
        ServiceListDTO serviceListDTO = new ServiceListDTO();
        serviceListDTO.setId(id);
        serviceListDTO.setName(name);
        serviceListDTO.setUrl(url);
        serviceListDTO.setAreaServiceCode(areaServiceCode);
        accessService(activity, serviceListDTO, listener);
    }

    /**
     * Carries the remind style content and type on the DTO for the caller-side listeners; the
     * request still goes to the default endpoint.
     */
    public static void accessService(Activity activity, String url, String id, String name, OnServiceAccessListener listener, String areaServiceCode, String remindStyleContent, int remindStyleType) {
        ServiceListDTO serviceListDTO = new ServiceListDTO();
        serviceListDTO.setId(id);
        serviceListDTO.setName(name);
        serviceListDTO.setUrl(url);
        serviceListDTO.setRemindStyleContent(remindStyleContent);
        serviceListDTO.setRemindStyleType(remindStyleType);
        accessService(activity, serviceListDTO, listener);
    }

    /**
     * Only the id is set on the DTO, which is all the default endpoint request sends.
     */
    public static void accessService(Activity activity, String id) {
        ServiceListDTO serviceListDTO = new ServiceListDTO();
        serviceListDTO.setId(id);
        accessService(activity, serviceListDTO, null);
    }

    public static void accessService(Activity activity, String url, String id, String name) {
        // The cast is needed because a bare null would match both the listener overload and the
        // String areaServiceCode overload of the same arity.
        accessService(activity, url, id, name, (OnServiceAccessListener) null);
    }

    public static void accessService(Activity activity, String url, String id, String name, String areaServiceCode) {
        accessService(activity, url, id, name, (OnServiceAccessListener) null, areaServiceCode);
    }

    public static void accessService(Activity activity, String url, String id, String name, String areaServiceCode, String remindStyleContent, int remindStyleType) {
        accessService(activity, url, id, name, (OnServiceAccessListener) null, areaServiceCode, remindStyleContent, remindStyleType);
    }

    public static void accessService(Activity activity, ServiceListDTO serviceListDTO, OnServiceAccessListener listener) {
        // The empty string is the endpoint URL, which makes the central overload use the default
        // access-service endpoint.
        accessService(activity, "", serviceListDTO, listener);
    }

    public static void accessService(Activity activity, String url, ServiceListDTO serviceListDTO, OnServiceAccessListener listener) {
        // Null means there is no password page to close after success, and the empty password is
        // sent with the POST request.
        accessService(null, activity, url, serviceListDTO, listener, "");
    }

    /**
     * serviceLicencePassword is the password page to finish after a successful reply, or null;
     * password is sent only on the two POST endpoints, not on the prefix GET.
     */
    public static void accessService(Activity serviceLicencePassword, Activity activity, String url, ServiceListDTO serviceListDTO, OnServiceAccessListener listener, String password) {
        // Throttle: any call within 2000 ms of the stored click time is dropped, e.g. stored 10000
        // and now 11500 gives 1500 ≤ 2000, so nothing happens. Failure handlers and login
        // callbacks reset the time to 0 so their retries are not blocked.
        if (SystemClock.uptimeMillis() - CacheTime.getInstance().getClickTime() <= 2000L) {
            return;
        }
        isOpening = true;
        // Stamps this attempt with uptime so repeat taps in the next two seconds are ignored.
        CacheTime.getInstance().setClickTime(SystemClock.uptimeMillis());
        final String id = serviceListDTO.getId();
        AppHttpResultHandler resultHandler = new AppHttpResultHandler() {

            @Override
            public void onSuccess(Object data, JsonObject headers) {
                super.onSuccess(data, headers);

                // The password page is finished only after a successful reply, so a failed request
                // leaves it open for another try.
                onRequestSuccess(activity, url, serviceListDTO, data, listener);

                //关闭输入证照密码页面
                if (null != serviceLicencePassword && !serviceLicencePassword.isFinishing()) {
                    serviceLicencePassword.finish();
                }
            }

            @Override
            public boolean onFail(JsonObject headers) {
                // Resets the click time so the user can retry at once after a business failure
                // instead of waiting two seconds.
                isOpening = false;
                CacheTime.getInstance().setClickTime(0);
                return super.onFail(headers);
            }

            @Override
            public boolean onSysFail(JsonObject headers) {
                isOpening = false;
                CacheTime.getInstance().setClickTime(0);
                return super.onSysFail(headers);
            }
        };
        // Empty url POSTs id and password to the default access-service path; the support-service
        // path, matched exactly with its trailing slash, is POSTed without the slash through
        // CommonConfig.getUrl; any other url is a prefix for a GET with the id appended and no
        // password.
        if (StringUtil.isEmpty(url)) {
            accessService(activity, CommonConfig.getServiceUrl() + "/tongplatform/support/service/v1/service/access-service", id, resultHandler, password);
        } else if (TextUtils.equals(url, "/tongplatform/support/service/v1/service/access-support-service/")) {
            // 公共服务接口
            accessService(activity, CommonConfig.getUrl("/tongplatform/support/service/v1/service/access-support-service"), id, resultHandler, password);
        } else {
            accessService(activity, url, id, resultHandler);
        }


    }

    /**
     * Parses the reply into AccessServiceDTO and acts on the first matching case in a fixed order;
     * each early case returns, and several re-enter accessService once the user completes a step.
     */
    private static void onRequestSuccess(Activity activity, String url, ServiceListDTO serviceListDTO, Object data, OnServiceAccessListener listener) {
        final String id = serviceListDTO.getId();
        AccessServiceDTO accessServiceDTO = GsonUtil.jsonToBean(data.toString(), AccessServiceDTO.class);

        //服务需要验证密码
        if (accessServiceDTO.isNeedExtraVerify()) {
            if (AppSessionUtils.getInstance().isLogin(activity)) {
                //打开输入证照密码的页面
                ServiceLicencePasswordActivity.startAction(activity, serviceListDTO, new ServiceLicencePasswordActivity.CallBack() {
                    @Override
                    public void success(Activity serviceLicencePassword, String password) {
                        super.success(serviceLicencePassword, password);
                        //重新请求接入接口
                        accessService(serviceLicencePassword, activity, url, serviceListDTO, listener, password);
                    }
                });
            } else {
                //去登陆
                login(activity, url, serviceListDTO, listener);
            }

            return;
        }

        // Drops replies for a service other than the last one requested; clearing the id
        // afterwards makes a second reply for the same request be dropped too.
        if (!id.equals(mCurServiceId)) {
            return;
        }
        mCurServiceId = "";

        // 服务接口需要根据后台返回来判断弹出提示
        if (accessServiceDTO.getServiceCustomTipDTO() != null) {
            final AccessServiceCustomTipDTO accessServiceCustomTipDTO = accessServiceDTO.getServiceCustomTipDTO();
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.setTitle(accessServiceCustomTipDTO.getTitle());
            builder.setMessage(accessServiceCustomTipDTO.getTips());

            final ButtonDTO buttonDTO = accessServiceCustomTipDTO.getButtonDTO();
            builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            if (buttonDTO != null) {
                builder.setPositiveButton(buttonDTO.getName(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Code 1 copies getCopyContent to the clipboard; code 10086 strips hyphens
                        // from it and opens the dialer, e.g. "12-34" becomes tel:1234. Any other
                        // code only closes the dialog.
                        switch (buttonDTO.getCode()) {
                            case 1: {
                                // 复制内容
                                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                clipboardManager.setText(accessServiceCustomTipDTO.getCopyContent());
                                ToastUtils.show(activity, "复制成功");
                                break;
                            }
                            case 10086: {
                                // 拨打电话
                                String phone = accessServiceCustomTipDTO.getCopyContent().replace("-", "");
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                                break;
                            }
                        }
                    }
                });
            }
            builder.create().show();
            return;
        }

        // 服务接口需要更新检查
        if (accessServiceDTO.getNeedRemindUpdate() == 1) {
            AppVersionAPI.getInstance(CommonConfig.getServiceUrl()).checkVersionUpdateForService(activity, accessServiceDTO.getRemindUpdateStatement());
            return;
        }

        // isLogin = false
        // userType 是1 或者 空
        if (((null == accessServiceDTO.getNeedLogin()) || (null != accessServiceDTO.getNeedLogin() && 1 == accessServiceDTO.getNeedLogin())) && !AppSessionUtils.getInstance().isLogin(activity)) {
            isOpening = false;
            CacheTime.getInstance().setClickTime(0L);
            login(activity, url, serviceListDTO, listener);
            return;
        }

        //是否显示注意事项
        Boolean isShowNeedToKnow = accessServiceDTO.isShowNeedToKnow();
        if (isShowNeedToKnow) {
            useInformationTip(data, accessServiceDTO, activity, url, serviceListDTO, listener);
            return;
        }

        //需要以个人用户重新登录
        if(accessServiceDTO.getHasReLogin() == 1){
            showRolesDialog(activity, accessServiceDTO.getHasReLogin(), new OnServiceAccessListener() {
                @Override
                public void success() {
                    reLogin(activity, accessServiceDTO.getHasReLogin(), url, serviceListDTO, listener);
                }
            });
            return;
        }

        //需要以企业用户重新登录
        if(accessServiceDTO.getHasReLogin() == 2){
            showRolesDialog(activity, accessServiceDTO.getHasReLogin(), new OnServiceAccessListener() {
                @Override
                public void success() {
                    reLogin(activity, accessServiceDTO.getHasReLogin(), url, serviceListDTO, listener);
                }
            });
            return;
        }

        /**
         * 服务接入成功后，需要触发tip
         */
        ServiceTipsWrapper.getInstance(activity).onAccessService(id);

        /**
         * 通知订阅者服务已接入
         */
        sendNotify(serviceListDTO);
        // Cleared so the DTO carries a URL only in the self-managed cases, where it is filled from
        // the reply below or in the guide callback.
        serviceListDTO.setUrl("");

        // Self-managed services only get the reply URL written back and no page is opened; the
        // caller reads it from the DTO in listener.success().
        if (serviceListDTO.isSelfManager() && accessServiceDTO.getHasAuth()) {
            // 自管理的服务只回填地址
            serviceListDTO.setUrl(accessServiceDTO.getUrl());
        } else if (accessServiceDTO.getHasAuth()) {
            // 接入类型为微应用
            if ("2".equals(accessServiceDTO.getServiceAccessType())) {
                openMicroApp(activity, serviceListDTO, accessServiceDTO);
            } else {
                //相对地址追加areaServiceCode参数
                String targetUrl = accessServiceDTO.getUrl();

                // Relative addresses get areaServiceCode appended, e.g. "/a" becomes
                // "/a?areaServiceCode=X" and "/a?b=1" becomes "/a?b=1&areaServiceCode=X";
                // addresses starting with http, including https, are left as they are.
                if (!targetUrl.startsWith("http")) {
                    // 如果requestUrl携带参数？
                    if (targetUrl.contains("?")) {
                        targetUrl = targetUrl + "&" + "areaServiceCode=" + serviceListDTO.getAreaServiceCode();
                    } else {
                        targetUrl = targetUrl + "?" + "areaServiceCode=" + serviceListDTO.getAreaServiceCode();
                    }
                }

                // A false return from the link handler means the link type is not supported here,
                // so the user gets an update prompt instead.
                boolean handled = LinkUtils.openHandleAdLinks(activity, targetUrl, "", accessServiceDTO.getCustomJsScript(), accessServiceDTO.getCustomStyleScript(), accessServiceDTO.isForbidScreenshot());
                if (!handled) {
                    ToastUtils.show(activity, "请更新APP体验新功能");
                }
            }
            // The start-service statistics event is sent only for authorised access, covering both
            // micro-apps and links.
            onStastics(activity, id, accessServiceDTO);
        } else {
            // 未认证，弹出认证引导
            CacheTime.getInstance().setClickTime(SystemClock.uptimeMillis());

            String moduleId = "ACComponentItemAuthFaceWXMini";

            String componentId = accessServiceDTO.getComponentId();
            // This component goes to the identity selection page instead of the auth guide.
            if ("ACComponentItemBaseService".equals(componentId)) {
                // This component opens identity selection with the reply's URL and service name,
                // skipping the guide and the listener.
                IdentifySelectActivity.startAction(activity, accessServiceDTO.getUrl(), accessServiceDTO.getServiceName());
                isOpening = false;
                return;
            }

            // A non-empty component id from the reply replaces the default guide module.
            if (!TextUtils.isEmpty(componentId)) {
                moduleId = componentId;
            }

            // ModuleAliasManager supplies extra query parameters for the chosen module, appended
            // right after the moduleId value.
            String urlStr = "ACComponentItemAuthCenter://method/showGuideDialog?moduleId=" + moduleId + ModuleAliasManager.getExtraParams(moduleId);

            ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(urlStr),
                    new RouterCallback<Boolean>() {
                        @Override
                        public void callback(RouterCallback.Result<Boolean> result) {
                            // True means the guide finished successfully: self-managed services
                            // get the reply URL and the listener; others restart through the DTO
                            // overload, which uses the default endpoint whatever url was first
                            // given.
                            if (result.getData()) {
                                if (serviceListDTO.isSelfManager()) {
                                    serviceListDTO.setUrl(accessServiceDTO.getUrl());
                                    if (listener != null) {
                                        listener.success();
                                    }
                                } else {
                                    accessService(activity, serviceListDTO, listener);
                                }
                            }
                        }
                    });
            // Not authorised: success is reported only from the guide's callback.
            isOpening = false;
            return;
        }
        // Reached only on the authorised paths, so the listener fires after the link, micro-app or
        // self-managed URL is handled.
        if (listener != null) {
            listener.success();
        }
        isOpening = false;
    }

    /**
     * 弹出使用须知，勾选同意后继续接入服务
     */
    private static void useInformationTip(Object data, AccessServiceDTO accessServiceDTO, Activity activity, String url, ServiceListDTO serviceListDTO, OnServiceAccessListener listener) {
        // A separate DTO parsed from the raw reply; this one is changed and re-serialised when the
        // user agrees.
        final AccessServiceDTO accessServiceDTO1 = GsonUtil.jsonToBean(data.toString(), AccessServiceDTO.class);

        final CustomDialog customDialog = new CustomDialog.Builder(activity)
                .setLayoutId(R.layout.dialog_access_service_agreement)
                .setTitle("使用须知")
                .setMessage(accessServiceDTO.getAgreementContent() == null ? "" : accessServiceDTO.getAgreementContent())
                .setPositiveButton("进入服务", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        String agreementContent = accessServiceDTO.getAgreementContent() != null ? accessServiceDTO.getAgreementContent() : "";
        FontIconText closeBtn = (FontIconText) customDialog.findViewById(R.id.closefit);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        WebView htmlWebView = (WebView) customDialog.findViewById(R.id.html_webview);
        htmlWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        // An absent agreement loads as an empty page, since agreementContent falls back to the
        // empty string.
        htmlWebView.loadData(agreementContent, "text/html; charset=UTF-8", null);
        // Dismissal detaches and destroys the WebView, so it must not be used after the dialog
        // closes.
        customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 关闭时释放WebView
                ViewParent parent = htmlWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(htmlWebView);
                }
                htmlWebView.stopLoading();
                htmlWebView.getSettings().setJavaScriptEnabled(false);
                htmlWebView.clearView();
                htmlWebView.removeAllViews();
                htmlWebView.destroy();
            }
        });

        //同意协议勾选框
        final ImageView aggressTv = customDialog.findViewById(R.id.agree_tv);
        aggressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ImageView's selected state serves as the consent checkbox.
                aggressTv.setSelected(!aggressTv.isSelected());
            }
        });

        Button button = customDialog.findViewById(R.id.pop_dialog_ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aggressTv.isSelected()) {
                    // isPopup is set to "0" on the replayed reply, and mCurServiceId is restored
                    // because the first pass cleared it and the id guard would otherwise drop the
                    // replay.
                    accessServiceDTO1.setIsPopup("0");
                    mCurServiceId = serviceListDTO.getId();
                    onRequestSuccess(activity, url, serviceListDTO, GsonUtil.getJsonStr(accessServiceDTO1), listener);
                    customDialog.dismiss();

                    // Consent is recorded on the server after the flow resumes; the handlers only
                    // defer to the base class.
                    agreement(activity, serviceListDTO.getId(), new AppHttpResultHandler() {
                        @Override
                        public void onSuccess(Object data, JsonObject headers) {
                            super.onSuccess(data, headers);
                        }

                        @Override
                        public boolean onFail(JsonObject headers) {
                            return super.onFail(headers);
                        }

                        @Override
                        public boolean onSysFail(JsonObject headers) {
                            return super.onSysFail(headers);
                        }
                    });
                } else {
                    ToastUtils.show(activity, "请阅读并同意服务使用协议");
                }
            }
        });

        WindowManager.LayoutParams params = customDialog.getWindow().getAttributes();
        // Dialog width is the screen width minus 28 dp on each side, e.g. a 1080 px screen where
        // 28 dp is 84 px gives 1080 − 168 = 912 px.
        params.width = SystemUtils.getScreenWidth(activity) - SystemUtils.dip2px(activity, 28) * 2;
        customDialog.getWindow().setAttributes(params);
        customDialog.show();
    }

    /**
     * 提交同意服务使用协议
     *
     * @param activity
     * @param serviceId
     * @param listener
     */
    private static void agreement(Activity activity, String serviceId, AppHttpResultHandler listener) {
        // GET with the service id appended to the agreement path.
        AppHttpUtils.getJson(activity, CommonConfig.getServiceUrl() + "/tongplatform/support/service/v1/service/agreement/" + serviceId, listener, "");
    }

    /**
     * Opens the login component; on success the callback clears the click time and retries with
     * the same endpoint url, or through the default endpoint when it is empty.
     */
    private static void login(final Activity activity, final String url, final ServiceListDTO serviceListDTO, final OnServiceAccessListener listener) {
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
            @Override
            public void callback(RouterCallback.Result<Boolean> result) {
                CacheTime.getInstance().setClickTime(0);
                if (result.getData()) {
                    if (StringUtil.isEmpty(url)) {
                        accessService(activity, serviceListDTO, listener);
                    } else {
                        accessService(activity, url, serviceListDTO, listener);
                    }
                }
            }
        });
    }

    /**
     * 服务的登录权限
     *
     * @param activity
     * @param roleLevel
     * @param listener
     */

    public static void showRolesDialog(Activity activity, int roleLevel, OnServiceAccessListener listener) {
        LayoutInflater factory = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final CustomDialog customDialog = new CustomDialog(activity, R.style.curDialog);

        //企业登录
        View mainView = null;

        if (roleLevel == 2) {
            mainView = factory.inflate(R.layout.certification_guide_enterprise_login, null);
        } else if (roleLevel == 1) {
            mainView = factory.inflate(R.layout.certification_guide_personal_login, null);
        } else {
            return;
        }

        mainView.findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        // OK calls the listener before dismissing, while the close button only dismisses.
        mainView.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.success();
                }
                customDialog.dismiss();
            }
        });

        customDialog.addContentView(mainView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Touching outside does not close it, so the user must choose close or OK.
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();
    }

    /**
     * 需要重新登录，用户类型，个人或者法人
     *
     * @param activity
     * @param userType
     * @param url
     * @param serviceListDTO
     * @param listener
     */
    private static void reLogin(final Activity activity, int userType, final String url, final ServiceListDTO serviceListDTO, final OnServiceAccessListener listener) {
        String urlStr = "ACComponentLogin://method/accordingUserTypeStartLoginPage?userLoginType=" + userType;
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(urlStr), new RouterCallback<Boolean>() {
            @Override
            public void callback(RouterCallback.Result<Boolean> result) {
                CacheTime.getInstance().setClickTime(0);
                if (result.getData()) {
                    if (StringUtil.isEmpty(url)) {
                        accessService(activity, serviceListDTO, listener);
                    } else {
                        accessService(activity, url, serviceListDTO, listener);
                    }
                }
            }
        });
    }

    /**
     * 打开登录页重新登录
     *
     * @param activity
     * @param url
     * @param serviceListDTO
     * @param listener
     */
    private static void reLogin(final Activity activity, final String url, final ServiceListDTO serviceListDTO, final OnServiceAccessListener listener) {
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri("ACComponentLogin://method/startLoginPage"), new RouterCallback<Boolean>() {
            @Override
            public void callback(RouterCallback.Result<Boolean> result) {
                CacheTime.getInstance().setClickTime(0);
                if (result.getData()) {
                    if (StringUtil.isEmpty(url)) {
                        accessService(activity, serviceListDTO, listener);
                    } else {
                        accessService(activity, url, serviceListDTO, listener);
                    }
                }
            }
        });
    }

    /**
     * POSTs id and password as JSON and records id as current so the reply passes the guard in
     * onRequestSuccess.
     */
    public static void accessService(Activity activity, String url, String id, AppHttpResultHandler listener, String password) {
        mCurServiceId = id;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("password", password);
        jsonObject.addProperty("id", id);
        AppHttpUtils.postJson(activity, url, jsonObject, listener, "");
    }

    /**
     * GETs the default access path with the id appended, recording the id as current first.
     */
    public static void accessService(Activity activity, String id, AppHttpResultHandler listener) {
        mCurServiceId = id;

        AppHttpUtils.getJson(activity, CommonConfig.getServiceUrl() + "/tongplatform/support/service/v1/service/access-service/" + id, listener, "");
    }

    /**
     * 按指定的接口地址前缀接入服务
     *
     * @param activity
     * @param urlPrefix
     * @param id
     * @param listener
     */
    public static void accessService(Activity activity, String urlPrefix, String id, AppHttpResultHandler listener) {
        // The id is appended directly to the prefix, e.g. prefix "/x/" and id "7" give "/x/7",
        // which CommonConfig.getUrl then resolves.
        mCurServiceId = id;
        final String url = urlPrefix + id;
        AppHttpUtils.getJson(activity, CommonConfig.getUrl(url), listener, "");
    }

    /**
     * Publishes twice: the full DTO on serviceAccess and only the id on serviceAccessNew; each is
     * wrapped separately, so an exception in the first still lets the second run, and both are
     * swallowed.
     */
    private static void sendNotify(ServiceListDTO serviceDao) {
        try {
            SubjectTable.getInstance().getSubject("AccomponentService", "serviceAccess").notify(new RouterCallback.Result<>(0, "service", serviceDao));
        } catch (Exception e) {

        }
        try {
            SubjectTable.getInstance().getSubject("AccomponentService", "serviceAccessNew").notify(new RouterCallback.Result<>(0, "service", serviceDao.getId()));
        } catch (Exception e) {

        }
    }

    /**
     * Builds a JSON object of service fields plus sourseModule and sends it as a START_SERVICE
     * event through the statistics router; the callback ignores the result.
     */
    private static void onStastics(Activity activity, String id, AccessServiceDTO accessServiceDTO) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("resourceId", id);
        jsonObject.addProperty("resourceName", accessServiceDTO.getServiceName());
        jsonObject.addProperty("serviceProviderName", accessServiceDTO.getServiceProviderName());
        jsonObject.addProperty("serviceType", accessServiceDTO.getServiceType());
        jsonObject.addProperty("serviceName", accessServiceDTO.getServiceName());
        jsonObject.addProperty("serviceAuthLevel", accessServiceDTO.getServiceAuthLevel());
        jsonObject.addProperty("serviceCategorySeqNum", accessServiceDTO.getServiceCategorySeqNum());
        jsonObject.addProperty("serviceCategoryId", accessServiceDTO.getServiceCategoryId());
        jsonObject.addProperty("serviceEnAuthLevel", accessServiceDTO.getServiceEnAuthLevel());
        jsonObject.addProperty("module", sourseModule);
        String url = "ACComponentItemStatistics://method/setEvent?eventId=START_SERVICE&extraParamsJsonStr=" + GsonUtil.getJsonStr(jsonObject);
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(url), new RouterCallback<Boolean>() {
            @Override
            public void callback(RouterCallback.Result<Boolean> result) {
            }
        });
    }

    /**
     * Module label attached to every later statistics event until set again; null before the first
     * call.
     */
    public static void setSourseModule(String sourseModule) {
        ServiceUtils.sourseModule = sourseModule;
    }

    /**
     * Id of the latest requested service; each request method sets it and onRequestSuccess clears
     * it once a reply for it passes the guard.
     */
    private static String mCurServiceId;
    private static String sourseModule;

    /**
     * Holder for the last tap time in uptime milliseconds, shared through getInstance; 0 means the
     * next tap is never throttled.
     */
    public static class CacheTime {
        private long clickTime;
        private static final CacheTime holder = new CacheTime();

        public CacheTime() {
            this.clickTime = 0;
        }


        public void setClickTime(long clickTime) {
            this.clickTime = clickTime;
        }

        public long getClickTime() {
            return clickTime;
        }

        public static CacheTime getInstance() {
            return holder;
        }
    }

    /**
     * Called when access completes; within this class it also serves as the OK handler of the role
     * dialog.
     */
    public interface OnServiceAccessListener {
        void success();
    }

    /**
     * 接入一个微应用
     *
     * @param activity
     * @param serviceListDTO
     * @param accessServiceDTO
     */
    public static void openMicroApp(Activity activity, ServiceListDTO serviceListDTO, AccessServiceDTO accessServiceDTO) {
        MicroAppUtils.openMicroApp(activity,
                accessServiceDTO.getOpenServiceId(),
                accessServiceDTO.getIconUrl(),
                accessServiceDTO.getMicroAppDownUrl(),
                accessServiceDTO.getVersion(),
                accessServiceDTO.getVersionId(),
                accessServiceDTO.getServiceName(), accessServiceDTO.getRemark());
    }
}
