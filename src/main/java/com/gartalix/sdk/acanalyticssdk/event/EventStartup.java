package com.gartalix.sdk.acanalyticssdk.event;

import org.json.JSONObject;

/**
 * Startup event info
 */
public class EventStartup extends EventBase implements IAppEvent {

    public static final String TAG = "EventStartup";

    private long createdAtMs;
    private String deviceStyle;
    private String network;
    private String osType;
    private String brand;
    private String screenSize;
    private String carrier;

    public EventStartup() {
        super();
    }

    public EventStartup(EventBase baseEvent) {
        super(baseEvent);
        eventTypeName = TAG;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = super.toJSONObject();
        try {
            jsonObject.put("createdAtMs", createdAtMs);
            jsonObject.put("deviceStyle", deviceStyle);
            jsonObject.put("network", network);
            jsonObject.put("osType", osType);
            jsonObject.put("brand", brand);
            jsonObject.put("screenSize", screenSize);
            jsonObject.put("carrier", carrier);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void initWithJSONObject(JSONObject jsonObject) throws Exception {
        super.initWithJSONObject(jsonObject);
        createdAtMs = jsonObject.optLong("createdAtMs");
        deviceStyle = jsonObject.optString("deviceStyle");
        network = jsonObject.optString("network");
        osType = jsonObject.optString("osType");
        brand = jsonObject.optString("brand");
        screenSize = jsonObject.optString("screenSize");
        carrier = jsonObject.optString("carrier");
    }

    public void setCreatedAtMs(long createdAtMs) {
        this.createdAtMs = createdAtMs;
    }

    public void setDeviceStyle(String deviceStyle) {
        this.deviceStyle = deviceStyle;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }
}
