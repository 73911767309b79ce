// Part of the backend stand-in (see Backend): general app configuration read at start.
package com.pelnetro.backend.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnetro.backend.Area;
import com.pelnetro.backend.Backend;

/** News display config and the list of pages whose visits are counted. */
public class GeneralConfigArea implements Area {

    private volatile boolean turnGray;
    private volatile JsonArray statistics = new JsonArray();

    @Override
    public void register(Backend backend) {
        backend.route("GET", "/tongplatform/common/generalconfig/v1/article-config", request -> {
            JsonObject config = new JsonObject();
            config.addProperty("turnGray", turnGray);
            return config;
        });
        backend.route("GET", "/tongplatform/common/generalconfig/v1/app-resource-load", request -> statistics);
    }

    /** Whether read news items are shown grey. */
    public void setTurnGray(boolean turnGray) {
        this.turnGray = turnGray;
    }

    /** [{resourceType:int, resourceCategory:[String]}] */
    public void setStatistics(JsonArray statistics) {
        this.statistics = statistics;
    }
}
