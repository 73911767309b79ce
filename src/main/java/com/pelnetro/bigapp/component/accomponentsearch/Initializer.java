/*
 * Registers the search component with the router and sets up app-wide hooks when the component is
 * created. The registered stub exposes IntentBridge under this component's id, so router calls
 * reach ImplementMethod. During base app initialisation, the area id is taken from the saved site
 * and falls back to a fixed default when no site is saved. An activity lifecycle listener turns
 * off the search bar's tip-location request once a specific main activity is created.
 */
package com.pelnetro.bigapp.component.accomponentsearch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.melverio.router.ACComponentBase;
import com.melverio.router.ACRouter;
import com.melverio.router.ServiceStub;
import com.pelnetro.bigapp.component.accomponentsearch.bean.SiteDTO;
import com.pelnetro.bigapp.component.accomponentsearch.contacts.SiteInfoUtils;
import com.pelnetro.bigapp.component.accomponentsearch.fragment.BingZhengTongSearchBarFragment;
import com.pelnetro.common.StaticApplication;

import org.json.JSONArray;
import org.json.JSONObject;

public class Initializer extends ACComponentBase {

    @Override
    public void onCreate(Application context) {
        // The stub's initModule returns the id that ACComponentBase assigns to this class, which
        // ties the IntentBridge service to this component.
        ACRouter.getACRouter().regist(
                new ServiceStub<IntentBridge>() {
                    @Override
                    public String initModule() {
                        return Initializer.this.getId(Initializer.class);
                    }
                }
        );
        // The listeners are added after the router registration, during the same onCreate.
        init(context);
    }

    private void init(Application context) {
        //添加启动监听
        StaticApplication.addOnApplicationInitListener(new StaticApplication.OnApplicationInitListener() {

            @Override
            public void onThirdInit(JSONArray configInfo) {

            }

            @Override
            public void onBaseInit(JSONObject configInfo) {
                // A saved site wins; with none saved, a fixed area id is set so that an area id is
                // always set after base initialisation.
                SiteDTO siteDTO = SiteInfoUtils.getSaveSiteInfo(context);
                if (siteDTO != null) {
                    StaticApplication.setAreaId(siteDTO.getAreaId());
                } else {
                    StaticApplication.setAreaId("660000");
                }
            }
        });
        //添加开启页面监听
        context.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                //MainActivity创建时,设置不拉取推荐位
                if(TextUtils.equals("com.melverio.activity.MainActivity", activity.getClass().getCanonicalName())){
                    // The flag is static on the fragment class, so it affects every search bar
                    // instance created after this point.
                    BingZhengTongSearchBarFragment.setIsRequestTipLocation(false);
                }
            }
            @Override
            public void onActivityStarted(Activity activity) {

            }
            @Override
            public void onActivityResumed(Activity activity) {

            }
            @Override
            public void onActivityPaused(Activity activity) {

            }
            @Override
            public void onActivityStopped(Activity activity) {

            }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }
            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

}
