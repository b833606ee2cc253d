/*
 * Part of the stand-in replacement of the app's backend server (see Backend.java).
 * Tutors: a student's tutors and applications, a teacher's students and the applications to
 * decide.
 *
 * "tutors" in data.json: {StudentID, TeacherID, ActivityID, State} (State 1 = passed,
 * 0 = waiting, 2 = refused); a row without "ID" gets one on first use (CheckStudent names rows by it).
 * "batchTeachers": {ActivityID, TeacherID}, the teachers a student of the batch may apply to.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class TutorApi {

    private TutorApi() {
    }

    /** GET ApiActivity/GetMyTeacher?AdminID=&ActivityID= → AppendData: the student's passed tutors. */
    static JsonElement myTeacher(Store s, Request r) {
        return teachers(s, r, 1);
    }

    /** GET ApiActivity/GetMyApplyList?AdminID=&ActivityID= → AppendData: all the student's applications. */
    static JsonElement myApplyList(Store s, Request r) {
        return teachers(s, r, null);
    }

    /** GET ApiActivity/GetMyStudent?AdminID=&ActivityID= → AppendData: the teacher's passed students. */
    static JsonElement myStudent(Store s, Request r) {
        return students(s, r, 1);
    }

    /** GET ApiActivity/GetMyCheckList?AdminID=&ActivityID= → AppendData: the applications waiting for the teacher. */
    static JsonElement myCheckList(Store s, Request r) {
        return students(s, r, 0);
    }

    /** GET ApiActivity/CheckStudent?ID=&State=true|false: agrees to (State 1) or refuses (State 2) a waiting application. */
    static JsonElement checkStudent(Store s, Request r) {
        JsonObject link = link(s, r.integer("ID"));
        if (link == null) return Store.envelope(1, "该申请不存在", null);
        if (Store.intOf(link, "State") != 0) return Store.envelope(1, "该申请已处理", null);
        boolean agree = Boolean.parseBoolean(r.required("State"));
        link.addProperty("State", agree ? 1 : 2);
        return Store.ok(agree ? "已同意该申请" : "已拒绝该申请", null);
    }

    /** GET ApiActivity/StudentApplyTeacher?AdminID=&ActivityID=&TeacherID=: the student applies to a teacher of the batch. */
    static JsonElement applyTeacher(Store s, Request r) {
        int student = r.integer("AdminID");
        int batch = r.integer("ActivityID");
        int teacher = r.integer("TeacherID");
        if (s.user(student) == null) return Store.envelope(1, "该用户不存在", null);
        if (!teachesIn(s, teacher, batch)) return Store.envelope(1, "该老师不在本批次", null);
        for (JsonElement e : links(s)) {
            JsonObject l = e.getAsJsonObject();
            if (Store.intOf(l, "StudentID") != student || Store.intOf(l, "TeacherID") != teacher
                    || Store.intOf(l, "ActivityID") != batch) continue;
            if (Store.intOf(l, "State") != 2) return Store.envelope(1, "已申请过该老师", null);
            l.addProperty("State", 0);
            return Store.ok("申请成功", null);
        }
        JsonObject l = new JsonObject();
        l.addProperty("ID", s.nextId("tutors", "ID"));
        l.addProperty("StudentID", student);
        l.addProperty("TeacherID", teacher);
        l.addProperty("ActivityID", batch);
        l.addProperty("State", 0);
        s.list("tutors").add(l);
        return Store.ok("申请成功", null);
    }

    /** GET ApiActivity/GetTeacherListByActivityID?AdminID=&ActivityID= → AppendData: the batch's teachers. */
    static JsonElement teacherList(Store s, Request r) {
        int batch = r.integer("ActivityID");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("batchTeachers")) {
            JsonObject bt = e.getAsJsonObject();
            JsonObject teacher = s.user(Store.intOf(bt, "TeacherID"));
            if (Store.intOf(bt, "ActivityID") == batch && teacher != null) out.add(teacherRow(teacher, -1));
        }
        return Store.ok("", out);
    }

    private static JsonElement teachers(Store s, Request r, Integer state) {
        int student = r.integer("AdminID");
        int batch = r.integer("ActivityID");
        JsonArray out = new JsonArray();
        for (JsonElement e : links(s)) {
            JsonObject l = e.getAsJsonObject();
            JsonObject teacher = s.user(Store.intOf(l, "TeacherID"));
            if (Store.intOf(l, "StudentID") == student && Store.intOf(l, "ActivityID") == batch && teacher != null
                    && (state == null || Store.intOf(l, "State") == state)) {
                out.add(teacherRow(teacher, Store.intOf(l, "State")));
            }
        }
        return Store.ok("", out);
    }

    private static JsonElement students(Store s, Request r, int state) {
        int teacher = r.integer("AdminID");
        int batch = r.integer("ActivityID");
        JsonArray out = new JsonArray();
        for (JsonElement e : links(s)) {
            JsonObject l = e.getAsJsonObject();
            JsonObject student = s.user(Store.intOf(l, "StudentID"));
            if (Store.intOf(l, "TeacherID") != teacher || Store.intOf(l, "ActivityID") != batch
                    || Store.intOf(l, "State") != state || student == null) continue;
            JsonObject o = Store.pick(student, "UserName", "Email", "Mobile", "Sex", "EnterpriseName");
            o.addProperty("ID", Store.intOf(l, "ID"));
            o.addProperty("StudentID", Store.intOf(l, "StudentID"));
            out.add(o);
        }
        return Store.ok("", out);
    }

    /** A row of MyTeachersResult: the teacher is the school ("In") tutor. */
    private static JsonObject teacherRow(JsonObject teacher, int state) {
        JsonObject o = new JsonObject();
        o.addProperty("CheckState", state);
        o.addProperty("TeacherID", Store.intOf(teacher, "ID"));
        o.add("InUserName", teacher.get("UserName"));
        o.add("InEmail", teacher.get("Email"));
        o.add("InMobile", teacher.get("Mobile"));
        o.add("InSex", teacher.get("Sex"));
        return o;
    }

    private static boolean teachesIn(Store s, int teacher, int batch) {
        for (JsonElement e : s.list("batchTeachers")) {
            JsonObject bt = e.getAsJsonObject();
            if (Store.intOf(bt, "TeacherID") == teacher && Store.intOf(bt, "ActivityID") == batch) return true;
        }
        return false;
    }

    private static JsonObject link(Store s, int id) {
        links(s);
        return s.find("tutors", "ID", id);
    }

    /** The tutor links, each with an "ID". */
    private static JsonArray links(Store s) {
        JsonArray all = s.list("tutors");
        for (JsonElement e : all) {
            if (!e.getAsJsonObject().has("ID")) e.getAsJsonObject().addProperty("ID", s.nextId("tutors", "ID"));
        }
        return all;
    }
}
