/*
 * Implements the search component's router methods, which IntentBridge binds to by name. The
 * fragment getters return their result through RouterCallback.Result, with code 0 and the fragment
 * on success, or code 1 and the exception message on failure. The page launchers build an intent
 * for SearchPageActivity or SiteSelectActivity and start it on the given context. Configuration
 * JSON is parsed into ComponentNavigationDTO and stored in ModuleManager under its instance id, so
 * later lookups by that id find both the fragment and its config.
 */
package com.pelnetro.bigapp.component.accomponentsearch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentsearch.bean.ComponentNavigationDTO;
import com.pelnetro.bigapp.component.accomponentsearch.fragment.BingZhengTongSearchBarFragment;
import com.pelnetro.bigapp.component.accomponentsearch.fragment.PublicSearchTipBarFragment;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.utils.GsonUtil;

public class ImplementMethod {

    public void getView(final Context context, RouterCallback<Fragment> callback, String id) {
        RouterCallback.Result<Fragment> result;
        try {
            BingZhengTongSearchBarFragment supportFragment = ModuleManager
                    .getModule(id, BingZhengTongSearchBarFragment.class);
            result = new RouterCallback.Result<>(0, null, supportFragment);
        } catch (Exception e) {
            e.printStackTrace();
            result = new RouterCallback.Result<>(1, e.getMessage(), null);
        }
        callback.callback(result);
    }

    public void startSearchPage(Context context, RouterCallback<Fragment> callback, String key, String searchType) {
        Intent intent = new Intent(context, SearchPageActivity.class);
        // An empty or null key adds no "searchword" extra; "type" is always added, even when null.
        if(!TextUtils.isEmpty(key)) {
            intent.putExtra("searchword", key);
        }
        intent.putExtra("type", searchType);
        context.startActivity(intent);
    }

    public void onReceiveConfigData(RouterCallback callback,String componentConfig) {
        Log.i("InfoLog", "componentConfig:" + componentConfig);
        // Parses the config, hands it to the search bar fragment registered under its instance id
        // and keeps it under that id for the search page.
        ComponentNavigationDTO componentNavigationDTO = GsonUtil.jsonToBean(componentConfig, ComponentNavigationDTO.class);
        // The fragment for this instance id has to be registered already, since its result is used
        // directly to set the config.
        ModuleManager.getModule(componentNavigationDTO.getInstanceId(),BingZhengTongSearchBarFragment.class) .setConfigDto(componentNavigationDTO);
        ModuleManager.setConfig(componentNavigationDTO.getInstanceId(), componentNavigationDTO);
    }
    public void startSearchPageByConfig(Context context, RouterCallback<Fragment> callback,String componentConfig) {
        // The config is stored before the page starts, so the page can read it back by the
        // KEY_INSTANCE_ID it is given.
        onReceiveConfigData(callback,componentConfig);
        // The same JSON is parsed a second time here to read the instance id and the options'
        // positionId.
        ComponentNavigationDTO componentNavigationDTO = GsonUtil.jsonToBean(componentConfig, ComponentNavigationDTO.class);
        String instanceId=componentNavigationDTO.getInstanceId();
        Intent intent = new Intent(context, SearchPageActivity.class);
        intent.putExtra("KEY_INSTANCE_ID", instanceId);
        intent.putExtra("positionId", componentNavigationDTO.getOptions().getPositionId());
        context.startActivity(intent);
    }

    public void notifyGradient(Context context, RouterCallback<Boolean> callback,String instanceId, Boolean isTransparent) {
        BingZhengTongSearchBarFragment bingZhengTongSearchBarFragment= ModuleManager
                .getModule(instanceId, BingZhengTongSearchBarFragment.class);
        // The transparency flag goes straight to the registered fragment; the Boolean callback is
        // not called.
        bingZhengTongSearchBarFragment.notifyGradient(isTransparent);
    }

    /**
     * 启动搜素页面
     *
     * @param context
     */
    public void  startAction(Context context, RouterCallback<Boolean> callback){
        Intent intent = new Intent(context, SearchPageActivity.class);
        context.startActivity(intent);
    }

    public void getPublicSearchBar(Context context, RouterCallback<Fragment> callback) {
        RouterCallback.Result<Fragment> result;
        try {
            // Unlike getView, each call builds a new fragment rather than looking one up in
            // ModuleManager.
            PublicSearchTipBarFragment supportFragment = new PublicSearchTipBarFragment();
            result = new RouterCallback.Result<>(0, null, supportFragment);
        } catch (Exception e) {
            e.printStackTrace();
            result = new RouterCallback.Result<>(1, e.getMessage(), null);
        }
        callback.callback(result);
    }

    /**
     * 启动站点选择页面
     * @param context
     */
    public void  startSiteSelectAction(Context context, RouterCallback<Boolean> callback){
        SiteSelectActivity.startAction(context);
    }

}
