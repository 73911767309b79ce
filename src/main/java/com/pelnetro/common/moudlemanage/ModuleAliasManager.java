package com.pelnetro.common.moudlemanage;

import com.pelnetro.common.StaticApplication;

import org.json.JSONObject;

/**
 * 组件别名：应用配置moduleAlias中为组件id指定的替代组件，调用时作为附加参数传给目标组件
 */
public class ModuleAliasManager {

    /**
     * 组件调用的附加参数，如配置了别名返回"&aliasModuleId=别名"，否则为空串
     */
    public static String getExtraParams(String moduleId) {
        JSONObject aliases = StaticApplication.appConfig == null ? null : StaticApplication.appConfig.optJSONObject("moduleAlias");
        String alias = aliases == null ? "" : aliases.optString(moduleId, "");
        return alias.isEmpty() ? "" : "&aliasModuleId=" + alias;
    }
}
