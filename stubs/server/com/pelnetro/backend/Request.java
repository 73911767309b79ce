// Part of the backend stand-in (see Backend): a parsed request.
package com.pelnetro.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** One request: path parameters, query, JSON body and the session named by the "token" header. */
public class Request {

    private final HttpExchange exchange;
    private final Map<String, String> params;
    private final Map<String, String> query = new HashMap<>();
    private final Sessions sessions;
    private final byte[] bytes;
    private JsonObject body;

    Request(HttpExchange exchange, Map<String, String> params, Sessions sessions) throws IOException {
        this.exchange = exchange;
        this.params = params;
        this.sessions = sessions;
        try (InputStream in = exchange.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                query.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** A path segment matched by {name} in the route. */
    public String param(String name) {
        return params.get(name);
    }

    public String query(String name) {
        return query.get(name);
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The JSON body; an empty object when there is none or it is not JSON. */
    public JsonObject body() {
        if (body == null) {
            try {
                body = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                body = new JsonObject();
            }
        }
        return body;
    }

    /** The raw body, e.g. a multipart upload. */
    public byte[] bytes() {
        return bytes;
    }

    public String deviceId() {
        return header("deviceId");
    }

    /**
     * The user of the session named by the "token" header. No or an unknown token answers status 2; a session
     * replaced by a login on another device answers code 98989898.
     */
    public String userId() throws Reply {
        Sessions.Session session = sessions.find(header("token"));
        if (session == null) {
            throw Reply.expired();
        }
        if (session.replaced) {
            throw Reply.fail("98989898", "您的账号已在另一设备上登录，当前设备为您退出登录。");
        }
        return session.userId;
    }
}
