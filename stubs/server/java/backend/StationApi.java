/*
 * Part of the stand-in replacement of the app's backend server (see Backend.java).
 * Internship posts: the enterprise, position and contact look-ups and the students'
 * post applications, their audit by the teacher included.
 *
 * Data in data.json:
 *   "enterprises":       {ID, EnterpriseName, CreditCode, Address, StaffTotal}
 *   "positions":         {ID, EnterpriseID, PositionName, StaffTotal}
 *   "linkMen":           {ID, PositionID, LinkManName, Mobile, Tel, Email} (the enterprise's contacts)
 *   "enterpriseApplies": {ID, Creater, ActivityID, EnterpriseID, PositionID, LinkManID, the form's
 *                         fields (see FORM_TEXT, FORM_INT, FORM_FLAGS), MonthlySalary, ComeWorkDate
 *                         ("yyyy-MM-dd"), CheckState, Checker, CheckName, AppealContent, CreateDate,
 *                         UpdateDate (ms, or "yyyy-MM-dd HH:mm:ss" in the seed)}
 * CheckState: 0 not audited, 1 passed, 2 refused (3 re-audit, 4 handed on and 5 expired are shown
 * by the app but not made here). A student's teacher is the user at the other end of a "links" row.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class StationApi {

    private StationApi() {
    }

    static final String[] FORM_TEXT = {"EnterpriseName", "CreditCode", "Address", "PositionName", "PDescription",
            "LinkManName", "LinkManMobile", "LinkManTel", "LinkManEmail", "Description", "AgreementUrl"};
    static final String[] FORM_INT = {"StaffTotal", "PStaffTotal", "AccommodationType", "FoodType", "EnterpriseSource"};
    static final String[] FORM_FLAGS = {"IsPracticeBase", "RelevantType", "IsWorkplace", "IsRest", "IsOvertime",
            "IsPlan", "IsEducation", "IsGuarantee", "IsWarning", "IsENumber", "IsPNumber", "IsExIntervention",
            "IsExForce", "IsGradeOne", "IsAdult", "IsTaboo", "IsWomenTaboo", "IsBar", "IsIntermediary"};

    // ---- enterprises, positions, contacts -----------------------------------------

    /** CheckEnterprise?EnterpriseName= → ResultType 32 and AppendData [{ID}] when it exists, else 0 and []. */
    static JsonElement checkEnterprise(Store s, Request r) {
        JsonObject e = byName(s.list("enterprises"), "EnterpriseName", r.required("EnterpriseName"), null, 0);
        if (e == null) return Store.ok("企业不存在", new JsonArray());
        JsonArray out = new JsonArray();
        out.add(Store.pick(e, "ID"));
        return Store.envelope(32, "企业已存在", out);
    }

    /** CheckPosition?EnterpriseID=&PositionName= → 32 when the enterprise has that position, else 0. */
    static JsonElement checkPosition(Store s, Request r) {
        JsonObject p = byName(s.list("positions"), "PositionName", r.required("PositionName"), "EnterpriseID", r.integer("EnterpriseID"));
        return p == null ? Store.ok("岗位不存在", null) : Store.envelope(32, "岗位已存在", null);
    }

    /** GetEnterpriseList?EnterpriseName= → [{ID, EnterpriseName}] whose name holds the text (all for ""). */
    static JsonElement enterpriseList(Store s, Request r) {
        return Store.ok("", matching(s.list("enterprises"), "EnterpriseName", r.required("EnterpriseName"), null, 0));
    }

    /** GetEnterpriseInfo?EnterpriseID= → [{CreditCode, Address, StaffTotal}]. */
    static JsonElement enterpriseInfo(Store s, Request r) {
        JsonObject e = s.find("enterprises", "ID", r.integer("EnterpriseID"));
        if (e == null) return Store.envelope(1, "企业不存在", new JsonArray());
        return one(Store.pick(e, "CreditCode", "Address", "StaffTotal"));
    }

    /** GetPositionList?EnterpriseID=&PositionName= → [{ID, PositionName}] of the enterprise, by part of the name. */
    static JsonElement positionList(Store s, Request r) {
        return Store.ok("", matching(s.list("positions"), "PositionName", r.required("PositionName"), "EnterpriseID", r.integer("EnterpriseID")));
    }

    /** GetPositionInfo?PositionID= → [{StaffTotal}]. */
    static JsonElement positionInfo(Store s, Request r) {
        JsonObject p = s.find("positions", "ID", r.integer("PositionID"));
        if (p == null) return Store.envelope(1, "岗位不存在", new JsonArray());
        return one(Store.pick(p, "StaffTotal"));
    }

    /** GetLinkManInfo?LinkManID= → [{Mobile, Tel, Email}]. */
    static JsonElement linkManInfo(Store s, Request r) {
        JsonObject m = s.find("linkMen", "ID", r.integer("LinkManID"));
        if (m == null) return Store.envelope(1, "联系人不存在", new JsonArray());
        return one(Store.pick(m, "Mobile", "Tel", "Email"));
    }

    /** GetLinkManList?PositionID=&LinkManName= → [{ID, LinkManName}] of the position, by part of the name. */
    static JsonElement linkManList(Store s, Request r) {
        return Store.ok("", matching(s.list("linkMen"), "LinkManName", r.required("LinkManName"), "PositionID", r.integer("PositionID")));
    }

    // ---- the student's applications --------------------------------------

    /** GetMyApplyList?AdminID=&ActivityID= → the user's applications of the batch, newest first. */
    static JsonElement myApplyList(Store s, Request r) {
        int me = r.integer("AdminID");
        if (s.user(me) == null) return Store.envelope(1, "该用户不存在", new JsonArray());
        int batch = r.integer("ActivityID");
        JsonArray out = new JsonArray();
        for (JsonObject a : newestFirst(s, "CreateDate")) {
            if (Store.intOf(a, "Creater") == me && Store.intOf(a, "ActivityID") == batch) out.add(row(s, a));
        }
        return Store.ok("", out);
    }

    /** GetByID?ApplyID= → [the whole application]. */
    static JsonElement detail(Store s, Request r) {
        JsonObject a = s.find("enterpriseApplies", "ID", r.integer("ApplyID"));
        if (a == null) return Store.envelope(1, "该申请不存在", new JsonArray());
        JsonObject o = a.deepCopy();
        for (String date : new String[]{"ComeWorkDate", "CreateDate", "UpdateDate", "CheckDate"}) {
            if (o.has(date)) o.add(date, Store.aspDate(o.get(date)));
        }
        o.remove("Checker");
        return one(o);
    }

    /** Delete?ApplyID= → removes an application that has not passed its audit. */
    static JsonElement delete(Store s, Request r) {
        JsonObject a = s.find("enterpriseApplies", "ID", r.integer("ApplyID"));
        if (a == null) return Store.envelope(1, "该申请不存在", null);
        if (Store.intOf(a, "CheckState") == 1) return Store.envelope(1, "审核已通过的申请不能删除", null);
        s.list("enterpriseApplies").remove(a);
        return Store.ok("删除成功", null);
    }

    /** Apply (form) → stores a new application, not yet audited; new enterprises, positions and contacts are recorded too. */
    static JsonElement apply(Store s, Request r) {
        JsonObject a = new JsonObject();
        a.addProperty("ID", s.nextId("enterpriseApplies", "ID"));
        String error = fill(s, r, a);
        if (error != null) return Store.envelope(1, error, null);
        a.addProperty("CreateDate", System.currentTimeMillis());
        s.list("enterpriseApplies").add(a);
        return Store.ok("提交成功", null);
    }

    /** Modify (form with ID) → rewrites the user's own application and sends it to audit again. */
    static JsonElement modify(Store s, Request r) {
        JsonObject a = s.find("enterpriseApplies", "ID", r.integer("ID"));
        if (a == null) return Store.envelope(1, "该申请不存在", null);
        if (Store.intOf(a, "Creater") != r.integer("Creater")) return Store.envelope(1, "只能修改自己的申请", null);
        if (Store.intOf(a, "CheckState") == 1) return Store.envelope(1, "审核已通过的申请不能修改", null);
        JsonObject changed = a.deepCopy();
        String error = fill(s, r, changed);
        if (error != null) return Store.envelope(1, error, null);
        for (String key : changed.keySet()) a.add(key, changed.get(key));
        a.addProperty("UpdateDate", System.currentTimeMillis());
        return Store.ok("修改成功", null);
    }

    // ---- the teacher's audit ------------------------------------------------------

    /** GetMyCheckList?AdminID=&ActivityID= → the applications of the batch this user has audited, latest audit first. */
    static JsonElement myCheckList(Store s, Request r) {
        int me = r.integer("AdminID");
        if (s.user(me) == null) return Store.envelope(1, "该用户不存在", new JsonArray());
        int batch = r.integer("ActivityID");
        JsonArray out = new JsonArray();
        for (JsonObject a : newestFirst(s, "CheckDate")) {
            if (Store.intOf(a, "Checker") != me || Store.intOf(a, "ActivityID") != batch) continue;
            JsonObject o = row(s, a);
            o.add("UpdateDate", Store.aspDate(a.get("CheckDate")));
            out.add(o);
        }
        return Store.ok("", out);
    }

    /** MyStudentApplyList?AdminID=&ActivityID= → my students' applications of the batch that wait for an audit. */
    static JsonElement myStudentApplyList(Store s, Request r) {
        int me = r.integer("AdminID");
        if (s.user(me) == null) return Store.envelope(1, "该用户不存在", new JsonArray());
        int batch = r.integer("ActivityID");
        JsonArray out = new JsonArray();
        for (JsonObject a : newestFirst(s, "CreateDate")) {
            int state = Store.intOf(a, "CheckState");
            boolean waiting = state == 0 || state == 3 || state == 4;
            if (waiting && Store.intOf(a, "ActivityID") == batch && linked(s, me, Store.intOf(a, "Creater"))) {
                out.add(row(s, a));
            }
        }
        return Store.ok("", out);
    }

    /** Check?ApplyID=&AdminID=&State=&Content= → passes (State true) or refuses the application, with the comment. */
    static JsonElement check(Store s, Request r) {
        JsonObject a = s.find("enterpriseApplies", "ID", r.integer("ApplyID"));
        if (a == null) return Store.envelope(1, "该申请不存在", null);
        JsonObject teacher = s.user(r.integer("AdminID"));
        if (teacher == null) return Store.envelope(1, "该用户不存在", null);
        if (!linked(s, Store.intOf(teacher, "ID"), Store.intOf(a, "Creater"))) return Store.envelope(1, "您不是该学生的指导老师", null);
        int state = Store.intOf(a, "CheckState");
        if (state == 1 || state == 2 || state == 5) return Store.envelope(1, "该申请已审核", null);
        boolean pass = "true".equalsIgnoreCase(r.required("State").trim());
        a.addProperty("CheckState", pass ? 1 : 2);
        a.addProperty("Checker", Store.intOf(teacher, "ID"));
        a.addProperty("CheckName", Store.strOf(teacher, "UserName"));
        a.addProperty("AppealContent", r.str("Content", ""));
        a.addProperty("CheckDate", System.currentTimeMillis());
        return Store.ok(pass ? "审核通过" : "审核不通过", null);
    }

    /** NoCheck?ApplyID=&AdminID= → takes back this user's audit; the application waits for an audit again. */
    static JsonElement noCheck(Store s, Request r) {
        JsonObject a = s.find("enterpriseApplies", "ID", r.integer("ApplyID"));
        if (a == null) return Store.envelope(1, "该申请不存在", null);
        int state = Store.intOf(a, "CheckState");
        if (state != 1 && state != 2) return Store.envelope(1, "该申请尚未审核", null);
        if (Store.intOf(a, "Checker") != r.integer("AdminID")) return Store.envelope(1, "只能撤销自己的审核", null);
        a.addProperty("CheckState", 0);
        for (String key : new String[]{"Checker", "CheckName", "AppealContent", "CheckDate"}) a.add(key, JsonNull.INSTANCE);
        return Store.ok("已撤销审核", null);
    }

    // ---- helpers ----------------------------------------------------------------------------

    private static JsonObject one(JsonObject o) {
        JsonArray out = new JsonArray();
        out.add(o);
        return Store.ok("", out);
    }

    /** Rows of {@code list} (within the parent, if given) whose name holds {@code part}, as {ID, name}. */
    private static JsonArray matching(JsonArray list, String nameKey, String part, String parentKey, int parent) {
        JsonArray out = new JsonArray();
        String wanted = part.trim();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (parentKey != null && Store.intOf(o, parentKey) != parent) continue;
            String name = Store.strOf(o, nameKey);
            if (name != null && name.contains(wanted)) out.add(Store.pick(o, "ID", nameKey));
        }
        return out;
    }

    /** The row of {@code list} (within the parent, if given) named exactly {@code name} (trimmed), or null. */
    private static JsonObject byName(JsonArray list, String nameKey, String name, String parentKey, int parent) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (parentKey != null && Store.intOf(o, parentKey) != parent) continue;
            if (name.trim().equals(Store.strOf(o, nameKey))) return o;
        }
        return null;
    }

    /** The applications, newest first by the given date (then by ID). */
    private static List<JsonObject> newestFirst(Store s, String dateKey) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : s.list("enterpriseApplies")) all.add(e.getAsJsonObject());
        all.sort(Comparator.comparingLong((JsonObject a) -> Store.millis(a.get(dateKey)))
                .thenComparingInt(a -> Store.intOf(a, "ID")).reversed());
        return all;
    }

    /** A list row of an application: what the lists show, dates as ASP.NET dates, the student's name. */
    private static JsonObject row(Store s, JsonObject a) {
        JsonObject o = Store.pick(a, "ID", "EnterpriseName", "IsPracticeBase", "PositionName", "LinkManName",
                "LinkManMobile", "LinkManEmail", "CheckState");
        JsonObject student = s.user(Store.intOf(a, "Creater"));
        o.addProperty("UserName", student == null ? "" : Store.strOf(student, "UserName"));
        o.add("ComeWorkDate", Store.aspDate(a.get("ComeWorkDate")));
        o.add("CreateDate", Store.aspDate(a.get("CreateDate")));
        return o;
    }

    /** Whether a "links" row joins the two users (either way round). */
    private static boolean linked(Store s, int one, int other) {
        for (JsonElement e : s.list("links")) {
            int a = Store.intOf(e.getAsJsonObject(), "AdminID");
            int b = Store.intOf(e.getAsJsonObject(), "LinkManID");
            if ((a == one && b == other) || (a == other && b == one)) return true;
        }
        return false;
    }

    /**
     * Writes the form of Apply/Modify into the application, checked: the applicant, the batch, the
     * enterprise and position names and the arrival date (required), the numbers. The enterprise, position and
     * contact are the chosen ones when their IDs still match the typed names; otherwise they are
     * found by name or recorded as new. Returns the message of the first problem, or null.
     */
    private static String fill(Store s, Request r, JsonObject a) {
        JsonObject student = s.user(r.integer("Creater"));
        if (student == null) return "该用户不存在";
        int batch = r.integer("ActivityID", 0);
        if (s.find("batches", "ActivityID", batch) == null) return "请先选择实习批次";
        for (String key : FORM_TEXT) a.addProperty(key, r.str(key, "").trim());
        if (a.get("EnterpriseName").getAsString().isEmpty()) return "请填写企业名称";
        if (a.get("PositionName").getAsString().isEmpty()) return "请填写岗位名称";
        for (String key : FORM_INT) {
            String v = r.str(key, "0").trim();
            try {
                a.addProperty(key, Integer.parseInt(v));
            } catch (NumberFormatException e) {
                return key + " 必须是整数：" + v;
            }
        }
        String salary = r.str("MonthlySalary", "0").trim();
        try {
            a.addProperty("MonthlySalary", Double.parseDouble(salary));
        } catch (NumberFormatException e) {
            return "月薪必须是数字：" + salary;
        }
        String date = r.str("ComeWorkDate", "").trim();
        if (date.isEmpty()) return "请选择到岗日期";
        try {
            LocalDate.parse(date);
        } catch (DateTimeParseException e) {
            return "到岗日期格式不正确：" + date;
        }
        a.addProperty("ComeWorkDate", date);
        for (String key : FORM_FLAGS) a.addProperty(key, "true".equalsIgnoreCase(r.str(key, "false").trim()));

        JsonObject enterprise = chosen(s, "enterprises", r.str("EnterpriseID", ""), "EnterpriseName", a, null, 0);
        if (enterprise == null) {
            enterprise = record(s, "enterprises", "EnterpriseName", a, null, 0);
            enterprise.add("CreditCode", a.get("CreditCode"));
            enterprise.add("Address", a.get("Address"));
            enterprise.add("StaffTotal", a.get("StaffTotal"));
        }
        int enterpriseID = Store.intOf(enterprise, "ID");
        JsonObject position = chosen(s, "positions", r.str("PositionID", ""), "PositionName", a, "EnterpriseID", enterpriseID);
        if (position == null) {
            position = record(s, "positions", "PositionName", a, "EnterpriseID", enterpriseID);
            position.add("StaffTotal", a.get("PStaffTotal"));
        }
        int positionID = Store.intOf(position, "ID");
        JsonObject linkMan = null;
        if (!a.get("LinkManName").getAsString().isEmpty()) {
            linkMan = chosen(s, "linkMen", r.str("LinkManID", ""), "LinkManName", a, "PositionID", positionID);
            if (linkMan == null) {
                linkMan = record(s, "linkMen", "LinkManName", a, "PositionID", positionID);
                linkMan.add("Mobile", a.get("LinkManMobile"));
                linkMan.add("Tel", a.get("LinkManTel"));
                linkMan.add("Email", a.get("LinkManEmail"));
            }
        }
        a.addProperty("Creater", Store.intOf(student, "ID"));
        a.addProperty("ActivityID", batch);
        a.addProperty("EnterpriseID", enterpriseID);
        a.addProperty("PositionID", positionID);
        if (linkMan == null) a.add("LinkManID", JsonNull.INSTANCE);
        else a.addProperty("LinkManID", Store.intOf(linkMan, "ID"));
        a.addProperty("CheckState", 0);
        for (String key : new String[]{"Checker", "CheckName", "AppealContent", "CheckDate"}) a.add(key, JsonNull.INSTANCE);
        return null;
    }

    /** The row the form chose by ID if it still carries the typed name, else the one of that name, else null. */
    private static JsonObject chosen(Store s, String list, String id, String nameKey, JsonObject form, String parentKey, int parent) {
        String name = form.get(nameKey).getAsString();
        JsonObject byId = id.trim().isEmpty() ? null : s.find(list, "ID", id.trim());
        if (byId != null && name.equals(Store.strOf(byId, nameKey))
                && (parentKey == null || Store.intOf(byId, parentKey) == parent)) {
            return byId;
        }
        return byName(s.list(list), nameKey, name, parentKey, parent);
    }

    /** A new row of {@code list} named after the form, under the parent if given. */
    private static JsonObject record(Store s, String list, String nameKey, JsonObject form, String parentKey, int parent) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", s.nextId(list, "ID"));
        if (parentKey != null) o.addProperty(parentKey, parent);
        o.add(nameKey, form.get(nameKey));
        s.list(list).add(o);
        return o;
    }
}
