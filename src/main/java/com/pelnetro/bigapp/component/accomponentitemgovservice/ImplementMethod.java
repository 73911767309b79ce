/*
 * Implements the gov-service router contract by turning each call into a screen launch, a fragment
 * lookup or a config update. Page methods start the matching activity, passing their arguments as
 * intent extras or as startAction arguments. Most of them cast the context to Activity and so need
 * an Activity context, and none of them calls the supplied callback. getInstanceView and
 * getFavoriteListView report through the callback instead: code 0 and the fragment on success, or
 * code 1 and the exception message on failure. Configuration is parsed into a DTO and pushed into
 * the FeatureFragment module registered under its instance id.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.AffairsActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.AffairsProcessQueryActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.AffairsReservationActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.AllDepartmentActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.AllServiceListActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.GovOfficeServiceV2Activity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.MyMatterListActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.MyMatterListNewActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.OnlineAffairsBaseInfoActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.OnlineAffairsInfoDetailActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.SelectIdentityActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.SpecialTopicServiceActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.TopicServiceListActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.GovConfigDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.FeatureFragment;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.OfficeServiceV2Fragment;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.ServiceGuideFavoriteFragment;
import com.pelnetro.bigapp.component.accomponentitemgovservice.qingdao.activity.ConvenientActivity;
import com.pelnetro.common.data.ComponentConfigLoader;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.utils.GsonUtil;

/**
 * desc : 实现
 */
public class ImplementMethod implements IntentBridge {
    @Override
    public void onReceiveConfigData(Context context, RouterCallback callback, String config) {
        // The raw JSON goes to the shared config loader first. The same string is then parsed into
        // a GovConfigDTO, whose instanceId picks the FeatureFragment module that receives it.
        ComponentConfigLoader.handleAppConfig(config);
        GovConfigDTO appConfigDTO = GsonUtil.jsonToBean(config, GovConfigDTO.class);
        // 获取对应module，赋值配置
        ModuleManager.getModule(appConfigDTO.getInstanceId(), FeatureFragment.class).setConfigDto(appConfigDTO);
    }

    @Override
    public void onlineProcessing(Context context, String serviceId, String mode) {
        // Forwards serviceId and mode unchanged to the base-info activity.
        OnlineAffairsBaseInfoActivity.startAction((Activity) context, serviceId, mode);
    }

    /**
     * 政务服务
     */
    @Override
    public void startAffairsPage(Context context, RouterCallback<Boolean> callback, String mode,
                                 String areaServiceCode) {
        AffairsActivity.startAction((Activity) context, mode, areaServiceCode);
    }

    @Override
    public void startAffairsDetailPage(Context context, RouterCallback<Boolean> callback, String infounid) {
        Activity activity = (Activity) context;
        // The detail page receives the id under "infounid", with "forUser" and "serviceid" set to
        // empty strings.
        Intent intent = new Intent(activity, OnlineAffairsInfoDetailActivity.class);
        intent.putExtra("forUser", "");
        intent.putExtra("infounid", infounid);
        intent.putExtra("serviceid", "");
        activity.startActivity(intent);
    }

    @Override
    public void startSpecialTopicServicePage(Context context, RouterCallback<Boolean> callback, String type,
                                             String areaServiceCode) {
        TopicServiceListActivity.startAction((Activity) context, type, areaServiceCode);
    }

    @Override
    public void startAllServicePage(Context context, RouterCallback<Boolean> callback, String mode, String areaCode, String themeValue,
                                    String deptValue, String areaServiceCode) {
        // The area service code goes first in this call, although it is the last parameter of this
        // method.
        AllServiceListActivity.startAction(areaServiceCode, (Activity) context, mode, areaCode, themeValue, deptValue);
    }

    @Override
    public void startAffairsProgressPage(Context context, RouterCallback<Boolean> callback) {
        // Starts from any Context, so unlike most methods here it needs no Activity.
        context.startActivity(new Intent(context, AffairsProcessQueryActivity.class));
    }

    @Override
    public void startMyAffairsPage(Context context, RouterCallback<Boolean> callback) {
        MyMatterListNewActivity.startAction((Activity) context);
    }

    @Override
    public void startMyPersonalAffairsPage(Context context, RouterCallback<Boolean> callback) {
        // The personal variant passes type "01" and the enterprise variant below passes "02" to
        // the same list activity. startMyAffairsPage uses a different list activity.
        MyMatterListActivity.startAction((Activity) context, "01");
    }

    @Override
    public void startMyEnterpriseAffairsPage(Context context, RouterCallback<Boolean> callback) {
        MyMatterListActivity.startAction((Activity) context, "02");
    }

    @Override
    public void startSelectIdentityPage(Context context, RouterCallback<Boolean> callback, String serviceId, boolean hasFrontForm) {
        SelectIdentityActivity.startAction((Activity) context, serviceId, hasFrontForm);
    }

    @Override
    public void startTopicServicePage(Context context, RouterCallback<Boolean> callback, int type, String areaServiceCode) {
        SpecialTopicServiceActivity.startAction((Activity) context, type, areaServiceCode);
    }

    /**
     * 部门预约
     */
    @Override
    public void startDeptSearchPage(Context context, RouterCallback<Boolean> callback, String id) {
        // Department reservation opens with only an "id" extra. startDeptAffairSearchPage opens
        // the same activity and also sets a "title" extra.
        Intent intent = new Intent(context, AffairsReservationActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);

    }

    /**
     * 事项预约
     */
    @Override
    public void startOrderAffairsPage(Context context, RouterCallback<Boolean> callback) {
        // Opens the same activity as startAffairsPage, with mode "01" and no area service code.
        AffairsActivity.startAction((Activity) context, "01");
    }

    /**
     * 外部进入的部门预约
     */
    @Override
    public void startDeptAffairSearchPage(Context context, RouterCallback<Boolean> callback, String id, String name) {
        Intent intent = new Intent(context, AffairsReservationActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", name);
        context.startActivity(intent);

    }

    /**
     * 模糊搜索预约事项
     */
    @Override
    public void startAreaDeptSearchPage(Context context, RouterCallback<Boolean> callback, String areaServiceCode) {
        Intent intent = new Intent(context, AllDepartmentActivity.class);
        // The area service code is the only extra the department list receives.
        intent.putExtra("areaServiceCode", areaServiceCode);
        context.startActivity(intent);

    }


    @Override
    public void getInstanceView(Context context, RouterCallback<Fragment> callback, String instanceId) {
        // The callback is invoked exactly once. It gets code 0 with the module's
        // OfficeServiceV2Fragment, or code 1 with the exception message and no fragment if the
        // lookup throws.
        RouterCallback.Result<Fragment> callResult;
        try {
            OfficeServiceV2Fragment fragment = ModuleManager.getModule(instanceId, OfficeServiceV2Fragment.class);
            callResult = new RouterCallback.Result<>(0, null, fragment);
        } catch (Exception e) {
            e.printStackTrace();
            callResult = new RouterCallback.Result<>(1, e.getMessage(), null);
        }
        callback.callback(callResult);
    }

    @Override
    public void updateData(String instanceId) {
        // Asks the same module as getInstanceView to update itself. Nothing here catches an
        // exception from the lookup or the update.
        ModuleManager.getModule(instanceId, OfficeServiceV2Fragment.class).update();
    }

  /**
     * 政务服务便民管理
     */
    @Override
    public void startConvenientActivity(Context context, RouterCallback<Boolean> callback) {
        context.startActivity(new Intent(context, ConvenientActivity.class));
    }

    @Override
    public void getFavoriteListView(Context context, RouterCallback<Fragment> callback) {
        RouterCallback.Result<Fragment> callResult;
        try {
            // A new favorites fragment is created on every call and reported with the same 0/1
            // result codes as getInstanceView.
            ServiceGuideFavoriteFragment fragment = ServiceGuideFavoriteFragment.createNew();
            callResult = new RouterCallback.Result<>(0, null, fragment);
        } catch (Exception e) {
            e.printStackTrace();
            callResult = new RouterCallback.Result<>(1, e.getMessage(), null);
        }
        callback.callback(callResult);
    }

    @Override
    public void startGovOfficeServiceV2Page(Context context, RouterCallback<Boolean> callback) {
         // Passes the context straight through without an Activity cast.
         GovOfficeServiceV2Activity.startAction(context);
    }

    /**
     * These three bodies are empty, so calls reaching them start nothing and never invoke the
     * callback. The interface names activity classes as the implementers of
     * startServiceMattersPage and startAction.
     */
    @Override
    public void startPage(Context context, RouterCallback<Boolean> callback) {}

    @Override
    public void startServiceMattersPage(Context context, RouterCallback<Boolean> callback, String id) {}

    @Override
    public void startAction(Context context, String mode, String areaCode) {}
}
