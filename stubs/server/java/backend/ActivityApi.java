/*
 * Part of the stand-in replacement of the app's backend server (see Backend.java).
 * Internship batches ("batches" in data.json: ActivityID, ActivityType, ActivityName,
 * BeginDate, EndDate).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ActivityApi {

    private ActivityApi() {
    }

    /** GET ApiActivity/GetActivityList?AdminID=&ActivityType= → AppendData [{ActivityID, ActivityName, BeginDate, EndDate}]. */
    static JsonElement activityList(Store s, Request r) {
        if (s.user(r.integer("AdminID")) == null) return Store.envelope(1, "该用户不存在", new JsonArray());
        int type = r.integer("ActivityType");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("batches")) {
            JsonObject b = e.getAsJsonObject();
            if (Store.intOf(b, "ActivityType") != type) continue;
            JsonObject o = Store.pick(b, "ActivityID", "ActivityName");
            o.add("BeginDate", Store.aspDate(b.get("BeginDate")));
            o.add("EndDate", Store.aspDate(b.get("EndDate")));
            out.add(o);
        }
        return Store.ok("", out);
    }
}
