package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The user's own record: ModifyAdminInfo. */
final class PersonApi {
    private PersonApi() {
    }

    /** Stores the given mobile, e-mail, face, card number and signature in the user's record. */
    static JsonElement modifyAdminInfo(Store s, Request r) {
        JsonObject user = s.user(r.integer("AdminID"));
        if (user == null) return Store.envelope(1, "该用户不存在", null);
        for (String key : new String[]{"Mobile", "Email", "FactUrl", "CardNo", "SignUrl"}) {
            if (r.params().containsKey(key)) user.addProperty(key, r.str(key));
        }
        return Store.ok("修改成功", null);
    }
}
