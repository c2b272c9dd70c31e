// Stand-in for the "top TV channels" and "location" REST services, on 127.0.0.1 only, from the data file
// stubs/data/toptvchannels.json. Both want "Authorization: Bearer <ID token>" (a JWT whose payload has sub and a
// future exp, as the Firebase Auth stand-in makes). GET /location answers the location of the caller's address;
// GET /toptvchannels?Country=&Region=&Vid=a,b ranks the asked channels (Vid) by TV count in the country/region.
// Run alone: java com.welderia.standin.TopTvChannelsServer <data file> <port>
package com.welderia.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopTvChannelsServer {
    private final JsonObject data;
    private HttpServer server;

    public TopTvChannelsServer(File dataFile) throws IOException {
        data = new Gson().fromJson(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8), JsonObject.class);
    }

    // starts on 127.0.0.1:port (0: any free port) and gives the base URL of both services
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/location", this::location);
        server.createContext("/toptvchannels", this::topChannels);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // 0: valid, else the HTTP status to answer
    private static int checkToken(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) return 401;
        try {
            String[] parts = header.substring(7).split("\\.");
            JsonObject payload = new Gson().fromJson(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8), JsonObject.class);
            boolean valid = !payload.get("sub").getAsString().isEmpty() && payload.get("exp").getAsLong() > System.currentTimeMillis() / 1000;
            return valid ? 0 : 403;
        } catch (Exception e) {
            return 403;
        }
    }

    private void location(HttpExchange exchange) throws IOException {
        int status = checkToken(exchange);
        if (status != 0) {
            send(exchange, status, error(status, "invalid token"));
            return;
        }
        JsonElement location = data.getAsJsonObject("locations").get(exchange.getRemoteAddress().getAddress().getHostAddress());
        send(exchange, 200, location != null ? location.toString() : "{\"country\":\"zz\",\"region\":\"?\",\"city\":\"\",\"lat\":0,\"long\":0}");
    }

    private void topChannels(HttpExchange exchange) throws IOException {
        if (checkToken(exchange) != 0) {
            send(exchange, 401, error(401, "invalid jwt"));
            return;
        }
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String country = query.getOrDefault("Country", "");
        String region = query.getOrDefault("Region", "");
        List<String> vids = Arrays.asList(query.getOrDefault("Vid", "").split(","));
        if (country.isEmpty()) {
            send(exchange, 400, error(3003, "Country is required"));
            return;
        }
        List<JsonObject> rows = new ArrayList<>();
        long total = 0;
        for (JsonElement e : data.getAsJsonArray("viewers")) {
            JsonObject row = e.getAsJsonObject();
            if (!row.get("Country").getAsString().equalsIgnoreCase(country)) continue;
            if (!region.isEmpty() && !row.get("Region").getAsString().equals(region)) continue;
            if (!vids.contains(row.get("v_id").getAsString())) continue;
            rows.add(row.deepCopy());
            total += row.get("tv_count").getAsLong();
        }
        rows.sort((a, b) -> Long.compare(b.get("tv_count").getAsLong(), a.get("tv_count").getAsLong()));
        JsonArray out = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i);
            row.addProperty("rank", Integer.toString(i + 1));
            row.addProperty("percentage", String.format(java.util.Locale.US, "%.1f", 100.0 * row.get("tv_count").getAsLong() / total));
            out.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", out);
        answer.addProperty("code", "200");
        answer.addProperty("message", "OK");
        send(exchange, 200, answer.toString());
    }

    private static String error(int code, String message) {
        return "{\"code\":" + code + ",\"message\":\"" + message + "\"}";
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        System.out.println(new TopTvChannelsServer(new File(args[0])).start(Integer.parseInt(args[1])));
    }
}
