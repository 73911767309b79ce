package com.pelnetro.bigapp.component.accomponentitemaddress;

import android.app.Activity;
import android.content.Context;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accomponentitemaddress.activity.MyAddressListActivity;

/**
 * 收货地址
 */
public class ImplementMethod implements IntentBridge {

    @Override
    public void startPage(Context context, RouterCallback routerCallback, int type, int requestCode) {
        startListPage(context, routerCallback, type, null, requestCode);
    }

    @Override
    public void startListPage(final Context context, final RouterCallback routerCallback, final int type, final String extra, final int requestCode) {
        if (!(context instanceof Activity)) {
            routerCallback.callback(new RouterCallback.Result(1, "需要 Activity", false));
            return;
        }
        ACRouter.getACRouter().getmClient().invoke(context, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
            @Override
            public void callback(Result<Boolean> result) {
                boolean login = result.getData() != null && result.getData();
                if (login) {
                    MyAddressListActivity.startAction((Activity) context, type, extra, requestCode);
                }
                routerCallback.callback(new RouterCallback.Result(0, "", login));
            }
        });
    }
}
