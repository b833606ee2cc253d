/*
 * Part of the stand-in replacement of the app's backend server (see Backend.java).
 * Thesis defences: the student's arrangement and the defence teams' opinions and scores.
 *
 * "defenceTeams" in data.json: {ID, ActivityID, InspectionTeamName, InspectionTeamPlace,
 * BeginDate, EndDate, TeacherIDs (the members, who write the opinions)}.
 * "reviews": one per student a team hears {ID, InspectionTeamID, StudentID, FinalScore (null until
 * written), Score1..Score8, Field1..Field8, Reviewer, ReviewDate}; the student's topic and tutor
 * are its row of "thesisTopics" (see FinalizationApi).
 * "reviewConfigs": one per batch {ActivityID, BeginDate, EndDate, IsTemplate, TemplateUrl,
 * Field1..Field8 (the opinions asked for; "" for none), Field1Weight..Field8Weight (percent of
 * the total), Standard} (all strings).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ReviewApi {

    private ReviewApi() {
    }

    /** GET ApiInternshipInspectionTeamInfo/GetMyDefenceTeam?AdminID=&ActivityID=&rows=&page= → the student's defence; 64 for none. */
    static JsonElement myDefenceTeam(Store s, Request r) {
        int student = r.integer("AdminID");
        int batch = r.integer("ActivityID");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("reviews")) {
            JsonObject v = e.getAsJsonObject();
            JsonObject team = team(s, v);
            if (Store.intOf(v, "StudentID") != student || team == null || Store.intOf(team, "ActivityID") != batch) continue;
            JsonObject o = teamRow(s, v);
            o.addProperty("InspectionTeamID", Store.intOf(team, "ID"));
            JsonObject b = s.find("batches", "ActivityID", batch);
            o.addProperty("ActivityName", b == null ? null : Store.strOf(b, "ActivityName"));
            o.addProperty("IsDefence", v.get("FinalScore") != null && !v.get("FinalScore").isJsonNull());
            o.addProperty("UserName", o.get("StudentName").getAsString());
            out.add(o);
        }
        if (out.size() == 0) return Store.envelope(64, "暂无答辩安排", null);
        return Store.ok("", Store.paged(out, r.integer("rows", 0), r.integer("page", 1)));
    }

    /** GET ApiInternshipInspectionTeamInfo/GetMyReviewList?AdminID=&ActivityID=&StudentName=&TeacherName=&SpeedType=&rows=&page= → SpeedType 1 written, 2 not yet. */
    static JsonElement myReviewList(Store s, Request r) {
        int admin = r.integer("AdminID");
        int batch = r.integer("ActivityID");
        boolean written = r.integer("SpeedType") == 1;
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("reviews")) {
            JsonObject v = e.getAsJsonObject();
            JsonObject team = team(s, v);
            if (team == null || Store.intOf(team, "ActivityID") != batch || !member(team, admin)
                    || isWritten(v) != written) continue;
            JsonObject o = teamRow(s, v);
            if (!o.get("StudentName").getAsString().contains(r.str("StudentName", ""))
                    || !o.get("TeacherName").getAsString().contains(r.str("TeacherName", ""))) continue;
            o.addProperty("ID", Store.intOf(v, "ID"));
            o.addProperty("StudentID", Store.intOf(v, "StudentID"));
            o.add("FinalScore", v.get("FinalScore"));
            out.add(o);
        }
        return Store.ok("", Store.paged(out, r.integer("rows", 0), r.integer("page", 1)));
    }

    /** GET ApiInternshipInspectionTeamInfo/GetReviewInfo?ID= → AppendData [the student, the thesis and the opinion so far]. */
    static JsonElement reviewInfo(Store s, Request r) {
        JsonObject v = s.find("reviews", "ID", r.integer("ID"));
        if (v == null || team(s, v) == null) return Store.envelope(1, "记录不存在", new JsonArray());
        JsonObject o = teamRow(s, v);
        o.addProperty("ID", Store.intOf(v, "ID"));
        o.addProperty("UserName", o.get("StudentName").getAsString());
        o.add("FinalScore", v.get("FinalScore"));
        for (int i = 1; i <= 8; i++) {
            o.add("Field" + i, v.get("Field" + i));
            o.add("Score" + i, v.get("Score" + i));
        }
        JsonArray out = new JsonArray();
        out.add(o);
        return Store.ok("", out);
    }

    /** GET ApiInternshipInspectionTeamInfo/GetReviewConfig?ActivityID= → AppendData: the batch's opinion fields and weights. */
    static JsonElement reviewConfig(Store s, Request r) {
        JsonObject c = s.find("reviewConfigs", "ActivityID", r.integer("ActivityID"));
        if (c == null) return Store.envelope(64, "该批次未设置答辩意见", null);
        return Store.ok("", c.deepCopy());
    }

    /** POST ApiInternshipInspectionTeamInfo/ReviewEvaluate (ActivityID, AdminID, ID, FinalScore, Score1..8, Field1..8): a member writes the opinion once. */
    static JsonElement evaluate(Store s, Request r) {
        JsonObject v = s.find("reviews", "ID", r.integer("ID"));
        JsonObject team = v == null ? null : team(s, v);
        if (team == null || Store.intOf(team, "ActivityID") != r.integer("ActivityID")) return Store.envelope(1, "记录不存在", null);
        if (!member(team, r.integer("AdminID"))) return Store.envelope(1, "您不是该答辩组的成员", null);
        if (isWritten(v)) return Store.envelope(1, "答辩意见已撰写", null);
        int total = r.integer("FinalScore");
        if (total < 0 || total > 100) return Store.envelope(1, "总分不能超过100", null);
        v.addProperty("FinalScore", total);
        for (int i = 1; i <= 8; i++) {
            v.addProperty("Score" + i, r.str("Score" + i, "").isEmpty() ? null : r.integer("Score" + i));
            v.addProperty("Field" + i, r.str("Field" + i, ""));
        }
        v.addProperty("Reviewer", r.integer("AdminID"));
        v.addProperty("ReviewDate", System.currentTimeMillis());
        return Store.ok("提交成功", null);
    }

    // ---- helpers --------------------------------------------------------------------------

    private static JsonObject team(Store s, JsonObject review) {
        return s.find("defenceTeams", "ID", Store.intOf(review, "InspectionTeamID"));
    }

    private static boolean member(JsonObject team, int admin) {
        for (JsonElement id : team.getAsJsonArray("TeacherIDs")) {
            if (id.getAsInt() == admin) return true;
        }
        return false;
    }

    private static boolean isWritten(JsonObject review) {
        return review.get("FinalScore") != null && !review.get("FinalScore").isJsonNull();
    }

    /** The team's time and place with the student's topic, tutor and passed thesis. */
    private static JsonObject teamRow(Store s, JsonObject v) {
        JsonObject team = team(s, v);
        JsonObject o = Store.pick(team, "InspectionTeamName", "InspectionTeamPlace");
        o.add("BeginDate", Store.aspDate(team.get("BeginDate")));
        o.add("EndDate", Store.aspDate(team.get("EndDate")));
        int batch = Store.intOf(team, "ActivityID");
        JsonObject t = FinalizationApi.topic(s, batch, Store.intOf(v, "StudentID"));
        for (String key : new String[]{"StudentName", "ProjectName", "ProjectSubName", "DepartmentName"}) {
            o.addProperty(key, t == null ? "" : Store.strOf(t, key));
        }
        o.addProperty("UserNo", t == null ? "" : Store.strOf(t, "StudentNo"));
        JsonObject tutor = t == null ? null : s.user(Store.intOf(t, "TeacherID"));
        o.addProperty("TeacherName", tutor == null ? "" : Store.strOf(tutor, "UserName"));
        String thesis = null;
        for (JsonElement e : s.list("finalizations")) {
            JsonObject f = e.getAsJsonObject();
            if (Store.intOf(f, "StudentID") == Store.intOf(v, "StudentID") && Store.intOf(f, "ActivityID") == batch
                    && Store.intOf(f, "CheckState") == 1) thesis = Store.strOf(f, "FileUrl");
        }
        o.addProperty("Finalization", thesis);
        return o;
    }
}
