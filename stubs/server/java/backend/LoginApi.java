/*
 * Part of the stand-in replacement of the app's backend server (see Backend.java).
 * School list, login, module lists and passwords.
 *
 * Users ("users" in data.json) log in by "LoginName" (student number / phone / mail);
 * "UserName" is the display name; "Role" picks their top modules and modules.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

final class LoginApi {

    private LoginApi() {
    }

    /** The ten keys of a school in the school list; all are sent as strings. */
    private static final String[] SCHOOL_KEYS =
            {"number", "WeChat", "trial", "term", "Schoolname", "Sign", "Auditing", "ensure", "Date", "URL"};

    /** The user object of the login answer (LoginResult.AppendData). */
    static final String[] USER_KEYS = {"ID", "UserName", "UserNo", "Sex", "Mobile", "Email", "CardNo",
            "DepartmentID", "DepartmentName", "CollegaID", "FactUrl", "SignUrl"};

    /** GET /jiekou/json/diaoyongxuexiao.ashx (any query): {"data":[school…]}, URL = this server. */
    static JsonElement schoolList(Store s, Request r) {
        JsonArray data = new JsonArray();
        for (JsonElement e : s.list("schools")) {
            JsonObject school = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            for (String k : SCHOOL_KEYS) {
                String v = Store.strOf(school, k);
                o.addProperty(k, v == null ? "" : v);
            }
            o.addProperty("URL", s.url());
            data.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    /** GET ApiLogin/Index?UserName=&Password=&TimeStamp=&Token= */
    static JsonElement login(Store s, Request r) {
        String login = r.str("UserName", "");
        String password = r.str("Password", "");
        JsonObject user = s.find("users", "LoginName", login);
        if (login.isEmpty() || user == null || !Store.eq(user.get("Password"), password)) {
            return Store.envelope(1, "用户名或密码错误", new JsonObject());
        }
        return Store.ok("登录成功", Store.pick(user, USER_KEYS));
    }

    /** GET ApiLogin/TopModuleList?adminID= → bare array [{ID, Name, LinkUrl}] for the user's role. */
    static JsonElement topModuleList(Store s, Request r) {
        JsonArray out = new JsonArray();
        JsonObject user = s.user(r.integer("adminID"));
        if (user == null) return out;
        String role = Store.strOf(user, "Role");
        for (JsonElement e : s.list("topModules")) {
            JsonObject top = e.getAsJsonObject();
            if (hasRole(top, role)) out.add(Store.pick(top, "ID", "Name", "LinkUrl"));
        }
        return out;
    }

    /** GET ApiLogin/ModuleList?adminID=&topID= → bare array [{Name, SysModuleVMs:[{Name, LinkUrl, Icon}]}]. */
    static JsonElement moduleList(Store s, Request r) {
        JsonArray out = new JsonArray();
        JsonObject user = s.user(r.integer("adminID"));
        int topId = r.integer("topID");
        if (user == null) return out;
        String role = Store.strOf(user, "Role");
        JsonObject top = s.find("topModules", "ID", topId);
        if (top == null || !hasRole(top, role)) return out;
        for (JsonElement e : s.list("modules")) {
            JsonObject section = e.getAsJsonObject();
            if (Store.intOf(section, "TopID") != topId || !Store.eq(section.get("Role"), role)) continue;
            JsonArray items = new JsonArray();
            JsonElement vms = section.get("SysModuleVMs");
            if (vms != null && vms.isJsonArray()) {
                for (JsonElement vm : vms.getAsJsonArray()) items.add(Store.pick(vm.getAsJsonObject(), "Name", "LinkUrl", "Icon"));
            }
            JsonObject o = new JsonObject();
            o.add("Name", section.get("Name"));
            o.add("SysModuleVMs", items);
            out.add(o);
        }
        return out;
    }

    private static boolean hasRole(JsonObject top, String role) {
        JsonElement roles = top.get("Roles");
        if (roles == null || !roles.isJsonArray()) return true;
        for (JsonElement e : roles.getAsJsonArray()) if (Store.eq(e, role)) return true;
        return false;
    }

    /** GET ApiLogin/GetAnswer?UserName= (login name) → AppendData {ID, Question, Answer}. */
    static JsonElement getAnswer(Store s, Request r) {
        JsonObject user = s.find("users", "LoginName", r.str("UserName", ""));
        if (user == null) {
            JsonObject none = new JsonObject();
            none.addProperty("ID", 0);
            none.add("Question", JsonNull.INSTANCE);
            none.add("Answer", JsonNull.INSTANCE);
            return Store.envelope(1, "该用户不存在", none);
        }
        JsonObject a = Store.pick(user, "ID", "Question", "Answer");
        String question = Store.strOf(user, "Question");
        if (question == null || question.isEmpty()) {
            a.add("Question", JsonNull.INSTANCE);
            a.add("Answer", JsonNull.INSTANCE);
        }
        return Store.ok("", a);
    }

    /** GET ApiLogin/ChangePWDByForget?LoginID=&NewPassword=&TimeStamp=&Token= (LoginID = user ID). */
    static JsonElement changePwdByForget(Store s, Request r) {
        JsonObject user = s.user(r.integer("LoginID"));
        String password = r.str("NewPassword", "");
        if (user == null) return Store.envelope(1, "该用户不存在", null);
        if (password.isEmpty()) return Store.envelope(1, "新密码不能为空", null);
        user.addProperty("Password", password);
        return Store.ok("密码修改成功", null);
    }

    /** GET ApiLogin/ChangePWD?AdminID=&OldPassword=&NewPassword=&TimeStamp=&Token= */
    static JsonElement changePwd(Store s, Request r) {
        JsonObject user = s.user(r.integer("AdminID"));
        String password = r.str("NewPassword", "");
        if (user == null) return Store.envelope(1, "该用户不存在", null);
        if (!Store.eq(user.get("Password"), r.str("OldPassword", ""))) return Store.envelope(1, "原密码错误", null);
        if (password.isEmpty()) return Store.envelope(1, "新密码不能为空", null);
        user.addProperty("Password", password);
        return Store.ok("密码修改成功", null);
    }
}
