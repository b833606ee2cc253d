/*
 * Part of the stand-in replacement of the app's backend server (see Backend.java).
 * The audit flows of the thesis work, shared by every kind of item that is checked step by step
 * (topics "ProjectApply", opening reports "ProjectDocuments", task books "ProjectTaskBook", ...).
 *
 * "flowSteps" in data.json: {ID, FlowCode, Sort, StepName}; a flow without steps passes at once.
 * "flowRecords": one row per decision {ID, FlowCode, ItemID, FlowDetailID, StepName, CheckerID,
 * CheckState (1 agreed, 2 refused), CheckRemark, CreateDate}.
 * "thesisStudents": the students of a thesis batch {ActivityID, StudentID, StudentName, StudentNo,
 * DepartmentName, TeacherID}; the tutor (TeacherID) decides every step of the student's items.
 *
 * An item is a row of some list with StudentID, ActivityID, CheckState (-1 not yet checked,
 * 0 in the flow, 1 passed, 2 refused, 5 void) and FlowDetailID (the step waiting for a decision,
 * 0 for none). A flow needs three calls: start() when the item is submitted, nowStep() for its
 * "...NowCheckStep" endpoint and check() for its "...Check" endpoint.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class FlowApi {

    private FlowApi() {
    }

    /** The batch roster row of the item's student, or null. */
    static JsonObject student(Store s, int activityId, int studentId) {
        for (JsonElement e : s.list("thesisStudents")) {
            JsonObject o = e.getAsJsonObject();
            if (Store.intOf(o, "ActivityID") == activityId && Store.intOf(o, "StudentID") == studentId) return o;
        }
        return null;
    }

    static int tutorOf(Store s, JsonObject item) {
        JsonObject st = student(s, Store.intOf(item, "ActivityID"), Store.intOf(item, "StudentID"));
        return st == null ? 0 : Store.intOf(st, "TeacherID");
    }

    /** The steps of the flow, in order. */
    static List<JsonObject> steps(Store s, String flow) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("flowSteps")) {
            if (Store.eq(e.getAsJsonObject().get("FlowCode"), flow)) out.add(e.getAsJsonObject());
        }
        out.sort(Comparator.comparingInt(o -> Store.intOf(o, "Sort")));
        return out;
    }

    /** The name of the step the item waits at, or null. */
    static String stepName(Store s, JsonObject item) {
        JsonObject step = s.find("flowSteps", "ID", Store.intOf(item, "FlowDetailID"));
        return step == null ? null : Store.strOf(step, "StepName");
    }

    /** Submits the item: it waits at the first step with CheckState {@code waiting}, or passes when the flow has none. */
    static void start(Store s, String flow, JsonObject item, int waiting) {
        List<JsonObject> steps = steps(s, flow);
        item.addProperty("FlowDetailID", steps.isEmpty() ? 0 : Store.intOf(steps.get(0), "ID"));
        item.addProperty("CheckState", steps.isEmpty() ? 1 : waiting);
    }

    /** Whether the item waits for this admin's decision. */
    static boolean waitsFor(Store s, JsonObject item, int adminId) {
        return Store.intOf(item, "FlowDetailID") != 0 && tutorOf(s, item) == adminId;
    }

    /** Whether this admin has decided on the item. */
    static boolean checkedBy(Store s, String flow, JsonObject item, int adminId) {
        for (JsonElement e : s.list("flowRecords")) {
            JsonObject rec = e.getAsJsonObject();
            if (Store.eq(rec.get("FlowCode"), flow) && Store.intOf(rec, "ItemID") == Store.intOf(item, "ID")
                    && Store.intOf(rec, "CheckerID") == adminId) return true;
        }
        return false;
    }

    /** "...NowCheckStep?ID=": AppendData [{ID: the step the item waits at}]. */
    static JsonElement nowStep(Store s, String list, Request r) {
        JsonObject item = s.find(list, "ID", r.integer("ID"));
        if (item == null) return Store.envelope(1, "记录不存在", new JsonArray());
        if (Store.intOf(item, "FlowDetailID") == 0) return Store.envelope(1, "没有待审核的节点", new JsonArray());
        JsonObject step = new JsonObject();
        step.addProperty("ID", Store.intOf(item, "FlowDetailID"));
        JsonArray out = new JsonArray();
        out.add(step);
        return Store.ok("", out);
    }

    /**
     * "...Check" (POST ID, AdminID, FlowDetailID, CheckState 0 agree / 2 refuse, CheckRemark): records
     * the decision; agreeing moves the item to the next step (CheckState 0) or passes it (1), refusing
     * ends the flow (2).
     */
    static JsonElement check(Store s, String flow, String list, Request r) {
        JsonObject item = s.find(list, "ID", r.integer("ID"));
        int admin = r.integer("AdminID");
        int decision = r.integer("CheckState");
        if (item == null) return Store.envelope(1, "记录不存在", null);
        int at = Store.intOf(item, "FlowDetailID");
        if (at == 0 || at != r.integer("FlowDetailID")) return Store.envelope(1, "该节点已审核", null);
        if (tutorOf(s, item) != admin) return Store.envelope(1, "您不是该节点的审核人", null);
        if (decision != 0 && decision != 2) return Store.envelope(1, "审核状态不正确", null);

        JsonObject rec = new JsonObject();
        rec.addProperty("ID", s.nextId("flowRecords", "ID"));
        rec.addProperty("FlowCode", flow);
        rec.addProperty("ItemID", Store.intOf(item, "ID"));
        rec.addProperty("FlowDetailID", at);
        rec.addProperty("StepName", stepName(s, item));
        rec.addProperty("CheckerID", admin);
        rec.addProperty("CheckState", decision == 0 ? 1 : 2);
        rec.addProperty("CheckRemark", r.str("CheckRemark", ""));
        rec.addProperty("CreateDate", System.currentTimeMillis());
        s.list("flowRecords").add(rec);

        List<JsonObject> steps = steps(s, flow);
        int next = 0;
        for (int i = 0; i < steps.size() - 1; i++) {
            if (Store.intOf(steps.get(i), "ID") == at) next = Store.intOf(steps.get(i + 1), "ID");
        }
        item.addProperty("FlowDetailID", decision == 0 ? next : 0);
        item.addProperty("CheckState", decision == 2 ? 2 : next != 0 ? 0 : 1);
        item.addProperty("UpdateDate", System.currentTimeMillis());
        item.addProperty("Updater", admin);
        return Store.ok(decision == 0 ? "审核通过" : "审核不通过", null);
    }
}
