/*
 * Receives router calls for the Baidu face component. Component config text is handed to the
 * shared config loader, and startAuth opens the face auth flow with the given status. updateData
 * and getView have empty bodies.
 */
package com.pelnetro.bigapp.component.accomponentitemauthfacebaidu;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentitemauthfacebaidu.api.FaceAuthApi;
import com.pelnetro.common.data.ComponentConfigLoader;

public class ImplementMethod {

    public void onReceiveConfigData(Context context, final RouterCallback<View> callback,String componentConfig) {
        Log.i("ACComponentCarousel", "onReceiveConfigData componentConfig: "+componentConfig);
        // The raw config string goes unparsed to ComponentConfigLoader.handleAppConfig.
        ComponentConfigLoader.handleAppConfig(componentConfig);
    }

    public void updateData(String viewId) {
    }

    public void getView(Context context, final RouterCallback<Fragment> callback,String viewId) {
    }


    public void startAuth(Context context, RouterCallback<Boolean> callback, int authStatus, int requestCode) {
        // Only context and authStatus reach FaceAuthApi.
        FaceAuthApi.openFaceAuth(context,authStatus);
    }
}
