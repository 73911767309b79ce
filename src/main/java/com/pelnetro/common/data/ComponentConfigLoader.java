package com.pelnetro.common.data;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.common.moudlemanage.ModuleManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 组件配置加载：把配置树中每个组件实例的配置按实例id登记到ModuleManager，
 * 并把直接子组件的配置通过路由交给子组件的onReceiveConfigData
 */
public class ComponentConfigLoader {

    /**
     * 随应用发布的组件配置（assets）
     */
    public static final String LOCAL_CONFIG = "module_config.json";

    private static final String[] CHILD_LISTS = {"moduleList", "subModuleList"};

    private ComponentConfigLoader() {
    }

    /**
     * 加载随应用发布的组件配置
     */
    public static void loadLocalConfig(Context context) throws IOException {
        try (InputStream in = context.getAssets().open(LOCAL_CONFIG)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            handleAppConfig(context, new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    public static void handleAppConfig(String config) {
        handleAppConfig(null, config);
    }

    public static void handleAppConfig(Context context, String config) {
        JsonObject root;
        try {
            root = JsonParser.parseString(config).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        register(root);
        for (JsonObject child : children(root)) {
            if (child.has("moduleId")) {
                dispatch(context, child.get("moduleId").getAsString(), child.toString());
            }
        }
    }

    private static void register(JsonObject config) {
        if (config.has("instanceId")) {
            ModuleManager.setConfigStr(config.get("instanceId").getAsString(), config.toString());
        }
        for (JsonObject child : children(config)) {
            register(child);
        }
    }

    private static List<JsonObject> children(JsonObject config) {
        List<JsonObject> children = new ArrayList<>();
        for (String name : CHILD_LISTS) {
            JsonElement list = config.get(name);
            if (list instanceof JsonArray) {
                for (JsonElement item : (JsonArray) list) {
                    if (item.isJsonObject()) {
                        children.add(item.getAsJsonObject());
                    }
                }
            }
        }
        return children;
    }

    private static void dispatch(Context context, String moduleId, String componentConfig) {
        // 路由按 & 分隔参数，配置中的 & 改用 JSON 转义写法，子组件解析出的值不变
        ACUri uri = new ACUri(moduleId + "://method/onReceiveConfigData?componentConfig=" + componentConfig.replace("&", "\\u0026"));
        RouterCallback callback = new RouterCallback() {
            @Override
            public void callback(Result result) {
            }
        };
        if (context != null) {
            ACRouter.getACRouter().getmClient().invoke(context, uri, callback);
        } else {
            ACRouter.getACRouter().getmClient().invoke(uri, callback);
        }
    }
}
