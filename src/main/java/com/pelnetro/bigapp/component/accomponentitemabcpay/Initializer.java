/*
 * Sets up the payment component at application start. Helper is installed when the base context is
 * attached. onCreate then suppresses the hidden API warning, initialises the bank SDK, registers
 * IntentBridge and subscribes to login changes. When a change leaves the user logged out, it
 * fetches logout data from the server and passes it to ABCOpenSdk.clearUserData as a flat string
 * map.
 */
package com.pelnetro.bigapp.component.accomponentitemabcpay;

import android.app.Application;
import android.content.Context;
import android.util.ArrayMap;

import com.selvetro.openbank.opensdk.ABCOpenSdk;
import com.selvetro.openbank.opensdk.common.util.CommonInitializer;
import com.melverio.router.ACComponentBase;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.ServiceStub;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemabcpay.api.ABCApi;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.secneo.abc.Helper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class Initializer extends ACComponentBase {
    /**
     * Saved in onCreate and read by the login callback and logOut, so those only work after
     * onCreate has run.
     */
    private Context context;

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Runs at base-context attach, before onCreate; the cast means the context must be an
        // Application.
        Helper.install((Application) context);
    }

    @Override
    public void onCreate(Application context) {
        this.context = context;
        closeAndroidPDialog();
        CommonInitializer.init(context);
        ACRouter.getACRouter().regist(new ServiceStub<IntentBridge>() {
            @Override
            public String initModule() {
                return getId(Initializer.class);
            }
        });

        ACRouter.getACRouter().getmClient().subscribe("ACComponentLogin", "loginStatusChanged", loginCallback);
    }

    private RouterCallback loginCallback = new RouterCallback<String>() {
        @Override
        public void callback(Result<String> result) {

            // Every loginStatusChanged event is checked, but only a logged-out state triggers
            // logOut; a login does nothing here.
            if (!AppSessionUtils.getInstance().isLogin(context)) {
                logOut();
            }
        }
    };

    private void logOut() {
        ABCApi.abcLogOut(context, new AppHttpResultHandler<LogOutInfoDTO>() {
            @Override
            public void onSuccess(LogOutInfoDTO logOutInfoDTO, JsonObject extras) {
                super.onSuccess(logOutInfoDTO, extras);

                // Converts the DTO to JSON through its toString and copies each top-level field as
                // a string, e.g. {"a":"1"} becomes a→1; a field holding a nested object would make
                // getAsString throw.
                Map<String, String> map = new ArrayMap<>();
                JsonObject jsonObject = GsonUtil.getJsonObject(logOutInfoDTO.toString());
                for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                    map.put(entry.getKey(), entry.getValue().getAsString());
                }
                ABCOpenSdk.clearUserData(map);
            }
        });
    }


    // Suppresses the hidden API warning dialog shown on Android P
    private void closeAndroidPDialog() {
        try {
            // The first block only looks up the PackageParser$Package constructor and makes it
            // accessible; any failure is printed and the second block still runs.
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Gets the current ActivityThread and sets its mHiddenApiWarningShown flag to true, so
            // the platform treats the warning as already shown.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
