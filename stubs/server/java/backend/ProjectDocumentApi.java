/*
 * Part of the stand-in replacement of the app's backend server (see Backend.java).
 * The documents of a passed thesis topic: opening reports (DocumentType 1)
 * and task books (DocumentType 2).
 *
 * "projectDocuments" in data.json: {ID, DocumentType, ActivityID, ProjectApplyID, StudentID,
 * DocumentTitle, Field1..Field8, CheckState, FlowDetailID, CreateDate, Creater}. The student writes
 * the opening report, saved (-1) or submitted into the flow "ProjectDocuments" (0); the tutor issues
 * the task book into the flow "ProjectTaskBook" (FlowApi). A passed document has a word file, made
 * from it when its address (TempUrl, relative) is handed out.
 * "documentConfigs": per batch and DocumentType {ActivityID, DocumentType, BeginDate, EndDate,
 * IsTemplate, TemplateUrl, Field1..Field8 (the field titles; empty = not used)}.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class ProjectDocumentApi {

    private ProjectDocumentApi() {
    }

    static final int REPORT = 1;
    static final int TASK_BOOK = 2;
    private static final String[] FLOWS = {null, "ProjectDocuments", "ProjectTaskBook"};
    private static final String[] CONFIG_KEYS = {"ActivityID", "BeginDate", "EndDate", "IsTemplate", "TemplateUrl",
            "Field1", "Field2", "Field3", "Field4", "Field5", "Field6", "Field7", "Field8"};
    private static final String[] FIELDS = {"Field1", "Field2", "Field3", "Field4", "Field5", "Field6", "Field7", "Field8"};

    private static JsonObject config(Store s, int activity, int type) {
        for (JsonElement e : s.list("documentConfigs")) {
            JsonObject c = e.getAsJsonObject();
            if (Store.intOf(c, "ActivityID") == activity && Store.intOf(c, "DocumentType") == type) return c;
        }
        return null;
    }

    /** The student's document of this type in the batch, or null. */
    private static JsonObject documentOf(Store s, int student, int activity, int type) {
        for (JsonElement e : s.list("projectDocuments")) {
            JsonObject d = e.getAsJsonObject();
            if (Store.intOf(d, "StudentID") == student && Store.intOf(d, "ActivityID") == activity
                    && Store.intOf(d, "DocumentType") == type) return d;
        }
        return null;
    }

    private static JsonObject document(Store s, int id, int type) {
        JsonObject d = s.find("projectDocuments", "ID", id);
        return d != null && Store.intOf(d, "DocumentType") == type ? d : null;
    }

    /** A document as the lists and the detail show it. */
    private static JsonObject row(Store s, JsonObject d) {
        JsonObject o = Store.pick(d, "ID", "DocumentType", "ActivityID", "ProjectApplyID", "StudentID", "DocumentTitle",
                "Field1", "Field2", "Field3", "Field4", "Field5", "Field6", "Field7", "Field8", "CheckState", "Creater");
        JsonObject p = s.find("projects", "ID", Store.intOf(d, "ProjectApplyID"));
        JsonObject st = FlowApi.student(s, Store.intOf(d, "ActivityID"), Store.intOf(d, "StudentID"));
        o.addProperty("ProjectName", p == null ? null : Store.strOf(p, "ProjectName"));
        o.addProperty("ProjectSubName", p == null ? null : Store.strOf(p, "ProjectSubName"));
        o.addProperty("IsTeam", p != null && p.get("IsTeam").getAsBoolean());
        o.addProperty("StudentName", st == null ? null : Store.strOf(st, "StudentName"));
        o.addProperty("UserName", st == null ? null : Store.strOf(st, "StudentName"));
        o.addProperty("UserNo", st == null ? null : Store.strOf(st, "StudentNo"));
        o.addProperty("DepartmentName", st == null ? null : Store.strOf(st, "DepartmentName"));
        o.addProperty("FlowCode", FLOWS[Store.intOf(d, "DocumentType")]);
        o.addProperty("FlowSetpName", FlowApi.stepName(s, d));
        o.addProperty("IsDeleted", false);
        String url = null;
        if (Store.intOf(d, "CheckState") == 1) {
            JsonObject c = config(s, Store.intOf(d, "ActivityID"), Store.intOf(d, "DocumentType"));
            StringBuilder text = new StringBuilder(String.valueOf(Store.strOf(d, "DocumentTitle")));
            text.append("\n课题：").append(o.get("ProjectName").isJsonNull() ? "" : o.get("ProjectName").getAsString());
            for (String f : FIELDS) {
                String title = c == null ? null : Store.strOf(c, f);
                if (title != null && !title.isEmpty()) text.append('\n').append(title).append('：').append(Store.strOf(d, f));
            }
            url = ProjectApi.wordFile(s, "Upload/" + FLOWS[Store.intOf(d, "DocumentType")] + "/" + Store.intOf(d, "ID") + ".doc", text.toString());
        }
        o.addProperty("TempUrl", url);
        o.add("CreateDate", Store.aspDate(d.get("CreateDate")));
        o.add("UpdateDate", Store.aspDate(d.get("UpdateDate")));
        return o;
    }

    private static JsonObject page(Store s, JsonArray found, Request r) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : found) rows.add(row(s, e.getAsJsonObject()));
        return Store.paged(rows, r.integer("rows", 0), r.integer("page", 1));
    }

    private static JsonArray one(JsonObject d) {
        JsonArray a = new JsonArray();
        if (d != null) a.add(d);
        return a;
    }

    /** Writes the request's title and fields into the document and saves (-1) or submits it. */
    private static void fill(Store s, JsonObject d, Request r, int waiting) {
        d.addProperty("DocumentTitle", r.str("DocumentTitle", ""));
        for (String f : FIELDS) d.addProperty(f, r.str(f, ""));
        d.addProperty("UpdateDate", System.currentTimeMillis());
        d.addProperty("FlowDetailID", 0);
        d.addProperty("CheckState", -1);
        if (Boolean.parseBoolean(r.str("Submit", "false"))) FlowApi.start(s, FLOWS[Store.intOf(d, "DocumentType")], d, waiting);
    }

    private static JsonObject create(Store s, int type, int student, int activity, JsonObject topic, int creater) {
        JsonObject d = new JsonObject();
        d.addProperty("ID", s.nextId("projectDocuments", "ID"));
        d.addProperty("DocumentType", type);
        d.addProperty("ActivityID", activity);
        d.addProperty("ProjectApplyID", Store.intOf(topic, "ID"));
        d.addProperty("StudentID", student);
        d.addProperty("CreateDate", System.currentTimeMillis());
        d.addProperty("Creater", creater);
        s.list("projectDocuments").add(d);
        return d;
    }

    private static JsonElement config(Store s, Request r, int type) {
        JsonObject c = config(s, r.integer("ActivityID"), type);
        if (c == null) return Store.envelope(1, "本批次尚未配置", null);
        JsonObject o = new JsonObject();
        for (String k : CONFIG_KEYS) o.addProperty(k, Store.strOf(c, k));
        return Store.ok("", o);
    }

    // ---- opening reports ------------------------------------------------------------------

    /** GET /ApiProjectDocument/GetProjectDocumentsConfig?ActivityID= */
    static JsonElement reportConfig(Store s, Request r) {
        return config(s, r, REPORT);
    }

    /**
     * GET /ApiProjectDocument/IsAllowAdd?StudentID=&ActivityID= → AppendData: the passed topic the
     * report is written for; 64 when there is none, or the report is in the flow or passed.
     */
    static JsonElement isAllowAdd(Store s, Request r) {
        JsonObject topic = ProjectApi.approved(s, r.integer("StudentID"), r.integer("ActivityID"));
        if (topic == null) return Store.envelope(64, "暂无审核通过的选题", new JsonPrimitive(0));
        JsonObject d = documentOf(s, r.integer("StudentID"), r.integer("ActivityID"), REPORT);
        int state = d == null ? -1 : Store.intOf(d, "CheckState");
        if (state == 0 || state == 1) return Store.envelope(64, state == 0 ? "开题报告审核中" : "开题报告已审核通过", new JsonPrimitive(0));
        return Store.ok("", new JsonPrimitive(Store.intOf(topic, "ID")));
    }

    /** GET /ApiProjectDocument/GetMyProjectDoumentList?StudentID=&ActivityID=&rows=&page= */
    static JsonElement myReports(Store s, Request r) {
        return Store.ok("", page(s, one(documentOf(s, r.integer("StudentID"), r.integer("ActivityID"), REPORT)), r));
    }

    /** POST /ApiProjectDocument/Create: the student's report for the passed topic ProjectApplyID. */
    static JsonElement createReport(Store s, Request r) {
        int student = r.integer("StudentID");
        int activity = r.integer("ActivityID");
        JsonObject topic = ProjectApi.approved(s, student, activity);
        if (topic == null || Store.intOf(topic, "ID") != r.integer("ProjectApplyID")) return Store.envelope(1, "选题未审核通过", null);
        if (documentOf(s, student, activity, REPORT) != null) return Store.envelope(1, "开题报告已存在", null);
        JsonObject d = create(s, REPORT, student, activity, topic, student);
        fill(s, d, r, 0);
        return Store.ok(Store.intOf(d, "CheckState") == -1 ? "保存成功" : "提交成功", null);
    }

    /** POST /ApiProjectDocument/Modify: changes a saved or refused report. */
    static JsonElement modifyReport(Store s, Request r) {
        JsonObject d = document(s, r.integer("ID"), REPORT);
        if (d == null || Store.intOf(d, "StudentID") != r.integer("StudentID")) return Store.envelope(1, "开题报告不存在", null);
        int state = Store.intOf(d, "CheckState");
        if (state != -1 && state != 2) return Store.envelope(1, "开题报告审核中或已通过，不能修改", null);
        fill(s, d, r, 0);
        return Store.ok(Store.intOf(d, "CheckState") == -1 ? "保存成功" : "提交成功", null);
    }

    /** GET /ApiProjectDocument/GetProjectDocumentsByID?ID= */
    static JsonElement reportById(Store s, Request r) {
        JsonObject d = document(s, r.integer("ID"), REPORT);
        return Store.envelope(d == null ? 1 : 0, d == null ? "开题报告不存在" : "", page(s, one(d), r));
    }

    /** GET /ApiProjectDocument/GetMyCheckList?Updater=&ActivityID=&StudentName= → reports waiting for this tutor. */
    static JsonElement checkList(Store s, Request r) {
        return Store.ok("", page(s, tutorReports(s, r, true), r));
    }

    /** GET /ApiProjectDocument/GetMyOverCheckList (as GetMyCheckList) → reports this tutor has decided on. */
    static JsonElement overCheckList(Store s, Request r) {
        return Store.ok("", page(s, tutorReports(s, r, false), r));
    }

    private static JsonArray tutorReports(Store s, Request r, boolean waiting) {
        int tutor = r.integer("Updater");
        String name = r.str("StudentName", "");
        JsonArray found = new JsonArray();
        for (JsonElement e : s.list("projectDocuments")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject st = FlowApi.student(s, Store.intOf(d, "ActivityID"), Store.intOf(d, "StudentID"));
            if (Store.intOf(d, "DocumentType") != REPORT || Store.intOf(d, "ActivityID") != r.integer("ActivityID")
                    || st == null || !String.valueOf(Store.strOf(st, "StudentName")).contains(name)) continue;
            if (waiting ? FlowApi.waitsFor(s, d, tutor) : FlowApi.checkedBy(s, FLOWS[REPORT], d, tutor)) found.add(d);
        }
        return found;
    }

    /** GET /ApiProjectDocument/GetProjectDocumentsNowCheckStep?ID= */
    static JsonElement nowStep(Store s, Request r) {
        return FlowApi.nowStep(s, "projectDocuments", r);
    }

    /** POST /ApiProjectDocument/ProjectDocumentsCheck */
    static JsonElement check(Store s, Request r) {
        return FlowApi.check(s, FLOWS[REPORT], "projectDocuments", r);
    }

    // ---- task books -----------------------------------------------------------------------

    /** GET /ApiProjectTaskBook/GetProjectTaskBookConfig?ActivityID= */
    static JsonElement taskBookConfig(Store s, Request r) {
        return config(s, r, TASK_BOOK);
    }

    /** GET /ApiProjectTaskBook/GetMyTaskBookList?StudentID=&ActivityID=&rows=&page= → 64 while none is issued. */
    static JsonElement myTaskBooks(Store s, Request r) {
        JsonObject d = documentOf(s, r.integer("StudentID"), r.integer("ActivityID"), TASK_BOOK);
        return Store.envelope(d == null ? 64 : 0, d == null ? "暂无任务书" : "", page(s, one(d), r));
    }

    /**
     * GET /ApiProjectTaskBook/GetMyStudentTaskBookList?Updater=&ActivityID=&rows=&page= → the tutor's
     * students with a passed topic: {ProjectDocumentID (0: none yet), StudentID, UserName, CreateDate,
     * CheckStateName ("未下达" while none is issued), ProjectName, ProjectSubName}.
     */
    static JsonElement studentTaskBooks(Store s, Request r) {
        int activity = r.integer("ActivityID");
        JsonArray rows = new JsonArray();
        for (JsonElement e : s.list("thesisStudents")) {
            JsonObject st = e.getAsJsonObject();
            int student = Store.intOf(st, "StudentID");
            JsonObject topic = ProjectApi.approved(s, student, activity);
            if (Store.intOf(st, "ActivityID") != activity || Store.intOf(st, "TeacherID") != r.integer("Updater") || topic == null) continue;
            JsonObject d = documentOf(s, student, activity, TASK_BOOK);
            JsonObject o = new JsonObject();
            o.addProperty("ProjectDocumentID", d == null ? 0 : Store.intOf(d, "ID"));
            o.addProperty("StudentID", student);
            o.addProperty("UserName", Store.strOf(st, "StudentName"));
            o.add("CreateDate", Store.aspDate((d == null ? topic : d).get("CreateDate")));
            o.addProperty("CheckStateName", d == null ? "未下达"
                    : new String[]{"待审核", "审核中", "已下达", "审核不通过", "", "", "已作废"}[Store.intOf(d, "CheckState") + 1]);
            o.addProperty("ProjectName", Store.strOf(topic, "ProjectName"));
            o.addProperty("ProjectSubName", Store.strOf(topic, "ProjectSubName"));
            rows.add(o);
        }
        return Store.ok("", Store.paged(rows, r.integer("rows", 0), r.integer("page", 1)));
    }

    /** GET /ApiProjectTaskBook/GetProjectTaskBookByID?ID= */
    static JsonElement taskBookById(Store s, Request r) {
        JsonObject d = document(s, r.integer("ID"), TASK_BOOK);
        return Store.envelope(d == null ? 1 : 0, d == null ? "任务书不存在" : "", page(s, one(d), r));
    }

    /** POST /ApiProjectTaskBook/Create: the tutor issues the task book of a student with a passed topic. */
    static JsonElement createTaskBook(Store s, Request r) {
        int student = r.integer("StudentID");
        int activity = r.integer("ActivityID");
        JsonObject topic = ProjectApi.approved(s, student, activity);
        if (topic == null) return Store.envelope(1, "该学生暂无审核通过的选题", null);
        if (documentOf(s, student, activity, TASK_BOOK) != null) return Store.envelope(1, "该学生的任务书已存在", null);
        JsonObject d = create(s, TASK_BOOK, student, activity, topic, FlowApi.tutorOf(s, topic));
        fill(s, d, r, -1);
        return Store.ok("任务书已下达", null);
    }

    /** POST /ApiProjectTaskBook/Modify: changes a task book not yet checked or refused. */
    static JsonElement modifyTaskBook(Store s, Request r) {
        JsonObject d = document(s, r.integer("ID"), TASK_BOOK);
        if (d == null || Store.intOf(d, "StudentID") != r.integer("StudentID")) return Store.envelope(1, "任务书不存在", null);
        int state = Store.intOf(d, "CheckState");
        if (state != -1 && state != 2) return Store.envelope(1, "任务书审核中或已通过，不能修改", null);
        fill(s, d, r, -1);
        return Store.ok("任务书已修改", null);
    }
}
