package com.pelnetro.bigapp.component.accomponentitemsnapshot;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentitemsnapshot.config.SnapshotConfig;
import com.pelnetro.bigapp.component.accomponentitemsnapshot.dto.ConfigurationRulesDTO;
import com.pelnetro.bigapp.component.accomponentitemsnapshot.snapshot.SnapshotListsInstanceFragment;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.moudlemanage.ModuleManager;

public class ImplementMethod {

    public void initConfig(Context context, final RouterCallback<Boolean> routerCallback) {
        SnapshotConfig.getConfigurationRulesDTO(context, new AppHttpResultHandler<ConfigurationRulesDTO>() {
            @Override
            public void onSuccess(ConfigurationRulesDTO data, JsonObject resultObj) {
                SnapshotConfig.initConfig(data);
                routerCallback.callback(new RouterCallback.Result<>(0, null, true));
            }

            @Override
            public boolean onFail(JsonObject resultObj) {
                routerCallback.callback(new RouterCallback.Result<>(1, null, false));
                return true;
            }

            @Override
            public boolean onSysFail(JsonObject resultObj) {
                return onFail(resultObj);
            }
        });
    }

    public void getView(Context context, RouterCallback<Fragment> routerCallback, String id) {
        RouterCallback.Result<Fragment> result;
        try {
            result = new RouterCallback.Result<>(0, null, ModuleManager.getModule(id, SnapshotListsInstanceFragment.class));
        } catch (Exception e) {
            e.printStackTrace();
            result = new RouterCallback.Result<>(1, e.getMessage(), null);
        }
        routerCallback.callback(result);
    }
}
