/*
 * Sends personal ID-card auth requests and routes the user to the screen for their auth status.
 * The openPersonalAuth overloads without a status first fetch the status for TYPE_PERSONAL and
 * pass it to the status overload. That overload opens the upload page for a result, hands success
 * to the auth-center component through the router, or runs reAuth on failure. reAuth fetches the
 * user's existing auth detail and reopens the upload page with it, replacing the current activity.
 * save and update send the same params to the same ID-card URL.
 */
package com.pelnetro.bigapp.component.accomponentitemauthpersonal.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemauthpersonal.activity.FaceCertificationUploadPhotoActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.type.AuthStatusType;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.innochina.entity.dto.user.auth.UserAuthDetailDTO;
import com.pelnetro.innochina.entity.params.user.auth.UserAuthenticationParams;

public class PersonalAuthApi {


    /**
     * Appended to the status-info path to ask for the personal auth status.
     */
    public final static int TYPE_PERSONAL = 1;


    public static void save(
            Context context,
            UserAuthenticationParams entity,
            AppHttpResultHandler<Object> handler) {
        AppHttpUtils.postJson(
                context,
                CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/user-auth/idcard"),
                entity,
                handler,
                ""
        );
    }


    public static void update(
            Context context,
            UserAuthenticationParams entity,
            AppHttpResultHandler<Object> handler) {
        // Same URL as save; only the HTTP method differs, PUT instead of POST.
        AppHttpUtils.putJson(
                context,
                CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/user-auth/idcard"),
                entity,
                handler,
                ""
        );
    }

    public static void openPersonalAuth(Activity activity) {
        openPersonalAuth(activity, false);
    }

    public static void openPersonalAuth(Activity activity, boolean isNeedData) {
        AppHttpUtils.getJson(
                activity,
                CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/auth-user-status/info/"+ TYPE_PERSONAL),
                new AppHttpResultHandler<Object>(){

                    @Override
                    public void onSuccess(Object data, JsonObject response) {
                        super.onSuccess(data, response);
                        JsonObject object = GsonUtil.getJsonObject(data.toString());
                        String authStatus = null;
                        // The response data is parsed as a JSON object; a missing or JSON-null
                        // authStatus field leaves authStatus null, which is then treated as the
                        // none status.
                        if (object.has("authStatus") && !object.get("authStatus").isJsonNull()) {
                            authStatus = object.get("authStatus").getAsString();
                        }
                        if (StringUtil.isEmpty(authStatus)) {
                            openPersonalAuth(activity, AuthStatusType.NONE.getCode(), isNeedData);
                        } else {
                            // A numeric string such as "2" becomes 2 and is matched against the
                            // AuthStatusType codes; a non-numeric string makes Integer.valueOf
                            // throw NumberFormatException.
                            int status = Integer.valueOf(authStatus);
                            openPersonalAuth(activity, status, isNeedData);
                        }
                    }
                }
        );
    }

    public static void openPersonalAuth(Activity activity, int authStatus) {
        openPersonalAuth(activity, authStatus, false);
    }

    public static void openPersonalAuth(Activity activity, int authStatus, boolean isNeedData) {
        Intent intent = null;
        // Any code other than the three checked leaves intent null, so nothing is opened.
        if (authStatus == AuthStatusType.NONE.getCode()) {
            intent = new Intent(activity, FaceCertificationUploadPhotoActivity.class);
        } else if (authStatus == AuthStatusType.SUCCESS.getCode()) {
            // Success is handed to the auth-center component's startSuccessPersonal method through
            // the router; its callback ignores the result, and no intent is built here.
            ACRouter.getACRouter().getmClient().invoke(activity,
                    new ACUri("ACComponentItemAuthCenter://method/startSuccessPersonal"),
                    new RouterCallback<Boolean>() {
                        @Override
                        public void callback(Result<Boolean> result) {

                        }
                    });
        } else if (authStatus == AuthStatusType.FAIL.getCode()) {
            // Failure opens no page directly; reAuth fetches the stored detail first and starts
            // the upload page when that request returns.
            reAuth(activity);
        }
        if (intent != null) {
            if (!(activity instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Request code 20 lets the caller match the upload page's result in onActivityResult.
            activity.startActivityForResult(intent, 20);
        }
    }

    public static void getUserAuthDetail(
            Context context,
            AppHttpResultHandler appHttpResultHandler) {
        AppHttpUtils.getJson(
                context,
                CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/user-auth/info"),
                appHttpResultHandler
        );
    }

    public static void reAuth(Activity activity) {
        // Nothing is opened when the detail request succeeds with null data, empty data, or data
        // that parses to null. The failure path only defers to the default handler, so the current
        // activity stays open in those cases.
        getUserAuthDetail(activity, new AppHttpResultHandler() {

            @Override
            public void onSuccess(Object data, JsonObject response) {
                super.onSuccess(data, response);
                if (data != null && !StringUtil.isEmpty(data.toString())) {
                    UserAuthDetailDTO userAuthDetailDTO = GsonUtil.jsonToBean(data.toString(), UserAuthDetailDTO.class);
                    if (userAuthDetailDTO == null) {
                        return;
                    }

                    Intent intent = new Intent(activity, FaceCertificationUploadPhotoActivity.class);
                    // Passed as JSON under the KEY_DATA key the upload page reads.
                    intent.putExtra("KEY_DATA", GsonUtil.getJsonStr(userAuthDetailDTO));
                    activity.startActivity(intent);
                    // Finishing after the start replaces the current page with the upload page in
                    // the back stack.
                    activity.finish();
                }
            }


            @Override
            public boolean onFail(JsonObject errorEntity) {
                return super.onFail(errorEntity);
            }

        });

    }


    private static CustomDialog.Builder getDialog(Activity context,
                                                  int contentView,
                                                  int gravity) {
        return null;
    }
}
