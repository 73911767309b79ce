/*
 * Implements the tab bar component's router methods. Some methods only answer their callback, and
 * others launch MainActivity with flags that reuse an existing instance. The rest store settings
 * in shared preferences and announce them through the default EventBus. The parsed tab bar
 * configuration is kept in the static Config.tabbarContainerDTO for other code to read.
 */
package com.pelnetro.bigapp.component.accomponenttabbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.melverio.activity.MainActivity;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.dto.TabbarContainerDTO;
import com.pelnetro.bigapp.config.Config;
import com.pelnetro.bigapp.event.MainPageEvent;
import com.pelnetro.bigapp.event.MainPageModelEvent;
import com.pelnetro.bigapp.event.MainRunEnvEvent;
import com.pelnetro.common.data.ComponentConfigLoader;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.innochina.entity.dto.user.LoginResultDTO;

import org.greenrobot.eventbus.EventBus;

public class ImplementMethod {

    /**
     * Reports success as code 0, with a null message and null data.
     */
    public void changeTabBarBackground(RouterCallback routerCallback, String type) {
        RouterCallback.Result result;
        try {
            result = new RouterCallback.Result(0,null,null);
        } catch (Exception e) {
            e.printStackTrace();
            result = new RouterCallback.Result(1,e.getMessage(),null);
        }
        routerCallback.callback(result);
    }

    /**
     * Supplies no View: the callback receives code 0 and null data.
     */
    public void getView(Context context, RouterCallback<View> viewRouterCallback) {
        RouterCallback.Result result;
        try {
            result = new RouterCallback.Result(0,null,null);
        } catch (Exception e) {
            e.printStackTrace();
            result = new RouterCallback.Result(1,e.getMessage(),null);
        }
        viewRouterCallback.callback(result);
    }

    public void onReceiveConfigData(Context context, RouterCallback r, String componentConfig) {
        // The JSON is parsed into the shared static DTO before ComponentConfigLoader handles the
        // same raw string.
        Config.tabbarContainerDTO = GsonUtil.jsonToBean(componentConfig,TabbarContainerDTO.class);
        Log.i("ACComponentTabbar", "onReceiveConfigData componentConfig: " + componentConfig);
        ComponentConfigLoader.handleAppConfig(context, componentConfig);
    }


    public void startMain( RouterCallback routerCallback,Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and closes the
        // activities above it, instead of creating a new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Starting an activity from a non-Activity context requires NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startMainPage( RouterCallback routerCallback,Context context, String moduleId,String extraParams) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Keys under which the module id and its extra parameters travel to MainActivity.
        intent.putExtra("KEY_PAGE_ID", moduleId);
        intent.putExtra("KEY_EXTRA_PARAMS", extraParams);
        context.startActivity(intent);
    }

    public void startSpecialActivity(Context context) {
        // The empty callback ignores the result of the router call.
        ACRouter.getACRouter().getmClient().invoke(context, new ACUri("ACComponentContainerWebTab://method/startMain"), new RouterCallback() {
            @Override
            public void callback(RouterCallback.Result result) {

            }
        });
    }

    public void setMainPage(RouterCallback routerCallback,Context context, String instanceIds) {
        // "-1" is normalised to an empty string, so both values are stored and posted the same
        // way.
        if (!TextUtils.isEmpty(instanceIds)&&instanceIds.equals("-1")){
            instanceIds = "";
        }
        LoginResultDTO loginInfo = AppSessionUtils.getInstance().getLoginInfo(context);
        // The choice is saved per user, under MAIN_PAGE followed by the user id, only when someone
        // is logged in; the event is posted either way. For example, user id 42 with instanceIds
        // 7,8 saves 7,8 under MAIN_PAGE42.
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getUserId())){
            SharedPreferencesUtil.save(context, "MAIN_PAGE"+loginInfo.getUserId(),instanceIds);
        }
        MainPageEvent event = new MainPageEvent();
        event.setInstanceIds(instanceIds);
        EventBus.getDefault().post(event);
    }

    public void changeMainMode(RouterCallback routerCallback,Context context, int appModel) {
        // Only 1 is kept as 1, and any other value (for example 2) is saved as 0 under
        // KEY_MAIN_MODEL. Listeners are then told through an event that carries no data.
        SharedPreferencesUtil.save(context,"KEY_MAIN_MODEL",appModel==1?1:0);
        MainPageModelEvent event = new MainPageModelEvent();
        EventBus.getDefault().post(event);
    }


    public void changeRunEnv(RouterCallback routerCallback,Context context) {
        // Only signals the change; the event carries no data.
        MainRunEnvEvent event = new MainRunEnvEvent();
        EventBus.getDefault().post(event);
    }

    public void startPage(RouterCallback routerCallback, Context context) {

    }

    public void showNavigatonBar(Context context,boolean show){
        // Does nothing when the context is not a MainActivity.
        if (context instanceof MainActivity){
            ((MainActivity)context).showHideNavigatonBar(show);
        }

    }
}
