package com.pelnetro.bigapp.component.accomponentitemqrcodescan;

import android.app.Application;

import com.melverio.router.ACComponentBase;
import com.melverio.router.ACRouter;
import com.melverio.router.ServiceStub;

/**
 * 扫一扫组件入口
 */
public class Initializer extends ACComponentBase {
    /**
     * 扫码前是否先加载扫码配置（各类二维码的开关）
     */
    public static boolean NEED_SCANQUEST = true;

    @Override
    public void onCreate(Application application) {
        ACRouter.getACRouter().regist(new ServiceStub<IntentBridge>() {
            @Override
            public String initModule() {
                return getId(Initializer.class);
            }
        });
    }
}
