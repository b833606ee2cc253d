/*
 * Part of the stand-in replacement of the app's backend server (see Backend.java).
 * Thesis topics: the student's applications, the topic bank and the tutor's audit.
 *
 * "projects" in data.json: {ID, ActivityID, StudentID, ProjectName, ProjectSubName, IsTeam, Tips,
 * ReferenceMaterial, Description, IsForce, CheckState, FlowDetailID, CreateDate}; they go through
 * the flow "ProjectApply" (FlowApi) and wait there as "not yet checked" (-1). A passed topic has a
 * word file, made from the topic when its address is handed out.
 * "projectBank": {ID, CollegaID, ActivityID, ProjectName, Description, Tips, ReferenceMaterial}.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;

final class ProjectApi {

    private ProjectApi() {
    }

    static final String FLOW = "ProjectApply";
    /** Live applications (not refused or void) a student may hold in a batch. */
    static final int MAX_APPLY = 3;

    private static boolean live(JsonObject p) {
        int state = Store.intOf(p, "CheckState");
        return state != 2 && state != 5;
    }

    private static int liveCount(Store s, int student, int activity) {
        int n = 0;
        for (JsonElement e : s.list("projects")) {
            JsonObject p = e.getAsJsonObject();
            if (Store.intOf(p, "StudentID") == student && Store.intOf(p, "ActivityID") == activity && live(p)) n++;
        }
        return n;
    }

    /** Why the student may not apply for another topic, or null. */
    private static String refusal(Store s, int student, int activity) {
        if (FlowApi.student(s, activity, student) == null) return "您不在本批次的毕业设计名单中";
        if (liveCount(s, student, activity) >= MAX_APPLY) return "每批次最多申报" + MAX_APPLY + "个课题";
        return null;
    }

    /** The student's passed topic in the batch, or null. */
    static JsonObject approved(Store s, int student, int activity) {
        for (JsonElement e : s.list("projects")) {
            JsonObject p = e.getAsJsonObject();
            if (Store.intOf(p, "StudentID") == student && Store.intOf(p, "ActivityID") == activity
                    && Store.intOf(p, "CheckState") == 1) return p;
        }
        return null;
    }

    /** Stores a word file at the path and returns the path. */
    static String wordFile(Store s, String path, String text) {
        s.files().put(path, text.getBytes(StandardCharsets.UTF_8));
        return path;
    }

    /** A topic as the lists and the detail show it. */
    private static JsonObject row(Store s, JsonObject p) {
        JsonObject o = Store.pick(p, "ID", "ActivityID", "StudentID", "ProjectName", "ProjectSubName", "IsTeam",
                "IsForce", "Tips", "ReferenceMaterial", "Description", "CheckState");
        JsonObject st = FlowApi.student(s, Store.intOf(p, "ActivityID"), Store.intOf(p, "StudentID"));
        for (String[] k : new String[][]{{"StudentName", "StudentName"}, {"UserName", "StudentName"},
                {"StudentNo", "StudentNo"}, {"UserNo", "StudentNo"}, {"DepartmentName", "DepartmentName"}}) {
            o.addProperty(k[0], st == null ? null : Store.strOf(st, k[1]));
        }
        o.addProperty("FlowCode", FLOW);
        o.addProperty("FlowSetpName", FlowApi.stepName(s, p));
        String file = null;
        if (Store.intOf(p, "CheckState") == 1) {
            file = s.url() + "/" + wordFile(s, "Upload/ProjectApply/" + Store.intOf(p, "ID") + ".doc",
                    "课题名称：" + Store.strOf(p, "ProjectName") + "\n副标题：" + Store.strOf(p, "ProjectSubName")
                            + "\n学生：" + Store.strOf(o, "StudentName") + "\n申报说明：" + Store.strOf(p, "Tips")
                            + "\n参考资料：" + Store.strOf(p, "ReferenceMaterial") + "\n其他：" + Store.strOf(p, "Description"));
        }
        o.addProperty("FileUrl", file);
        o.add("CreateDate", Store.aspDate(p.get("CreateDate")));
        o.add("UpdateDate", Store.aspDate(p.get("UpdateDate")));
        return o;
    }

    private static JsonObject page(Store s, JsonArray found, Request r) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : found) rows.add(row(s, e.getAsJsonObject()));
        return Store.paged(rows, r.integer("rows", 0), r.integer("page", 1));
    }

    private static boolean contains(JsonObject o, String key, String part) {
        String v = Store.strOf(o, key);
        return part == null || part.isEmpty() || (v != null && v.contains(part));
    }

    /** GET /ApiProject/IsAllowAdd?StudentID=&ActivityID= → AppendData: whether another topic may be applied for. */
    static JsonElement isAllowAdd(Store s, Request r) {
        String why = refusal(s, r.integer("StudentID"), r.integer("ActivityID"));
        return Store.envelope(0, why == null ? "" : why, new JsonPrimitive(why == null));
    }

    /** POST /ApiProject/Create: a new application, waiting for the tutor. */
    static JsonElement create(Store s, Request r) {
        int student = r.integer("StudentID");
        int activity = r.integer("ActivityID");
        String name = r.str("ProjectName", "").trim();
        String why = refusal(s, student, activity);
        if (why != null) return Store.envelope(1, why, null);
        if (name.isEmpty()) return Store.envelope(1, "请填写课题名称", null);
        for (JsonElement e : s.list("projects")) {
            JsonObject p = e.getAsJsonObject();
            if (Store.intOf(p, "ActivityID") == activity && live(p) && name.equals(Store.strOf(p, "ProjectName"))) {
                return Store.envelope(1, "课题名称重复", null);
            }
        }
        JsonObject p = new JsonObject();
        p.addProperty("ID", s.nextId("projects", "ID"));
        p.addProperty("ActivityID", activity);
        p.addProperty("StudentID", student);
        p.addProperty("ProjectName", name);
        p.addProperty("ProjectSubName", r.str("ProjectSubName", ""));
        p.addProperty("IsTeam", Boolean.parseBoolean(r.str("IsTeam", "false")));
        p.addProperty("Tips", r.str("Tips", ""));
        p.addProperty("ReferenceMaterial", r.str("ReferenceMaterial", ""));
        p.addProperty("Description", r.str("Description", ""));
        p.addProperty("IsForce", false);
        p.addProperty("CreateDate", System.currentTimeMillis());
        FlowApi.start(s, FLOW, p, -1);
        s.list("projects").add(p);
        return Store.ok("申报成功", null);
    }

    /** GET ApiProject/GetProjectApplyInfoList?StudentID=&ActivityID=&ProjectSubName=&rows=&page= → the student's topics. */
    static JsonElement list(Store s, Request r) {
        JsonArray found = new JsonArray();
        for (JsonElement e : s.list("projects")) {
            JsonObject p = e.getAsJsonObject();
            if (Store.intOf(p, "StudentID") == r.integer("StudentID") && Store.intOf(p, "ActivityID") == r.integer("ActivityID")
                    && contains(p, "ProjectSubName", r.str("ProjectSubName"))) found.add(p);
        }
        return Store.ok("", page(s, found, r));
    }

    /** GET /ApiProject/GetMyProjectApplyCheckList?Updater=&ActivityID=&ProjectSubName=&StudentName= → topics waiting for this tutor. */
    static JsonElement checkList(Store s, Request r) {
        return Store.ok("", page(s, tutorTopics(s, r, true), r));
    }

    /** GET /ApiProject/GetMyOverCheckList (as GetMyProjectApplyCheckList) → topics this tutor has decided on. */
    static JsonElement overCheckList(Store s, Request r) {
        return Store.ok("", page(s, tutorTopics(s, r, false), r));
    }

    private static JsonArray tutorTopics(Store s, Request r, boolean waiting) {
        int tutor = r.integer("Updater");
        JsonArray found = new JsonArray();
        for (JsonElement e : s.list("projects")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject st = FlowApi.student(s, Store.intOf(p, "ActivityID"), Store.intOf(p, "StudentID"));
            if (Store.intOf(p, "ActivityID") != r.integer("ActivityID") || st == null
                    || !contains(p, "ProjectSubName", r.str("ProjectSubName")) || !contains(st, "StudentName", r.str("StudentName"))) continue;
            if (waiting ? FlowApi.waitsFor(s, p, tutor) : FlowApi.checkedBy(s, FLOW, p, tutor)) found.add(p);
        }
        return found;
    }

    /** GET /ApiProject/GetChoiceProjectList?Colleges=&ActivityID=&ProjectName= → the topic bank of the college. */
    static JsonElement choiceList(Store s, Request r) {
        JsonArray found = new JsonArray();
        for (JsonElement e : s.list("projectBank")) {
            JsonObject b = e.getAsJsonObject();
            if (Store.intOf(b, "CollegaID") == r.integer("Colleges") && Store.intOf(b, "ActivityID") == r.integer("ActivityID")
                    && contains(b, "ProjectName", r.str("ProjectName"))) {
                found.add(Store.pick(b, "ID", "ProjectName", "Description", "Tips", "ReferenceMaterial"));
            }
        }
        return Store.ok("", Store.paged(found, r.integer("rows", 0), r.integer("page", 1)));
    }

    /** GET /ApiProject/DeleteProjectApplyInfo?ID=&AdminID= → the student deletes a topic not yet passed. */
    static JsonElement delete(Store s, Request r) {
        JsonObject p = s.find("projects", "ID", r.integer("ID"));
        if (p == null) return Store.envelope(1, "该选题不存在", null);
        if (Store.intOf(p, "StudentID") != r.integer("AdminID")) return Store.envelope(1, "只能删除自己的选题", null);
        if (Store.intOf(p, "CheckState") == 1) return Store.envelope(1, "已审核通过的选题不能删除", null);
        s.list("projects").remove(p);
        return Store.ok("删除成功", null);
    }

    /** GET /ApiProject/GetProjectApplyInfoByID?ID= → paged, the one topic. */
    static JsonElement byId(Store s, Request r) {
        JsonObject p = s.find("projects", "ID", r.integer("ID"));
        JsonArray found = new JsonArray();
        if (p != null) found.add(p);
        return Store.envelope(p == null ? 1 : 0, p == null ? "该选题不存在" : "", page(s, found, r));
    }

    /** GET /ApiProject/GetProjectApplyInfoNowCheckStep?ID= */
    static JsonElement nowStep(Store s, Request r) {
        return FlowApi.nowStep(s, "projects", r);
    }

    /** POST /ApiProject/ProjectApplyCheck */
    static JsonElement check(Store s, Request r) {
        return FlowApi.check(s, FLOW, "projects", r);
    }
}
