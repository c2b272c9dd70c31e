/*
 * Stand-in for the monetization SDK's backend (shared notes: monetization-sdk.md §6) and its media hosts, on
 * 127.0.0.1 only, from a small data file (accounts, campaign catalogue, media folder). It keeps state and computes
 * each answer from what it is sent: login (a new device is signed up), the campaign catalogue (api/watchdog_get,
 * media checksums computed from the files), the ring-log sync (points added to the user's balance), download-status
 * and push-token posts, debug logs, and the media files (always with Content-Length). Requests without a known
 * session token are refused.
 * Run: java stubs.backend.StandInBackend [stubs/data/standin-backend.json] [port]; tests: load(..).start(), stop().
 * The SDK reaches it through the setting -Dmonetizationsdk.backend=http://127.0.0.1:<port>.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInBackend {
    public static final String DEFAULT_FILE = "stubs/data/standin-backend.json";

    private final JsonObject data;
    private final File mediaDir;
    private HttpServer server;

    // state; tests read it
    public final Map<String, JsonObject> usersByEmail = new ConcurrentHashMap<>();
    public final Map<String, JsonObject> usersByToken = new ConcurrentHashMap<>();
    public final List<Map<String, String>> ringLogs = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> downloadStatus = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> deletedStatus = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    public final List<Map<String, String>> debugLogs = Collections.synchronizedList(new ArrayList<>());

    private StandInBackend(JsonObject data, File mediaDir) {
        this.data = data;
        this.mediaDir = mediaDir;
        for (JsonElement user : data.getAsJsonArray("users")) {
            usersByEmail.put(user.getAsJsonObject().get("email").getAsString(), user.getAsJsonObject());
        }
    }

    public static StandInBackend load(String file) throws IOException {
        File f = new File(file);
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        return new StandInBackend(data, new File(f.getParentFile(), "standin-backend-media"));
    }

    public StandInBackend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInBackend backend = load(args.length > 0 ? args[0] : DEFAULT_FILE).start(args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("stand-in backend on http://127.0.0.1:" + backend.port()
                + " (run the app with -Dmonetizationsdk.backend=http://127.0.0.1:" + backend.port() + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            try (InputStream in = exchange.getRequestBody()) {
                params.putAll(parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            }
            if (path.startsWith("/public/assets/uploaded/")) {
                media(exchange, path.substring(path.lastIndexOf('/') + 1));
                return;
            }
            JsonObject answer;
            if (path.equals("/api/login")) {
                answer = login(params);
            } else if (path.equals("/api/watchdog_get")) {
                answer = catalogue(params);
            } else if (path.equals("/api/sync_post") || path.equals("/api/games_sync_spinner")) {
                answer = syncRingLog(params);
            } else if (path.startsWith("/api/sync_download_status_deleted")) {
                answer = record(params, deletedStatus);
            } else if (path.startsWith("/api/sync_download_status")) {
                answer = record(params, downloadStatus);
            } else if (path.equals("/api/sync_firebase")) {
                answer = pushToken(params);
            } else if (path.equals("/api/debug_log")) {
                debugLogs.add(params);
                answer = status("success");
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, "application/json", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- login: a known user with the right password, or a device logging in as itself (signed up) ----
    private JsonObject login(Map<String, String> p) {
        String email = p.getOrDefault("email", "");
        JsonObject user = usersByEmail.get(email);
        boolean signedUp = false;
        if (user == null) {
            if (email.isEmpty() || !email.equals(p.get("deviceid"))) {
                return error("userNotFound");
            }
            user = new JsonObject();
            user.addProperty("email", email);
            user.addProperty("password", p.getOrDefault("password", ""));
            user.addProperty("user_id", 1000 + usersByEmail.size());
            user.addProperty("points", 0);
            usersByEmail.put(email, user);
            signedUp = true;
        } else if (!user.get("password").getAsString().equals(p.get("password"))) {
            return error("passwordMismatch");
        }
        String token = sha1((email + ":" + System.nanoTime()).getBytes(StandardCharsets.UTF_8));
        usersByToken.put(token, user);
        JsonObject d = levels(user);
        d.addProperty("token", token);
        d.addProperty("user_id", user.get("user_id").getAsInt());
        d.addProperty("email", email);
        d.addProperty("firstname", user.has("firstname") ? user.get("firstname").getAsString() : "");
        d.addProperty("gender", user.has("gender") ? user.get("gender").getAsString() : "");
        d.addProperty("points", String.valueOf(user.get("points").getAsInt()));
        JsonObject dob = new JsonObject();
        dob.addProperty("year", "");
        dob.addProperty("month", "");
        dob.addProperty("day", user.has("day") ? user.get("day").getAsString() : "");
        d.add("dob", dob);
        JsonObject answer = status("success");
        if (signedUp) {
            answer.addProperty("signed_up", true);
        }
        answer.add("data", d);
        return answer;
    }

    // ---- api/watchdog_get: the catalogue, with the checksum of each media file ----
    private JsonObject catalogue(Map<String, String> p) {
        JsonObject user = usersByToken.get(p.getOrDefault("secret", ""));
        if (user == null) {
            return error("invalidSession");
        }
        JsonArray campaigns = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("campaigns")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            File media = new File(mediaDir, c.get("mediaName").getAsString());
            c.addProperty("media_checksum", media.isFile() ? sha1(read(media)) : "false");
            c.addProperty("url", "public/assets/uploaded/media/1/" + c.get("mediaName").getAsString());
            for (String none : new String[]{"file_popup", "file_bg"}) {
                if (!c.has(none)) {
                    c.addProperty(none, "null");
                }
            }
            campaigns.add(c);
        }
        JsonObject d = new JsonObject();
        d.addProperty("deduct_point", 0);
        d.addProperty("db_version", data.get("db_version").getAsString());
        d.addProperty("userbalance", user.get("points").getAsInt());
        d.add("new_campaigns", campaigns);
        JsonObject answer = status("success");
        answer.addProperty("user_id", String.valueOf(user.get("user_id").getAsInt()));
        answer.addProperty("selected_video_end_date", "null");
        answer.add("data", d);
        return answer;
    }

    // ---- api/sync_post: one ring-log row; its price is added to the user's points ----
    private JsonObject syncRingLog(Map<String, String> p) {
        JsonObject user = usersByToken.get(p.getOrDefault("secret", ""));
        if (user == null) {
            return error("invalidSession");
        }
        ringLogs.add(p);
        JsonObject campaign = campaign(p.get("campaign_id"));
        boolean running = campaign != null && campaign.get("enddate").getAsString().compareTo(now()) > 0;
        if (campaign != null) {
            synchronized (user) {
                user.addProperty("points", user.get("points").getAsInt() + Integer.parseInt(p.getOrDefault("campaign_price", "0")));
            }
        }
        JsonObject answer = status("success");
        answer.addProperty("continue", running);
        answer.addProperty("invalid", campaign == null);
        answer.addProperty("expPenalty", 0);
        answer.add("data", levels(user));
        return answer;
    }

    // ---- api/sync_firebase: the push token of a device ----
    private JsonObject pushToken(Map<String, String> p) {
        if (!usersByToken.containsKey(p.getOrDefault("secret", ""))) {
            return error("invalidSession");
        }
        String old = pushTokens.put(p.getOrDefault("device_id", ""), p.getOrDefault("token", ""));
        JsonObject answer = new JsonObject();
        if (p.getOrDefault("token", "").equals(old)) {
            answer.addProperty("error", "true");
            JsonObject response = new JsonObject();
            response.addProperty("errorDescription", "same_token");
            answer.add("response", response);
        } else {
            answer.addProperty("error", "false");
        }
        return answer;
    }

    private JsonObject record(Map<String, String> p, List<Map<String, String>> into) {
        if (!usersByToken.containsKey(p.getOrDefault("secret", ""))) {
            return error("invalidSession");
        }
        into.add(p);
        return status("success");
    }

    // ---- media: the file with its Content-Length ----
    private void media(HttpExchange exchange, String name) throws IOException {
        File file = new File(mediaDir, name);
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, name.endsWith(".mp4") ? "video/mp4" : "image/png", read(file));
    }

    // user balance and the level reached by it (1000 experience points a level, from level 11)
    private static JsonObject levels(JsonObject user) {
        int points = user.get("points").getAsInt();
        int level = 11 + points / 1000;
        JsonObject d = new JsonObject();
        d.addProperty("userbalance", points);
        d.addProperty("user_level", String.valueOf(level));
        d.addProperty("user_exp_pts", String.valueOf(points));
        d.addProperty("user_prev_level_exp_pts", String.valueOf((level - 11) * 1000));
        d.addProperty("user_next_level_exp_pts", String.valueOf((level - 10) * 1000));
        d.addProperty("user_next2_level_exp_pts", String.valueOf((level - 9) * 1000));
        return d;
    }

    private JsonObject campaign(String id) {
        for (JsonElement e : data.getAsJsonArray("campaigns")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject status(String status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    private static JsonObject error(String type) {
        JsonObject o = status("error");
        o.addProperty("type", type);
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] read(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
