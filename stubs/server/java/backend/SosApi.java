/*
 * Part of the stand-in replacement of the app's backend server (see Backend.java).
 * SOS alerts.
 *
 * data.json:
 *   "sosAlerts": {ID, StudentID, WarnLat, WarnLon, WarnPlace, WarnIMEI, WarnCount, ParentID, WarnDate,
 *                 IsHandle, HandleContent, Updater, UpdateDate}
 *     An alert with ParentID 0 opens an SOS; the ones sent after it name it as ParentID, and together
 *     they are its track. Handling is stored on the opening alert.
 *   "sosContacts": {StudentID, Name, Mobile} (a student's emergency contacts)
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class SosApi {

    private SosApi() {
    }

    /** The opening alert and the ones sent after it, oldest first. */
    private static JsonArray track(Store s, JsonObject sos) {
        JsonArray out = new JsonArray();
        out.add(sos);
        for (JsonElement e : s.list("sosAlerts")) {
            if (Store.eq(e.getAsJsonObject().get("ParentID"), Store.intOf(sos, "ID"))) out.add(e);
        }
        return out;
    }

    /** An SOS as the list and the detail show it: the student, the latest place, how often it was sent, its handling. */
    private static JsonObject row(Store s, JsonObject sos) {
        JsonArray track = track(s, sos);
        JsonObject last = track.get(track.size() - 1).getAsJsonObject();
        JsonObject student = s.user(Store.intOf(sos, "StudentID"));
        JsonObject handler = s.user(Store.intOf(sos, "Updater"));
        JsonObject o = Store.pick(student, "UserName", "UserNo");
        o.add("ID", sos.get("ID"));
        o.add("SubjectName", student.get("DepartmentName"));
        o.addProperty("WarnTitle", Store.strOf(student, "UserName") + "发出求救");
        o.addProperty("WarnType", 1);
        o.add("WarnPlace", last.get("WarnPlace"));
        o.add("WarnDate", Store.aspDate(sos.get("WarnDate")));
        o.add("IsHandle", sos.get("IsHandle"));
        o.add("UpdateDate", Store.aspDate(sos.get("UpdateDate")));
        o.addProperty("WarnCount", track.size());
        o.add("HandlerName", handler == null ? null : handler.get("UserName"));
        return o;
    }

    /** POST ApiCheckWork/Sos (form: StudentID, WarnLat, WarnLon, WarnPlace, WarnIMEI, WarnCount, ParentID) → AppendData: the new alert's ID. */
    static JsonElement send(Store s, Request r) {
        if (s.user(r.integer("StudentID")) == null) return Store.envelope(1, "该用户不存在", null);
        int parent = r.integer("ParentID", 0);
        if (parent != 0 && s.find("sosAlerts", "ID", parent) == null) return Store.envelope(1, "未找到该求救信息", null);
        int id = s.nextId("sosAlerts", "ID");
        JsonObject alert = new JsonObject();
        alert.addProperty("ID", id);
        alert.addProperty("StudentID", r.integer("StudentID"));
        for (String k : new String[]{"WarnLat", "WarnLon", "WarnPlace", "WarnIMEI"}) alert.addProperty(k, r.str(k, ""));
        alert.addProperty("WarnCount", r.integer("WarnCount", 1));
        alert.addProperty("ParentID", parent);
        alert.addProperty("WarnDate", System.currentTimeMillis());
        alert.addProperty("IsHandle", false);
        s.list("sosAlerts").add(alert);
        return Store.ok("求救信息已发送", new JsonPrimitive(id));
    }

    /** GET GetSOSList?rows=&page= → AppendData: the SOSs (opening alerts), newest first. */
    static JsonElement list(Store s, Request r) {
        JsonArray all = new JsonArray();
        JsonArray alerts = s.list("sosAlerts");
        for (int i = alerts.size() - 1; i >= 0; i--) {
            JsonObject a = alerts.get(i).getAsJsonObject();
            if (Store.intOf(a, "ParentID") == 0) all.add(row(s, a));
        }
        return Store.ok("", Store.paged(all, r.integer("rows", 0), r.integer("page", 1)).get("rows"));
    }

    /** GET GetSOSByID?ID= → AppendData [the SOS with its handling and a description (HTML)]. */
    static JsonElement detail(Store s, Request r) {
        JsonObject sos = s.find("sosAlerts", "ID", r.integer("ID"));
        if (sos == null) return Store.envelope(1, "未找到该求救信息", new JsonArray());
        JsonObject o = row(s, sos);
        JsonObject student = s.user(Store.intOf(sos, "StudentID"));
        o.add("HandleContent", sos.get("HandleContent"));
        o.addProperty("WarnContent", "<p>" + Store.strOf(student, "UserName") + "（" + Store.strOf(student, "UserNo") + "，"
                + Store.strOf(student, "DepartmentName") + "）发出求救 " + Store.intOf(o, "WarnCount") + " 次。</p><p>联系电话："
                + Store.strOf(student, "Mobile") + "</p>");
        JsonArray out = new JsonArray();
        out.add(o);
        return Store.ok("", out);
    }

    /** GET GetSosMap?ID= → AppendData: the track's points [{x: longitude, y: latitude}]. */
    static JsonElement map(Store s, Request r) {
        JsonObject sos = s.find("sosAlerts", "ID", r.integer("ID"));
        if (sos == null) return Store.envelope(1, "未找到该求救信息", new JsonArray());
        JsonArray out = new JsonArray();
        for (JsonElement e : track(s, sos)) {
            JsonObject p = new JsonObject();
            p.add("x", e.getAsJsonObject().get("WarnLon"));
            p.add("y", e.getAsJsonObject().get("WarnLat"));
            out.add(p);
        }
        return Store.ok("", out);
    }

    /** POST HandleSos (form: Updater, HandleContent, IsHandle, ID) → the handling stored on the SOS. */
    static JsonElement handle(Store s, Request r) {
        JsonObject sos = s.find("sosAlerts", "ID", r.integer("ID"));
        if (sos == null || Store.intOf(sos, "ParentID") != 0) return Store.envelope(1, "未找到该求救信息", null);
        sos.addProperty("IsHandle", Boolean.parseBoolean(r.required("IsHandle")));
        sos.addProperty("HandleContent", r.str("HandleContent", ""));
        sos.addProperty("Updater", r.integer("Updater"));
        sos.addProperty("UpdateDate", System.currentTimeMillis());
        return Store.ok("处理成功", null);
    }

    /** GET GetContactsByAdminID?StudentID= → AppendData: the student's emergency contacts [{Name, Mobile}]. */
    static JsonElement contacts(Store s, Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("sosContacts")) {
            if (Store.eq(e.getAsJsonObject().get("StudentID"), r.integer("StudentID"))) out.add(Store.pick(e.getAsJsonObject(), "Name", "Mobile"));
        }
        return Store.ok("", out);
    }
}
