// Part of the backend stand-in (see Backend): camera-stream tokens.
package com.pelnetro.backend.area;

import com.google.gson.JsonObject;
import com.pelnetro.backend.Area;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.Raw;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Video-stream login: a new token pair, answered without the envelope; time is when it expires. */
public class VideoStreamArea implements Area {

    private static final int EXPIRES_IN_SECS = 3600;

    private final Set<String> accessTokens = ConcurrentHashMap.newKeySet();

    @Override
    public void register(Backend backend) {
        backend.route("GET", "/tongplatform/projects/fht/v1/video-stream/login", request -> {
            JsonObject token = new JsonObject();
            String accessToken = UUID.randomUUID().toString();
            accessTokens.add(accessToken);
            token.addProperty("access_token", accessToken);
            token.addProperty("refresh_token", UUID.randomUUID().toString());
            token.addProperty("expires_in", EXPIRES_IN_SECS);
            token.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
                    .format(new Date(System.currentTimeMillis() + EXPIRES_IN_SECS * 1000L)));
            return new Raw(200, token);
        });
    }

    /** Whether the access token was issued here and not logged out; logout=true revokes it. */
    public boolean checkToken(String accessToken, boolean logout) {
        return logout ? accessTokens.remove(accessToken) : accessTokens.contains(accessToken);
    }
}
