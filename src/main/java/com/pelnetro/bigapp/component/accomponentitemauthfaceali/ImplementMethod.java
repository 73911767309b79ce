/*
 * Implements the router-facing methods of the face-auth component by handing each call on to
 * PersonalAuthApi, AliAuthUtils or ComponentConfigLoader, without keeping any state between calls.
 * Config strings go to the shared config loader. Both startAuth overloads pass the status code to
 * PersonalAuthApi.openPersonalAuth, which picks the screen. Validation calls go to
 * AliAuthUtils.validateAuth: with name and ID number for startValidateAuth, and with neither for
 * validateFaceAuth and startFaceAuth.
 */
package com.pelnetro.bigapp.component.accomponentitemauthfaceali;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.api.PersonalAuthApi;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.utils.AliAuthUtils;
import com.pelnetro.common.data.ComponentConfigLoader;

public class ImplementMethod {

    public ImplementMethod() {

    }

    public void getView(Context context, final RouterCallback<Fragment> iCallback, String component) {
    }

    public void updateData(String componentRefreshData) {
    }


    public void onReceiveConfigData(Context context, final RouterCallback<View> iCallback, String componentConfig) {
        Log.i("ACComponentCarousel", "onReceiveConfigData componentConfig: " + componentConfig);
        // The raw config string is passed on as received; it is not parsed here.
        ComponentConfigLoader.handleAppConfig(componentConfig);
    }

    public void startAuth(Activity activtity, final RouterCallback<Boolean> callback, int authStatus, int requestCode) {
        // These logs record only whether the activity and callback are null ("true" when null),
        // never their contents.
        Log.e("sesameAuth", "activtity=" + (activtity == null));
        Log.e("sesameAuth", "callback=" + (callback == null));
        Log.e("sesameAuth", "authStatus=" + authStatus);
        Log.e("sesameAuth", "requestCode=" + requestCode);
        // authStatus must be an AuthStatusType code; a code other than NONE, SUCCESS or FAIL makes
        // openPersonalAuth do nothing.
        PersonalAuthApi.openPersonalAuth(activtity, authStatus);
    }

    /**
     * @param context
     * @param callback
     * @param authStatus 认证状态
     */
    public void startAuth(Context context, final RouterCallback<Boolean> callback, int authStatus, int requestCode) {
        // Same as the Activity overload, but typed as Context; for the NONE and FAIL codes
        // openPersonalAuth casts this context to Activity, so it must be one in those cases.
        Log.e("sesameAuth", "context=" + (context == null));
        Log.e("sesameAuth", "callback=" + (callback == null));
        Log.e("sesameAuth", "authStatus=" + authStatus);
        Log.e("sesameAuth", "requestCode=" + requestCode);
        PersonalAuthApi.openPersonalAuth(context, authStatus);
    }

    /**
     * 验证认证
     * @param context
     * @param CALL_BACK
     * @param name
     * @param idCard
     */
    public void startValidateAuth(Context context,RouterCallback<Boolean> CALL_BACK, String name, String idCard,int request_auth){
        // The context must be an Activity because it is cast here; request_auth is passed on as
        // the request code.
        AliAuthUtils.validateAuth((Activity) context,name,idCard,request_auth);
    }

    /**
     * 不带身份信息的人脸验证，结果以 KEY_DATA 返回给 requestCode
     */
    public void validateFaceAuth(Context context, RouterCallback<Boolean> callback, int requestCode) {
        // Passing null for both name and ID number selects the face-only certification path.
        AliAuthUtils.validateAuth((Activity) context, null, null, requestCode);
    }

    public void startFaceAuth(Context context, RouterCallback<Boolean> callback, int requestCode) {
        // Plain alias: delegates with the same arguments.
        validateFaceAuth(context, callback, requestCode);
    }

}
