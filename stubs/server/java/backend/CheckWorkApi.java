/*
 * Part of the stand-in replacement of the app's backend server (see Backend.java).
 * Clocking in and out and its audit ("checkWorks" in data.json: one record per student and
 * day, keyed like the app's beans, dates stored as "yyyy-MM-dd[ HH:mm:ss]"), and a teacher's
 * students ("teacherStudents": TeacherID, StudentID, ActivityID and the student's post).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class CheckWorkApi {

    private CheckWorkApi() {
    }

    private static final String[] DATES = {"CheckDate", "CheckInDate", "CheckOutDate", "CreateDate", "UpdateDate"};
    private static final String[] ROW = {"ID", "StudentID", "CheckDate", "CheckInDate", "CheckInPlace", "CheckInConfirm",
            "CheckOutDate", "CheckOutPlace", "CheckOutConfirm"};
    private static final String[] PLACE = {"ID", "CheckDate", "CheckInDate", "CheckInPlace", "CheckInConfirm", "CheckInLat",
            "CheckInLon", "CheckInPic", "CheckInConfirmRemark", "CheckOutDate", "CheckOutPlace", "CheckOutConfirm",
            "CheckOutLat", "CheckOutLon", "CheckOutPic", "CheckOutConfirmRemark"};
    private static final String[] FULL = {"ID", "StudentID", "CheckDate", "CheckInDate", "CheckInPlace", "CheckInLon",
            "CheckInLat", "CheckInIMEI", "CheckInPic", "CheckInConfirm", "CheckInConfirmRemark", "CheckInConfirmTeacher",
            "CheckOutDate", "CheckOutPlace", "CheckOutLon", "CheckOutLat", "CheckOutIMEI", "CheckOutPic", "CheckOutConfirm",
            "CheckOutConfirmRemark", "CheckOutConfirmTeacher", "Description", "State", "CreateDate", "UpdateDate"};

    /** The keys of a record, its dates as "/Date(ms)/". */
    private static JsonObject out(JsonObject rec, String... keys) {
        JsonObject o = Store.pick(rec, keys);
        for (String d : DATES) {
            if (o.has(d)) o.add(d, Store.aspDate(o.get(d)));
        }
        return o;
    }

    /** The student's record of that day ("yyyy-MM-dd"), or null. */
    private static JsonObject record(Store s, int student, String day) {
        for (JsonElement e : s.list("checkWorks")) {
            JsonObject o = e.getAsJsonObject();
            if (Store.intOf(o, "StudentID") == student && day.equals(Store.strOf(o, "CheckDate"))) return o;
        }
        return null;
    }

    /** The relations of a teacher's students in a batch. */
    private static JsonArray students(Store s, int teacher, int activity) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("teacherStudents")) {
            JsonObject t = e.getAsJsonObject();
            if (Store.intOf(t, "TeacherID") == teacher && Store.intOf(t, "ActivityID") == activity) out.add(t);
        }
        return out;
    }
    /** GET ApiCheckWork/IsCheck?AdminID=&CheckDate=yyyy-MM-dd → AppendData: the day's record, or null. */
    static JsonElement isCheck(Store s, Request r) {
        JsonObject rec = record(s, r.integer("AdminID"), r.required("CheckDate"));
        return Store.ok("", rec == null ? null : out(rec, FULL));
    }

    /** GET ApiCheckWork/CheckIn?StudentID=&CheckInDate=&CheckInLat=&CheckInLon=&CheckInPlace=&CheckInPic=&CheckInDescription=&CheckInIMEI= → a new record. */
    static JsonElement checkIn(Store s, Request r) {
        int student = r.integer("StudentID");
        if (s.user(student) == null) return Store.envelope(1, "该用户不存在", null);
        String date = time(r, "CheckInDate");
        if (record(s, student, date.substring(0, 10)) != null) return Store.envelope(1, "今天已经签到过了", null);
        JsonObject rec = new JsonObject();
        rec.addProperty("ID", s.nextId("checkWorks", "ID"));
        rec.addProperty("StudentID", student);
        rec.addProperty("CheckDate", date.substring(0, 10));
        side(rec, r, "CheckIn", date);
        rec.addProperty("Description", r.str("CheckInDescription", ""));
        rec.addProperty("CreateDate", date);
        s.list("checkWorks").add(rec);
        return Store.ok("签到成功", null);
    }

    /** GET ApiCheckWork/CheckOut?StudentID=&CheckOutDate=&... → the day's record gains its check-out. */
    static JsonElement checkOut(Store s, Request r) {
        String date = time(r, "CheckOutDate");
        JsonObject rec = record(s, r.integer("StudentID"), date.substring(0, 10));
        if (rec == null) return Store.envelope(1, "今天还没有签到，请先签到", null);
        if (Store.strOf(rec, "CheckOutDate") != null) return Store.envelope(1, "今天已经签退过了", null);
        side(rec, r, "CheckOut", date);
        rec.addProperty("CheckOutDescription", r.str("CheckOutDescription", ""));
        rec.addProperty("UpdateDate", date);
        return Store.ok("签退成功", null);
    }

    /** The "yyyy-MM-dd HH:mm:ss" parameter. */
    private static String time(Request r, String name) {
        String v = r.required(name);
        if (!v.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) throw new Request.BadRequest("参数 " + name + " 不是时间: " + v);
        return v;
    }

    /** Stores one side (CheckIn/CheckOut) of a punch as sent. */
    private static void side(JsonObject rec, Request r, String side, String date) {
        rec.addProperty(side + "Date", date);
        for (String k : new String[] {"Lat", "Lon", "Place", "Pic", "IMEI"}) rec.addProperty(side + k, r.str(side + k, ""));
        rec.addProperty(side + "Confirm", false);
    }

    /** GET ApiCheckWork/GetCheckListByStudentID?StudentID=&BeginDate=&EndDate= (yyyy-MM-dd) → the records in the range, or null. */
    static JsonElement checkListByStudent(Store s, Request r) {
        int student = r.integer("StudentID");
        String begin = r.required("BeginDate");
        String end = r.required("EndDate");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("checkWorks")) {
            JsonObject o = e.getAsJsonObject();
            String day = Store.strOf(o, "CheckDate");
            if (Store.intOf(o, "StudentID") == student && day.compareTo(begin) >= 0 && day.compareTo(end) <= 0) out.add(out(o, ROW));
        }
        return out.size() == 0 ? Store.envelope(1, "该时间段内没有考勤记录", null) : Store.ok("", out);
    }

    /** GET ApiCheckWork/GetMyStudentCheckList?AdminID=&ActivityID=&CheckDate= → one row per student of the teacher, with that day's punches. */
    static JsonElement myStudentCheckList(Store s, Request r) {
        String day = r.required("CheckDate");
        JsonArray out = new JsonArray();
        for (JsonElement e : students(s, r.integer("AdminID"), r.integer("ActivityID"))) {
            JsonObject t = e.getAsJsonObject();
            JsonObject rec = record(s, Store.intOf(t, "StudentID"), day);
            JsonObject o = out(rec == null ? new JsonObject() : rec, ROW);
            if (rec == null) {
                o.addProperty("ID", 0);
                o.add("StudentID", t.get("StudentID"));
            }
            JsonObject user = Store.pick(s.user(Store.intOf(t, "StudentID")), "UserName", "Email", "Mobile", "Tel", "Sex", "FactUrl");
            for (Map.Entry<String, JsonElement> k : user.entrySet()) o.add(k.getKey(), k.getValue());
            o.add("EnterpriseName", t.get("EnterpriseName"));
            o.add("PositionName", t.get("PositionName"));
            out.add(o);
        }
        return out.size() == 0 ? Store.envelope(1, "暂无学生", null) : Store.ok("", out);
    }

    /** GET ApiCheckWork/GetByID?ID= → AppendData [the record with its places and the auditing teachers' names]. */
    static JsonElement byId(Store s, Request r) {
        JsonObject rec = s.find("checkWorks", "ID", r.integer("ID"));
        if (rec == null) return Store.envelope(1, "没有该打卡记录", null);
        JsonObject o = out(rec, PLACE);
        for (String side : new String[] {"CheckIn", "CheckOut"}) {
            JsonObject teacher = s.user(Store.intOf(rec, side + "ConfirmTeacher"));
            o.add(side + "UserName", teacher == null ? null : teacher.get("UserName"));
        }
        JsonArray out = new JsonArray();
        out.add(o);
        return Store.ok("", out);
    }

    /** GET ApiCheckWork/ConfirmCheckIn|ConfirmCheckOut?AdminID=&ID=&Remark= → the punch is marked audited. */
    static JsonElement confirm(Store s, Request r, String side) {
        JsonObject rec = s.find("checkWorks", "ID", r.integer("ID"));
        if (rec == null || Store.strOf(rec, side + "Date") == null) return Store.envelope(1, "尚未打卡", null);
        if (s.user(r.integer("AdminID")) == null) return Store.envelope(1, "该用户不存在", null);
        rec.addProperty(side + "Confirm", true);
        rec.addProperty(side + "ConfirmRemark", r.str("Remark", ""));
        rec.addProperty(side + "ConfirmTeacher", r.integer("AdminID"));
        return Store.ok("审核成功", null);
    }
}
