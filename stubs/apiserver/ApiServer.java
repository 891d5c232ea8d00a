/*
 * Stand-in for the app's API server (App.apiBaseUrl), which can't be had here: a small HTTP server
 * on 127.0.0.1 that serves the form POSTs the app sends, keeps its state (sessions, play positions,
 * uploaded logs) in memory, and starts from the data in api-data.json beside it. Every request is
 * recorded, so a run can see what the app sent.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, JsonObject> positions = new HashMap<>();
    private final Map<String, List<Map<String, String>>> requests = new HashMap<>();
    private final JsonArray uploadedLogs = new JsonArray();
    private int loginCount;

    private ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/apiserver/api-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("sessions").entrySet()) {
            sessions.put(entry.getKey(), entry.getValue().getAsString());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on the given port (0: any free one). */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The requests received on a path, oldest first: their form fields, or "body" for a JSON post. */
    public synchronized List<Map<String, String>> requests(String path) {
        return new ArrayList<>(requests.getOrDefault(path, new ArrayList<>()));
    }

    public synchronized JsonArray uploadedLogs() {
        return uploadedLogs.deepCopy();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (path.startsWith("/img/")) {
            try (InputStream in = ApiServer.class.getResourceAsStream("/apiserver" + path.substring(4))) {
                send(exchange, in == null ? 404 : 200, "image/png", in == null ? new byte[0] : in.readAllBytes());
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        String text = new String(body, StandardCharsets.UTF_8);
        List<Map<String, String>> received = requests.computeIfAbsent(path, k -> new ArrayList<>());
        if (path.equals("/log/upload")) {
            params.put("body", text);
            received.add(params);
            uploadedLogs.addAll(JsonParser.parseString(text).getAsJsonObject().getAsJsonArray("__logs__"));
            send(exchange, 200, "application/json", new byte[0]);
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        received.add(params);
        JsonObject reply = answer(path, params);
        if (reply == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            String json = new Gson().toJson(reply).replace("{base}", url());
            send(exchange, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(String path, Map<String, String> p) {
        switch (path) {
            case "/userInfo/login": {
                String session = "s" + p.get("uid") + "-" + (++loginCount);
                sessions.put(p.get("uid"), session);
                JsonObject o = result(0, "");
                o.addProperty("sessionid", session);
                return o;
            }
            case "/userInfo/refreshSession":
                return sessions.containsValue(p.get("sessionid")) ? result(0, "") : result(10001, "会话已失效");
            case "/userInfo/checkUserOnline": {
                String current = sessions.putIfAbsent(p.get("uid"), p.get("sessionid"));
                if (current != null && !current.equals(p.get("sessionid"))) {
                    return result(10005, "您的帐号已在其他设备登录");
                }
                return result(0, "");
            }
            case "/exam/findCategoryCourse":
                return found(data.getAsJsonObject("categories").getAsJsonObject(p.get("categoryId")), "考试分类不存在");
            case "/exam/findClassTabbar": {
                JsonObject o = result(0, "");
                JsonObject tabbar = data.getAsJsonObject("classTabbar").getAsJsonObject(p.get("categoryId"));
                o.addProperty("isShow", tabbar == null ? "0" : tabbar.get("isShow").getAsString());
                o.addProperty("redDot", tabbar == null ? "0" : tabbar.get("redDot").getAsString());
                return o;
            }
            case "/userInfo/getAdList": {
                JsonObject o = result(0, "");
                JsonArray ads = data.getAsJsonObject("ads").getAsJsonArray(p.get("categoryid"));
                o.add("list", ads == null ? new JsonArray() : ads);
                return o;
            }
            case "/live/getvideocodebychannelnumber_v2":
                return found(data.getAsJsonObject("liveChannels").getAsJsonObject(p.get("channelnumber")), "直播不存在");
            case "/live/setlastplayposition":
            case "/video/setLastPlayPosition": {
                JsonObject position = new JsonObject();
                position.addProperty("lastposition", Integer.parseInt(p.get("lastposition")));
                position.addProperty("unitid", p.containsKey("unitid") ? Integer.parseInt(p.get("unitid")) : 0);
                positions.put(positionKey(p), position);
                return result(0, "");
            }
            case "/live/getlastplayposition": {
                JsonObject o = result(0, "");
                JsonObject position = positions.get(positionKey(p));
                o.addProperty("lastposition", position == null ? 0 : position.get("lastposition").getAsInt());
                o.addProperty("unitid", position == null ? 0 : position.get("unitid").getAsInt());
                return o;
            }
            case "/video/isEvaluateAuditionClass":
                return data.getAsJsonArray("evaluatedVideos").contains(new JsonPrimitive(p.get("vid")))
                        ? result(1, "已评价") : result(0, "");
            default:
                return null;
        }
    }

    private static String positionKey(Map<String, String> p) {
        return p.get("uid") + "|" + p.get("courseid") + "|" + p.get("type") + "|" + p.get("code");
    }

    /** The entry with errcode 0, or errcode 1 with the message where there is none. */
    private static JsonObject found(JsonObject entry, String missing) {
        if (entry == null) {
            return result(1, missing);
        }
        JsonObject o = entry.deepCopy();
        o.addProperty("errcode", 0);
        return o;
    }

    private static JsonObject result(int errcode, String errmsg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", errcode);
        o.addProperty("errmsg", errmsg);
        return o;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
