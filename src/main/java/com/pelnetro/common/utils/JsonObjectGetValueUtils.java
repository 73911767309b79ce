package com.pelnetro.common.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 从JsonObject取值，字段缺失、为null或类型不符时返回默认值
 */
public class JsonObjectGetValueUtils {

    public static String getString(JsonObject jsonObject, String key, String defValue) {
        JsonElement element = get(jsonObject, key);
        if (element == null || !element.isJsonPrimitive()) {
            return defValue;
        }
        return element.getAsString();
    }

    public static int getInteger(JsonObject jsonObject, String key, int defValue) {
        JsonElement element = get(jsonObject, key);
        try {
            return element == null ? defValue : element.getAsInt();
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    public static JsonObject getJsonObject(JsonObject jsonObject, String key) {
        JsonElement element = get(jsonObject, key);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    private static JsonElement get(JsonObject jsonObject, String key) {
        if (jsonObject == null) {
            return null;
        }
        JsonElement element = jsonObject.get(key);
        return element == null || element.isJsonNull() ? null : element;
    }
}
