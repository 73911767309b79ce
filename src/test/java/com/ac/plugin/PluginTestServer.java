package com.ac.plugin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 插件网络调用的本机服务（127.0.0.1，随机端口）：/files/{name} 下发文件，/echo 回显请求，/upload 收下请求体
 */
public class PluginTestServer implements AutoCloseable {

    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public volatile String lastUploadBody;
    private final HttpServer server;

    public PluginTestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
            reply(exchange, body == null ? 404 : 200, body == null ? new byte[0] : body);
        });
        server.createContext("/echo", exchange -> {
            JSONObject echo = new JSONObject();
            try {
                echo.put("method", exchange.getRequestMethod());
                echo.put("query", exchange.getRequestURI().getQuery());
                echo.put("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IOException(e);
            }
            reply(exchange, 200, echo.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/upload", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            lastUploadBody = new String(body, StandardCharsets.UTF_8);
            reply(exchange, 200, ("{\"received\":" + body.length + "}\n").getBytes(StandardCharsets.UTF_8));
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
