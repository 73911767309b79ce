/*
 * Declares the search component's router service. The router resolves each call by the RouterUri
 * kind and the RouterImp class, and it maps arguments by their RouterParam names. Every method
 * except one is routed as "method" to the same-named method on ImplementMethod. Only
 * startSearchPageActivity is routed as "activity" to SearchPageActivity.
 */
package com.pelnetro.bigapp.component.accomponentsearch;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

public interface IntentBridge extends RouterService {

    @RouterUri(value="method")
    @RouterImp(impClass=ImplementMethod.class)
    void getView(@RouterParam(value="context")Context context, RouterCallback<View> callback, @RouterParam(value="id")String id);

    @RouterUri(value="method")
    @RouterImp(impClass=ImplementMethod.class)
    void startSearchPage(@RouterParam(value="context")Context context, RouterCallback<View> callback,@RouterParam(value="searchword")String searchword,@RouterParam(value="type")String type);

    @RouterUri(value="method")
    @RouterImp(impClass=ImplementMethod.class)
    void onReceiveConfigData(RouterCallback callback, @RouterParam(value="componentConfig") String componentConfig);

    @RouterUri(value="method")
    @RouterImp(impClass=ImplementMethod.class)
    void startSearchPageByConfig(@RouterParam(value="context")Context context, RouterCallback<View> callback,@RouterParam(value="componentConfig") String componentConfig);

    @RouterUri(value="method")
    @RouterImp(impClass=ImplementMethod.class)
    void notifyGradient(@RouterParam(value="context")Context context, RouterCallback<Boolean> callback,@RouterParam(value="instanceId")String instanceId, @RouterParam(value="titleBarIsTransparent")Boolean titleBarIsTransparent);

    @RouterUri(value="activity")
    @RouterImp(impClass=SearchPageActivity.class)
    void startSearchPageActivity(RouterCallback callback, @RouterParam(value="context")Context context, @RouterParam(value="id")String id);

    /**
     * 启动一个搜索页面
     * @param context
     * @param callback
     */
    @RouterUri(value="method")
    @RouterImp(impClass=ImplementMethod.class)
    void startAction(@RouterParam(value="context")Context context, RouterCallback<Boolean> callback);



    @RouterUri(value="method")
    @RouterImp(impClass=ImplementMethod.class)
    void getPublicSearchBar(@RouterParam(value="context")Context context, RouterCallback<Fragment> callback);

    /**
     * 启动一个站点类表页面
     * @param callback
     */
    @RouterUri(value="method")
    @RouterImp(impClass=ImplementMethod.class)
    void startSiteSelectAction(@RouterParam(value="context")Context context, RouterCallback<Boolean> callback);
}
