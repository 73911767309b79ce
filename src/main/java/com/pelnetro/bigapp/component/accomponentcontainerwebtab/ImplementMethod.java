/*
 * Implements the router methods that IntentBridge points to through its annotations. Its methods
 * share state only through ModuleManager, keyed by instance id. onReceiveConfigData stores a
 * parsed config there, and getInstanceView and hiddenIsChanged look up a WebInstanceFragemntV2 by
 * the same id. Fragment requests answer through the callback with code 0 and the fragment, or with
 * code 1, the exception message and null. The navigation methods invoke ACComponentTabbarContainer
 * startMainPage URIs and ignore the result; the remaining ones start activities or show a toast
 * directly.
 */
package com.pelnetro.bigapp.component.accomponentcontainerwebtab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentcontainerwebtab.activity.VideoPreActivity;
import com.pelnetro.bigapp.component.accomponentcontainerwebtab.dto.WebModuleDTO;
import com.pelnetro.bigapp.component.accomponentcontainerwebtab.view.SpecialActivity;
import com.pelnetro.bigapp.component.accomponentcontainerwebtab.view.WebInstanceFragemnt;
import com.pelnetro.bigapp.component.accomponentcontainerwebtab.view.WebInstanceFragemntV2;
import com.pelnetro.common.dto.CommonModuleDTO;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ImplementMethod {
    /**
     * Does nothing, and the callback is never called.
     */
    public void needLogin(final RouterCallback callback) {
    }

    public void onReceiveConfigData(final RouterCallback callback, String config) {
        // 当前配置数据回调，该数据为json字符串
        CommonModuleDTO moduleDTO = (CommonModuleDTO) GsonUtil.jsonToBean(config, new TypeToken<WebModuleDTO>() {}.getType());
        // The JSON is parsed as WebModuleDTO and stored under its instance id. That id is the one
        // later passed to ModuleManager.getModule.
        ModuleManager.setConfig(moduleDTO.getInstanceId(), moduleDTO);
    }

    public void getView(Context context,
                        RouterCallback<Fragment> callback,
                        String id) {
        // Delegates to getInstanceView, so both give the same result for an id.
        getInstanceView(context, callback, id);
    }

    public void getInstanceView(Context context,
                                RouterCallback<Fragment> callback,
                                String id) {
        RouterCallback.Result<Fragment> result;
        try {
            // Any exception from the lookup becomes result code 1 with its message. Either way the
            // callback is called exactly once.
            WebInstanceFragemntV2 fragemnt = ModuleManager.getModule(id, WebInstanceFragemntV2.class);
            result = new RouterCallback.Result<>(0, null, fragemnt);
        } catch (Exception e) {
            e.printStackTrace();
            result = new RouterCallback.Result<>(1, e.getMessage(), null);
        }
        callback.callback(result);
    }
    //瞄点页

    public void hiddenIsChanged(Context context,
                                String instanceId,
                                boolean hidden) {
        // There is no catch here, unlike getInstanceView, so an exception from the lookup
        // propagates to the router caller.
        ModuleManager.getModule(instanceId, WebInstanceFragemntV2.class).hiddenIsChanged(hidden);
    }

    public void updateData(String instanceId) {
    }

    //海上实时监控
    public void showTyphoon(Context context) {
        // Only extraParams differs among the three navigation URIs; here it is "showTyphoon".
        ACUri uri = new ACUri("ACComponentTabbarContainer://method/startMainPage?moduleId=ACComponentContainerWebTab&extraParams=showTyphoon");
        ACRouter.getACRouter().getmClient().invoke(context, uri, new RouterCallback() {
            @Override
            public void callback(Result result) {
                //do nothing
            }
        });
    }

    public void locateOneMap(Context context) {
        ACUri uri = new ACUri("ACComponentTabbarContainer://method/startMainPage?moduleId=ACComponentContainerWebTab&extraParams=");
        ACRouter.getACRouter().getmClient().invoke(context, uri, new RouterCallback() {
            @Override
            public void callback(Result result) {
                //do nothing
            }
        });
    }

    public void locateOneMapAndSelectShip(Context context,
                                          String id) {
        // id is appended after a comma as is, so an id of 42 gives extraParams=locFishingBoat,42.
        ACUri uri = new ACUri("ACComponentTabbarContainer://method/startMainPage?moduleId=ACComponentContainerWebTab&extraParams=locFishingBoat," + id);
        ACRouter.getACRouter().getmClient().invoke(context, uri, new RouterCallback() {
            @Override
            public void callback(Result result) {
                //do nothing
            }
        });
    }

    public void openPortLiveStream(Context context,
                                   String url,
                                   String id) {
        // A null or empty url shows a toast instead of opening VideoPreActivity.
        if (!StringUtil.isEmpty(url)) {
            VideoPreActivity.startAction(context, "", url, "", id);
        } else {
            ToastUtils.show(context, "视频地址为空");
        }
    }

    public void getFragment(Context context,
                                RouterCallback<Fragment> callback,
                                String url) {
        try {
            // Percent-escapes are decoded as UTF-8, for example %2F becomes / and + becomes a
            // space. If decoding throws, the url is used as received.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        RouterCallback.Result<Fragment> result;
        try {
            // Each call builds a new WebInstanceFragemnt, not the V2 fragment held by
            // ModuleManager, and passes the decoded url under "KEY_DATA".
            WebInstanceFragemnt fragemnt = new WebInstanceFragemnt();
            Bundle args = new Bundle();
            args.putString("KEY_DATA",url);
            fragemnt.setArguments(args);
            result = new RouterCallback.Result<>(0, null, fragemnt);
        } catch (Exception e) {
            e.printStackTrace();
            result = new RouterCallback.Result<>(1, e.getMessage(), null);
        }
        callback.callback(result);
    }

    public void startMain(RouterCallback callback, Context context){
        Intent intent = new Intent(context, SpecialActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing SpecialActivity in the task and clears the
        // activities above it rather than stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // NEW_TASK. The callback is never called.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
