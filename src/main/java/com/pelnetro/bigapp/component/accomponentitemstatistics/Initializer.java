package com.pelnetro.bigapp.component.accomponentitemstatistics;

import android.app.Application;

import com.gartalix.sdk.acanalyticssdk.analytics.AnalyticsAgent;
import com.gartalix.sdk.acanalyticssdk.api.ACAnalyticsConfigVO;
import com.melverio.router.ACComponentBase;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.ServiceStub;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.agreement.PrivacyPolicyAssist;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.utils.MetaDataUtils;
import com.pelnetro.common.utils.VersionUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 统计组件入口：用户同意隐私政策后，按应用配置 thirdConfig.ACComponentItemStatistics 启动统计 SDK，
 * 上报到接口服务地址，并跟踪页面的前后台切换
 */
public class Initializer extends ACComponentBase {

    private static AnalyticsAgent agent;
    private static Application application;

    /**
     * 用户同意隐私政策后启动统计；只有这一个订阅者，应用再次创建时不会重复启动
     */
    private static final RouterCallback onUserAgree = new RouterCallback() {
        @Override
        public void callback(Result result) {
            ACRouter.getACRouter().getmClient().unSubscribe("PrivacyPolicy", "noticeUserAggress", this);
            init(application);
        }
    };

    @Override
    public void onCreate(Application application) {
        Initializer.application = application;
        ACRouter.getACRouter().regist(new ServiceStub<IntentBridge>() {
            @Override
            public String initModule() {
                return getId(Initializer.class);
            }
        });

        if (PrivacyPolicyAssist.with(application).isAggress()) {
            init(application);
        } else {
            ACRouter.getACRouter().getmClient().subscribe("PrivacyPolicy", "noticeUserAggress", onUserAgree);
        }
    }

    private static void init(final Application application) {
        StaticApplication.addOnApplicationInitListener(new StaticApplication.OnApplicationInitListener() {
            @Override
            public void onBaseInit(JSONObject appConfig) {
            }

            @Override
            public void onThirdInit(JSONArray thirdConfig) {
                for (int i = 0; i < thirdConfig.length(); i++) {
                    JSONObject config = thirdConfig.optJSONObject(i);
                    if ("ACComponentItemStatistics".equals(StaticApplication.getString(config, "type", ""))) {
                        start(application, config);
                    }
                }
            }
        });
    }

    private static void start(Application application, JSONObject config) {
        ACAnalyticsConfigVO configVO = new ACAnalyticsConfigVO();
        configVO.m_appId = StaticApplication.getString(config, "appId", "");
        configVO.m_appkey = StaticApplication.getString(config, "appKey", "");
        configVO.m_ver = VersionUtils.getVersionName();
        configVO.m_channelCode = MetaDataUtils.getAppMetaDataString(application, "UMENG_CHANNEL", "citizencloud");
        agent = AnalyticsAgent.getInstance(configVO.m_appId).init(configVO, application).setHost(CommonConfig.getServiceUrl());
        agent.registerActivityActionListener(application);
        agent.widgetStartup();
    }

    static AnalyticsAgent getAgent() {
        return agent;
    }
}
