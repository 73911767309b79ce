/*
 * Custom analytics event that adds an id, a duration, a resource id and name, and a map of string
 * parameters to the EventBase header. toJSONObject extends the header JSON with these keys and
 * nests the map as an object. initWithJSONObject reverses that and also picks the event type out
 * of the parameter map. endAtMs, occuredTimes and eventType live only in memory and are not
 * written to JSON.
 */
package com.gartalix.sdk.acanalyticssdk.event;

import com.gartalix.sdk.acanalyticssdk.analytics.LogUtils;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Custom event info
 */

public class EventCustom extends EventBase implements IAppEvent {

    public static final String TAG = "EventCustom";

    /**
     * Both timestamps start at construction time; parsing overwrites createdAtMs but never
     * endAtMs.
     */
    private long createdAtMs = System.currentTimeMillis();
    private long endAtMs = System.currentTimeMillis();

    private String eventId ;
    private long eventDurationSecs;
    private int occuredTimes;
    private Map<String, String> paramKeyValueMap;
    /**
     * event type with string-format, taken from the "eventType" param
     */
    private String eventType;

    private String resouceId;
    private String resouceName;

    /**
     * constructor
     */
    public EventCustom() {
        super();
    }

    public EventCustom(EventBase baseEvent) {
        super(baseEvent);
        // Of the two constructors, only this one relabels eventTypeName; the no-arg one keeps the
        // base default.
        eventTypeName = TAG;
    }

    /**convert the EEML/Event class to a json*/
    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = super.toJSONObject();
        try {
            jsonObject.put("createdAtMs", this.createdAtMs);

            jsonObject.put("eventId", this.eventId);
            jsonObject.put("eventDurationSecs", this.eventDurationSecs);
            jsonObject.put("resouceId", this.resouceId);
            jsonObject.put("resouceName", this.resouceName);

            // The params object is written even when the map is null or empty, so the key always
            // appears, as {} in that case.
            JSONObject params = new JSONObject();
            if (this.paramKeyValueMap != null && this.paramKeyValueMap.size() > 0) {
                for (Map.Entry entry : this.paramKeyValueMap.entrySet()) {
                    params.put((String) entry.getKey(), (String) entry.getValue());
                }
            }
            jsonObject.put("paramKeyValueMap", params);
        } catch (Exception e) {
            // A failed put is logged and the partly filled object is returned.
            LogUtils.oe("EventCustom toJSONObject", e);
        }
        return jsonObject;
    }

    /** Parse a EEML/Event class from a json*/
    @Override
    public void initWithJSONObject(JSONObject jsonObject) throws Exception {
        try {
            super.initWithJSONObject(jsonObject);

            // optLong gives 0 for missing or unparsable values.
            this.createdAtMs = jsonObject.optLong("createdAtMs");
            this.eventId = jsonObject.optString("eventId");
            this.eventDurationSecs = jsonObject.optLong("eventDurationSecs");
            this.resouceId = jsonObject.optString("resouceId");
            this.resouceName = jsonObject.optString("resouceName");


            /**extension          params**/
            JSONObject paramJson = jsonObject.getJSONObject("paramKeyValueMap");
            Map<String, String> paramMap = new Hashtable<>();
            Iterator it = paramJson.keys();
            while (it.hasNext()) {
                Object oneKey = it.next();
                if (oneKey instanceof String) {
                    String keyStr = (String) oneKey;
                    String valuestr = paramJson.getString(keyStr);
                    paramMap.put(keyStr, valuestr);

                    // An "eventType" parameter stays in the map and is also copied to the field;
                    // for example, {"eventType":"3","k":"v"} gives eventType "3" and a map of two
                    // entries.
                    if (keyStr.equals("eventType")) {
                        this.eventType = valuestr;
                    }
                }
            }

            this.paramKeyValueMap = paramMap;
            // An empty parameter object resets the type to "0". A non-empty one without eventType
            // leaves whatever the field held before, such as the "0" that EventAppReport presets.
            if (paramMap.size() == 0) {
                this.eventType = "0";
            }
        } catch (Exception e) {
            LogUtils.oe("EventCustom initWithJSONObject", e);
        }
    }

    public Long getCreatedAtMs() {
        return this.createdAtMs;
    }

    /**
     * The Long is unboxed into the long field, so passing null throws a NullPointerException;
     * setEventDurationSecs behaves the same way.
     */
    public void setCreatedAtMs(final Long createdAtMs) {
        this.createdAtMs = createdAtMs;
    }

    public long getEndAtMs() {
        return this.endAtMs;
    }

    public void setEndAtMs(final long endAtMs) {
        this.endAtMs = endAtMs;
    }

    public String getEventId() {
        return this.eventId;
    }

    public void setEventId(final String eventName) {
        this.eventId = eventName;
    }

    public Long getEventDurationSecs() {
        return this.eventDurationSecs;
    }

    public void setEventDurationSecs(final Long durationSecond) {
        this.eventDurationSecs = durationSecond;
    }

    public int getOccuredTimes() {
        return this.occuredTimes;
    }

    public void setOccuredTimes(final int count) {
        this.occuredTimes = count;
    }

    public Map<String, String> getParamKeyValueMap() {
        return this.paramKeyValueMap;
    }

    public void setParamKeyValueMap(final Map<String, String> paramMap) {
        this.paramKeyValueMap = paramMap;
    }

    public String getResouceId() {
        return this.resouceId;
    }

    public void setResouceId(final String resouceId) {
        this.resouceId = resouceId;
    }

    public String getResouceName() {
        return this.resouceName;
    }

    public void setResouceName(final String resouceName) {
        this.resouceName = resouceName;
    }

    public String getEventType() {
        return this.eventType;
    }

    /**
     * Not serialized; after a JSON round trip the type comes back only from an eventType parameter
     * or the empty-map rule.
     */
    public void setEventType(final String eventType) {
        this.eventType = eventType;
    }
}
