package com.pelnetro.bigapp.component.accomponentitemfavorite;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

public interface IntentBridge extends RouterService {

    /**
     * 组件配置：options.favoriteRange 为我的收藏显示的资源类型（逗号分隔）
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void onReceiveConfigData(@RouterParam("context") Context context, RouterCallback routerCallback, @RouterParam("componentConfig") String componentConfig);

    /**
     * 打开我的收藏（须登录）
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void startPage(@RouterParam("context") Context context, RouterCallback<Boolean> routerCallback);

    /**
     * 收藏或取消收藏；成功后 msg 为 favorite 或 unfavorite，并通知 favoriteStatusChanged
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void doFavorite(@RouterParam("context") Context context, RouterCallback<Boolean> routerCallback,
                    @RouterParam(value = "isFavorited", type = boolean.class) boolean isFavorited, @RouterParam("resourceId") String resourceId,
                    @RouterParam("resourceType") String resourceType, @RouterParam("fragmentId") String fragmentId,
                    @RouterParam("originId") String originId);

    /**
     * 收藏按钮，按 fragmentId 识别
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void getButton(@RouterParam("context") Context context, RouterCallback<Fragment> routerCallback,
                   @RouterParam(value = "isFavorited", type = boolean.class) boolean isFavorited, @RouterParam("resourceId") String resourceId,
                   @RouterParam("resourceType") String resourceType, @RouterParam("fragmentId") String fragmentId,
                   @RouterParam(value = "isBlackBackGround", type = boolean.class) boolean isBlackBackGround,
                   @RouterParam("originId") String originId);

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void changeButtonBg(@RouterParam("context") Context context, RouterCallback<Fragment> routerCallback, @RouterParam("fragmentId") String fragmentId,
                        @RouterParam(value = "isBlackBackGround", type = boolean.class) boolean isBlackBackGround);

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void hasComponent(@RouterParam("context") Context context, RouterCallback<Fragment> routerCallback);
}
