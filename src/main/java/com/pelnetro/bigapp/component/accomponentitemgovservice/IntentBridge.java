/*
 * Declares the router service of the gov-service component. Each method names its implementing
 * class with RouterImp and its route kind, "method" or "activity", with RouterUri. Each
 * RouterParam gives the key by which a router argument reaches that parameter. Every method except
 * startServiceMattersPage and startAction is implemented by ImplementMethod; those two name
 * activity classes and use the "activity" kind. Callback parameters carry no RouterParam, and
 * ImplementMethod answers through them only in getInstanceView and getFavoriteListView.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.AffairsSearchPageActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.ServiceMattersActivity;

/**
 * Parameter keys need not match the Java names. startAffairsDetailPage reads its infounid from the
 * key "id", and startDeptAffairSearchPage takes "title" into the parameter that ImplementMethod
 * calls name. The "type" key is an int for startTopicServicePage but a String for
 * startSpecialTopicServicePage, and the two open different activities in ImplementMethod.
 * startPage is routed to ImplementMethod, whose body for it is empty.
 */
public interface IntentBridge extends RouterService {

    /**
     * Takes no callback, so a caller gets no result back. ImplementMethod casts the context to
     * Activity and forwards serviceId and mode to the base-info activity.
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void onlineProcessing(@RouterParam("context") Context context, @RouterParam("serviceId") String serviceId, @RouterParam("mode") String mode);


    /**
     * The JSON arrives under the key "componentConfig". The raw callback has no RouterParam, and
     * ImplementMethod never calls it; instead it applies the parsed config to the FeatureFragment
     * module for the config's instance id.
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void onReceiveConfigData(@RouterParam("context") Context context, RouterCallback callback, @RouterParam("componentConfig") String componentConfig);


    /*-------------------------------------------------------------------网上办事-------------------------------------------------------------------*/

    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startPage(@RouterParam("context") Context context, RouterCallback<Boolean> callback);

    /**
     * Names ServiceMattersActivity as the implementer with the "activity" route kind, unlike the
     * "method" routes around it. The ImplementMethod override of this method has an empty body.
     */
    @RouterImp(impClass = ServiceMattersActivity.class)
    @RouterUri("activity")
    void startServiceMattersPage(@RouterParam("context") Context context, RouterCallback<Boolean> callback, @RouterParam("id") String id);

    /**
     * 网上办事首页实例View
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void getInstanceView(@RouterParam("context") Context context, RouterCallback<Fragment> callback, @RouterParam("instanceId") String instanceId);

    /**
     * 网上办事首页数据更新
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void updateData(@RouterParam("instanceId") String instanceId);

    /**
     * 政务服务
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startAffairsPage(@RouterParam("context") Context context, RouterCallback<Boolean> callback,
                          @RouterParam("mode") String mode, @RouterParam("areaServiceCode") String areaServiceCode);

    /**
     * 我的业务
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startMyAffairsPage(@RouterParam("context") Context context, RouterCallback<Boolean> callback);

    /**
     * 个人空间我的业务
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startMyPersonalAffairsPage(@RouterParam("context") Context context, RouterCallback<Boolean> callback);

    /**
     * 企业空间我的业务
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startMyEnterpriseAffairsPage(@RouterParam("context") Context context, RouterCallback<Boolean> callback);


    /**
     * 政务服务进度查询
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startAffairsProgressPage(@RouterParam("context") Context context, RouterCallback<Boolean> callback);

    /**
     * 选择身份页面
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startSelectIdentityPage(@RouterParam("context") Context context, RouterCallback<Boolean> callback,
                                 @RouterParam("serviceId") String serviceId, @RouterParam("hasFrontForm") boolean hasFrontForm);

    /**
     * 主题服务
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startTopicServicePage(@RouterParam("context") Context context, RouterCallback<Boolean> callback, @RouterParam("type") int type, @RouterParam("areaServiceCode") String areaServiceCode);

    /**
     * 主题服务
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startSpecialTopicServicePage(@RouterParam("context") Context context, RouterCallback<Boolean> callback,
                                      @RouterParam("type") String type, @RouterParam("areaServiceCode") String areaServiceCode);

    /**
     * 区域服务
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startAllServicePage(@RouterParam("context") Context context, RouterCallback<Boolean> callback,
                             @RouterParam("mode") String mode,
                             @RouterParam("areaCode") String areaCode,
                             @RouterParam("themeValue") String themeValue,
                             @RouterParam("deptValue") String deptValue,
                             @RouterParam("areaServiceCode") String areaServiceCode);

    /**
     * 跳到网办详情页
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startAffairsDetailPage(@RouterParam("context") Context context,
                                RouterCallback<Boolean> callback, @RouterParam("id") String infounid);

    /**
     * 部门预约
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startDeptSearchPage(@RouterParam("context") Context context, RouterCallback<Boolean> callback,
                             @RouterParam("id") String id);

    /**
     * 事项预约
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startOrderAffairsPage(@RouterParam("context") Context context, RouterCallback<Boolean> callback);

    /**
     * 外部进入的部门预约
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startDeptAffairSearchPage(@RouterParam("context") Context context, RouterCallback<Boolean> callback,
                                   @RouterParam("id") String id, @RouterParam("title") String title);

    /**
     * 模糊搜索预约事项
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startAreaDeptSearchPage(@RouterParam("context") Context context, RouterCallback<Boolean> callback,
                                 @RouterParam("areaServiceCode") String areaServiceCode);

    /**
     * 政务服务便民管理
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startConvenientActivity(@RouterParam("context") Context context, RouterCallback<Boolean> callback);

    /**
     * 获取收藏view
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void getFavoriteListView(@RouterParam("context") Context context, RouterCallback<Fragment> callback);

    /**
     * 政务服务搜索，以 ACComponentItemSearchGov 调用
     */
    @RouterImp(impClass = AffairsSearchPageActivity.class)
    @RouterUri("activity")
    void startAction(@RouterParam("context") Context context, @RouterParam("mode") String mode, @RouterParam("areaCode") String areaCode);

    /**
     * 网上办事二期
     */
    @RouterImp(impClass = ImplementMethod.class)
    @RouterUri("method")
    void startGovOfficeServiceV2Page(@RouterParam("context") Context context, RouterCallback<Boolean> callback);


}
