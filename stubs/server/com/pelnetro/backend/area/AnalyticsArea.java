// Part of the backend stand-in (see Backend): analytics event uploads.
package com.pelnetro.backend.area;

import com.google.gson.JsonObject;
import com.pelnetro.backend.Area;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.Raw;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Event reports. Header appverify = "md5=" + md5(appId:appKey:ts) + ";ts=" + ts, checked against the key
 * of the app named by x-mas-app-id, with ts at most five minutes off. The client reads only the HTTP status:
 * 200 stores the report, 401 keeps the events on the device.
 */
public class AnalyticsArea implements Area {

    private static final long MAX_SKEW_MS = 5 * 60 * 1000;

    private final Map<String, String> appKeys = new ConcurrentHashMap<>();
    private final List<JsonObject> reports = new CopyOnWriteArrayList<>();

    @Override
    public void register(Backend backend) {
        backend.route("POST", "/tongplatform/base/user-info/v1/event/", request -> {
            String appId = request.header("x-mas-app-id");
            JsonObject report = request.body();
            if (!verified(appId, request.header("appverify")) || !report.has("appId")
                    || !appId.equals(report.get("appId").getAsString())) {
                JsonObject body = new JsonObject();
                body.addProperty("message", "appverify check failed");
                return new Raw(401, body);
            }
            reports.add(report);
            return null;
        });
    }

    /** Registers an app and the key it signs its uploads with. */
    public void addApp(String appId, String appKey) {
        appKeys.put(appId, appKey);
    }

    /** The reports received from an app, oldest first. */
    public List<JsonObject> reports(String appId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject report : reports) {
            if (appId.equals(report.get("appId").getAsString())) {
                found.add(report);
            }
        }
        return found;
    }

    private boolean verified(String appId, String appverify) {
        String appKey = appId == null ? null : appKeys.get(appId);
        if (appKey == null || appverify == null || !appverify.matches("md5=[0-9a-f]{32};ts=\\d{1,18}")) {
            return false;
        }
        String ts = appverify.substring(appverify.indexOf(";ts=") + 4);
        if (Math.abs(System.currentTimeMillis() - Long.parseLong(ts)) > MAX_SKEW_MS) {
            return false;
        }
        return appverify.equals("md5=" + md5(appId + ":" + appKey + ":" + ts) + ";ts=" + ts);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
