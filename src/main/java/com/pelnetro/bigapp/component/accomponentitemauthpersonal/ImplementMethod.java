/*
 * Receives router calls for the personal-auth component, which IntentBridge names as their
 * implementation. onReceiveConfigData parses the component's JSON config and registers it with
 * ModuleManager under its instance ID. startAuth and startPersonAuth open personal-auth screens:
 * the first goes through the status dispatch in PersonalAuthApi, the second opens the upload page
 * directly.
 */
package com.pelnetro.bigapp.component.accomponentitemauthpersonal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemauthpersonal.activity.FaceCertificationUploadPhotoActivity;
import com.pelnetro.bigapp.component.accomponentitemauthpersonal.api.PersonalAuthApi;
import com.pelnetro.common.data.ComponentConfigLoader;
import com.pelnetro.common.dto.CommonModuleDTO;
import com.pelnetro.common.dto.OptionsDTO;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.utils.GsonUtil;

public class ImplementMethod {

    public void onReceiveConfigData(Context context, RouterCallback<View> callback, String componentConfig) {
        Log.i("ACComponentCarousel", "onReceiveConfigData componentConfig: " + componentConfig);
        ComponentConfigLoader.handleAppConfig(componentConfig);
        // The anonymous TypeToken subclass keeps the generic OptionsDTO type, so Gson parses the
        // options into that class rather than a plain map.
        CommonModuleDTO<OptionsDTO> config = GsonUtil.jsonToBean(componentConfig, new TypeToken<CommonModuleDTO<OptionsDTO>>() {
        }.getType());
        ModuleManager.setConfig(config.getInstanceId(), config);
    }

    public void startAuth(Activity activity, RouterCallback<Boolean> callback, int authStatus, int requestCode) {
        // The status picks the page: none opens the upload page, success calls the auth-center
        // component, and fail runs reAuth.
        PersonalAuthApi.openPersonalAuth(activity, authStatus);
    }

    /**
     * The data string is passed raw under KEY_DATA, the JSON form reAuth also puts there.
     */
    public void startPersonAuth(Activity activity, RouterCallback<Boolean> callback, String data) {
        Intent intent = new Intent(activity, FaceCertificationUploadPhotoActivity.class);
        intent.putExtra("KEY_DATA", data);
        activity.startActivity(intent);
    }

    public void getView(Context context, RouterCallback<Fragment> callback, String componentId) {

    }

    public void updateData(String instanceId) {

    }


}
