// Part of the backend stand-in (see Backend): the signed-in user's favourites.
package com.pelnetro.backend.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnetro.backend.Area;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.Reply;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Favourites per user: add, remove and list by resource type. An article's title comes from
 * {@link NewsArea}, a service guide's (10000008) from the gov catalogue ({@link GovAffairsArea}).
 */
public class FavoriteArea implements Area {

    private static final String URL = "/tongplatform/business/content/v1/favorites/";
    private static final String SERVICE_GUIDE = "10000008";

    private final Map<String, List<JsonObject>> favorites = new ConcurrentHashMap<>();
    @Override
    public void register(Backend backend) {
        backend.route("POST", URL + "add", request -> {
            JsonObject body = request.body();
            List<JsonObject> mine = mine(request.userId());
            if (find(mine, text(body, "resourceId"), text(body, "resourceType")) != null) {
                throw Reply.fail("100002", "已收藏");
            }
            JsonObject favorite = new JsonObject();
            for (String name : new String[]{"resourceId", "resourceType", "originId"}) {
                favorite.addProperty(name, text(body, name));
            }
            mine.add(0, favorite);
            return true;
        });
        backend.route("POST", URL + "remove", request -> {
            JsonObject body = request.body();
            List<JsonObject> mine = mine(request.userId());
            JsonObject favorite = find(mine, text(body, "resourceId"), text(body, "resourceType"));
            if (favorite == null) {
                throw Reply.fail("100404", "未收藏");
            }
            mine.remove(favorite);
            return true;
        });
        backend.route("GET", URL + "list", request -> {
            JsonArray list = new JsonArray();
            for (JsonObject favorite : mine(request.userId())) {
                if (favorite.get("resourceType").getAsString().equals(request.query("resourceType"))) {
                    JsonObject item = favorite.deepCopy();
                    String id = favorite.get("resourceId").getAsString();
                    item.addProperty("title", SERVICE_GUIDE.equals(request.query("resourceType"))
                            ? backend.area(GovAffairsArea.class).name(id) : backend.area(NewsArea.class).title(id));
                    list.add(item);
                }
            }
            return list;
        });
    }

    private List<JsonObject> mine(String userId) {
        return favorites.computeIfAbsent(userId, id -> new CopyOnWriteArrayList<>());
    }

    private static JsonObject find(List<JsonObject> mine, String resourceId, String resourceType) {
        for (JsonObject favorite : mine) {
            if (favorite.get("resourceId").getAsString().equals(resourceId) && favorite.get("resourceType").getAsString().equals(resourceType)) {
                return favorite;
            }
        }
        return null;
    }

    private static String text(JsonObject body, String name) throws Reply {
        if (body == null || !body.has(name) || body.get(name).isJsonNull()) {
            if ("originId".equals(name)) {
                return null;
            }
            throw Reply.fail("100001", "缺少" + name);
        }
        return body.get(name).getAsString();
    }
}
