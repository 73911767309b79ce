/*
 * Picks an authentication guide dialog from a component id prefix and starts the matching auth
 * flow when the user confirms. getUserAuthInfo asks the server for the user's auth status. It
 * reports success straight to the caller's callback and otherwise falls through to
 * showGuideDialog. For personal, face and MZT ids, the callback is stored under the shared
 * "KEY_CALLBACK_AUTH_CENTER" key before the dialog appears. The dialog's OK button hands the id to
 * startAuth, which routes face ids to a mini-program auth and other ids to AuthCenterActivityNew.
 */
package com.pelnetro.bigapp.component.accomponentitemauthcenter.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.R;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.activity.AuthCenterActivityNew;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.type.AuthStatusType;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.StringUtil;

public class AuthCenterGuideUtils {

    /**
     * Dispatch is by prefix, and the first matching branch wins. Each family accepts both the
     * "AC"-prefixed id and the bare id. A null or empty id returns at once without calling the
     * callback, and an id that matches no branch shows nothing.
     */
    public static void showGuideDialog(Activity activity, String componentId, RouterCallback callback) {
        if (TextUtils.isEmpty(componentId)) {
            return;
        }
        // 个人认证
        if (componentId.startsWith("ACComponentItemAuthPersonal") || componentId.startsWith("ComponentItemAuthPersonal")) {
            CommonActivity.addRouterCallback("KEY_CALLBACK_AUTH_CENTER", callback);
            showUserAuthGuide(activity, componentId);
        }
        // 离线个人认证
        else if (componentId.startsWith("ACComponentItemAuthPersonalOffline") || componentId.startsWith("ComponentItemAuthPersonalOffline")) {
        }
        // 人脸识别
        else if (componentId.startsWith("ACComponentItemAuthFace") || componentId.startsWith("ComponentItemAuthFace")) {
            CommonActivity.addRouterCallback("KEY_CALLBACK_AUTH_CENTER", callback);
            showFaceAuthGuide(activity, componentId);
        }
        // 企业认证
        else if (componentId.startsWith("ACComponentItemAuthEnterprise") || componentId.startsWith("ComponentItemAuthEnterprise")) {
            // The enterprise and bankcard guides open without registering the callback, so this
            // method stores no callback for those flows.
            showEnterpriseAuthGuide(activity, componentId);
        }
        // 离线企业认证
        else if (componentId.startsWith("ACComponentItemAuthEnterpriseOffline") || componentId.startsWith("ComponentItemAuthEnterpriseOffline")) {
        }
        // 银行卡认证
        else if (componentId.startsWith("ACComponentItemAuthBankcard") || componentId.startsWith("ComponentItemAuthBankcard")) {
            showBankcardAuthGuide(activity, componentId);
        }
        // 民政通认证
        else if (componentId.startsWith("ACComponentItemAuthMZT") || componentId.startsWith("ComponentItemAuthMZT")) {
            CommonActivity.addRouterCallback("KEY_CALLBACK_AUTH_CENTER", callback);
            showUserAuthGuide(activity, componentId);
        }
    }

    /**
     * Only onSuccess is overridden here. This code calls the callback directly only when the
     * request succeeds and the status equals the success code.
     */
    public static void getUserAuthInfo(final Activity activity, final RouterCallback callback) {
        AppHttpUtils.getJson(activity,
                CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/auth-user-status/info/1"),
                new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object t, JsonObject response) {
                        super.onSuccess(t, response);
                        String authStatus = null;
                        // Default used when the response has no componentId or a JSON null one,
                        // which leads to the personal guide being shown.
                        String sourceComponentId = "ACComponentItemAuthPersonal";
                        // Re-parses the string form of the result into an object. Fields that are
                        // present but JSON null are treated as absent by the checks below.
                        JsonObject jsonObject = GsonUtil.getJsonObject(t.toString());
                        if (jsonObject.has("authStatus") && !jsonObject.get("authStatus").isJsonNull()) {
                            authStatus = jsonObject.get("authStatus").getAsString();
                        }
                        if (jsonObject.has("componentId") && !jsonObject.get("componentId").isJsonNull()) {
                            sourceComponentId = jsonObject.get("componentId").getAsString();
                        }
                        // A missing status is handled like any non-success status: both show the
                        // guide for sourceComponentId.
                        if (StringUtil.isEmpty(authStatus)) {
                            AuthCenterGuideUtils.showGuideDialog(activity, sourceComponentId, callback);
                        } else {
                            // authStatus must be numeric text for Integer.valueOf. If it parses
                            // equal to SUCCESS's code, the caller gets Result(0, "", true) and no
                            // dialog appears; any other number shows the guide.
                            if (Integer.valueOf(authStatus) == AuthStatusType.SUCCESS.getCode()) {
                                callback.callback(new RouterCallback.Result<>(0, "", true));
                            } else {
                                AuthCenterGuideUtils.showGuideDialog(activity, sourceComponentId, callback);
                            }
                        }

                    }
                }, "");
    }

    private static void showUserAuthGuide(Activity activity, String componentId) {
        showAuthGuide(activity, R.layout.certification_guide_user_auth, componentId);
    }

    private static void showFaceAuthGuide(Activity activity, String componentId) {
        showAuthGuide(activity, R.layout.certification_guide_face_auth, componentId);
    }

    private static void showEnterpriseAuthGuide(Activity activity, String componentId) {
        showAuthGuide(activity, R.layout.certification_guide_enterprise_auth, componentId);
    }

    private static void showBankcardAuthGuide(Activity activity, String componentId) {
        showAuthGuide(activity, R.layout.certification_guide_bankcard_auth, componentId);
    }

    /**
     * Every guide layout must contain the common button_close and button_ok ids, because both are
     * looked up unconditionally.
     */
    private static void showAuthGuide(final Activity activity, int layoutId, final String componentId) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final CustomDialog dialog = new CustomDialog(activity, com.pelnetro.common.R.style.curDialog);
        // Inflating with a null parent drops the root's layout params. That is why an explicit
        // MATCH_PARENT width and WRAP_CONTENT height are supplied when the view is added to the
        // dialog.
        View view = inflater.inflate(layoutId, null);
        view.findViewById(com.pelnetro.common.R.id.button_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(com.pelnetro.common.R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startAuth runs before dismiss, using the activity captured when the dialog was
                // built.
                startAuth(activity, componentId);
                dialog.dismiss();
            }
        });
        dialog.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // A tap outside the dialog does not close it; the close and OK buttons dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private static void startAuth(Activity activity, String componentId) {
        // Face ids skip the auth centre page and go to the share component's mini-program auth
        // with a fixed componentId. The result callback is empty, and the return stops the code
        // below from also opening AuthCenterActivityNew.
        if (componentId.startsWith("ACComponentItemAuthFace") || componentId.startsWith("ComponentItemAuthFace")) {
            ACRouter.getACRouter().getmClient().invoke(activity,
                    new ACUri("ACComponentShare://method/launchWXMiniAuth?componentId=ACComponentItemAuthFaceWXMini"),
                    new RouterCallback() {
                        @Override
                        public void callback(Result result) {

                        }
                    });
            return;
        }
        // Every stored style opens AuthCenterActivityNew, the only auth centre page.
        String authStyle = (String) SharedPreferencesUtil.get(activity, "AUTH_CENTER_STYLE", "");
        if (!TextUtils.isEmpty(authStyle) && authStyle.equals("2")) {
            AuthCenterActivityNew.startAction(activity, componentId);
        } else {
            AuthCenterActivityNew.startAction(activity, componentId);
        }
    }
}
