package com.pelnetro.bigapp.component.accomponentitemstatistics;

import android.content.Context;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

public interface IntentBridge extends RouterService {

    /**
     * 记录埋点事件：eventId 为事件id，extraParamsJsonStr 为事件参数（JSON 对象，可为空）
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void setEvent(@RouterParam("context") Context context, RouterCallback<Boolean> routerCallback,
                  @RouterParam("eventId") String eventId, @RouterParam("extraParamsJsonStr") String extraParamsJsonStr);
}
