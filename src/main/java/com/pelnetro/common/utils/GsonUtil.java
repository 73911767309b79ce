package com.pelnetro.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * Gson 转换工具类
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    /**
     * json 字符串转对象
     */
    public static <T> T jsonToBean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * json 字符串转对象（泛型类型）
     */
    public static <T> T jsonToBean(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static <T> T jsonToBean(JsonElement json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T jsonToBean(JsonElement json, Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * 对象转 json 字符串
     */
    public static String getJsonStr(Object object) {
        return gson.toJson(object);
    }

    /**
     * 对象转 JsonObject
     */
    public static JsonObject objectToJSON(Object object) {
        return gson.toJsonTree(object).getAsJsonObject();
    }

    public static JsonObject getJsonObject(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    public static JsonArray getJsonArray(String json) {
        return JsonParser.parseString(json).getAsJsonArray();
    }
}
