/*
 * Part of the stand-in replacement of the app's backend server (see Backend.java).
 * Final theses: submitting, the plagiarism check, the tutor's audit and score (the upload
 * is FileApi's).
 *
 * "thesisTopics" in data.json: the students of a thesis batch {ActivityID, StudentID, StudentName,
 * StudentNo, DepartmentName, TeacherID (the tutor), ProjectName, ProjectSubName}.
 * "finalizations": {ID, ActivityID, StudentID, FileUrl, Description, CheckState (0 waiting for the
 * tutor, 1 passed, 2 refused), FlowDetailID (1 while waiting for the tutor's check, else 0),
 * Checker, CheckRemark, FinalScore (null until scored), Scorer, Detectionstate (null, "检测中" or
 * "已检测"), GeneralRate, CreateDate, UpdateDate}.
 * The plagiarism check rates the share of the thesis's lines found in other students' theses and
 * writes a zipped report at Upload/CheckRepeat/<ID>_report.zip; a seeded thesis without an
 * uploaded file is served as a text made from its title.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class FinalizationApi {

    /** The one step of a thesis's audit: its tutor's check. */
    private static final int TUTOR_STEP = 1;

    private FinalizationApi() {
    }

    /** GET /ApiProjectFinalization/IsAllowAdd?StudentID=&ActivityID= → ResultType 0 when a thesis may be submitted. */
    static JsonElement isAllowAdd(Store s, Request r) {
        String refused = refuseAdd(s, r.integer("StudentID"), r.integer("ActivityID"));
        return refused == null ? Store.ok("", new JsonPrimitive(true)) : Store.envelope(64, refused, null);
    }

    /** POST /ApiProjectFinalization/Create (StudentID, ActivityID, FileUrl, Description): the thesis waits for its tutor. */
    static JsonElement create(Store s, Request r) {
        int student = r.integer("StudentID");
        int batch = r.integer("ActivityID");
        String refused = refuseAdd(s, student, batch);
        if (refused != null) return Store.envelope(1, refused, null);
        String file = r.str("FileUrl", "");
        if (!s.files.containsKey(Backend.normalise(file))) return Store.envelope(1, "请上传定稿文件", null);
        JsonObject f = new JsonObject();
        f.addProperty("ID", s.nextId("finalizations", "ID"));
        f.addProperty("ActivityID", batch);
        f.addProperty("StudentID", student);
        f.addProperty("FileUrl", file);
        f.addProperty("Description", r.str("Description", ""));
        f.addProperty("CheckState", 0);
        f.addProperty("FlowDetailID", TUTOR_STEP);
        f.addProperty("CreateDate", System.currentTimeMillis());
        s.list("finalizations").add(f);
        return Store.ok("提交成功", null);
    }

    /** GET /ApiProjectFinalization/GetProjectFinalizationList?StudentID=&ActivityID=&rows=&page= → the student's theses, newest first. */
    static JsonElement myList(Store s, Request r) {
        int student = r.integer("StudentID");
        int batch = r.integer("ActivityID");
        JsonArray out = new JsonArray();
        for (JsonObject f : latestFirst(s, "CreateDate")) {
            if (Store.intOf(f, "StudentID") == student && Store.intOf(f, "ActivityID") == batch) {
                out.add(row(s, f, "ID", "CheckState", "GeneralRate", "Detectionstate", "FileUrl"));
            }
        }
        return Store.ok("", Store.paged(out, r.integer("rows", 0), r.integer("page", 1)));
    }

    /** GET /ApiProjectFinalization/CheckRepeat?ID= → a JSON string: the check has started. */
    static JsonElement checkRepeat(Store s, Request r) {
        JsonObject f = s.find("finalizations", "ID", r.integer("ID"));
        if (f == null) return new JsonPrimitive("记录不存在");
        if (Store.strOf(f, "Detectionstate") == null) f.addProperty("Detectionstate", "检测中");
        return new JsonPrimitive(Store.strOf(f, "Detectionstate"));
    }

    /** GET /ApiProjectFinalization/CheckRepeatResult?ID= → Message "已检测" and the rate once the check is done. */
    static JsonElement checkRepeatResult(Store s, Request r) {
        JsonObject f = s.find("finalizations", "ID", r.integer("ID"));
        if (f == null || Store.strOf(f, "Detectionstate") == null) return Store.envelope(64, "尚未提交检测", null);
        if ("检测中".equals(Store.strOf(f, "Detectionstate"))) runCheck(s, f);
        JsonObject o = Store.pick(f, "Detectionstate", "GeneralRate");
        o.addProperty("ID", Store.intOf(f, "ID"));
        o.addProperty("FinalizationID", Store.intOf(f, "ID"));
        o.addProperty("FileUrl", "/" + reportPath(f));
        return Store.ok("已检测", o);
    }

    /** GET /ApiProjectFinalization/CheckRepeatDownload?ID= → Message: the report's address. */
    static JsonElement checkRepeatDownload(Store s, Request r) {
        JsonObject f = s.find("finalizations", "ID", r.integer("ID"));
        if (f == null || !s.files.containsKey(reportPath(f))) return Store.envelope(1, "检测报告尚未生成", null);
        return Store.ok(s.url() + "/" + reportPath(f), null);
    }

    /** GET /ApiProjectFinalization/GetMyProjectFinalizationCheckList?Updater=&ActivityID=&StudentName=&rows=&page= → theses waiting for this tutor. */
    static JsonElement toCheck(Store s, Request r) {
        return checkList(s, r, true);
    }

    /** GET /ApiProjectFinalization/GetMyOverProjectFinalizationCheckList (as GetMyProjectFinalizationCheckList) → theses this teacher has checked. */
    static JsonElement checked(Store s, Request r) {
        return checkList(s, r, false);
    }

    /** GET /ApiProjectFinalization/GetProjectDocumentsByID?ID= → {total, rows: [the thesis]}. */
    static JsonElement byId(Store s, Request r) {
        JsonObject f = s.find("finalizations", "ID", r.integer("ID"));
        if (f == null) return Store.envelope(1, "记录不存在", null);
        JsonObject o = row(s, f, "ID", "CheckState", "GeneralRate", "Detectionstate");
        JsonObject t = topic(s, f);
        o.addProperty("UserName", t == null ? null : Store.strOf(t, "StudentName"));
        o.addProperty("UserNo", t == null ? null : Store.strOf(t, "StudentNo"));
        o.addProperty("DepartmentName", t == null ? null : Store.strOf(t, "DepartmentName"));
        JsonArray one = new JsonArray();
        one.add(o);
        return Store.ok("", Store.paged(one, 0, 1));
    }

    /** GET /ApiProjectFinalization/GetProjectFinalizationNowCheckStep?ID= → AppendData [{ID: the step waiting}]. */
    static JsonElement nowStep(Store s, Request r) {
        JsonObject f = s.find("finalizations", "ID", r.integer("ID"));
        if (f == null || Store.intOf(f, "FlowDetailID") == 0) return Store.envelope(1, "没有待审核的节点", new JsonArray());
        JsonObject step = new JsonObject();
        step.addProperty("ID", Store.intOf(f, "FlowDetailID"));
        JsonArray out = new JsonArray();
        out.add(step);
        return Store.ok("", out);
    }

    /** POST /ApiProjectFinalization/ProjectFinalizationCheck (ID, AdminID, FlowDetailID, CheckState 0 agree / 2 refuse, CheckRemark). */
    static JsonElement check(Store s, Request r) {
        JsonObject f = s.find("finalizations", "ID", r.integer("ID"));
        int admin = r.integer("AdminID");
        int decision = r.integer("CheckState");
        if (f == null) return Store.envelope(1, "记录不存在", null);
        if (Store.intOf(f, "FlowDetailID") == 0 || Store.intOf(f, "FlowDetailID") != r.integer("FlowDetailID")) {
            return Store.envelope(1, "该节点已审核", null);
        }
        if (tutor(s, f) != admin) return Store.envelope(1, "您不是该定稿的审核人", null);
        if (decision != 0 && decision != 2) return Store.envelope(1, "审核状态不正确", null);
        f.addProperty("CheckState", decision == 0 ? 1 : 2);
        f.addProperty("FlowDetailID", 0);
        f.addProperty("Checker", admin);
        f.addProperty("CheckRemark", r.str("CheckRemark", ""));
        f.addProperty("UpdateDate", System.currentTimeMillis());
        return Store.ok(decision == 0 ? "审核通过" : "审核不通过", null);
    }

    /** GET /ApiProjectFinalization/GetMyStudentApplyList?AdminID=&ActivityID=&rows=&page= → this tutor's passed theses, scored or not. */
    static JsonElement toScore(Store s, Request r) {
        int admin = r.integer("AdminID");
        int batch = r.integer("ActivityID");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("finalizations")) {
            JsonObject f = e.getAsJsonObject();
            if (Store.intOf(f, "ActivityID") == batch && Store.intOf(f, "CheckState") == 1 && tutor(s, f) == admin) {
                out.add(listRow(s, f));
            }
        }
        return Store.ok("", Store.paged(out, r.integer("rows", 0), r.integer("page", 1)));
    }

    /** POST /ApiProjectFinalization/Score (Updater, ID, FinalScore): the tutor scores a passed thesis once. */
    static JsonElement score(Store s, Request r) {
        JsonObject f = s.find("finalizations", "ID", r.integer("ID"));
        int admin = r.integer("Updater");
        if (f == null || Store.intOf(f, "CheckState") != 1) return Store.envelope(1, "该定稿尚未审核通过", null);
        if (tutor(s, f) != admin) return Store.envelope(1, "您不是该定稿的评阅人", null);
        double score;
        try {
            score = Double.parseDouble(r.required("FinalScore"));
        } catch (NumberFormatException e) {
            return Store.envelope(1, "请输入分数", null);
        }
        if (score < 1 || score > 100) return Store.envelope(1, "请输入范围在1-100之间的分数", null);
        f.addProperty("FinalScore", score);
        f.addProperty("Scorer", admin);
        f.addProperty("UpdateDate", System.currentTimeMillis());
        return Store.ok("评阅成功", null);
    }

    // ---- helpers --------------------------------------------------------------------------

    /** The student's row of the thesis batch, or null. */
    static JsonObject topic(Store s, int batch, int student) {
        for (JsonElement e : s.list("thesisTopics")) {
            JsonObject t = e.getAsJsonObject();
            if (Store.intOf(t, "ActivityID") == batch && Store.intOf(t, "StudentID") == student) return t;
        }
        return null;
    }

    private static JsonObject topic(Store s, JsonObject f) {
        return topic(s, Store.intOf(f, "ActivityID"), Store.intOf(f, "StudentID"));
    }

    private static int tutor(Store s, JsonObject f) {
        JsonObject t = topic(s, f);
        return t == null ? 0 : Store.intOf(t, "TeacherID");
    }

    /** Why the student may not submit a thesis now (no topic, or one waiting or passed), or null. */
    private static String refuseAdd(Store s, int student, int batch) {
        if (topic(s, batch, student) == null) return "您还没有选题，不能提交定稿";
        for (JsonElement e : s.list("finalizations")) {
            JsonObject f = e.getAsJsonObject();
            if (Store.intOf(f, "StudentID") == student && Store.intOf(f, "ActivityID") == batch
                    && Store.intOf(f, "CheckState") != 2) return "您已提交定稿，不能重复提交";
        }
        return null;
    }

    private static JsonElement checkList(Store s, Request r, boolean waiting) {
        int admin = r.integer("Updater");
        int batch = r.integer("ActivityID");
        String name = r.str("StudentName", "");
        JsonArray out = new JsonArray();
        for (JsonObject f : latestFirst(s, waiting ? "CreateDate" : "UpdateDate")) {
            JsonObject t = topic(s, f);
            boolean mine = waiting ? Store.intOf(f, "FlowDetailID") != 0 && tutor(s, f) == admin : Store.intOf(f, "Checker") == admin;
            if (Store.intOf(f, "ActivityID") == batch && mine && t != null && Store.strOf(t, "StudentName").contains(name)) {
                out.add(listRow(s, f));
            }
        }
        return Store.ok("", Store.paged(out, r.integer("rows", 0), r.integer("page", 1)));
    }

    /** A thesis as the teachers' lists show it. */
    private static JsonObject listRow(Store s, JsonObject f) {
        JsonObject o = row(s, f, "ID", "ActivityID", "StudentID", "FileUrl", "Description", "FinalScore",
                "CheckState", "Detectionstate", "GeneralRate");
        JsonObject t = topic(s, f);
        o.addProperty("StudentName", t == null ? null : Store.strOf(t, "StudentName"));
        o.addProperty("StudentNo", t == null ? null : Store.strOf(t, "StudentNo"));
        return o;
    }

    /** The keys of the thesis with its topic's names and its date; its file is served from now on. */
    private static JsonObject row(Store s, JsonObject f, String... keys) {
        JsonObject o = Store.pick(f, keys);
        JsonObject t = topic(s, f);
        o.addProperty("ProjectName", t == null ? null : Store.strOf(t, "ProjectName"));
        o.addProperty("ProjectSubName", t == null ? null : Store.strOf(t, "ProjectSubName"));
        o.add("CreateDate", Store.aspDate(f.get("CreateDate")));
        document(s, f);
        return o;
    }

    /** The thesis's file; a seeded one without an upload is a text made from its title. */
    private static byte[] document(Store s, JsonObject f) {
        String path = Backend.normalise(Store.strOf(f, "FileUrl"));
        JsonObject t = topic(s, f);
        return s.files.computeIfAbsent(path, p -> ((t == null ? "" : Store.strOf(t, "ProjectName"))
                + "\n第一章 绪论\n第二章 需求分析\n").getBytes(StandardCharsets.UTF_8));
    }

    private static String reportPath(JsonObject f) {
        return "Upload/CheckRepeat/" + Store.intOf(f, "ID") + "_report.zip";
    }

    /** Rates the thesis against the other students' theses and writes its report. */
    private static void runCheck(Store s, JsonObject f) {
        Set<String> others = new HashSet<>();
        for (JsonElement e : s.list("finalizations")) {
            JsonObject o = e.getAsJsonObject();
            if (Store.intOf(o, "StudentID") != Store.intOf(f, "StudentID")) others.addAll(lines(document(s, o)));
        }
        StringBuilder found = new StringBuilder();
        int all = 0;
        int same = 0;
        for (String line : lines(document(s, f))) {
            all++;
            if (others.contains(line)) {
                same++;
                found.append(line).append('\n');
            }
        }
        String rate = String.format(Locale.ROOT, "%.1f", all == 0 ? 0.0 : 100.0 * same / all);
        f.addProperty("Detectionstate", "已检测");
        f.addProperty("GeneralRate", rate);
        String report = "总相似比：" + rate + "%\n相似的段落：\n" + found;
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("report.txt"));
            out.write(report.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.files.put(reportPath(f), zip.toByteArray());
    }

    /** The non-blank lines of a text file. */
    private static Set<String> lines(byte[] text) {
        Set<String> out = new HashSet<>();
        for (String line : new String(text, StandardCharsets.UTF_8).split("\r?\n")) {
            if (!line.trim().isEmpty()) out.add(line.trim());
        }
        return out;
    }

    /** The theses, the latest by {@code date} first (without one: last). */
    private static List<JsonObject> latestFirst(Store s, String date) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("finalizations")) out.add(e.getAsJsonObject());
        out.sort(Comparator.comparingLong((JsonObject f) -> Store.millis(f.get(date))).reversed());
        return out;
    }
}
