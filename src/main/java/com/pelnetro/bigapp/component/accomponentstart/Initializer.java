package com.pelnetro.bigapp.component.accomponentstart;

import android.app.Application;
import android.content.Context;

import com.melverio.router.ACComponentBase;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.data.ComponentConfigLoader;
import com.pelnetro.common.exception.BugReporter;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 启动组件：初始化公共库，所有组件注册后加载应用配置和组件配置
 */
public class Initializer extends ACComponentBase {

    /**
     * 随应用发布的应用配置（assets）
     */
    private static final String APP_CONFIG = "appconfig.json";

    /**
     * 配置加载完成，启动页等到它为 true 才进入下一页面
     */
    public static boolean initSuccess = false;

    @Override
    public void onCreate(Application application) {
        StaticApplication.onCreate(application);
        StaticApplication.registerActivityLifecycleCallbacks(application);
    }

    @Override
    public void onAllInitialized(Context context) {
        try {
            StaticApplication.initBaseConfig(context, new JSONObject(readAsset(context, APP_CONFIG)));
            ComponentConfigLoader.loadLocalConfig(context);
            initSuccess = true;
        } catch (Exception e) {
            BugReporter.getInstance().postException(e);
        }
    }

    private static String readAsset(Context context, String name) throws IOException {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
