/*
 * Part of the stand-in replacement of the app's backend server (see Backend.java).
 * Weekly reports.
 *
 * "weeklyConfigs" in data.json: one per batch {ActivityID, TotalNum, BeginDate, EndDate, Cycle,
 * IsTemplate, TemplateUrl, Field1..Field5} (all strings; a null FieldN is a field the batch does
 * not ask for; Field1..Field5 are the labels of WeeklyContent, Problem, Resolvent, Advantage and
 * Insufficient).
 * "weeklies": {ID, ActivityID, Creater (the student), WeeklyTitle, BeginDate, EndDate,
 * Field1..Field5, CheckState (0 not checked, 1 passed, 2 refused), Checker (the teacher's ID),
 * CheckName, AppealContent (the teacher's comment), CreateDate, UpdateDate}.
 * "teacherStudents": {ActivityID, TeacherID, StudentID}: whose weekly reports a teacher checks.
 * When the batch's IsTemplate is "1", a report's TempUrl is a text document of the report,
 * written at Upload/Weekly/<ID>.txt and served back as the uploads are.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;

final class WeeklyApi {

    /** The form fields the app sends, in the order of Field1..Field5. */
    private static final String[] FORM = {"WeeklyContent", "Problem", "Resolvent", "Advantage", "Insufficient"};

    private WeeklyApi() {
    }

    /** GET ApiActivityWeekly/GetWeeklyConfig?ActivityID= → AppendData: the batch's configuration. */
    static JsonElement config(Store s, Request r) {
        JsonObject c = s.find("weeklyConfigs", "ActivityID", r.integer("ActivityID"));
        if (c == null) return Store.envelope(64, "该批次未设置周记", null);
        return Store.ok("", c.deepCopy());
    }

    /** GET ApiActivityWeekly/GetMyWeeklyList?AdminID=&ActivityID= → the student's reports, newest first. */
    static JsonElement myList(Store s, Request r) {
        int me = r.integer("AdminID");
        int batch = r.integer("ActivityID");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("weeklies")) {
            JsonObject w = e.getAsJsonObject();
            if (Store.intOf(w, "Creater") == me && Store.intOf(w, "ActivityID") == batch) {
                out.add(row(w, "CreateDate"));
            }
        }
        return Store.ok("", newestFirst(out));
    }

    /** POST ApiActivityWeekly/Submit: a new report of the student (Creater) in the batch. */
    static JsonElement submit(Store s, Request r) {
        int student = r.integer("Creater");
        if (s.user(student) == null) return Store.envelope(1, "该用户不存在", null);
        String refused = refuse(r);
        if (refused != null) return Store.envelope(1, refused, null);
        JsonObject w = new JsonObject();
        w.addProperty("ID", s.nextId("weeklies", "ID"));
        w.addProperty("ActivityID", r.integer("ActivityID"));
        w.addProperty("Creater", student);
        fill(w, r);
        w.addProperty("CheckState", 0);
        w.addProperty("CreateDate", System.currentTimeMillis());
        s.list("weeklies").add(w);
        return Store.ok("周记提交成功", null);
    }

    /** POST ApiActivityWeekly/Modify: the report's title, week and fields as sent; it waits for review again. */
    static JsonElement modify(Store s, Request r) {
        JsonObject w = s.find("weeklies", "ID", r.integer("ID"));
        if (w == null) return Store.envelope(1, "该周记不存在", null);
        String refused = refuse(r);
        if (refused != null) return Store.envelope(1, refused, null);
        fill(w, r);
        w.addProperty("CheckState", 0);
        w.addProperty("UpdateDate", System.currentTimeMillis());
        return Store.ok("周记修改成功", null);
    }

    /** GET ApiActivityWeekly/GetByID?WeeklyID= → AppendData: [the report]. */
    static JsonElement detail(Store s, Request r) {
        JsonObject w = s.find("weeklies", "ID", r.integer("WeeklyID"));
        if (w == null) return Store.envelope(1, "该周记不存在", new JsonArray());
        JsonObject o = Store.pick(w, "ID", "WeeklyTitle", "Field1", "Field2", "Field3", "Field4", "Field5",
                "CheckName", "CheckState", "AppealContent");
        JsonObject student = s.user(Store.intOf(w, "Creater"));
        o.addProperty("StudentName", student == null ? null : Store.strOf(student, "UserName"));
        for (String date : new String[]{"BeginDate", "EndDate", "UpdateDate", "CreateDate"}) {
            o.add(date, Store.aspDate(w.get(date)));
        }
        JsonObject c = s.find("weeklyConfigs", "ActivityID", Store.intOf(w, "ActivityID"));
        o.addProperty("TempUrl", c != null && "1".equals(Store.strOf(c, "IsTemplate")) ? document(s, w, c) : null);
        JsonArray out = new JsonArray();
        out.add(o);
        return Store.ok("", out);
    }

    /** GET ApiActivityWeekly/Delete?WeeklyID=: removes the report. */
    static JsonElement delete(Store s, Request r) {
        int id = r.integer("WeeklyID");
        for (Iterator<JsonElement> it = s.list("weeklies").iterator(); it.hasNext(); ) {
            if (Store.intOf(it.next().getAsJsonObject(), "ID") == id) {
                it.remove();
                return Store.ok("删除成功", null);
            }
        }
        return Store.envelope(1, "该周记不存在", null);
    }

    /** GET ApiActivityWeekly/Check?WeeklyID=&AdminID=&State=&Content=: passes (true) or refuses the report. */
    static JsonElement check(Store s, Request r) {
        JsonObject w = s.find("weeklies", "ID", r.integer("WeeklyID"));
        JsonObject teacher = s.user(r.integer("AdminID"));
        if (w == null || teacher == null) return Store.envelope(1, "该周记不存在", null);
        w.addProperty("CheckState", Boolean.parseBoolean(r.required("State")) ? 1 : 2);
        w.addProperty("Checker", Store.intOf(teacher, "ID"));
        w.addProperty("CheckName", Store.strOf(teacher, "UserName"));
        w.addProperty("AppealContent", r.str("Content", ""));
        w.addProperty("UpdateDate", System.currentTimeMillis());
        return Store.ok("审核成功", null);
    }

    /** GET ApiActivityWeekly/MyCheckWeeklyList?AdminID=&ActivityID= → the reports this teacher checked. */
    static JsonElement checkedList(Store s, Request r) {
        int me = r.integer("AdminID");
        int batch = r.integer("ActivityID");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("weeklies")) {
            JsonObject w = e.getAsJsonObject();
            if (Store.intOf(w, "Checker") == me && Store.intOf(w, "ActivityID") == batch) {
                out.add(row(w, "UpdateDate"));
            }
        }
        return Store.ok("", newestFirst(out));
    }

    /** GET ApiActivityWeekly/MyStudentWeeklyList?AdminID=&ActivityID= → the teacher's students' reports not yet checked. */
    static JsonElement studentList(Store s, Request r) {
        int me = r.integer("AdminID");
        int batch = r.integer("ActivityID");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("weeklies")) {
            JsonObject w = e.getAsJsonObject();
            if (Store.intOf(w, "ActivityID") == batch && Store.intOf(w, "CheckState") == 0
                    && guides(s, me, Store.intOf(w, "Creater"), batch)) {
                out.add(row(w, "CreateDate"));
            }
        }
        return Store.ok("", newestFirst(out));
    }

    // ---- helpers --------------------------------------------------------------------------

    /** Why the sent report is refused (no title or no week), or null. */
    private static String refuse(Request r) {
        if (r.str("WeeklyTitle", "").trim().isEmpty()) return "请填写周记标题";
        if (r.str("BeginDate", "").isEmpty() || r.str("EndDate", "").isEmpty()) return "请选择周记日期";
        return null;
    }

    private static void fill(JsonObject w, Request r) {
        w.addProperty("WeeklyTitle", r.str("WeeklyTitle"));
        w.addProperty("BeginDate", r.str("BeginDate"));
        w.addProperty("EndDate", r.str("EndDate"));
        for (int i = 0; i < FORM.length; i++) {
            w.addProperty("Field" + (i + 1), r.str(FORM[i], ""));
        }
    }

    private static JsonObject row(JsonObject w, String date) {
        JsonObject o = Store.pick(w, "ID", "WeeklyTitle", "CheckState");
        o.add(date, Store.aspDate(w.get(date)));
        return o;
    }

    private static JsonArray newestFirst(JsonArray rows) {
        JsonArray out = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) out.add(rows.get(i));
        return out;
    }

    private static boolean guides(Store s, int teacher, int student, int batch) {
        for (JsonElement e : s.list("teacherStudents")) {
            JsonObject g = e.getAsJsonObject();
            if (Store.intOf(g, "TeacherID") == teacher && Store.intOf(g, "StudentID") == student
                    && Store.intOf(g, "ActivityID") == batch) return true;
        }
        return false;
    }

    /** Writes the report as a text document under the batch's labels; returns its path. */
    private static String document(Store s, JsonObject w, JsonObject config) {
        StringBuilder text = new StringBuilder(Store.strOf(w, "WeeklyTitle")).append('\n')
                .append(Store.strOf(w, "BeginDate")).append(" - ").append(Store.strOf(w, "EndDate")).append('\n');
        for (int i = 1; i <= FORM.length; i++) {
            String label = Store.strOf(config, "Field" + i);
            if (label != null) text.append('\n').append(label).append('\n').append(Store.strOf(w, "Field" + i)).append('\n');
        }
        String path = "Upload/Weekly/" + Store.intOf(w, "ID") + ".txt";
        s.files.put(path, text.toString().getBytes(StandardCharsets.UTF_8));
        return "/" + path;
    }
}
