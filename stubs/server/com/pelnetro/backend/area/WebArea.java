// Part of the backend stand-in (see Backend): what the web containers call.
package com.pelnetro.backend.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnetro.backend.Area;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.Raw;
import com.pelnetro.backend.Reply;
import com.pelnetro.backend.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Web-tab page address per instance (WebApi.requestLoadUrl), the face checks H5 pages ask for and
 * the camera API of the live-stream page (the app's HTTP manager sends the camera host here by a setting).
 */
public class WebArea implements Area {

    private final Map<String, String> webTabUrls = new ConcurrentHashMap<>();
    private final List<String> acknowledged = new CopyOnWriteArrayList<>();

    @Override
    public void register(Backend backend) {
        backend.route("GET", "/tongplatform/support/service/v1/web-tab/load-url/{instanceId}", request -> {
            String instanceId = request.param("instanceId");
            String url = webTabUrls.get(instanceId);
            JsonObject load = new JsonObject();
            load.addProperty("url", url != null ? url : backend.url() + "/h5/web-tab/" + instanceId + ".html");
            JsonArray list = new JsonArray();
            list.add(load);
            return list;
        });
        backend.route("POST", "/tongplatform/base/user-authentication/v1/user-auth/baiduface-recognition", request -> {
            pictures(request);
            return true;
        });
        backend.route("POST", "/tongplatform/base/user-authentication/v1/user-auth/taicang-real-people-auth-to-third",
                request -> pictures(request).get(0).getAsString());
        backend.route("GET", "/api/cctv/camera/stream/ack", request -> {
            String streamUrl = request.query("streamUrl");
            boolean valid = streamUrl != null && !streamUrl.isEmpty() && token(backend, request, false);
            if (valid) {
                acknowledged.add(streamUrl);
            }
            return camera(valid);
        });
        backend.route("DELETE", "/api/uaa/token/logout", request -> camera(token(backend, request, true)));
    }

    /** The page address of a web-tab instance; others get a page of this server named after the instance. */
    public void setWebTabUrl(String instanceId, String url) {
        webTabUrls.put(instanceId, url);
    }

    /** The streams whose heartbeat was answered with code 0, in order. */
    public List<String> acknowledgedStreams() {
        return new ArrayList<>(acknowledged);
    }

    private static JsonArray pictures(Request request) throws Reply {
        JsonElement pictures = request.body().get("picList");
        if (pictures == null || !pictures.isJsonArray() || pictures.getAsJsonArray().size() == 0) {
            throw Reply.fail("400", "请上传人脸照片");
        }
        return pictures.getAsJsonArray();
    }

    /** Whether the Bearer token is a live video-stream token; logout revokes it. */
    private static boolean token(Backend backend, Request request, boolean logout) {
        String authorization = request.header("Authorization");
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : "";
        return backend.area(VideoStreamArea.class).checkToken(token, logout);
    }

    private static Raw camera(boolean valid) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", valid ? 0 : 401);
        answer.addProperty("message", valid ? "ok" : "token无效");
        return new Raw(200, answer);
    }
}
