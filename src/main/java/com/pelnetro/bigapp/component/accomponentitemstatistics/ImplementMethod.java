package com.pelnetro.bigapp.component.accomponentitemstatistics;

import android.content.Context;

import com.gartalix.sdk.acanalyticssdk.analytics.AnalyticsAgent;
import com.google.gson.reflect.TypeToken;
import com.melverio.router.RouterCallback;
import com.pelnetro.common.utils.GsonUtil;

import java.util.Map;

/**
 * 统计
 */
public class ImplementMethod implements IntentBridge {

    @Override
    public void setEvent(Context context, RouterCallback<Boolean> routerCallback, String eventId, String extraParamsJsonStr) {
        AnalyticsAgent agent = Initializer.getAgent();
        // 统计在用户同意隐私政策后才启动，此前的事件不记录
        if (agent != null) {
            Map<String, String> params = GsonUtil.jsonToBean(extraParamsJsonStr, new TypeToken<Map<String, String>>() {
            }.getType());
            agent.setEvent(eventId, params);
        }
        routerCallback.callback(new RouterCallback.Result<>(0, null, agent != null));
    }
}
