// Stand-in for the app's own backend API, which does not exist here; answers are computed from a local data file.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class BackendServer {
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, Integer> nextPoint = new HashMap<>();

    private BackendServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    public static BackendServer start(int port) throws IOException {
        String path = System.getProperty("backend.data", "stubs/backend/data.json");
        JsonObject data;
        try (Reader r = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(r, JsonObject.class);
        }
        if (data == null) throw new IOException("empty data file: " + path);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendServer s = new BackendServer(http, data);
        http.createContext("/", s::handle);
        http.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(Integer.getInteger("backend.port", 8080));
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + s.port() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String p = ex.getRequestURI().getPath();
            boolean known = p.equals("/login") || p.equals("/livedata") || p.equals("/history");
            if (!known || !"POST".equals(ex.getRequestMethod())) {
                send(ex, 404, error("Not found"));
                return;
            }
            JsonObject body;
            try (Reader r = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
                body = GSON.fromJson(r, JsonObject.class);
            } catch (RuntimeException e) { // malformed JSON or not an object
                body = null;
            }
            if (body == null) {
                send(ex, 400, error("Bad request body"));
                return;
            }
            JsonObject st = findStudent(str(body, "studentid"), str(body, "schoolcode"));
            JsonObject out;
            if (p.equals("/login")) out = login(st);
            else if (st == null) out = status("002", "Student not found");
            else if (p.equals("/livedata")) out = live(st);
            else out = history(st);
            send(ex, 200, out);
        } catch (RuntimeException e) {
            send(ex, 500, error("Server error"));
        } finally {
            ex.close();
        }
    }

    private JsonObject login(JsonObject st) {
        if (st == null) return status("002", "Invalid student id or school code");
        JsonObject prof = new JsonObject();
        prof.addProperty("studentid", str(st, "id"));
        prof.addProperty("studentname", str(st, "name"));
        prof.addProperty("schoolcode", str(st, "schoolcode"));
        prof.addProperty("schoolname", schoolName(str(st, "schoolcode")));
        prof.addProperty("parentname", str(st, "parentname"));
        prof.addProperty("parentcontact", str(st, "parentcontact"));
        JsonObject out = status("001", "Login successful");
        out.add("profile", prof);
        return out;
    }

    private JsonObject live(JsonObject st) {
        JsonObject bus = findBus(str(st, "vehicleno"));
        if (bus == null) return status("002", "No bus assigned");
        JsonArray route = bus.getAsJsonArray("route");
        if (route == null || route.size() == 0) return status("002", "No route for bus");
        JsonObject pt;
        synchronized (nextPoint) {
            String vno = str(bus, "vehicleno");
            int i = nextPoint.getOrDefault(vno, 0) % route.size();
            nextPoint.put(vno, (i + 1) % route.size());
            pt = route.get(i).getAsJsonObject();
        }
        JsonObject l = new JsonObject();
        l.addProperty("vehicleno", str(bus, "vehicleno"));
        l.addProperty("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        l.addProperty("latitude", str(pt, "lat"));
        l.addProperty("longitude", str(pt, "lng"));
        l.addProperty("location", str(pt, "location"));
        l.addProperty("routeno", str(bus, "routeno"));
        JsonObject out = status("001", "Live data found");
        out.add("live", l);
        return out;
    }

    private JsonObject history(JsonObject st) {
        JsonObject bus = findBus(str(st, "vehicleno"));
        JsonArray trips = new JsonArray();
        JsonArray src = st.getAsJsonArray("trips");
        if (src != null) {
            for (JsonElement e : src) {
                JsonObject t = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("date", str(t, "date"));
                o.addProperty("rno", bus == null ? "" : str(bus, "routeno"));
                o.addProperty("vno", str(st, "vehicleno"));
                o.add("pickup", stops(t.getAsJsonArray("pickup")));
                o.add("drop", stops(t.getAsJsonArray("drop")));
                trips.add(o);
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("scname", schoolName(str(st, "schoolcode")));
        info.addProperty("stname", str(st, "name"));
        info.add("data", trips);
        JsonObject out = status("001", trips.size() == 0 ? "No trips found" : "Trip history found");
        out.add("stinfo", info);
        return out;
    }

    private static JsonArray stops(JsonArray src) {
        JsonArray out = new JsonArray();
        if (src == null) return out;
        for (JsonElement e : src) {
            JsonObject s = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            for (String k : new String[] {"time", "loc", "type", "lat", "lng"}) o.addProperty(k, str(s, k));
            out.add(o);
        }
        return out;
    }

    private JsonObject findStudent(String id, String school) {
        for (JsonElement e : data.getAsJsonArray("students")) {
            JsonObject s = e.getAsJsonObject();
            if (id.equals(str(s, "id")) && school.equals(str(s, "schoolcode"))) return s;
        }
        return null;
    }

    private JsonObject findBus(String vno) {
        for (JsonElement e : data.getAsJsonArray("buses")) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "vehicleno").equals(vno)) return b;
        }
        return null;
    }

    private String schoolName(String code) {
        for (JsonElement e : data.getAsJsonArray("schools")) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "code").equals(code)) return str(s, "name");
        }
        return "";
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static JsonObject status(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", code);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    private static void send(HttpExchange ex, int code, JsonObject body) throws IOException {
        byte[] b = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }
}
