package com.lantano.replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Replacement for the maker's servers, which can't be had here: the mediation panel (waterfall per
 * app, analytics events), the ad server (general SSP and cross/custom campaigns, pixels) and the
 * HyprMediate SDK's analytics and error endpoints (events posted as JSON). It
 * listens on 127.0.0.1, answers from the data file (stubs/data/replacement.json) and the request,
 * and records what it receives. Start it in-process with {@link #start(Path)} or on its own with
 * {@link #main(String[])}.
 */
public final class ReplacementServer {

    public static final Path DEFAULT_DATA = Paths.get("stubs", "data", "replacement.json");

    private final JsonObject data;
    private final HttpServer server;
    private final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final List<String> panelRequests = Collections.synchronizedList(new ArrayList<String>());
    private final List<Map<String, String>> adRequests = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final Map<String, Integer> pixelHits = new ConcurrentHashMap<>();
    private final List<JsonObject> hyprEvents = Collections.synchronizedList(new ArrayList<JsonObject>());

    private ReplacementServer(JsonObject data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/mediation/", this::panel);
        server.createContext("/app-event/", this::appEvent);
        server.createContext("/ssp", exchange -> ad(exchange, "inventory", "bundle", null));
        server.createContext("/campaign-get-assets", exchange -> ad(exchange, "campaigns", "hashapp", "hashcmpg"));
        server.createContext("/pixel/", this::pixel);
        server.createContext("/hypr/", this::hyprEvent);
    }

    public static ReplacementServer start(Path dataFile) throws IOException {
        return start(dataFile, 0);
    }

    /** Port 0 takes a free one. */
    public static ReplacementServer start(Path dataFile, int port) throws IOException {
        String json = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
        ReplacementServer replacement = new ReplacementServer(JsonParser.parseString(json).getAsJsonObject(), port);
        replacement.server.start();
        return replacement;
    }

    /** Starts the server on its own and prints the settings that point the SDK at it. */
    public static void main(String[] args) throws IOException {
        ReplacementServer replacement = start(args.length > 0 ? Paths.get(args[0]) : DEFAULT_DATA);
        for (Map.Entry<String, String> setting : replacement.settings().entrySet()) {
            System.out.println("-D" + setting.getKey() + "=" + setting.getValue());
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The system properties that point the SDK's URLs at this server. */
    public Map<String, String> settings() {
        Map<String, String> settings = new LinkedHashMap<>();
        settings.put("lantano.mediation.url", url());
        settings.put("lantano.ads.ssp.url", url() + "/ssp");
        settings.put("lantano.ads.campaign.url", url() + "/campaign-get-assets");
        settings.put("hyprmediate.analytics.url", url() + "/hypr/analytics");
        settings.put("hyprmediate.errors.url", url() + "/hypr/errors");
        return settings;
    }

    public void stop() {
        server.stop(0);
    }

    /** The analytics forms posted to /app-event/, each with its "app". */
    public List<Map<String, String>> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** The app ids the panel was asked for. */
    public List<String> panelRequests() {
        synchronized (panelRequests) {
            return new ArrayList<>(panelRequests);
        }
    }

    /** The ad requests received, each with the "endpoint" that took it. */
    public List<Map<String, String>> adRequests() {
        synchronized (adRequests) {
            return new ArrayList<>(adRequests);
        }
    }

    /**
     * The HyprMediate events received, in order: "endpoint" (analytics or errors), "event" (its
     * name) and "body" (the JSON posted).
     */
    public List<JsonObject> hyprEvents() {
        synchronized (hyprEvents) {
            return new ArrayList<>(hyprEvents);
        }
    }

    /** How often the pixel path (e.g. "/pixel/ad-banner-1/impression") was hit. */
    public int pixelHits(String path) {
        return pixelHits.getOrDefault(path, 0);
    }

    private void panel(HttpExchange exchange) throws IOException {
        String appId = lastSegment(exchange);
        panelRequests.add(appId);
        JsonObject app = data.getAsJsonObject("apps").getAsJsonObject(appId);
        JsonObject answer = new JsonObject();
        if (app == null) {
            answer.addProperty("status", "error");
            answer.addProperty("message", "Unknown app " + appId);
        } else {
            answer.addProperty("status", "ok");
            for (Map.Entry<String, JsonElement> field : app.entrySet()) {
                answer.add(field.getKey(), field.getValue());
            }
        }
        reply(exchange, 200, answer);
    }

    private void appEvent(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        form.put("app", lastSegment(exchange));
        events.add(form);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ok");
        reply(exchange, 200, answer);
    }

    /**
     * Finds an ad of the requested format whose keys match the form's, in the data's list. A miss
     * is a no-fill with code 204.
     */
    private void ad(HttpExchange exchange, String list, String key, String secondKey) throws IOException {
        Map<String, String> form = readForm(exchange);
        form.put("endpoint", exchange.getRequestURI().getPath());
        adRequests.add(form);

        JsonObject answer = new JsonObject();
        for (JsonElement element : data.getAsJsonArray(list)) {
            JsonObject ad = element.getAsJsonObject();
            if (ad.get("format").getAsString().equals(form.get("format"))
                    && ad.get(key).getAsString().equals(form.get(key))
                    && (secondKey == null || ad.get(secondKey).getAsString().equals(form.get(secondKey)))) {
                JsonArray pixels = new JsonArray();
                for (JsonElement pixel : ad.getAsJsonArray("pixels")) {
                    pixels.add(url() + "/pixel/" + ad.get("id").getAsString() + "/" + pixel.getAsString());
                }
                answer.addProperty("status", "ok");
                answer.addProperty("format", ad.get("format").getAsInt());
                answer.addProperty("html", ad.get("html").getAsString());
                answer.add("pixel", pixels);
                reply(exchange, 200, answer);
                return;
            }
        }
        answer.addProperty("status", "nofill");
        answer.addProperty("code", "204");
        reply(exchange, 200, answer);
    }

    /** POST /hypr/<endpoint>/events/<event name> with a JSON body; answers with the event's number. */
    private void hyprEvent(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        JsonObject event = new JsonObject();
        event.addProperty("endpoint", path[2]);
        event.addProperty("event", path[path.length - 1]);
        event.add("body", JsonParser.parseString(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        int number;
        synchronized (hyprEvents) {
            hyprEvents.add(event);
            number = hyprEvents.size();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("created", number);
        reply(exchange, 201, answer);
    }

    private void pixel(HttpExchange exchange) throws IOException {
        pixelHits.merge(exchange.getRequestURI().getPath(), 1, Integer::sum);
        exchange.sendResponseHeaders(204, -1);
        exchange.close();
    }

    private static String lastSegment(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int code, JsonObject answer) throws IOException {
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
