/*
 * Part of the stand-in replacement of the app's backend server (see Backend.java).
 * Leave requests and the tutor links they go through.
 *
 * "leaveTypes" in data.json: {ID, DictionaryName}.
 * "tutors": {StudentID, TeacherID, ActivityID, State (1 = approved)}.
 * "leaves": {ID, Creater (student's user ID), ActivityID, LeaveTypeID, BeginDate, EndDate
 * ("yyyy-MM-dd HH:mm:ss"), LeaveContent, State (0 waiting, 1 passed, 2 refused), CreateDate,
 * CheckBy, CheckRecord, CheckDate}.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

final class LeaveApi {

    private LeaveApi() {
    }

    /** GET ApiSystem/GetLeaveType → AppendData [{ID, DictionaryName}]. */
    static JsonElement leaveTypes(Store s, Request r) {
        return Store.ok("", s.list("leaveTypes").deepCopy());
    }

    /**
     * GET ApiCheckWork/ApplyLeave?Creater=&BeginDate=&EndDate=&LeaveTypeID=&LeaveContent=&TimeStamp=&Token= :
     * stores a waiting request in the batch of the student's approved tutor link.
     */
    static JsonElement applyLeave(Store s, Request r) {
        int student = r.integer("Creater");
        if (s.user(student) == null) return Store.envelope(1, "该用户不存在", null);
        if (s.find("leaveTypes", "ID", r.integer("LeaveTypeID")) == null) return Store.envelope(1, "请假类型不存在", null);
        if (r.str("LeaveContent", "").trim().isEmpty()) return Store.envelope(1, "请假事由必填", null);
        JsonObject link = null;
        for (JsonElement e : s.list("tutors")) {
            JsonObject t = e.getAsJsonObject();
            if (Store.intOf(t, "StudentID") == student && Store.intOf(t, "State") == 1) link = t;
        }
        if (link == null) return Store.envelope(1, "你还没有指导老师，暂不允许在线请假", null);
        JsonObject leave = new JsonObject();
        leave.addProperty("ID", s.nextId("leaves", "ID"));
        leave.addProperty("Creater", student);
        leave.addProperty("ActivityID", Store.intOf(link, "ActivityID"));
        leave.addProperty("LeaveTypeID", r.integer("LeaveTypeID"));
        leave.addProperty("BeginDate", r.required("BeginDate"));
        leave.addProperty("EndDate", r.required("EndDate"));
        leave.addProperty("LeaveContent", r.str("LeaveContent"));
        leave.addProperty("State", 0);
        leave.addProperty("CreateDate", System.currentTimeMillis());
        s.list("leaves").add(leave);
        return Store.ok("请假申请已提交", null);
    }

    /** GET ApiCheckWork/MyLeaveApply?ActivityID=&AdminID= → AppendData: the student's requests in the batch. */
    static JsonElement myLeaves(Store s, Request r) {
        int student = r.integer("AdminID");
        int activity = r.integer("ActivityID");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("leaves")) {
            JsonObject l = e.getAsJsonObject();
            if (Store.intOf(l, "Creater") == student && Store.intOf(l, "ActivityID") == activity) out.add(row(s, l));
        }
        return Store.ok("", out);
    }

    /** GET ApiCheckWork/MyStudentLeaveApply?AdminID=&ActivityID= → AppendData: waiting requests of the teacher's students. */
    static JsonElement studentLeaves(Store s, Request r) {
        int teacher = r.integer("AdminID");
        int activity = r.integer("ActivityID");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("leaves")) {
            JsonObject l = e.getAsJsonObject();
            if (Store.intOf(l, "ActivityID") == activity && Store.intOf(l, "State") == 0
                    && tutors(s, teacher, Store.intOf(l, "Creater"), activity)) out.add(row(s, l));
        }
        return Store.ok("", out);
    }

    /** GET ApiCheckWork/MyOverCheckLeaveApply?AdminID=&ActivityID= → AppendData: requests the teacher has audited. */
    static JsonElement checkedLeaves(Store s, Request r) {
        int teacher = r.integer("AdminID");
        int activity = r.integer("ActivityID");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("leaves")) {
            JsonObject l = e.getAsJsonObject();
            if (Store.intOf(l, "ActivityID") == activity && Store.intOf(l, "State") != 0
                    && Store.intOf(l, "CheckBy") == teacher) out.add(row(s, l));
        }
        return Store.ok("", out);
    }

    /** GET ApiCheckWork/ConfirmLeaveApply?AdminID=&ID=&Remark=&State=&TimeStamp=&Token= : passes (1) or refuses (2) a request. */
    static JsonElement confirm(Store s, Request r) {
        int teacher = r.integer("AdminID");
        int state = r.integer("State");
        JsonObject leave = s.find("leaves", "ID", r.integer("ID"));
        if (leave == null) return Store.envelope(1, "该请假记录不存在", null);
        if (state != 1 && state != 2) return Store.envelope(1, "审核状态不正确", null);
        if (!tutors(s, teacher, Store.intOf(leave, "Creater"), Store.intOf(leave, "ActivityID"))) {
            return Store.envelope(1, "您不是该学生的指导老师", null);
        }
        leave.addProperty("State", state);
        leave.addProperty("CheckBy", teacher);
        leave.addProperty("CheckRecord", r.str("Remark", ""));
        leave.addProperty("CheckDate", System.currentTimeMillis());
        return Store.ok("审核成功", null);
    }

    private static boolean tutors(Store s, int teacher, int student, int activity) {
        for (JsonElement e : s.list("tutors")) {
            JsonObject t = e.getAsJsonObject();
            if (Store.intOf(t, "TeacherID") == teacher && Store.intOf(t, "StudentID") == student
                    && Store.intOf(t, "ActivityID") == activity && Store.intOf(t, "State") == 1) return true;
        }
        return false;
    }

    /** One request as the app's beans read it, with the student's details and the type entry. */
    private static JsonObject row(Store s, JsonObject l) {
        JsonObject student = s.user(Store.intOf(l, "Creater"));
        JsonObject o = Store.pick(student, "UserName", "Email", "Mobile", "Tel", "Sex", "FactUrl");
        o.addProperty("ID", Store.intOf(l, "ID"));
        JsonObject type = s.find("leaveTypes", "ID", Store.intOf(l, "LeaveTypeID"));
        o.add("LeaveType", type == null ? JsonNull.INSTANCE : type.deepCopy());
        o.add("BeginDate", Store.aspDate(l.get("BeginDate")));
        o.add("EndDate", Store.aspDate(l.get("EndDate")));
        o.add("LeaveContent", l.get("LeaveContent"));
        o.addProperty("State", Store.intOf(l, "State"));
        JsonObject checker = s.user(Store.intOf(l, "CheckBy"));
        o.add("CheckByName", checker == null ? JsonNull.INSTANCE : checker.get("UserName"));
        o.add("CheckRecord", l.has("CheckRecord") ? l.get("CheckRecord") : JsonNull.INSTANCE);
        o.add("CheckDate", Store.aspDate(l.has("CheckDate") ? l.get("CheckDate") : l.get("CreateDate")));
        return o;
    }
}
