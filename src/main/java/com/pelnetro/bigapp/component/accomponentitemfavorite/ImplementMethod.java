package com.pelnetro.bigapp.component.accomponentitemfavorite;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.SubjectTable;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accomponentitemfavorite.activity.FavoriteListActivity;
import com.pelnetro.bigapp.component.accomponentitemfavorite.api.FavoriteApi;
import com.pelnetro.bigapp.component.accomponentitemfavorite.view.FavoriteButtonFragment;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;

/**
 * 收藏
 */
public class ImplementMethod implements IntentBridge {

    @Override
    public void onReceiveConfigData(Context context, RouterCallback routerCallback, String componentConfig) {
        JsonObject options = GsonUtil.getJsonObject(componentConfig).getAsJsonObject("options");
        if (context != null && options != null && options.has("favoriteRange")) {
            SharedPreferencesUtil.save(context, "FAVORITE_RANGE", options.get("favoriteRange").getAsString());
        }
        routerCallback.callback(new RouterCallback.Result(0, null, true));
    }

    @Override
    public void startPage(final Context context, final RouterCallback<Boolean> routerCallback) {
        login(context, new Runnable() {
            @Override
            public void run() {
                FavoriteListActivity.startAction(context);
                routerCallback.callback(new RouterCallback.Result<>(0, null, true));
            }
        });
    }

    @Override
    public void doFavorite(final Context context, final RouterCallback<Boolean> routerCallback, final boolean isFavorited, final String resourceId,
                           final String resourceType, final String fragmentId, final String originId) {
        login(context, new Runnable() {
            @Override
            public void run() {
                change(context, isFavorited, resourceId, resourceType, fragmentId, originId, routerCallback);
            }
        });
    }

    /**
     * 改变收藏状态，通知订阅者并更新同 fragmentId 的按钮
     */
    public static void change(Context context, final boolean isFavorited, final String resourceId, String resourceType,
                              final String fragmentId, String originId, final RouterCallback<Boolean> routerCallback) {
        FavoriteApi.change(context, isFavorited, resourceId, resourceType, originId, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object o, JsonObject jsonObject) {
                FavoriteButtonFragment button = FavoriteButtonFragment.find(fragmentId);
                if (button != null) {
                    button.setFavorited(!isFavorited);
                }
                SubjectTable.getInstance().getSubject("ACComponentItemFavorite", "favoriteStatusChanged")
                        .notify(new RouterCallback.Result(0, String.valueOf(!isFavorited), resourceId));
                routerCallback.callback(new RouterCallback.Result<>(0, isFavorited ? "unfavorite" : "favorite", true));
            }

            @Override
            public boolean onFail(JsonObject jsonObject) {
                routerCallback.callback(new RouterCallback.Result<>(1, null, false));
                return super.onFail(jsonObject);
            }
        });
    }

    @Override
    public void getButton(Context context, RouterCallback<Fragment> routerCallback, boolean isFavorited, String resourceId,
                          String resourceType, String fragmentId, boolean isBlackBackGround, String originId) {
        routerCallback.callback(new RouterCallback.Result<Fragment>(0, null,
                FavoriteButtonFragment.createNew(isFavorited, resourceId, resourceType, fragmentId, isBlackBackGround, originId)));
    }

    @Override
    public void changeButtonBg(Context context, RouterCallback<Fragment> routerCallback, String fragmentId, boolean isBlackBackGround) {
        FavoriteButtonFragment button = FavoriteButtonFragment.find(fragmentId);
        if (button != null) {
            button.setBlackBackGround(isBlackBackGround);
        }
        routerCallback.callback(new RouterCallback.Result<Fragment>(0, null, button));
    }

    @Override
    public void hasComponent(Context context, RouterCallback<Fragment> routerCallback) {
        routerCallback.callback(new RouterCallback.Result<Fragment>(0, null, null));
    }

    private static void login(Context context, final Runnable then) {
        ACRouter.getACRouter().getmClient().invoke(context, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
            @Override
            public void callback(Result<Boolean> result) {
                if (result.getData() != null && result.getData()) {
                    then.run();
                }
            }
        });
    }
}
