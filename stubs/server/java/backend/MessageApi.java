/*
 * Part of the stand-in replacement of the app's backend server (see Backend.java).
 * Chat messages and link men.
 *
 * "messages" in data.json: {ID, Creater (sender's user ID), Updater (receiver's user ID),
 * MessageContent, CreateDate ("yyyy-MM-dd HH:mm:ss" in the seed, ms once stored here)}.
 * "links": {AdminID, LinkManID}, read both ways (each end is the other's link man).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MessageApi {

    private MessageApi() {
    }

    /**
     * GET ApiSystem/GetMessageSender?AdminID= → AppendData: one row per conversation partner,
     * newest first: {ID (last message), Creater (the partner), Updater (the user), UserName (partner's),
     * MessageContent, CreateDate (of the last message)}.
     */
    static JsonElement msgChatList(Store s, Request r) {
        int me = r.integer("AdminID");
        if (s.user(me) == null) return Store.envelope(1, "该用户不存在", new JsonArray());
        Map<Integer, JsonObject> last = new LinkedHashMap<>();
        for (JsonObject m : sorted(s)) {
            int from = Store.intOf(m, "Creater");
            int to = Store.intOf(m, "Updater");
            if (from == me) last.put(to, m);
            else if (to == me) last.put(from, m);
        }
        List<Map.Entry<Integer, JsonObject>> rows = new ArrayList<>(last.entrySet());
        rows.sort(Comparator.comparing((Map.Entry<Integer, JsonObject> e) -> order(e.getValue())).reversed());
        JsonArray out = new JsonArray();
        for (Map.Entry<Integer, JsonObject> e : rows) {
            JsonObject partner = s.user(e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("ID", Store.intOf(e.getValue(), "ID"));
            o.addProperty("Creater", e.getKey());
            o.addProperty("Updater", me);
            o.addProperty("UserName", partner == null ? "" : Store.strOf(partner, "UserName"));
            o.add("MessageContent", e.getValue().get("MessageContent"));
            o.add("CreateDate", Store.aspDate(e.getValue().get("CreateDate")));
            out.add(o);
        }
        return Store.ok("", out);
    }

    /** GET ApiSystem/GetMyMessage?AdminID=&Creater= → AppendData: the conversation of the two, oldest first. */
    static JsonElement oneChatList(Store s, Request r) {
        int me = r.integer("AdminID");
        int other = r.integer("Creater");
        JsonArray out = new JsonArray();
        for (JsonObject m : sorted(s)) {
            int from = Store.intOf(m, "Creater");
            int to = Store.intOf(m, "Updater");
            if ((from == me && to == other) || (from == other && to == me)) out.add(row(s, m));
        }
        return Store.ok("", out);
    }

    /** GET ApiSystem/SendMessage?Creater=&Updater=&MessageContent=&TimeStamp=&Token= : stores a message from Creater to Updater. */
    static JsonElement chatToOne(Store s, Request r) {
        int from = r.integer("Creater");
        int to = r.integer("Updater");
        String content = r.str("MessageContent", "");
        if (s.user(from) == null || s.user(to) == null) return Store.envelope(1, "该用户不存在", null);
        if (content.trim().isEmpty()) return Store.envelope(1, "消息内容不能为空", null);
        JsonObject m = new JsonObject();
        m.addProperty("ID", s.nextId("messages", "ID"));
        m.addProperty("Creater", from);
        m.addProperty("Updater", to);
        m.addProperty("MessageContent", content);
        m.addProperty("CreateDate", System.currentTimeMillis());
        s.list("messages").add(m);
        return Store.ok("发送成功", row(s, m));
    }

    /** GET ApiSystem/GetMyLinkMan?AdminID= → AppendData [{ID, UserName, Mobile}] of the users linked to AdminID. */
    static JsonElement getMyLinkMan(Store s, Request r) {
        int me = r.integer("AdminID");
        if (s.user(me) == null) return Store.envelope(1, "该用户不存在", new JsonArray());
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("links")) {
            JsonObject link = e.getAsJsonObject();
            int a = Store.intOf(link, "AdminID");
            int b = Store.intOf(link, "LinkManID");
            JsonObject man = a == me ? s.user(b) : b == me ? s.user(a) : null;
            if (man == null) continue;
            JsonObject o = Store.pick(man, "ID", "UserName", "Mobile");
            if (o.get("Mobile").isJsonNull()) o.addProperty("Mobile", "");
            out.add(o);
        }
        return Store.ok("", out);
    }

    /** A message as sent to the app: {ID, Creater, Updater, UserName (the sender's), MessageContent, CreateDate}. */
    private static JsonObject row(Store s, JsonObject m) {
        JsonObject sender = s.user(Store.intOf(m, "Creater"));
        JsonObject o = Store.pick(m, "ID", "Creater", "Updater");
        o.addProperty("UserName", sender == null ? "" : Store.strOf(sender, "UserName"));
        o.add("MessageContent", m.get("MessageContent"));
        o.add("CreateDate", Store.aspDate(m.get("CreateDate")));
        return o;
    }

    /** Stored messages, oldest first (by date, then ID). */
    private static List<JsonObject> sorted(Store s) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : s.list("messages")) all.add(e.getAsJsonObject());
        all.sort(Comparator.comparing(MessageApi::order));
        return all;
    }

    private static String order(JsonObject m) {
        return String.format("%020d%010d", Store.millis(m.get("CreateDate")), Store.intOf(m, "ID"));
    }
}
