/*
 * Part of the stand-in replacement of the app's backend server (see Backend.java).
 * Patrol (inspection) work: teams, their enterprises and students, reports, their audit and the
 * teachers' subsidies, and the college tree.
 *
 * data.json:
 *   "inspectionTeams": {ID, InspectionTeamName, ActivityID, Teachers: [{AdminID, IsCaptain}],
 *                       RecordConfig: {Field1..Field5 (labels of the report fields)}}
 *   "inspectionTeamEnterprises": {ID, TeamInfoID, EnterpriseID, EnterpriseName, EndDate}
 *   "inspectionPlacements": {StudentID, EnterpriseID, ActivityID, PositionName, TeacherID}
 *   "inspectionSubsidies": {ID, SubsidyTitle, UnitPrice}
 *   "inspectionRecords": {ID, Creater, TeamEnterpriseID, ActivityID, SubsidyConfigID, StudentIDs ("1,2"),
 *                         RecordTitle, RecordDate ("yyyy-MM-dd"), Field1..Field5, RecordLat, RecordLon,
 *                         RecordPlace, RecordIMEI, RecordPic, CreateDate, CheckState, Checker, CheckContent}
 *     CheckState: 0 waiting, 1 approved, 2 rejected, 3 revoked (waiting again).
 *   "inspectionSubsidyPayments": {AdminID, ActivityID, Month ("yyyy-MM"), Amount}
 *   "collegaTree": [{id, text, children: [{id, text}]}]
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

final class PatrolApi {

    private PatrolApi() {
    }

    private static final String[] FIELDS = {"RecordTitle", "RecordDate", "Field1", "Field2", "Field3", "Field4",
            "Field5", "RecordLat", "RecordLon", "RecordPlace", "RecordIMEI", "RecordPic"};

    // ---- teams ----------------------------------------------------------------------------

    private static boolean inTeam(JsonObject team, int adminId) {
        for (JsonElement t : team.getAsJsonArray("Teachers")) {
            if (Store.intOf(t.getAsJsonObject(), "AdminID") == adminId) return true;
        }
        return false;
    }

    private static JsonArray myTeams(Store s, int adminId, int activityId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("inspectionTeams")) {
            JsonObject t = e.getAsJsonObject();
            if (Store.intOf(t, "ActivityID") == activityId && inTeam(t, adminId)) out.add(t);
        }
        return out;
    }

    private static boolean contains(JsonObject o, String key, String part) {
        return part == null || part.isEmpty() || String.valueOf(Store.strOf(o, key)).contains(part);
    }

    /** GET GetMyEnterpriseList?AdminID=&ActivityID=&EnterpriseName=&rows=&page= → the enterprises of my teams. */
    static JsonElement myEnterpriseList(Store s, Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement t : myTeams(s, r.integer("AdminID"), r.integer("ActivityID"))) {
            JsonObject team = t.getAsJsonObject();
            for (JsonElement e : s.list("inspectionTeamEnterprises")) {
                JsonObject te = e.getAsJsonObject();
                if (!Store.eq(te.get("TeamInfoID"), Store.intOf(team, "ID")) || !contains(te, "EnterpriseName", r.str("EnterpriseName"))) continue;
                JsonObject o = Store.pick(te, "ID", "EnterpriseID", "EnterpriseName");
                o.add("EndDate", Store.aspDate(te.get("EndDate")));
                o.add("InspectionTeamID", team.get("ID"));
                o.add("InspectionTeamName", team.get("InspectionTeamName"));
                out.add(o);
            }
        }
        return Store.ok("", Store.paged(out, r.integer("rows", 0), r.integer("page", 1)));
    }

    /** GET GetMyTeamInfoList?AdminID=&ActivityID=&InspectionTeamName=&rows=&page= → my teams. */
    static JsonElement myTeamInfoList(Store s, Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement t : myTeams(s, r.integer("AdminID"), r.integer("ActivityID"))) {
            if (!contains(t.getAsJsonObject(), "InspectionTeamName", r.str("InspectionTeamName"))) continue;
            JsonObject o = new JsonObject();
            o.add("InspectionTeamID", t.getAsJsonObject().get("ID"));
            o.add("InspectionTeamName", t.getAsJsonObject().get("InspectionTeamName"));
            out.add(o);
        }
        return Store.ok("", Store.paged(out, r.integer("rows", 0), r.integer("page", 1)));
    }

    /** GET GetTeacherList?TeamInfoID=&TeacherName=&rows=&page= → the team's teachers {UserName, Mobile, IsCaptain}. */
    static JsonElement teacherList(Store s, Request r) {
        JsonObject team = s.find("inspectionTeams", "ID", r.integer("TeamInfoID"));
        if (team == null) return Store.envelope(1, "未找到巡查小组", null);
        JsonArray out = new JsonArray();
        for (JsonElement e : team.getAsJsonArray("Teachers")) {
            JsonObject user = s.user(Store.intOf(e.getAsJsonObject(), "AdminID"));
            if (user == null || !contains(user, "UserName", r.str("TeacherName"))) continue;
            JsonObject o = Store.pick(user, "UserName", "Mobile");
            o.add("IsCaptain", e.getAsJsonObject().get("IsCaptain"));
            out.add(o);
        }
        return Store.ok("", Store.paged(out, r.integer("rows", 0), r.integer("page", 1)));
    }

    /** GET GetEnterpriseList?TeamInfoID=&EnterpriseName=&rows=&page= → the team's enterprises. */
    static JsonElement enterpriseList(Store s, Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("inspectionTeamEnterprises")) {
            JsonObject te = e.getAsJsonObject();
            if (Store.eq(te.get("TeamInfoID"), r.integer("TeamInfoID")) && contains(te, "EnterpriseName", r.str("EnterpriseName"))) {
                out.add(Store.pick(te, "EnterpriseID", "EnterpriseName"));
            }
        }
        return Store.ok("", Store.paged(out, r.integer("rows", 0), r.integer("page", 1)));
    }

    /** GET GetStudentByEnterpriseID?EnterpriseID=&StudentName=&ActivityID=&rows=&page= → the students placed there. */
    static JsonElement studentByEnterprise(Store s, Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("inspectionPlacements")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject student = s.user(Store.intOf(p, "StudentID"));
            if (!Store.eq(p.get("EnterpriseID"), r.integer("EnterpriseID")) || !Store.eq(p.get("ActivityID"), r.integer("ActivityID"))
                    || student == null || !contains(student, "UserName", r.str("StudentName"))) continue;
            JsonObject teacher = s.user(Store.intOf(p, "TeacherID"));
            JsonObject o = Store.pick(p, "StudentID", "PositionName");
            o.add("UserName", student.get("UserName"));
            o.add("Mobile", student.get("Mobile"));
            o.add("TeacherUserName", teacher == null ? null : teacher.get("UserName"));
            o.add("TeacherMobile", teacher == null ? null : teacher.get("Mobile"));
            out.add(o);
        }
        return Store.ok("", Store.paged(out, r.integer("rows", 0), r.integer("page", 1)));
    }

    /** GET GetRecordConfig?TeamID= → AppendData: the team's report field labels {Field1..Field5}. */
    static JsonElement recordConfig(Store s, Request r) {
        JsonObject team = s.find("inspectionTeams", "ID", r.integer("TeamID"));
        if (team == null) return Store.envelope(1, "未找到巡查小组的报告设置", null);
        return Store.ok("", team.get("RecordConfig").deepCopy());
    }

    /** GET GetInspectionSubsidyList → AppendData [{ID, SubsidyTitle}]. */
    static JsonElement subsidyList(Store s, Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("inspectionSubsidies")) out.add(Store.pick(e.getAsJsonObject(), "ID", "SubsidyTitle"));
        return Store.ok("", out);
    }

    // ---- reports --------------------------------------------------------------------------

    private static JsonObject teamEnterprise(Store s, JsonObject record) {
        return s.find("inspectionTeamEnterprises", "ID", Store.intOf(record, "TeamEnterpriseID"));
    }

    private static String userName(Store s, JsonElement id) {
        JsonObject u = id == null || id.isJsonNull() ? null : s.user(id.getAsInt());
        return u == null ? null : Store.strOf(u, "UserName");
    }

    private static void copyFields(Request r, JsonObject record) {
        for (String f : FIELDS) record.addProperty(f, r.str(f, ""));
    }

    /** POST Submit (form: Creater, TeamEnterpriseID, ActivityID, SubsidyConfigID, StudentIDs, report fields) → a new waiting report. */
    static JsonElement submit(Store s, Request r) {
        JsonObject te = s.find("inspectionTeamEnterprises", "ID", r.integer("TeamEnterpriseID"));
        JsonObject team = te == null ? null : s.find("inspectionTeams", "ID", Store.intOf(te, "TeamInfoID"));
        if (team == null || !inTeam(team, r.integer("Creater"))) return Store.envelope(1, "您不负责该企业的巡查", null);
        if (s.find("inspectionSubsidies", "ID", r.integer("SubsidyConfigID")) == null) return Store.envelope(1, "补贴片区不存在", null);
        if (r.str("StudentIDs", "").isEmpty()) return Store.envelope(1, "请选择学生", null);
        JsonObject record = new JsonObject();
        record.addProperty("ID", s.nextId("inspectionRecords", "ID"));
        for (String k : new String[]{"Creater", "TeamEnterpriseID", "ActivityID", "SubsidyConfigID"}) record.addProperty(k, r.integer(k));
        record.addProperty("StudentIDs", r.str("StudentIDs"));
        copyFields(r, record);
        record.addProperty("CreateDate", System.currentTimeMillis());
        record.addProperty("CheckState", 0);
        s.list("inspectionRecords").add(record);
        return Store.ok("提交成功", null);
    }

    /** POST Modify (form: ID, report fields) → the report's fields replaced and waiting for audit again; an approved report stays as it is. */
    static JsonElement modify(Store s, Request r) {
        JsonObject record = s.find("inspectionRecords", "ID", r.integer("ID"));
        if (record == null) return Store.envelope(1, "未找到该报告", null);
        if (Store.intOf(record, "CheckState") == 1) return Store.envelope(1, "已审核通过的报告不能修改", null);
        copyFields(r, record);
        record.addProperty("CheckState", 0);
        return Store.ok("修改成功", null);
    }

    /** GET Delete?RecordID=&AdminID= → the report removed, by its writer only. */
    static JsonElement delete(Store s, Request r) {
        JsonObject record = s.find("inspectionRecords", "ID", r.integer("RecordID"));
        if (record == null) return Store.envelope(1, "未找到该报告", null);
        if (Store.intOf(record, "Creater") != r.integer("AdminID")) return Store.envelope(1, "只能删除自己的报告", null);
        s.list("inspectionRecords").remove(record);
        return Store.ok("删除成功", null);
    }

    /** GET GetInternshipInspectionTeamRecordList?EnterpriseID=&TeamInfoID=&AdminID=&ActivityID=&rows=&page= (0 = any). */
    static JsonElement recordList(Store s, Request r) {
        int enterprise = r.integer("EnterpriseID"), team = r.integer("TeamInfoID"), admin = r.integer("AdminID");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("inspectionRecords")) {
            JsonObject rec = e.getAsJsonObject();
            JsonObject te = teamEnterprise(s, rec);
            if (!Store.eq(rec.get("ActivityID"), r.integer("ActivityID")) || te == null
                    || (enterprise != 0 && !Store.eq(te.get("EnterpriseID"), enterprise))
                    || (team != 0 && !Store.eq(te.get("TeamInfoID"), team))
                    || (admin != 0 && !Store.eq(rec.get("Creater"), admin))) continue;
            JsonObject o = Store.pick(rec, "ID", "RecordTitle", "CheckState");
            o.addProperty("UserName", userName(s, rec.get("Creater")));
            o.add("CreateDate", Store.aspDate(rec.get("CreateDate")));
            out.add(o);
        }
        return Store.ok("", Store.paged(out, r.integer("rows", 0), r.integer("page", 1)));
    }

    /** GET GetByID?RecordID= → AppendData [the report with its writer's UserName]. */
    static JsonElement recordDetail(Store s, Request r) {
        JsonObject rec = s.find("inspectionRecords", "ID", r.integer("RecordID"));
        if (rec == null) return Store.envelope(1, "未找到该报告", new JsonArray());
        JsonObject o = Store.pick(rec, "ID");
        for (String f : FIELDS) o.add(f, rec.get(f));
        o.add("RecordDate", Store.aspDate(rec.get("RecordDate")));
        o.addProperty("UserName", userName(s, rec.get("Creater")));
        JsonArray out = new JsonArray();
        out.add(o);
        return Store.ok("", out);
    }

    // ---- audit ----------------------------------------------------------------------------

    private static JsonElement checkList(Store s, Request r, boolean waiting) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("inspectionRecords")) {
            JsonObject rec = e.getAsJsonObject();
            JsonObject writer = s.user(Store.intOf(rec, "Creater"));
            int state = Store.intOf(rec, "CheckState");
            if (!Store.eq(rec.get("ActivityID"), r.integer("ActivityID")) || writer == null
                    || !Store.eq(writer.get("DepartmentID"), r.integer("DeptID")) || waiting != (state == 0 || state == 3)) continue;
            JsonObject te = teamEnterprise(s, rec);
            JsonObject subsidy = s.find("inspectionSubsidies", "ID", Store.intOf(rec, "SubsidyConfigID"));
            JsonObject o = Store.pick(rec, "ID", "RecordTitle", "CheckState", "RecordPlace");
            o.add("EnterpriseID", te.get("EnterpriseID"));
            o.add("EnterpriseName", te.get("EnterpriseName"));
            o.add("InspectionTeamID", te.get("TeamInfoID"));
            o.add("SubsidyTitle", subsidy == null ? null : subsidy.get("SubsidyTitle"));
            o.add("UserName", writer.get("UserName"));
            o.add("CreateDate", Store.aspDate(rec.get("CreateDate")));
            out.add(o);
        }
        return Store.ok("", Store.paged(out, r.integer("rows", 0), r.integer("page", 1)));
    }

    /** GET GetNoCheckTeamRecordList?DeptID=&ActivityID=&rows=&page= → the department's waiting reports (state 0 or 3). */
    static JsonElement noCheckList(Store s, Request r) {
        return checkList(s, r, true);
    }

    /** GET GetOverCheckTeamRecordList?DeptID=&ActivityID=&rows=&page= → the department's audited reports (1 or 2). */
    static JsonElement overCheckList(Store s, Request r) {
        return checkList(s, r, false);
    }

    /** GET BatchCheck?AdminID=&CheckState=&IDs=&Content= → each report approved (1), rejected (2) or revoked (3). */
    static JsonElement batchCheck(Store s, Request r) {
        int state = r.integer("CheckState");
        if (state < 1 || state > 3) return Store.envelope(1, "审核状态不正确", null);
        for (String id : r.str("IDs", "").split(",")) {
            JsonObject rec = s.find("inspectionRecords", "ID", id.trim());
            if (rec == null) return Store.envelope(1, "未找到报告 " + id, null);
            rec.addProperty("CheckState", state);
            rec.addProperty("Checker", r.integer("AdminID"));
            rec.addProperty("CheckContent", r.str("Content", ""));
        }
        return Store.ok(state == 3 ? "撤销成功" : "审核成功", null);
    }

    // ---- subsidies ------------------------------------------------------------------------

    /** Approved reports of the batch in the month ("yyyy-MM"), by writer. */
    private static Map<Integer, JsonArray> approved(Store s, int activityId, String month) {
        Map<Integer, JsonArray> byWriter = new LinkedHashMap<>();
        for (JsonElement e : s.list("inspectionRecords")) {
            JsonObject rec = e.getAsJsonObject();
            if (Store.intOf(rec, "CheckState") == 1 && Store.intOf(rec, "ActivityID") == activityId
                    && String.valueOf(Store.strOf(rec, "RecordDate")).startsWith(month)) {
                byWriter.computeIfAbsent(Store.intOf(rec, "Creater"), k -> new JsonArray()).add(rec);
            }
        }
        return byWriter;
    }

    private static int price(Store s, JsonObject rec) {
        JsonObject subsidy = s.find("inspectionSubsidies", "ID", Store.intOf(rec, "SubsidyConfigID"));
        return subsidy == null ? 0 : Store.intOf(subsidy, "UnitPrice");
    }

    /** GET GetTeacherRecordReportList?DeptID=(college)&ActivityID=&Month= → per teacher: reports, enterprises, students, subsidy. */
    static JsonElement teacherReportList(Store s, Request r) {
        JsonArray out = new JsonArray();
        for (Map.Entry<Integer, JsonArray> w : approved(s, r.integer("ActivityID"), r.required("Month")).entrySet()) {
            JsonObject teacher = s.user(w.getKey());
            if (teacher == null || !Store.eq(teacher.get("CollegaID"), r.integer("DeptID"))) continue;
            Set<String> enterprises = new HashSet<>(), students = new HashSet<>();
            int total = 0;
            for (JsonElement e : w.getValue()) {
                JsonObject rec = e.getAsJsonObject();
                enterprises.add(Store.strOf(teamEnterprise(s, rec), "EnterpriseID"));
                for (String id : Store.strOf(rec, "StudentIDs").split(",")) students.add(id.trim());
                total += price(s, rec);
            }
            JsonObject o = new JsonObject();
            o.addProperty("ID", out.size() + 1);
            o.addProperty("TeacherID", w.getKey());
            o.add("TeacherName", teacher.get("UserName"));
            o.add("DeptName", teacher.get("DepartmentName"));
            o.addProperty("RecordCount", w.getValue().size());
            o.addProperty("EnterpriseCount", enterprises.size());
            o.addProperty("StudentCount", students.size());
            o.addProperty("TotalPrice", total);
            out.add(o);
        }
        return out.size() == 0 ? Store.envelope(64, "没有数据", out) : Store.ok("", out);
    }

    /** GET GetTeacherRecordReportDetail?AdminID=&ActivityID=&Month= → the teacher's approved reports by subsidy area. */
    static JsonElement teacherReportDetail(Store s, Request r) {
        JsonArray mine = approved(s, r.integer("ActivityID"), r.required("Month")).getOrDefault(r.integer("AdminID"), new JsonArray());
        Map<Integer, JsonObject> bySubsidy = new LinkedHashMap<>();
        for (JsonElement e : mine) {
            JsonObject rec = e.getAsJsonObject();
            JsonObject row = bySubsidy.computeIfAbsent(Store.intOf(rec, "SubsidyConfigID"), id -> {
                JsonObject subsidy = s.find("inspectionSubsidies", "ID", id);
                JsonObject o = Store.pick(subsidy, "ID", "SubsidyTitle", "UnitPrice");
                o.addProperty("Count", 0);
                o.addProperty("TotalPrice", 0);
                return o;
            });
            row.addProperty("Count", Store.intOf(row, "Count") + 1);
            row.addProperty("TotalPrice", Store.intOf(row, "TotalPrice") + price(s, rec));
        }
        JsonArray out = new JsonArray();
        bySubsidy.values().forEach(out::add);
        return Store.ok("", out);
    }

    /** GET GetTeacherReportprice?AdminID=&ActivityID=&Month= → {Price1: the month's subsidy, Price2: paid so far}. */
    static JsonElement teacherReportPrice(Store s, Request r) {
        int admin = r.integer("AdminID"), activity = r.integer("ActivityID");
        String month = r.required("Month");
        int due = 0, paid = 0;
        for (JsonElement e : approved(s, activity, month).getOrDefault(admin, new JsonArray())) due += price(s, e.getAsJsonObject());
        for (JsonElement e : s.list("inspectionSubsidyPayments")) {
            JsonObject p = e.getAsJsonObject();
            if (Store.intOf(p, "AdminID") == admin && Store.intOf(p, "ActivityID") == activity && month.equals(Store.strOf(p, "Month"))) {
                paid += Store.intOf(p, "Amount");
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("Price1", due);
        o.addProperty("Price2", paid);
        return Store.ok("", o);
    }

    /** GET ApiSystem/GetCollegaTree?AdminID= → the colleges with their departments. */
    static JsonElement collegaTree(Store s, Request r) {
        if (s.user(r.integer("AdminID")) == null) return Store.envelope(1, "该用户不存在", new JsonArray());
        return Store.ok("", s.list("collegaTree").deepCopy());
    }
}
