// Stand-in for the Garsadex SSL-VPN SDK (VPN service, not served): not signed in, unless a test sets the answer.
package com.garsadex.ssl.service.setting;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SettingManager {

    private static final SettingManager INSTANCE = new SettingManager();
    private final Map<String, Object> globalValues = new ConcurrentHashMap<>();

    public static SettingManager getInstance() {
        return INSTANCE;
    }

    public Object getGlobalValue(String key) {
        return globalValues.get(key);
    }

    public void setGlobalValue(String key, Object value) {
        globalValues.put(key, value);
    }
}
