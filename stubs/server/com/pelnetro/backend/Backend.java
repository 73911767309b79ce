// Stand-in for the app's REST backend (/tongplatform/...): an in-process HTTP server on 127.0.0.1 with in-memory state.
package com.pelnetro.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend stand-in. {@link #start(int)} binds 127.0.0.1 (port 0 = a free port) and registers the routes of
 * every {@link Area} class in package com.pelnetro.backend.area. Every answer is the envelope
 * {status, code, message, content}: a route returns the content (status 1) or throws a {@link Reply}. A route that
 * returns a byte[] sends those bytes as a file instead.
 */
public class Backend {

    private static final String AREA_PACKAGE = "com.pelnetro.backend.area";

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<Entry> routes = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, Area> areas = new HashMap<>();
    private final Sessions sessions = new Sessions();
    private final Gson gson = new Gson();
    private volatile Reply maintenance;

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(port);
        backend.registerAreas();
        backend.server.start();
        return backend;
    }

    /** Base URL of the server, e.g. http://127.0.0.1:41234 (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Adds a route. method: GET, POST, PUT or DELETE; path segments in braces match any value ({@link Request#param}). */
    public void route(String method, String path, Route route) {
        routes.add(new Entry(method, split(path), route));
    }

    public Sessions sessions() {
        return sessions;
    }

    /** The registered instance of an area, for tests that set its state. */
    @SuppressWarnings("unchecked")
    public <T extends Area> T area(Class<T> type) {
        return (T) areas.get(type);
    }

    /** While code is set ("99999999" or "99999998"), every route answers status 0 with that code; null ends it. */
    public void maintenance(String code, String message) {
        maintenance = code == null ? null : Reply.fail(code, message);
    }

    private void registerAreas() {
        try {
            URL dir = Backend.class.getClassLoader().getResource(AREA_PACKAGE.replace('.', '/'));
            String[] names = dir == null ? new String[0] : new File(dir.toURI()).list();
            Arrays.sort(names);
            for (String name : names) {
                if (!name.endsWith(".class") || name.contains("$")) {
                    continue;
                }
                Class<?> type = Class.forName(AREA_PACKAGE + "." + name.substring(0, name.length() - 6), true, Backend.class.getClassLoader());
                if (Area.class.isAssignableFrom(type) && !type.isInterface()) {
                    Area area = (Area) type.getDeclaredConstructor().newInstance();
                    area.register(this);
                    areas.put(type, area);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot register the backend areas", e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String[] path = split(exchange.getRequestURI().getPath());
            Map<String, String> params = new HashMap<>();
            Entry entry = find(exchange.getRequestMethod(), path, params);
            if (entry == null) {
                send(exchange, 404, envelope(Reply.fail("404", "no route " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()), null));
                return;
            }
            Request request = new Request(exchange, params, sessions);
            Reply stop = maintenance;
            if (stop != null) {
                send(exchange, 200, envelope(stop, null));
                return;
            }
            try {
                Object content = entry.route.handle(request);
                if (content instanceof Raw) {
                    send(exchange, ((Raw) content).httpStatus, ((Raw) content).body);
                } else if (content instanceof byte[]) {
                    sendFile(exchange, (byte[]) content);
                } else {
                    send(exchange, 200, envelope(null, gson.toJsonTree(content)));
                }
            } catch (Reply reply) {
                send(exchange, 200, envelope(reply, null));
            }
        } catch (Exception e) {
            send(exchange, 500, envelope(Reply.fail("500", String.valueOf(e)), null));
        }
    }

    private Entry find(String method, String[] path, Map<String, String> params) {
        for (Entry entry : routes) {
            if (!entry.method.equalsIgnoreCase(method) || entry.path.length != path.length) {
                continue;
            }
            Map<String, String> found = new HashMap<>();
            boolean match = true;
            for (int i = 0; i < path.length && match; i++) {
                String part = entry.path[i];
                if (part.startsWith("{") && part.endsWith("}")) {
                    found.put(part.substring(1, part.length() - 1), path[i]);
                } else {
                    match = part.equals(path[i]);
                }
            }
            if (match) {
                params.putAll(found);
                return entry;
            }
        }
        return null;
    }

    private static String[] split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts.toArray(new String[0]);
    }

    private static JsonObject envelope(Reply reply, JsonElement content) {
        JsonObject body = new JsonObject();
        body.addProperty("status", reply == null ? 1 : reply.status);
        body.addProperty("code", reply == null ? "0" : reply.code);
        body.addProperty("message", reply == null ? "ok" : reply.getMessage());
        body.add("content", content);
        return body;
    }

    private static void send(HttpExchange exchange, int httpStatus, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(httpStatus, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendFile(HttpExchange exchange, byte[] bytes) throws IOException {
        String type = URLConnection.guessContentTypeFromName(exchange.getRequestURI().getPath());
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static class Entry {
        final String method;
        final String[] path;
        final Route route;

        Entry(String method, String[] path, Route route) {
            this.method = method;
            this.path = path;
            this.route = route;
        }
    }
}
