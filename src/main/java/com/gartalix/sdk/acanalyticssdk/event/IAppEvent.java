package com.gartalix.sdk.acanalyticssdk.event;

import org.json.JSONObject;

/**
 * Events convert to and from the report JSON
 */
public interface IAppEvent {

    void initWithJSONObject(JSONObject jsonObject) throws Exception;

    JSONObject toJSONObject();
}
