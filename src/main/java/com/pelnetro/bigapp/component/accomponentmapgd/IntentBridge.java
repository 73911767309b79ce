package com.pelnetro.bigapp.component.accomponentmapgd;

import android.content.Context;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;
import com.pelnetro.common.dto.LocationDTO;

public interface IntentBridge extends RouterService {

    /**
     * 根据坐标获取地址信息（逆地理编码）
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void accordingLocationGetAddressInfo(@RouterParam("context") Context context, RouterCallback<LocationDTO> routerCallback,
                                         @RouterParam("latitude") double latitude, @RouterParam("longitude") double longitude);
}
