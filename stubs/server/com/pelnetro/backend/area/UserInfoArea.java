// Part of the backend stand-in (see Backend): profile fields and daily sign-in of the users of LoginArea.
package com.pelnetro.backend.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnetro.backend.Area;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.Reply;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Profile PUTs and user/changeIntroduction (one field each, body {value, id}; the photo a stored file id, the region four fields, the
 * channel one of the register sites of {@link LoginArea}) kept per user and added to my-base-info by
 * {@link #fill}; the Mine card config; sign-in and SignInApi: one sign-in a day.
 */
public class UserInfoArea implements Area {

    private static final String INFO = "/tongplatform/base/user-info/v1/user/";
    private static final String TASK = "/tongplatform/business/mall/v2/task/";
    private static final String[][] FIELDS = {
            {"change-nickname", "nickname"}, {"change-gender", "gender"}, {"change-email", "email"},
            {"change-telephone", "telephone"}, {"change-zip-code", "zipCode"}, {"change-company", "company"},
            {"change-position", "position"}, {"update-political-appearance", "politicalAppearance"},
            {"update-nation", "nation"}, {"update-address-detail", "address"},
            {"update-personal-birthday", "personalBirthday"}, {"update-party-member-birthday", "partyMemberBirthday"},
            {"/user/changeIntroduction", "introduction"}};

    private final Map<String, JsonObject> profiles = new ConcurrentHashMap<>();
    private final Map<String, Set<LocalDate>> signIns = new ConcurrentHashMap<>();

    @Override
    public void register(Backend backend) {
        for (String[] field : FIELDS) {
            backend.route("PUT", field[0].startsWith("/") ? field[0] : INFO + field[0], request -> {
                JsonObject body = request.body();
                String value = body.has("value") && !body.get("value").isJsonNull() ? body.get("value").getAsString() : null;
                profile(request.userId()).addProperty(field[1], value);
                return true;
            });
        }
        backend.route("PUT", INFO + "change-photo", request -> {
            JsonElement fileId = request.body().get("value");
            JsonObject profile = profile(request.userId());
            profile.add("photoId", fileId);
            profile.addProperty("photoUrl", fileId == null || fileId.isJsonNull() ? null : backend.url() + "/files/" + fileId.getAsString());
            return true;
        });
        backend.route("PUT", INFO + "change-province-and-city", request -> {
            JsonObject profile = profile(request.userId());
            for (String name : new String[]{"province", "city", "country", "residentCountyCode"}) {
                profile.add(name, request.body().get(name));
            }
            return true;
        });
        backend.route("POST", "/tongplatform/base/user-info/v1/manage/app-file-info/tree-register-site", request -> {
            JsonArray sites = new JsonArray();
            List<String> names = backend.area(LoginArea.class).sites;
            for (int i = 0; i < names.size(); i++) {
                JsonObject site = new JsonObject();
                site.addProperty("channelId", String.valueOf(i + 1));
                site.addProperty("name", names.get(i));
                sites.add(site);
            }
            return sites;
        });
        backend.route("PUT", INFO + "change-channel", request -> {
            JsonElement channelId = request.body().get("value");
            List<String> names = backend.area(LoginArea.class).sites;
            for (int i = 0; i < names.size(); i++) {
                if (channelId != null && String.valueOf(i + 1).equals(channelId.getAsString())) {
                    profile(request.userId()).add("channelId", channelId);
                    profile(request.userId()).addProperty("channelIdCn", names.get(i));
                    return true;
                }
            }
            throw Reply.fail("100001", "登记厅局不存在");
        });
        backend.route("GET", "/tongplatform/common/generalconfig/v1/person-info-config/{id}", request -> {
            JsonObject config = new JsonObject();
            config.addProperty("signInSwitch", true);
            return config;
        });
        backend.route("POST", TASK + "is-sign-in", request -> {
            JsonObject result = new JsonObject();
            result.addProperty("signIn", dates(request.userId()).contains(LocalDate.now()));
            result.addProperty("nextDayIntegral", 5);
            return result;
        });
        backend.route("POST", TASK + "sign-in", request -> {
            if (!dates(request.userId()).add(LocalDate.now())) {
                throw Reply.fail("100001", "今日已签到");
            }
            return true;
        });
    }

    /** Adds the stored profile fields and the masked mobile to a my-base-info answer. */
    void fill(LoginArea.User user, JsonObject info) {
        for (Map.Entry<String, JsonElement> entry : profile(user.id).entrySet()) {
            info.add(entry.getKey(), entry.getValue());
        }
        if (user.phone != null && user.phone.length() == 11) {
            info.addProperty("phoneEnc", user.phone.substring(0, 3) + "****" + user.phone.substring(7));
        }
    }

    private JsonObject profile(String userId) {
        return profiles.computeIfAbsent(userId, id -> new JsonObject());
    }

    private Set<LocalDate> dates(String userId) {
        return signIns.computeIfAbsent(userId, id -> ConcurrentHashMap.newKeySet());
    }
}
