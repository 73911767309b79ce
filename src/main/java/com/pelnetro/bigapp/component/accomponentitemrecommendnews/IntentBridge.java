/*
 * Declares the router interface that other components call to reach the recommended-news module.
 * RouterImp binds every method to ImplementMethod, which has methods with the same names and
 * parameters. The RouterParam values are the keys callers pass arguments under.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendnews;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

/**
 * 当开发者的某个模块对外提供接口供其它业务调用时，需要暴露相应的方法来实现调用。
 */
public interface IntentBridge extends RouterService {

    /**
     * componentConfig is the JSON string that ImplementMethod parses into RecommendNewsDTO;
     * context must be an Activity, because the follow-up request casts it.
     */
    @RouterUri(value = "method")
    @RouterImp(impClass = ImplementMethod.class)
    void onReceiveConfigData(@RouterParam(value = "context") Context context,
                             RouterCallback callback,
                             @RouterParam(value = "componentConfig") String componentConfig);

    /**
     * Opens the more-list screen for categoryId with the given title; context must be an Activity.
     */
    @RouterUri(value = "method")
    @RouterImp(impClass = ImplementMethod.class)
    void startMoreAction(@RouterParam(value = "context") Context context,
                         RouterCallback<Boolean> callback,
                         @RouterParam(value = "categoryId") String categoryId,
                         @RouterParam(value = "title") String title);

    /**
     * The instance id is passed under the key "id", not "instanceId" as in updateData and
     * hiddenIsChanged.
     */
    @RouterUri(value = "method")
    @RouterImp(impClass = ImplementMethod.class)
    void getView(@RouterParam(value = "context") Context context,
                 RouterCallback<Fragment> callback,
                 @RouterParam(value = "id") String instanceId);

    /**
     * Has no callback, so callers get no result back.
     */
    @RouterUri(value = "method")
    @RouterImp(impClass = ImplementMethod.class)
    void updateData(@RouterParam(value = "instanceId") String instanceId);

    /**
     * The visibility flag is passed under the key "hidden".
     */
    @RouterUri(value = "method")
    @RouterImp(impClass = ImplementMethod.class)
    void hiddenIsChanged(@RouterParam(value = "context") Context context,
                         RouterCallback<Fragment> callback,
                         @RouterParam(value = "instanceId") String instanceId,
                         @RouterParam(value = "hidden") boolean isHidden);

    /**
     * All three ids are copied into an ARTICLE-type entry before the detail page opens.
     */
    @RouterUri(value = "method")
    @RouterImp(impClass = ImplementMethod.class)
    void openDiscoveryDetail(@RouterParam(value = "context") Context context,
                             RouterCallback<Boolean> callback,
                             @RouterParam(value = "id") String id,
                             @RouterParam(value = "articleRecommendId") String articleRecommendId,
                             @RouterParam(value = "categoryId") String categoryId);
}
