/*
 * Part of the backend stand-in (see Backend): users, log-in and sessions.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Accounts {

    static void install(final Backend b) {
        b.route("small/login.html", call -> {
            JsonObject user = byAccount(b, call.param("account"));
            if (user == null || !user.get("password").getAsString().equals(call.param("password"))) {
                return Backend.status("101", "账号或密码错误");
            }
            JsonObject answer = Backend.status("100", "登录成功");
            JsonObject object = new JsonObject();
            for (String key : new String[]{"id", "account", "name", "tel", "sex", "invitecode", "userType", "isCharge"}) {
                object.add(key, user.get(key));
            }
            object.addProperty("integral", user.get("integral").getAsInt());
            JsonObject map = new JsonObject();
            map.addProperty("tokens", b.newToken(user.get("id").getAsString()));
            map.addProperty("token", user.get("imToken").getAsString());
            answer.add("object", object);
            answer.add("map", map);
            return answer;
        });
    }

    static JsonObject byAccount(Backend b, String account) {
        for (JsonElement row : b.table("users")) {
            if (row.getAsJsonObject().get("account").getAsString().equals(account)) return row.getAsJsonObject();
        }
        return null;
    }
}
