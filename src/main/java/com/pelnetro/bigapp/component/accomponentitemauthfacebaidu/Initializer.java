/*
 * Registers the Baidu face component with the router and configures the face SDK at application
 * start. onCreate registers an IntentBridge service stub, then adds an init listener. When
 * third-party configs arrive, each JSON object in the array is dispatched on its "type" field.
 * Only "baiduFace" entries act: they initialize FaceSDKManager with the app id and a license name.
 * The base-init callback does nothing.
 */
package com.pelnetro.bigapp.component.accomponentitemauthfacebaidu;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.melverio.router.ACComponentBase;
import com.melverio.router.ACRouter;
import com.melverio.router.ServiceStub;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.pelnetro.common.StaticApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Initializer extends ACComponentBase {

    @Override
    public void onCreate(final Application application) {


        // The stub's module id comes from getId(Initializer.class), tying the IntentBridge routes
        // to this component.
        ACRouter.getACRouter().regist(
                new ServiceStub<IntentBridge>() {
                    public String initModule() {
                        return getId(Initializer.class);
                    }
                });


        // SDK setup waits for this callback rather than running in onCreate, since the configs
        // arrive only through onThirdInit.
        StaticApplication.addOnApplicationInitListener(new StaticApplication.OnApplicationInitListener() {
            @Override
            public void onThirdInit(JSONArray configs) {
                initThirdConfig(application.getApplicationContext(),configs);
            }

            @Override
            public void onBaseInit(JSONObject config) {

            }
        });

    }

    private static void initThirdConfig(Context context,JSONArray configs){
        // A null array means no third-party setup, so the method returns quietly.
        if(null == configs){
            return;
        }
        int length = configs.length();
        for (int i =0;i<length;i++){
            // An element that is not a JSON object is logged and skipped, and the loop goes on
            // with the next index.
            try {
                initThirdConfig(context,configs.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static void initThirdConfig(Context context,JSONObject config){
        // A missing "type" gives "", which matches no case and is ignored.
        String type = StaticApplication.getString(config,"type","");
        switch (type){
            case "baiduFace":
                initBaiduFace(context,config);
                break;
            default:
                break;
        }
    }

    private static void initBaiduFace(Context context, JSONObject config) {
        String appId = StaticApplication.getAppId(config);
        // When the config lacks "License", the name "idl-license.face-android" is used.
        String license = StaticApplication.getString(config,"License","idl-license.face-android");
        Log.d("initBaiduFace",appId + "   " + license);
        // Initialization uses the application context passed from onCreate, not an activity.
        FaceSDKManager.getInstance().initialize(context,appId,license);
    }
}
