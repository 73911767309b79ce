package com.gartalix.sdk.acanalyticssdk.event;

import org.json.JSONObject;

/**
 * Usage (duration and traffic) event info
 */
public class EventUsage extends EventBase implements IAppEvent {

    public static final String TAG = "EventUsage";

    private long singleUseDurationSecs;
    private long singleDownloadTraffic;
    private long singleUploadTraffic;

    public EventUsage() {
        super();
    }

    public EventUsage(EventBase baseEvent) {
        super(baseEvent);
        eventTypeName = TAG;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = super.toJSONObject();
        try {
            jsonObject.put("singleUseDurationSecs", singleUseDurationSecs);
            jsonObject.put("singleDownloadTraffic", singleDownloadTraffic);
            jsonObject.put("singleUploadTraffic", singleUploadTraffic);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void initWithJSONObject(JSONObject jsonObject) throws Exception {
        super.initWithJSONObject(jsonObject);
        singleUseDurationSecs = jsonObject.optLong("singleUseDurationSecs");
        singleDownloadTraffic = jsonObject.optLong("singleDownloadTraffic");
        singleUploadTraffic = jsonObject.optLong("singleUploadTraffic");
    }

    public void setSingleUseDurationSecs(long singleUseDurationSecs) {
        this.singleUseDurationSecs = singleUseDurationSecs;
    }

    public void setSingleDownloadTraffic(long singleDownloadTraffic) {
        this.singleDownloadTraffic = singleDownloadTraffic;
    }

    public void setSingleUploadTraffic(long singleUploadTraffic) {
        this.singleUploadTraffic = singleUploadTraffic;
    }
}
