/*
 * Part of the stand-in replacement of the app's backend server (see Backend.java).
 * The in-memory data: one JsonObject of named arrays ("schools", "users", "topModules",
 * "modules", "batches", "links", "messages", ...), seeded from the class-path resource
 * /backend/data.json, plus the helpers the endpoints share (look-ups, new ids, the
 * response envelope, ASP.NET dates).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

public final class Store {

    public static final String SEED = "/backend/data.json";

    /** The whole data set; endpoints run one at a time while holding the Store's lock. */
    public final JsonObject data;
    /** This server's own address, "http://127.0.0.1:<port>" (no trailing slash). */
    String url;

    private Store(JsonObject data) {
        this.data = data;
    }

    @SuppressWarnings("deprecation") // JsonParser.parseReader needs Gson 2.8.6; the app's converter brings 2.8.5
    static Store loadSeed() {
        InputStream in = Store.class.getResourceAsStream(SEED);
        if (in == null) throw new IllegalStateException("seed resource " + SEED + " not on the class path");
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Store s = new Store(new JsonParser().parse(r).getAsJsonObject());
            // "files" in data.json: {path: text} of files already on the server, served like uploads
            JsonElement seeded = s.data.remove("files");
            if (seeded != null) {
                for (Map.Entry<String, JsonElement> f : seeded.getAsJsonObject().entrySet()) {
                    s.files.put(f.getKey(), f.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                }
            }
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SEED, e);
        }
    }

    public String url() { return url; }

    /** Uploaded files by their path, e.g. "Upload/AdminFact/1_face.jpg". */
    final Map<String, byte[]> files = new HashMap<>();

    public Map<String, byte[]> files() { return files; }

    // ---- look-ups -------------------------------------------------------------------------

    /** The named array of the data set, created empty when the seed has none. */
    public JsonArray list(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            data.add(name, e);
        }
        return e.getAsJsonArray();
    }

    /** First row of {@code list} whose {@code key} equals {@code value} (compared as strings), or null. */
    public JsonObject find(String list, String key, Object value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (eq(o.get(key), value)) return o;
        }
        return null;
    }

    public JsonObject user(int id) {
        return find("users", "ID", id);
    }

    /** Next free integer id in column {@code key} of {@code list}. */
    public int nextId(String list, String key) {
        int max = 0;
        for (JsonElement e : list(list)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.isJsonPrimitive()) max = Math.max(max, v.getAsInt());
        }
        return max + 1;
    }

    public static boolean eq(JsonElement e, Object value) {
        if (e == null || e.isJsonNull() || value == null) return (e == null || e.isJsonNull()) && value == null;
        return e.getAsString().equals(String.valueOf(value));
    }

    public static int intOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    public static String strOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A new object holding {@code keys} of {@code src}, in that order; absent keys become null. */
    public static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            JsonElement v = src.get(k);
            o.add(k, v == null ? JsonNull.INSTANCE : v.deepCopy());
        }
        return o;
    }

    // ---- envelope -------------------------------------------------------------------------

    /** {"ResultType":0,"Message":message,"LogMessage":null,"AppendData":appendData}. */
    public static JsonObject ok(String message, JsonElement appendData) {
        return envelope(0, message, appendData);
    }

    public static JsonObject envelope(int resultType, String message, JsonElement appendData) {
        JsonObject o = new JsonObject();
        o.addProperty("ResultType", resultType);
        o.addProperty("Message", message);
        o.add("LogMessage", JsonNull.INSTANCE);
        o.add("AppendData", appendData == null ? JsonNull.INSTANCE : appendData);
        return o;
    }

    /** Paged payload {"total":n,"rows":[page]} (page numbers start at 1; rows <= 0 = all). */
    public static JsonObject paged(JsonArray all, int rows, int page) {
        JsonArray out = new JsonArray();
        int from = rows <= 0 ? 0 : Math.max(0, (page - 1) * rows);
        int to = rows <= 0 ? all.size() : Math.min(all.size(), from + rows);
        for (int i = from; i < to; i++) out.add(all.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        o.add("rows", out);
        return o;
    }

    // ---- dates ----------------------------------------------------------------------------

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Milliseconds of a stored date: a number is taken as ms; a string may be "yyyy-MM-dd",
     * "yyyy-MM-dd HH:mm:ss" (JVM default zone, as the in-process tests share it) or "/Date(ms)/".
     */
    public static long millis(JsonElement e) {
        if (e == null || e.isJsonNull()) return 0;
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isNumber()) return p.getAsLong();
        String s = p.getAsString().trim();
        if (s.startsWith("/Date(")) return Long.parseLong(s.substring(6, s.indexOf(')')).replaceAll("[+-]\\d{4}$", ""));
        if (s.length() == 10) return LocalDate.parse(s, DAY).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        return LocalDateTime.parse(s, SECOND).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** ASP.NET date string "/Date(ms)/" of a stored date; null stays null. */
    public static JsonElement aspDate(JsonElement e) {
        if (e == null || e.isJsonNull()) return JsonNull.INSTANCE;
        return new JsonPrimitive("/Date(" + millis(e) + ")/");
    }

    public static String aspDate(long ms) {
        return "/Date(" + ms + ")/";
    }
}
