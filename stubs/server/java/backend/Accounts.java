/*
 * Part of the backend stand-in (see Backend): users, log-in and sessions.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Registers three routes on the backend: log-in by account and password, which opens a session; a
 * profile lookup; and the home overview of the token user. Every handler reads users from the
 * shared "users" table and wraps its JSON in Backend.status codes. The profile and home routes
 * find their caller through the "tk" session token that log-in returns.
 */
class Accounts {

    static void install(final Backend b) {
        b.route("small/login.html", call -> {
            JsonObject user = byAccount(b, call.param("account"));
            // An unknown account and a wrong password give the same status 101. The password is
            // compared as plain text.
            if (user == null || !user.get("password").getAsString().equals(call.param("password"))) {
                return Backend.status("101", "账号或密码错误");
            }
            JsonObject answer = Backend.status("100", "登录成功");
            JsonObject object = new JsonObject();
            for (String key : new String[]{"id", "account", "name", "tel", "sex", "invitecode", "userType", "isCharge"}) {
                object.add(key, user.get(key));
            }
            // Unlike the copied fields, "integral" is read with getAsInt and re-added, so a seeded
            // string such as "12" goes out as the number 12.
            object.addProperty("integral", user.get("integral").getAsInt());
            JsonObject map = new JsonObject();
            // "tokens" is a new session key for the "tk" parameter, and each log-in adds one
            // without dropping earlier ones. "token" passes on the user's stored imToken
            // unchanged.
            map.addProperty("tokens", b.newToken(user.get("id").getAsString()));
            map.addProperty("token", user.get("imToken").getAsString());
            answer.add("object", object);
            answer.add("map", map);
            return answer;
        });
        // Any user's profile by "id" (the token user's without it), for a signed-in caller.
        b.route("aioa/app/queryPersonageInfo.html", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("101", "请先登录");
            // An absent or empty "id" falls back to the caller, and an id missing from "users"
            // gives 102.
            JsonObject user = call.param("id").isEmpty() ? me : b.find("users", call.param("id"));
            if (user == null) return Backend.status("102", "用户不存在");
            JsonObject object = new JsonObject();
            for (String key : new String[]{"id", "account", "name", "tel", "sex", "zzName", "zwName", "invitecode"}) {
                object.add(key, user.get(key));
            }
            JsonObject answer = Backend.status("100", "查询成功");
            answer.add("object", object);
            return answer;
        });
        // The token user's account overview.
        b.route("interface/home", call -> {
            JsonObject user = call.user();
            if (user == null) return Backend.status("201", "请先登录");
            JsonObject map = new JsonObject();
            map.add("userName", user.get("name"));
            for (String key : new String[]{"tel", "sex", "wallet", "integral", "integralFlag", "integralProportion",
                    "proxyUser", "dataFlag", "isPx"}) {
                map.add(key, user.get(key));
            }
            // The answer's key names differ from the row's: "isCharge" comes from "inCharge", and
            // "isProxyUser" repeats "proxyUser".
            map.add("isCharge", user.get("inCharge"));
            map.add("isProxyUser", user.get("proxyUser"));
            // This is true when any pay password is stored, meaning a non-empty string.
            map.addProperty("isPayPassword", !user.get("payPassword").getAsString().isEmpty());
            map.addProperty("unreadMessage", unread(b, "messages", user));
            map.addProperty("unreadNotice", unread(b, "notices", user));
            JsonObject answer = Backend.status("200", "查询成功");
            answer.add("map", map);
            return answer;
        });
    }

    /**
     * Rows of a table (when it is seeded) that the user has not read: a message is the user's own
     * ("userId") with "read" false; a notice is everyone's until the user's id is in its "readBy".
     */
    static int unread(Backend b, String table, JsonObject user) {
        // An unseeded table counts as 0 unread instead of failing on a missing array.
        if (!b.db.has(table)) return 0;
        String id = user.get("id").getAsString();
        int count = 0;
        for (JsonElement row : b.table(table)) {
            JsonObject r = row.getAsJsonObject();
            // The row's shape picks the rule, not the table name: any row with "userId" uses the
            // message rule. Example: a notice whose "readBy" is ["1"] counts 1 for user "2" and 0
            // for user "1".
            if (r.has("userId") ? r.get("userId").getAsString().equals(id) && !r.get("read").getAsBoolean()
                    : !r.getAsJsonArray("readBy").contains(new JsonPrimitive(id))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the first row whose account equals the given one exactly, or null when none does.
     */
    static JsonObject byAccount(Backend b, String account) {
        for (JsonElement row : b.table("users")) {
            if (row.getAsJsonObject().get("account").getAsString().equals(account)) return row.getAsJsonObject();
        }
        return null;
    }
}
