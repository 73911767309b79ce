/*
 * Router target for the carrier login bridge. It passes configuration to the shared loader and
 * opens CarrierLoginActivity in one of two modes. It does not implement IntentBridge; the
 * RouterImp annotations point the router at this class.
 */
package com.pelnetro.bigapp.component.accomponentitemthirdlogincarrier;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentitemthirdlogincarrier.activity.CarrierLoginActivity;
import com.pelnetro.common.data.ComponentConfigLoader;

public class ImplementMethod {
    public void onReceiveConfigData(RouterCallback callback, String config) {
        Log.d("ACComponentIndexTab", "onReceiveConfigData componentConfig: "+config);
        ComponentConfigLoader.handleAppConfig(config);
    }

    public void startAction(Context context, RouterCallback<Integer> callback, String identityType) {
        // Only identityType is passed along; unlike startActionFormDefault, no callback is
        // registered with the activity.
        CarrierLoginActivity.startAction(context,identityType);
    }

    public void startActionFormDefault(Context context, RouterCallback<Integer> callback) {
        // The callback is stored under the activity class name before launch, so the activity can
        // look it up once it starts.
        CarrierLoginActivity.addRouterCallback(CarrierLoginActivity.class.getName(), callback);
        CarrierLoginActivity.startActionFormDefault(context);
    }

    public void getView(Context context, RouterCallback<Fragment> callback, String instanceId) {

    }
}
