/*
 * Part of the backend stand-in (see Backend): what the app's start uses besides log-in: the IM
 * token report, the newest app version and its package, log-out, broker sign-up, and the members of
 * the user's group.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class Start {

    static final int PAGE = 5;

    static void install(final Backend b) {
        // The IM token the app was given at log-in, reported back by the main screen.
        b.route("small/callbackPuthToken.html", call -> {
            JsonObject user = b.find("users", call.param("userId"));
            if (user == null || !user.get("imToken").getAsString().equals(call.param("token"))) {
                return Backend.status("101", "token与用户不符");
            }
            return Backend.status("100", "ok");
        });
        b.route("cia/app/attainVersionInfo.html", call -> {
            for (JsonElement e : b.table("appVersions")) {
                JsonObject version = e.getAsJsonObject();
                if (version.get("appName").getAsString().equals(call.param("appName")) && version.get("type").getAsString().equals(call.param("type"))) {
                    JsonObject map = new JsonObject();
                    map.add("version", version.get("version"));
                    map.add("forceUpdate", version.get("forceUpdate"));
                    JsonObject answer = Backend.status("100", "查询成功");
                    answer.add("map", map);
                    return answer;
                }
            }
            return Backend.status("101", "没有该应用的版本");
        });
        // The package of the newest version: a small file of the size the app can show progress on.
        b.route("imageService/app/dudumall.apk", call -> {
            byte[] apk = new byte[64 * 1024];
            for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i % 251);
            return apk;
        });
        // Log-out: the token's session ends.
        b.route("app/clearUser.html", call -> {
            if (b.sessions.remove(call.param("tk")) == null) return Backend.status("101", "请先登录");
            return Backend.status("100", "退出成功");
        });
        // Broker ("全民经纪人") sign-up: account and password, name, company and its phone.
        b.route("small/goRegisterms.html", call -> {
            String account = call.param("accounts");
            if (!account.matches("1[3-9]\\d{9}")) return Backend.status("101", "手机号码格式不正确");
            if (Accounts.byAccount(b, account) != null) return Backend.status("102", "该手机号已注册");
            if (call.param("passwords").length() < 6) return Backend.status("103", "密码长度必须大于等于6位");
            if (call.param("names").trim().isEmpty()) return Backend.status("104", "请输入姓名");
            if (call.param("bname").trim().isEmpty()) return Backend.status("105", "请输入家装公司名称名");
            if (call.param("tel").trim().isEmpty()) return Backend.status("106", "请输入公司电话");
            String id = b.nextId("users");
            JsonObject user = new JsonObject();
            String[][] fields = {{"id", id}, {"account", account}, {"password", call.param("passwords")},
                    {"name", call.param("names")}, {"tel", call.param("tel")}, {"sex", "m"}, {"invitecode", "QY" + id},
                    {"inviter", ""}, {"profession", "全民经纪人"}, {"userType", "2"}, {"bname", call.param("bname")},
                    {"isCharge", "no"}, {"payPassword", ""}, {"dataFlag", "0"}, {"isPx", "0"}, {"zzName", ""},
                    {"zwName", ""}, {"imToken", "im" + id + "qy"}};
            for (String[] field : fields) user.addProperty(field[0], field[1]);
            user.addProperty("inCharge", false);
            user.addProperty("proxyUser", false);
            for (String key : new String[]{"integral", "integralNum", "integralFlag"}) user.addProperty(key, 0);
            user.addProperty("integralProportion", 100);
            user.addProperty("wallet", 0.0);
            user.addProperty("limitCash", 10.0);
            b.table("users").add(user);
            return Backend.status("100", "注册成功");
        });
        // A page of the user's group: for a user in charge, everyone in the departments led and
        // below; for others, the colleagues of their own departments. "object": another page follows.
        b.route("aioa/app/interface/queryPersonById", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("101", "请先登录");
            String myId = me.get("id").getAsString();
            List<JsonObject> members = new ArrayList<>();
            for (JsonElement e : b.table("users")) {
                String id = e.getAsJsonObject().get("id").getAsString();
                if (!id.equals(myId) && (Customers.inChargeOf(b, me, id) || colleagues(b, myId, id))) {
                    members.add(e.getAsJsonObject());
                }
            }
            int start = call.param("start").isEmpty() ? 1 : Integer.parseInt(call.param("start"));
            JsonArray list = new JsonArray();
            for (int i = (start - 1) * PAGE; i < Math.min(members.size(), start * PAGE); i++) {
                JsonObject row = new JsonObject();
                row.add("id", members.get(i).get("id"));
                row.add("name", members.get(i).get("name"));
                row.add("account", members.get(i).get("account"));
                row.add("postid", members.get(i).get("zwName"));
                list.add(row);
            }
            JsonObject answer = Backend.status("100", "查询成功");
            answer.addProperty("object", members.size() > start * PAGE);
            answer.add("list", list);
            return answer;
        });
    }

    /** Whether two users are members of one department. */
    private static boolean colleagues(Backend b, String one, String other) {
        for (JsonElement e : b.table("departments")) {
            JsonArray members = e.getAsJsonObject().getAsJsonArray("members");
            if (contains(members, one) && contains(members, other)) return true;
        }
        return false;
    }

    private static boolean contains(JsonArray ids, String id) {
        for (JsonElement e : ids) {
            if (e.getAsString().equals(id)) return true;
        }
        return false;
    }
}
