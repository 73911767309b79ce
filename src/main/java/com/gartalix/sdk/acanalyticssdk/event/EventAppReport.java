/*
 * Collects one app's startup, page, custom, usage and error events under a shared EventBase
 * header, and converts the whole batch to and from a single JSON object. initWithJSONObject
 * rebuilds the header and all five lists from JSON. The addEvent overloads sort new events into
 * the matching list, and toJSONObject writes the header fields followed by one array per list. The
 * lists are created only in initWithJSONObject, so a report built by a constructor needs that call
 * before any addEvent; until then toJSONObject leaves the arrays out.
 */
package com.gartalix.sdk.acanalyticssdk.event;

import com.gartalix.sdk.acanalyticssdk.analytics.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AppLog Save to server Format
 */

public class EventAppReport implements IAppEvent {

    public static final String TAG = "EventAppReport";

    /**
     * Header whose fields become the top-level keys of the serialized report; its appId decides
     * whether addEvent(EventAppReport) merges another report.
     */
    private EventBase baseEvent;
    /**
     * Each list keeps events in arrival order and maps to the JSON array of the same name; each
     * stays null until initWithJSONObject runs.
     */
    private ArrayList<EventStartup> appStartupLogs;
    private ArrayList<EventPage> appPageLogs;
    private ArrayList<EventCustom> appEventLogs;
    private ArrayList<EventUsage> appUsageLogs;
    private ArrayList<EventError> appErrorLogs;

    public EventAppReport() {
    }

    /**
     * Sets only the header; the five lists stay null.
     */
    private EventAppReport(String appId, String tenantId, String deviceId, String appVersion, String appChannel, String appPlatform) {
        baseEvent = new EventBase(appId, tenantId, deviceId, appVersion, appChannel, appPlatform);

    }

    public static EventAppReport createBaseEvent(String appId, String tenantId, String deviceId, String appVersion, String appChannel, String appPlatform) {
        return new EventAppReport(appId, tenantId, deviceId, appVersion, appChannel, appPlatform);
    }

    @Override
    public void initWithJSONObject(JSONObject jsonObject) throws Exception {
        // The header is read from the same top-level object that holds the arrays, matching how
        // toJSONObject writes both into one object.
        this.baseEvent = new EventBase();
        this.baseEvent.initWithJSONObject(jsonObject);

        // Each list is recreated even when its key is absent, so a second call replaces rather
        // than appends, and every list ends up non-null.
        this.appStartupLogs = new ArrayList<EventStartup>();
        if (jsonObject.has("appStartupLogs")) {
            // getJSONArray throws if the key holds something other than an array; the exception
            // leaves this method and the later lists keep their previous values.
            JSONArray array = jsonObject.getJSONArray("appStartupLogs");
            int len = array.length();
            for (int i = 0; i < len; ++i) {
                JSONObject json = array.getJSONObject(i);
                EventStartup leml = new EventStartup();
                leml.initWithJSONObject(json);
                // Index i always equals the current size here, so add(i, ...) appends in array
                // order.
                appStartupLogs.add(i, leml);
            }
        }

        this.appPageLogs = new ArrayList<EventPage>();
        if (jsonObject.has("appPageLogs")) {
            JSONArray array = jsonObject.getJSONArray("appPageLogs");
            int len = array.length();
            for (int i = 0; i < len; ++i) {
                JSONObject json = array.getJSONObject(i);
                EventPage pam = new EventPage();
                pam.initWithJSONObject(json);
                appPageLogs.add(i, pam);
            }
        }

        this.appEventLogs = new ArrayList<EventCustom>();
        if (jsonObject.has("appEventLogs")) {
            JSONArray array = jsonObject.getJSONArray("appEventLogs");
            int len = array.length();
            for (int i = 0; i < len; ++i) {
                JSONObject json = array.getJSONObject(i);
                EventCustom eeml = new EventCustom();
                // Preset before parsing because EventCustom.initWithJSONObject overwrites
                // eventType only from an eventType entry in paramKeyValueMap, or with "0" for an
                // empty map; a map without that key keeps this "0".
                eeml.setEventType("0");
                eeml.initWithJSONObject(json);
                appEventLogs.add(i, eeml);
            }
        }

        this.appUsageLogs = new ArrayList<EventUsage>();
        if (jsonObject.has("appUsageLogs")) {
            JSONArray array = jsonObject.getJSONArray("appUsageLogs");
            int len = array.length();
            for (int i = 0; i < len; ++i) {
                JSONObject json = array.getJSONObject(i);
                EventUsage ueml = new EventUsage();
                ueml.initWithJSONObject(json);
                appUsageLogs.add(i, ueml);
            }
        }

        this.appErrorLogs = new ArrayList<EventError>();
        if (jsonObject.has("appErrorLogs")) {
            JSONArray array = jsonObject.getJSONArray("appErrorLogs");
            int len = array.length();
            for (int i = 0; i < len; ++i) {
                JSONObject json = array.getJSONObject(i);
                EventError eleml = new EventError();
                eleml.initWithJSONObject(json);
                appErrorLogs.add(i, eleml);
            }
        }
    }

    @Override
    public JSONObject toJSONObject() {
        // Starts from the header object; each non-null list adds one array, and an empty list
        // still yields an empty array.
        JSONObject jsonObject = baseEvent.toJSONObject();
        try {

            if (this.appStartupLogs != null) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < appStartupLogs.size(); ++i) {
                    JSONObject json = appStartupLogs.get(i).toJSONObject();
                    array.put(json);
                }
                jsonObject.put("appStartupLogs", array);
            }

            if (this.appPageLogs != null) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < appPageLogs.size(); ++i) {
                    JSONObject json = appPageLogs.get(i).toJSONObject();
                    array.put(json);
                }
                jsonObject.put("appPageLogs", array);
            }

            if (this.appEventLogs != null) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < appEventLogs.size(); ++i) {
                    JSONObject json = appEventLogs.get(i).toJSONObject();
                    array.put(json);
                }
                jsonObject.put("appEventLogs", array);
            }
            if (this.appUsageLogs != null) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < appUsageLogs.size(); ++i) {
                    JSONObject json = appUsageLogs.get(i).toJSONObject();
                    array.put(json);
                }
                jsonObject.put("appUsageLogs", array);
            }

            if (this.appErrorLogs != null) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < appErrorLogs.size(); ++i) {
                    JSONObject json = appErrorLogs.get(i).toJSONObject();
                    array.put(json);
                }
                jsonObject.put("appErrorLogs", array);
            }
        } catch (Exception exp) {
            // The failure is logged and the object is returned with whatever arrays were already
            // added.
            LogUtils.oe("EventAppReport toJSONObject", exp);
            exp.printStackTrace();
        }

        return jsonObject;
    }


    /**
     * add Event to  AppReport
     */

    public void addEvent(EventBase eventBase) {
        // Picks the list by runtime type. Java resolves overloads at compile time, so this
        // overload runs only when the caller's static type is EventBase; the typed overloads below
        // skip the page check.
        if (eventBase instanceof EventStartup) {
            this.appStartupLogs.add((EventStartup) eventBase);
        } else if (eventBase instanceof EventCustom) {
            this.appEventLogs.add((EventCustom) eventBase);
        } else if (eventBase instanceof EventPage) {
            // Consecutive equal pages collapse: if the last page equals the new one by
            // EventPage.equals, the new object replaces it in place. For example, [A, B] plus B2
            // equal to B gives [A, B2], while an unequal C gives [A, B, C].
            int lastIndex = appPageLogs.size() - 1;
            if (lastIndex >= 0) {
                EventPage lastAppPage = appPageLogs.get(lastIndex);
                if (lastAppPage.equals((EventPage) eventBase)) {
                    this.appPageLogs.remove(lastIndex);
                    this.appPageLogs.add(lastIndex, (EventPage) eventBase);
                } else {
                    this.appPageLogs.add((EventPage) eventBase);
                }
            } else {
                this.appPageLogs.add((EventPage) eventBase);
            }
        } else if (eventBase instanceof EventUsage) {
            this.appUsageLogs.add((EventUsage) eventBase);
        } else if (eventBase instanceof EventError) {
            this.appErrorLogs.add((EventError) eventBase);
        } else {
            // Events of any other type are logged and dropped.
            LogUtils.o("event type is unknown");
        }
    }

    /**
     * add same type Event to the host
     */

    public void addEvent(EventStartup etp)
    {
        // Plain append into the matching list, with no type dispatch or page check.
        this.appStartupLogs.add(etp) ;
    }
    public void addEvent(EventCustom eev)
    {
        this.appEventLogs.add(eev) ;
    }
    public void addEvent(EventPage eppm)
    {
        // Unlike the EventBase overload, a repeated page is appended rather than replaced.
        this.appPageLogs.add(eppm) ;
    }

    public void addEvent(EventUsage eusg)
    {
        this.appUsageLogs.add(eusg) ;
    }

    public void addEvent(EventError eserr)
    {
        this.appErrorLogs.add(eserr) ;
    }

    public void addEvent(EventAppReport hsaeve)
    {
        // Merging requires the same appId as this report's header; the host's appId must be
        // non-null because equals is called on it.
        String appid = hsaeve.getBaseEvent().getAppId() ;

        if (!getBaseEvent().getAppId().equals(appid))
        {
            LogUtils.o("add Event has wrong appId as hostEvent");
            return;
        }

        // Appends the other report's entries after the existing ones, list by list, sharing the
        // same event objects; page collapsing is not applied to merged pages.
        this.appErrorLogs.addAll(hsaeve.appErrorLogs);
        this.appEventLogs.addAll(hsaeve.appEventLogs);
        this.appPageLogs.addAll(hsaeve.appPageLogs);
        this.appStartupLogs.addAll(hsaeve.appStartupLogs);
        this.appUsageLogs.addAll(hsaeve.appUsageLogs);

    }

    /**
     * ========================================getter and setter===========================================================================
     */
    public EventBase getBaseEvent() {
        return baseEvent;
    }

    public void setBaseEvent(EventBase baseEvent) {
        this.baseEvent = baseEvent;
    }

}
