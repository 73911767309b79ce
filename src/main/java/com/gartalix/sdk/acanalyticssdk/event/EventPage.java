package com.gartalix.sdk.acanalyticssdk.event;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Page visit info
 */
public class EventPage extends EventBase implements IAppEvent {

    public static final String TAG = "EventPage";

    private String pageId;
    private String nextPage;
    private int visitIndex;
    private long stayDurationSecs;
    /**
     * Only kept in memory, to compute the stay duration.
     */
    private long pageStartAtMillis = System.currentTimeMillis();

    public EventPage() {
        super();
    }

    public EventPage(EventBase baseEvent) {
        super(baseEvent);
        eventTypeName = TAG;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = super.toJSONObject();
        try {
            jsonObject.put("pageId", pageId);
            jsonObject.put("nextPage", nextPage);
            jsonObject.put("visitIndex", visitIndex);
            jsonObject.put("stayDurationSecs", stayDurationSecs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void initWithJSONObject(JSONObject jsonObject) throws Exception {
        super.initWithJSONObject(jsonObject);
        pageId = jsonObject.optString("pageId");
        nextPage = jsonObject.optString("nextPage", null);
        visitIndex = jsonObject.optInt("visitIndex");
        stayDurationSecs = jsonObject.optLong("stayDurationSecs");
    }

    /**
     * The same visit of the same page, so a later state of it replaces the earlier one.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EventPage)) {
            return false;
        }
        EventPage other = (EventPage) o;
        return visitIndex == other.visitIndex && TextUtils.equals(pageId, other.pageId);
    }

    @Override
    public int hashCode() {
        return visitIndex * 31 + (pageId == null ? 0 : pageId.hashCode());
    }

    public void setPageEndAtMillisAndComputeDurationSecs(long pageEndAtMillis) {
        this.stayDurationSecs = (pageEndAtMillis - pageStartAtMillis) / 1000;
    }

    public void setPageStartAtMillis(long pageStartAtMillis) {
        this.pageStartAtMillis = pageStartAtMillis;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public int getVisitIndex() {
        return visitIndex;
    }

    public void setVisitIndex(int visitIndex) {
        this.visitIndex = visitIndex;
    }

    public void setStayDurationSecs(long stayDurationSecs) {
        this.stayDurationSecs = stayDurationSecs;
    }
}
