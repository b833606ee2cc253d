/*
 * Part of the stand-in replacement of the app's backend server (see Backend.java).
 * Tasks: a student's tasks and their submission, a teacher's audit and score, and the guidance
 * records (the attachment upload is FileApi's).
 *
 * "tasks" in data.json: {ID, ActivityID, TaskTitle, TaskType, ContentReq, Attachment, BeginDate,
 * EndDate, MaxPoints, OverduePoints}. "taskDetails": one student's copy of a task, the row the
 * app lists and names by ID: {ID, ActivityTaskID, StudentID, CheckerID, State (-1 not submitted,
 * 0 submitted, 1 passed, 2 refused), SubmitContent, SubmitAttachment, CheckContent,
 * CheckAttachment, TeacherScore, OverdueScore, FinalScore, CreateDate, UpdateDate}.
 * "taskRecords": the guidance records of a detail, one per audit: {ID, ActivityTaskDetailID,
 * CheckerID, SubmitContent, SubmitAttachment, CheckContent, CheckAttachment, State, CreateDate}.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.function.Predicate;

final class TaskApi {

    private TaskApi() {
    }

    /** GET ApiActivityTaskInfo/GetMyPrincipalTaskList?AdminID=&ActivityID=&TaskTitle=&rows=&page= : the student's tasks. */
    static JsonElement myPrincipalTaskList(Store s, Request r) {
        int student = r.integer("AdminID");
        return list(s, r, d -> Store.intOf(d, "StudentID") == student);
    }

    /** GET ApiActivityTaskInfo/GetReporterTaskList (same parameters): submissions waiting for the teacher's audit. */
    static JsonElement reporterTaskList(Store s, Request r) {
        int teacher = r.integer("AdminID");
        return list(s, r, d -> Store.intOf(d, "CheckerID") == teacher && Store.intOf(d, "State") == 0);
    }

    /** GET ApiActivityTaskInfo/GetMyOverCheckList (same parameters): submissions the teacher has audited. */
    static JsonElement myOverCheckList(Store s, Request r) {
        int teacher = r.integer("AdminID");
        return list(s, r, d -> Store.intOf(d, "CheckerID") == teacher
                && (Store.intOf(d, "State") == 1 || Store.intOf(d, "State") == 2));
    }

    /** GET ApiActivityTaskInfo/GetByID?TaskID=<detail ID> → AppendData: [the detail with its task]. */
    static JsonElement byId(Store s, Request r) {
        JsonObject d = s.find("taskDetails", "ID", r.integer("TaskID"));
        if (d == null) return Store.envelope(1, "该任务不存在", new JsonArray());
        JsonObject task = s.find("tasks", "ID", Store.intOf(d, "ActivityTaskID"));
        JsonObject o = Store.pick(d, "ID", "SubmitContent", "SubmitAttachment", "CheckAttachment", "CheckContent",
                "State", "OverdueScore", "TeacherScore", "FinalScore");
        for (String k : new String[]{"TaskTitle", "Attachment", "ContentReq", "TaskType", "MaxPoints", "OverduePoints"}) {
            o.add(k, task.get(k));
        }
        o.add("BeginDate", Store.aspDate(task.get("BeginDate")));
        o.add("EndDate", Store.aspDate(task.get("EndDate")));
        o.add("StudentName", name(s, d, "StudentID"));
        o.add("CheckName", name(s, d, "CheckerID"));
        o.add("CreateDate", Store.aspDate(d.get("CreateDate")));
        o.add("UpdateDate", Store.aspDate(d.get("UpdateDate")));
        JsonArray out = new JsonArray();
        out.add(o);
        return Store.ok("", out);
    }

    /** GET ApiActivityTaskInfo/Submit?ID=&SubmitContent=&submitAttachment= : the student submits (again, after a refusal). */
    static JsonElement submit(Store s, Request r) {
        JsonObject d = s.find("taskDetails", "ID", r.integer("ID"));
        if (d == null) return Store.envelope(1, "该任务不存在", null);
        int state = Store.intOf(d, "State");
        if (state != -1 && state != 2) return Store.envelope(1, "该任务已提交，不能重复提交", null);
        d.addProperty("SubmitContent", r.required("SubmitContent"));
        d.addProperty("SubmitAttachment", r.required("submitAttachment"));
        d.addProperty("State", 0);
        d.addProperty("UpdateDate", System.currentTimeMillis());
        return Store.ok("提交成功", null);
    }

    /**
     * GET ApiActivityTaskInfo/Check?ID=&Updater=&CheckContent=&CheckAttachment=&State=&TeacherScore=
     * &OverdueScore=&FinalScore= : the checker passes (State 1) or refuses (State 2) a submission and
     * scores it; the audit is kept as a guidance record.
     */
    static JsonElement check(Store s, Request r) {
        JsonObject d = s.find("taskDetails", "ID", r.integer("ID"));
        if (d == null) return Store.envelope(1, "该任务不存在", null);
        int state = r.integer("State");
        if (state != 1 && state != 2) return Store.envelope(1, "审核状态不正确", null);
        if (Store.intOf(d, "CheckerID") != r.integer("Updater")) return Store.envelope(1, "您不是该任务的审核人", null);
        long now = System.currentTimeMillis();
        for (String k : new String[]{"CheckContent", "CheckAttachment", "TeacherScore", "OverdueScore", "FinalScore"}) {
            d.addProperty(k, r.str(k, null));
        }
        d.addProperty("State", state);
        d.addProperty("UpdateDate", now);
        JsonObject rec = Store.pick(d, "SubmitContent", "SubmitAttachment", "CheckContent", "CheckAttachment", "CheckerID", "State");
        rec.addProperty("ID", s.nextId("taskRecords", "ID"));
        rec.addProperty("ActivityTaskDetailID", Store.intOf(d, "ID"));
        rec.addProperty("CreateDate", now);
        s.list("taskRecords").add(rec);
        return Store.ok("审核成功", null);
    }

    /** GET ApiActivityTaskInfo/GetRecordListByDetailID?ActivityTaskDetailID= → paged guidance records, oldest first. */
    static JsonElement recordList(Store s, Request r) {
        int detailId = r.integer("ActivityTaskDetailID");
        JsonObject d = s.find("taskDetails", "ID", detailId);
        JsonArray rows = new JsonArray();
        for (JsonElement e : s.list("taskRecords")) {
            JsonObject rec = e.getAsJsonObject();
            if (d == null || Store.intOf(rec, "ActivityTaskDetailID") != detailId) continue;
            JsonObject student = s.user(Store.intOf(d, "StudentID"));
            JsonObject o = Store.pick(rec, "ID", "ActivityTaskDetailID", "SubmitContent", "SubmitAttachment",
                    "CheckContent", "CheckAttachment", "State");
            o.add("UserName", student == null ? null : student.get("UserName"));
            o.add("UserNo", student == null ? null : student.get("UserNo"));
            o.add("CheckName", name(s, rec, "CheckerID"));
            o.add("CreateDate", Store.aspDate(rec.get("CreateDate")));
            o.add("UpdateDate", Store.aspDate(rec.get("CreateDate")));
            rows.add(o);
        }
        return Store.ok("", Store.paged(rows, 0, 1));
    }

    /** Paged rows (GetMyOverCheckListResult's RowsBean) of the batch's details that pass the filter. */
    private static JsonElement list(Store s, Request r, Predicate<JsonObject> which) {
        int batch = r.integer("ActivityID");
        String title = r.str("TaskTitle", "");
        JsonArray rows = new JsonArray();
        for (JsonElement e : s.list("taskDetails")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject task = s.find("tasks", "ID", Store.intOf(d, "ActivityTaskID"));
            if (task == null || Store.intOf(task, "ActivityID") != batch || !which.test(d)
                    || !Store.strOf(task, "TaskTitle").contains(title)) continue;
            JsonObject o = Store.pick(d, "ID", "ActivityTaskID", "State", "CheckContent", "CheckAttachment", "FinalScore");
            o.add("TaskTitle", task.get("TaskTitle"));
            o.add("BeginDate", Store.aspDate(task.get("BeginDate")));
            o.add("EndDate", Store.aspDate(task.get("EndDate")));
            o.add("UserName", name(s, d, "StudentID"));
            o.add("StudentName", name(s, d, "StudentID"));
            o.add("CheckName", name(s, d, "CheckerID"));
            o.add("CreateDate", Store.aspDate(d.get("CreateDate")));
            rows.add(o);
        }
        return Store.ok("", Store.paged(rows, r.integer("rows", 0), r.integer("page", 1)));
    }

    /** The UserName of the user whose ID is in {@code key} of {@code row}. */
    private static JsonElement name(Store s, JsonObject row, String key) {
        JsonObject u = s.user(Store.intOf(row, key));
        return u == null ? null : new JsonPrimitive(Store.strOf(u, "UserName"));
    }
}
