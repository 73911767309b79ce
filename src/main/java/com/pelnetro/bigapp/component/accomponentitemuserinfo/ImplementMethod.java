package com.pelnetro.bigapp.component.accomponentitemuserinfo;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.api.SignInApi;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.view.UserInfoViewFragment;
import com.melverio.router.RouterCallback;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.moudlemanage.ModuleManager;

/**
 * description ：个人信息
 */
public class ImplementMethod implements IntentBridge {

    @Override
    public void getView(Context context, RouterCallback<Fragment> routerCallback, String instanceId) {
        RouterCallback.Result result;
        try {
            UserInfoViewFragment o = ModuleManager.getModule(instanceId, UserInfoViewFragment.class);
            result = new RouterCallback.Result(0, null, o);
        } catch (Exception e) {
            e.printStackTrace();
            result = new RouterCallback.Result(1, e.getMessage(), null);
        }
        routerCallback.callback(result);
    }

    @Override
    public void signin(Context context, final RouterCallback<Boolean> routerCallback) {
        SignInApi.signIn(context, new AppHttpResultHandler() {
            @Override
            public void onSuccess(Object result, JsonObject resposeData) {
                routerCallback.callback(new RouterCallback.Result<>(0, null, true));
            }

            @Override
            public boolean onFail(JsonObject resposeData) {
                routerCallback.callback(new RouterCallback.Result<>(1, null, false));
                return super.onFail(resposeData);
            }

            @Override
            public boolean onSysFail(JsonObject resposeData) {
                routerCallback.callback(new RouterCallback.Result<>(1, null, false));
                return super.onSysFail(resposeData);
            }
        });
    }
}
