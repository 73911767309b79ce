package com.misarel.everisk.core.agent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 风险 SDK 运行配置
 */
public class Conf {
    public static final List<String> businessURL = new ArrayList<>();
    public static final List<String> downloadURL = new ArrayList<>();

    private static String g_key;
    /**
     * "0x2222" 表示由 key 赋值
     */
    private static String agentId = "0x2222";

    public static String getG_key() {
        return g_key;
    }

    public static void setG_key(String key) {
        g_key = key;
    }

    public static String getAgentId() {
        return agentId;
    }

    public static void setAgentId(JSONObject key) {
        agentId = key.optString("agent_id", agentId);
    }
}
