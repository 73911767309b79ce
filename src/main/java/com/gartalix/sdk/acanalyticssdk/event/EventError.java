package com.gartalix.sdk.acanalyticssdk.event;

import org.json.JSONObject;

/**
 * Crash event info
 */
public class EventError extends EventBase implements IAppEvent {

    public static final String TAG = "EventError";

    private long createdAtMs;
    private String osType;
    private String deviceStyle;
    private String errorBrief;
    private String errorDetail;

    public EventError() {
        super();
    }

    public EventError(EventBase baseEvent) {
        super(baseEvent);
        eventTypeName = TAG;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = super.toJSONObject();
        try {
            jsonObject.put("createdAtMs", createdAtMs);
            jsonObject.put("osType", osType);
            jsonObject.put("deviceStyle", deviceStyle);
            jsonObject.put("errorBrief", errorBrief);
            jsonObject.put("errorDetail", errorDetail);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void initWithJSONObject(JSONObject jsonObject) throws Exception {
        super.initWithJSONObject(jsonObject);
        createdAtMs = jsonObject.optLong("createdAtMs");
        osType = jsonObject.optString("osType");
        deviceStyle = jsonObject.optString("deviceStyle");
        errorBrief = jsonObject.optString("errorBrief");
        errorDetail = jsonObject.optString("errorDetail");
    }

    public void setCreatedAtMs(long createdAtMs) {
        this.createdAtMs = createdAtMs;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setDeviceStyle(String deviceStyle) {
        this.deviceStyle = deviceStyle;
    }

    public void setErrorBrief(String errorBrief) {
        this.errorBrief = errorBrief;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}
