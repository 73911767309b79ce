// Part of the backend stand-in (see Backend): what the start path calls, from the splash screen to the home page.
package com.pelnetro.backend.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnetro.backend.Area;
import com.pelnetro.backend.Backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Splash and insert adverts, privacy-policy version, newest app version, and the instances that show a
 * "new service" red point. The home layout is in HomeBlocksArea.
 */
public class StartArea implements Area {

    private volatile JsonObject startBanner;
    private volatile JsonObject insertAd;
    private volatile long privacyUpdateTime = 1700000000000L;
    private volatile String newestVersion = "1.0.0";
    private volatile String newestContent = "";
    private final List<String> redPointInstances = new ArrayList<>();

    @Override
    public void register(Backend backend) {
        backend.route("GET", "/tongplatform/common/generalconfig/v1/app-banners/get-app", request -> startBanner);
        backend.route("GET", "/tongplatform/common/generalconfig/v1/app-banners/get-insert-app", request -> insertAd);
        backend.route("POST", "/tongplatform/common/article/v1/articles/privacy-status", request -> {
            JsonElement sent = request.body().get("updateTime");
            JsonObject status = new JsonObject();
            status.addProperty("updated", sent != null && !sent.isJsonNull() && sent.getAsLong() < privacyUpdateTime);
            status.addProperty("updateTime", privacyUpdateTime);
            return status;
        });
        backend.route("POST", "/tongplatform/common/generalconfig/v1/app-versions/newest", request -> {
            JsonElement sent = request.body().get("versionName");
            JsonObject upgrade = new JsonObject();
            upgrade.addProperty("version", newestVersion);
            upgrade.addProperty("content", newestContent);
            upgrade.addProperty("downloadUrl", "/files/app-" + newestVersion + ".apk");
            upgrade.addProperty("update", sent != null && compareVersion(sent.getAsString(), newestVersion) < 0);
            return upgrade;
        });
        backend.route("GET", "/tongplatform/support/service/v1/service/list-red-point", request -> {
            JsonObject redPoint = new JsonObject();
            JsonArray ids = new JsonArray();
            synchronized (redPointInstances) {
                redPointInstances.forEach(ids::add);
            }
            redPoint.add("instanceIds", ids);
            return redPoint;
        });
    }

    /** {id, imgUrl, linkUrl, stayTime, title, appLinkType}, or null for no splash advert. */
    public void setStartBanner(JsonObject banner) {
        startBanner = banner;
    }

    /** Same shape as the splash advert; null for none. */
    public void setInsertAd(JsonObject ad) {
        insertAd = ad;
    }

    /** Publishes a new privacy policy: clients that saw an older version are told it changed. */
    public void setPrivacyUpdateTime(long updateTime) {
        privacyUpdateTime = updateTime;
    }

    public void setNewestVersion(String version, String content) {
        newestVersion = version;
        newestContent = content;
    }

    public void addRedPoint(String instanceId) {
        synchronized (redPointInstances) {
            redPointInstances.add(instanceId);
        }
    }

    /** Dotted versions compared number by number: 1.0.9 < 1.0.10. */
    static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
