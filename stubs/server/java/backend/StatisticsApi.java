/*
 * Part of the stand-in replacement of the app's backend server (see Backend.java).
 * The department tree and the department statistics.
 *
 * "departmentTree": {ID, Name, ParentID (0 for a college)}.
 * "statStudents": the students of a batch {AdminID, UserName, DepartmentID, ActivityID}.
 * Records of those students in a batch, each {AdminID, ActivityID, ...}:
 *   "statAttendance" one day: DaysAgo (the day, counted back from today), SignIn, SignOut, Leave,
 *                    Warning, Handled (booleans, absent = false);
 *   "statDocuments"  one document due: Kind ("Agreement", "Task" or "Weekly"), Submitted, Guided, Checked;
 *   "statUnits"      the student's post: EnterpriseName, OnPost, PracticeBase;
 *   "statScores"     the final Score (0–100);
 *   "statInspections" one mid-term inspection: Checked, and the item marks ProjectApply, TaskBook,
 *                    OpeningReport, TutorGuidance, TaskDocument, PaperDuplication, Attendance, FinalScore.
 * A statistics row is computed per department: the one asked for, or each of its departments when
 * it is a college. An unknown department answers ResultType 64.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.BiFunction;

final class StatisticsApi {

    private StatisticsApi() {
    }

    private static final String[] ITEMS = {"ProjectApply", "TaskBook", "OpeningReport", "TutorGuidance",
            "TaskDocument", "PaperDuplication", "Attendance", "FinalScore"};

    /** GET ApiSystem/GetSubjectTree?AdminID= → AppendData [{id, text, children:[{id, text}]}]: the colleges and their departments. */
    static JsonElement subjectTree(Store s, Request r) {
        if (s.user(r.integer("AdminID")) == null) return Store.envelope(1, "该用户不存在", new JsonArray());
        JsonArray out = new JsonArray();
        for (JsonObject college : children(s, 0)) {
            JsonObject node = node(college);
            JsonArray kids = new JsonArray();
            for (JsonObject d : children(s, Store.intOf(college, "ID"))) kids.add(node(d));
            node.add("children", kids);
            out.add(node);
        }
        return Store.ok("", out);
    }

    /**
     * GET ApiInternshipApplyEnterpriseInfo/AttendanceStatisticsList?DeptID=&ActivityID=&AdminID=&StartDate=&EndDate=
     * → AppendData [{DepartmentName, zts (days), qdcs (signed in), qtcs (signed out), qjs (on leave),
     * qdwcs (neither signed in nor on leave), yjcs (warnings), clcs (handled), cll (handled share)}]
     * over the days from StartDate to EndDate.
     */
    static JsonElement attendance(Store s, Request r) {
        long from = Store.millis(new JsonPrimitive(r.required("StartDate")));
        long to = Store.millis(new JsonPrimitive(r.required("EndDate")));
        return list(rows(s, r.integer("DeptID"), r.integer("ActivityID"), "statAttendance", (dept, records) -> {
            int days = 0, in = 0, out = 0, leave = 0, missed = 0, warnings = 0, handled = 0;
            for (JsonObject a : records) {
                long day = LocalDate.now().minusDays(Store.intOf(a, "DaysAgo")).atTime(12, 0)
                        .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
                if (day < from || day > to) continue;
                days++;
                if (flag(a, "SignIn")) in++;
                if (flag(a, "SignOut")) out++;
                if (flag(a, "Leave")) leave++;
                if (!flag(a, "SignIn") && !flag(a, "Leave")) missed++;
                if (flag(a, "Warning")) warnings++;
                if (flag(a, "Warning") && flag(a, "Handled")) handled++;
            }
            JsonObject o = named(dept);
            o.addProperty("zts", days);
            o.addProperty("qdcs", in);
            o.addProperty("qtcs", out);
            o.addProperty("qjs", leave);
            o.addProperty("qdwcs", missed);
            o.addProperty("yjcs", warnings);
            o.addProperty("clcs", handled);
            o.addProperty("cll", percent(handled, warnings));
            return o;
        }));
    }

    /**
     * GET ApiInternshipApplyEnterpriseInfo/StudentDocumentStatisticsList?DeptID=&ActivityID=&AdminID=
     * → AppendData [{DepartmentName, sxrs (students), yyxy/yjxy (agreements due/submitted), rwzs/yjrw/yzdrw/sjrw
     * (tasks/submitted/guided/checked), yjzj1/yjzj/ypzj (weekly reports due/submitted/checked), and the shares
     * xyqyl, rwtjl, rwzdl, rwsjl, zjshl}].
     */
    static JsonElement documents(Store s, Request r) {
        int batch = r.integer("ActivityID");
        return list(rows(s, r.integer("DeptID"), batch, "statDocuments", (dept, records) -> {
            int[][] n = new int[3][4]; // per kind: due, submitted, guided, checked
            for (JsonObject d : records) {
                int k = Arrays.asList("Agreement", "Task", "Weekly").indexOf(Store.strOf(d, "Kind"));
                if (k < 0) continue;
                n[k][0]++;
                if (flag(d, "Submitted")) n[k][1]++;
                if (flag(d, "Guided")) n[k][2]++;
                if (flag(d, "Checked")) n[k][3]++;
            }
            JsonObject o = named(dept);
            o.addProperty("sxrs", students(s, dept, batch).size());
            o.addProperty("yyxy", n[0][0]);
            o.addProperty("yjxy", n[0][1]);
            o.addProperty("rwzs", n[1][0]);
            o.addProperty("yjrw", n[1][1]);
            o.addProperty("yzdrw", n[1][2]);
            o.addProperty("sjrw", n[1][3]);
            o.addProperty("yjzj1", n[2][0]);
            o.addProperty("yjzj", n[2][1]);
            o.addProperty("ypzj", n[2][3]);
            o.addProperty("xyqyl", percent(n[0][1], n[0][0]));
            o.addProperty("rwtjl", percent(n[1][1], n[1][0]));
            o.addProperty("rwzdl", percent(n[1][2], n[1][0]));
            o.addProperty("rwsjl", percent(n[1][3], n[1][0]));
            o.addProperty("zjshl", percent(n[2][3], n[2][1]));
            return o;
        }));
    }

    /**
     * GET ApiInternshipApplyEnterpriseInfo/UnitStatisticsList?DeptID=&ActivityID=&AdminID=
     * → AppendData [{DepartmentName, ysxx (students), zgs (on post), dgs (waiting), sxjds (at a practice base),
     * zgsxl, sxjdl (their shares, "66.7%")}].
     */
    static JsonElement units(Store s, Request r) {
        int batch = r.integer("ActivityID");
        return list(rows(s, r.integer("DeptID"), batch, "statUnits", (dept, records) -> {
            int students = students(s, dept, batch).size();
            Set<Integer> onPost = new HashSet<>();
            Set<Integer> base = new HashSet<>();
            for (JsonObject u : records) {
                if (flag(u, "OnPost")) onPost.add(Store.intOf(u, "AdminID"));
                if (flag(u, "OnPost") && flag(u, "PracticeBase")) base.add(Store.intOf(u, "AdminID"));
            }
            JsonObject o = named(dept);
            o.addProperty("ysxx", students);
            o.addProperty("zgs", onPost.size());
            o.addProperty("dgs", students - onPost.size());
            o.addProperty("sxjds", base.size());
            o.addProperty("zgsxl", percent(onPost.size(), students));
            o.addProperty("sxjdl", percent(base.size(), students));
            return o;
        }));
    }

    /**
     * GET ApiProjectFinalization/GetResultsStatisticsList?DepartmentID=&ActivityID=
     * → AppendData {total, rows:[{DepartmentID, DepartmentName, sxrs (students), sccj (scored),
     * yx/lh/zd/hg/bhg (scores 90–100, 80–89, 70–79, 60–69, below 60) and yxl/lhl/zdl/hgl/bhgl (their percent of the scored)}]}.
     */
    static JsonElement scores(Store s, Request r) {
        int batch = r.integer("ActivityID");
        return paged(rows(s, r.integer("DepartmentID"), batch, "statScores", (dept, records) -> {
            int[] bands = new int[5];
            for (JsonObject sc : records) {
                double score = sc.get("Score").getAsDouble();
                bands[score >= 90 ? 0 : score >= 80 ? 1 : score >= 70 ? 2 : score >= 60 ? 3 : 4]++;
            }
            JsonObject o = named(dept);
            o.addProperty("DepartmentID", Store.intOf(dept, "ID"));
            o.addProperty("sxrs", students(s, dept, batch).size());
            o.addProperty("sccj", records.size());
            String[] keys = {"yx", "lh", "zd", "hg", "bhg"};
            for (int i = 0; i < 5; i++) {
                o.addProperty(keys[i], bands[i]);
                o.addProperty(keys[i] + "l", records.isEmpty() ? 0 : Math.round(1000.0 * bands[i] / records.size()) / 10.0);
            }
            return o;
        }));
    }

    /**
     * GET ApiProjectFinalization/GetStatisticsList?DepartmentID=&ActivityID=
     * → AppendData {total, rows:[{DepartmentID, DepartmentName, xszs (students), jczs (inspections),
     * yjrs (checked), and per item the average mark of the checked ones}]}.
     */
    static JsonElement inspections(Store s, Request r) {
        int batch = r.integer("ActivityID");
        return paged(rows(s, r.integer("DepartmentID"), batch, "statInspections", (dept, records) -> {
            int checked = 0;
            double[] sums = new double[ITEMS.length];
            for (JsonObject i : records) {
                if (!flag(i, "Checked")) continue;
                checked++;
                for (int k = 0; k < ITEMS.length; k++) sums[k] += i.get(ITEMS[k]).getAsDouble();
            }
            JsonObject o = named(dept);
            o.addProperty("DepartmentID", Store.intOf(dept, "ID"));
            o.addProperty("xszs", students(s, dept, batch).size());
            o.addProperty("jczs", records.size());
            o.addProperty("yjrs", checked);
            for (int k = 0; k < ITEMS.length; k++) {
                o.addProperty(ITEMS[k], checked == 0 ? 0 : Math.round(10.0 * sums[k] / checked) / 10.0);
            }
            return o;
        }));
    }

    // ---- helpers --------------------------------------------------------------------------

    /** One row per department of deptId (see the top), from the records of its students in the batch; null for an unknown department. */
    private static JsonArray rows(Store s, int deptId, int batch, String records, BiFunction<JsonObject, List<JsonObject>, JsonObject> row) {
        JsonObject dept = s.find("departmentTree", "ID", deptId);
        if (dept == null) return null;
        List<JsonObject> depts = children(s, deptId);
        if (depts.isEmpty()) depts.add(dept);
        JsonArray out = new JsonArray();
        for (JsonObject d : depts) {
            Set<Integer> ids = students(s, d, batch);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : s.list(records)) {
                JsonObject o = e.getAsJsonObject();
                if (Store.intOf(o, "ActivityID") == batch && ids.contains(Store.intOf(o, "AdminID"))) mine.add(o);
            }
            out.add(row.apply(d, mine));
        }
        return out;
    }

    /** The AdminIDs of the batch's students in the department. */
    private static Set<Integer> students(Store s, JsonObject dept, int batch) {
        Set<Integer> ids = new HashSet<>();
        for (JsonElement e : s.list("statStudents")) {
            JsonObject st = e.getAsJsonObject();
            if (Store.intOf(st, "ActivityID") == batch && Store.intOf(st, "DepartmentID") == Store.intOf(dept, "ID")) {
                ids.add(Store.intOf(st, "AdminID"));
            }
        }
        return ids;
    }

    private static List<JsonObject> children(Store s, int parentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("departmentTree")) {
            if (Store.intOf(e.getAsJsonObject(), "ParentID") == parentId) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject node(JsonObject dept) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(Store.intOf(dept, "ID")));
        o.addProperty("text", Store.strOf(dept, "Name"));
        return o;
    }

    private static JsonObject named(JsonObject dept) {
        JsonObject o = new JsonObject();
        o.addProperty("DepartmentName", Store.strOf(dept, "Name"));
        return o;
    }

    private static JsonElement list(JsonArray rows) {
        return rows == null ? Store.envelope(64, "暂无数据", null) : Store.ok("", rows);
    }

    private static JsonElement paged(JsonArray rows) {
        return rows == null ? Store.envelope(64, "暂无数据", null) : Store.ok("", Store.paged(rows, 0, 1));
    }

    private static boolean flag(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** "66.7%"; "0.0%" when there is nothing to share. */
    private static String percent(int part, int whole) {
        return String.format(Locale.ROOT, "%.1f%%", whole == 0 ? 0.0 : 100.0 * part / whole);
    }
}
