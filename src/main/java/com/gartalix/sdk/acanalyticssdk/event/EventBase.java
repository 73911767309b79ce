/*
 * Holds the header fields shared by events (app, tenant, device, version, channel, platform,
 * trigger time and user) and converts them to and from a flat JSON object. EventCustom calls the
 * copy constructor or initWithJSONObject of this class first, then adds its own keys to the object
 * returned by toJSONObject.
 */
package com.gartalix.sdk.acanalyticssdk.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base Format of all  log info
 */

public class EventBase implements IAppEvent {

    public static final String TAG = "EventBase";

    /**
     * Not written to or read from JSON, so it is lost on a JSON round trip.
     */
    public String eventTypeName = TAG;

    /**
     * property level
     */
    protected String appId;
    protected String tenantId;
    protected String deviceId;
    protected String appVersion;
    protected String appChannel;
    protected String appPlatform;
    /**
     * Zero until set or parsed.
     */
    protected long triggerTime;
    protected String userId;

    /**
     * constructor
     */

    public EventBase() {

    }

    /**
     * copy constructor
     */
    public EventBase(EventBase other) {
        // Copies every header field but not eventTypeName, which keeps its default unless the
        // subclass sets it; the String fields are shared references.
        this.appId = other.appId;
        this.tenantId = other.tenantId;
        this.deviceId = other.deviceId;
        this.appVersion = other.appVersion;
        this.appChannel = other.appChannel;
        this.appPlatform = other.appPlatform;
        this.triggerTime = other.triggerTime;
        this.userId = other.userId;
    }

    /**
     * init contructor
     */
    public EventBase(String appId, String tenantId,
                     String deviceId, String appVersion,
                     String appChannel, String appPlatform) {

        // triggerTime and userId are left at 0 and null here.
        this.appId = appId;
        this.tenantId = tenantId;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.appChannel = appChannel;
        this.appPlatform = appPlatform;
    }

    /**
     * Parse a BaseEvent from a json
     */
    @Override
    public void initWithJSONObject(JSONObject jsonObject) throws Exception {
        // optString yields an empty string for missing keys, so absent header fields become ""
        // rather than null.
        appId = jsonObject.optString("appId");
        tenantId = jsonObject.optString("tenantId");
        deviceId = jsonObject.optString("deviceId");
        appVersion = jsonObject.optString("appVersion");
        appPlatform = jsonObject.optString("appPlatform");

        try {
            // getLong throws when the key is missing or not numeric; the catch keeps the previous
            // triggerTime, which is 0 on a new object.
            this.triggerTime = jsonObject.getLong("triggerTime");

        } catch (Exception e) {
        }

        try{
            userId = jsonObject.optString("userId") ;
        }
        catch ( Exception e)
        {

        }

        try {
            appChannel = jsonObject.optString("appChannel");
        } catch (Exception e) {
        }
    }

    /**
     *
     * @return jsonObject of the baseEvent Data
     */

    public JSONObject getBaseJsonObject() {
        // In org.json, put with a null value removes the key, so null fields such as userId are
        // left out; triggerTime is always written.
        JSONObject jsonObejct = null;
        try {
            jsonObejct = new JSONObject();
            jsonObejct.put("appId", appId);
            jsonObejct.put("tenantId", tenantId);
            jsonObejct.put("deviceId", deviceId);
            jsonObejct.put("appVersion", appVersion);
            jsonObejct.put("appChannel", appChannel);
            jsonObejct.put("appPlatform", appPlatform);
            jsonObejct.put("triggerTime", triggerTime);
            jsonObejct.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObejct;
    }

    /**
     * Convert the BaseEvent class to a json
     */
    @Override
    public JSONObject toJSONObject() {
        // Subclasses extend this returned object instead of creating their own.
        return getBaseJsonObject();
    }



    /**==================================getter and setter=============================================================================*/

    public String getAppId() {
        return appId;
    }

    public void setAppId(String req_appId) {
        this.appId = req_appId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public String getAppPlatform() {
        return appPlatform;
    }

    public void setAppPlatform(String appPlatform) {
        this.appPlatform = appPlatform;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEventTypeName(String eventTypeName) {
        this.eventTypeName = eventTypeName;
    }

    public void setTriggerTime(long triggerTime) {
        this.triggerTime = triggerTime;
    }

    public String getEventTypeName() {
        return eventTypeName;
    }

    public long getTriggerTime() {
        return triggerTime;
    }

    public String getUserId() {
        return userId;
    }
}
