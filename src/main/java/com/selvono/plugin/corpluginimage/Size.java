package com.selvono.plugin.corpluginimage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * chooseImage 回调中 tempFiles 的一项：{"path":..., "size":...}
 */
public class Size extends JSONObject {

    public void setPath(String path) {
        putString("path", path);
    }

    public void setSize(String size) {
        putString("size", size);
    }

    private void putString(String name, String value) {
        try {
            put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
