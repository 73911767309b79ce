// Part of the backend stand-in (see Backend): the signed-in user's delivery addresses.
package com.pelnetro.backend.area;

import com.google.gson.JsonObject;
import com.pelnetro.backend.Area;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.Reply;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Delivery addresses per user (MyAddressApi): list, get, add, update, remove, set-default.
 * At most one default per user: a new default clears the others; removing the default promotes the first left.
 */
public class AddressArea implements Area {

    private static final String URL = "/tongplatform/base/user-info/v1/user-address/";

    private final Map<String, List<JsonObject>> addresses = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    @Override
    public void register(Backend backend) {
        backend.route("GET", URL + "list", request -> mine(request.userId()));
        backend.route("POST", URL + "get", request -> find(request.userId(), text(request.body(), "id")));
        backend.route("POST", URL + "add", request -> {
            List<JsonObject> list = mine(request.userId());
            JsonObject address = fields(request.body(), new JsonObject());
            address.addProperty("id", String.valueOf(nextId.getAndIncrement()));
            list.add(address);
            keepOneDefault(list, address);
            return true;
        });
        backend.route("POST", URL + "update", request -> {
            List<JsonObject> list = mine(request.userId());
            keepOneDefault(list, fields(request.body(), find(request.userId(), text(request.body(), "id"))));
            return true;
        });
        backend.route("POST", URL + "set-default", request -> {
            JsonObject address = find(request.userId(), text(request.body(), "id"));
            address.addProperty("isDefault", 1);
            keepOneDefault(mine(request.userId()), address);
            return true;
        });
        backend.route("POST", URL + "remove", request -> {
            List<JsonObject> list = mine(request.userId());
            JsonObject address = find(request.userId(), text(request.body(), "id"));
            list.remove(address);
            if (isDefault(address) && !list.isEmpty()) {
                list.get(0).addProperty("isDefault", 1);
            }
            return true;
        });
    }

    private List<JsonObject> mine(String userId) {
        return addresses.computeIfAbsent(userId, id -> new CopyOnWriteArrayList<>());
    }

    private JsonObject find(String userId, String id) throws Reply {
        for (JsonObject address : mine(userId)) {
            if (address.get("id").getAsString().equals(id)) {
                return address;
            }
        }
        throw Reply.fail("100404", "收货地址不存在");
    }

    private static JsonObject fields(JsonObject body, JsonObject address) throws Reply {
        String phone = text(body, "phone");
        if (text(body, "userName") == null || phone == null || !phone.matches("1\\d{10}|0\\d{2,3}-?\\d{7,8}")) {
            throw Reply.fail("100001", "收货人或联系电话不正确");
        }
        for (String name : new String[]{"userName", "phone", "province", "city", "county", "areaCode", "detailAddress"}) {
            address.addProperty(name, text(body, name));
        }
        address.addProperty("isDefault", body.has("isDefault") ? body.get("isDefault").getAsInt() : 0);
        return address;
    }

    private static void keepOneDefault(List<JsonObject> list, JsonObject changed) {
        if (isDefault(changed)) {
            for (JsonObject address : list) {
                if (address != changed) {
                    address.addProperty("isDefault", 0);
                }
            }
        }
    }

    private static boolean isDefault(JsonObject address) {
        return address.get("isDefault").getAsInt() == 1;
    }

    private static String text(JsonObject body, String name) {
        return body != null && body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }
}
