/*
 * Part of the backend stand-in (see Backend): messages, notices and partners. Tables: "messages" (a
 * user's own, "read" per row), "notices" (everyone's, "readBy" the ids of the users who read one),
 * "partners" (the people a user, "userId", invited; the users whose "inviter" the user is are partners
 * too). A partner's orders are the "orders" rows and customers the "customers" rows whose "userId" is
 * the partner's id. Lists come five a page.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

class Messages {

    static final int PAGE = 5;

    static void install(final Backend b) {
        // The user's messages, newest first (as seeded); isflag "1" once read.
        b.route("interface/messageListIndex", call -> {
            JsonObject me = call.user();
            JsonArray found = new JsonArray();
            if (me != null) {
                for (JsonElement e : b.table("messages")) {
                    JsonObject message = e.getAsJsonObject();
                    if (!message.get("userId").equals(me.get("id"))) continue;
                    JsonObject row = copy(message, "id", "type", "title", "context", "create_time");
                    row.addProperty("isflag", message.get("read").getAsBoolean() ? "1" : "0");
                    found.add(row);
                }
            }
            return paged(me, found, call.param("page"));
        });
        // The notices, with isShow 1 where this user has read one.
        b.route("interface/noticeIndex", call -> {
            JsonObject me = call.user();
            JsonArray found = new JsonArray();
            if (me != null) {
                for (JsonElement e : b.table("notices")) {
                    JsonObject notice = e.getAsJsonObject();
                    JsonObject row = copy(notice, "id", "title", "gmtCreate");
                    row.addProperty("isShow", notice.getAsJsonArray("readBy").contains(me.get("id")) ? 1 : 0);
                    found.add(row);
                }
            }
            return paged(me, found, call.param("page"));
        });
        b.route("interface/noticeDetail", call -> {
            if (call.user() == null) return Backend.status("201", "请先登录");
            JsonObject notice = b.find("notices", call.param("id"));
            if (notice == null) return Backend.status("404", "该通知不存在");
            JsonObject answer = Backend.status("200", "查询成功");
            answer.add("object", copy(notice, "id", "title", "gmtCreate", "content"));
            return answer;
        });
        // Marks one of the user's messages, or a notice, read.
        b.route("interface/noticeIsShow", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("201", "请先登录");
            JsonObject message = b.find("messages", call.param("id"));
            if (message != null && message.get("userId").equals(me.get("id"))) {
                message.addProperty("read", true);
                return Backend.status("200", "已读");
            }
            JsonObject notice = b.find("notices", call.param("id"));
            if (notice == null) return Backend.status("404", "该消息不存在");
            JsonArray readBy = notice.getAsJsonArray("readBy");
            if (!readBy.contains(me.get("id"))) readBy.add(me.get("id"));
            return Backend.status("200", "已读");
        });
        // How many of the user's messages are unread, as interface/home counts them.
        b.route("interface/messageNum", call -> {
            JsonObject me = call.user();
            JsonObject answer = Backend.status(me == null ? "201" : "200", me == null ? "请先登录" : "查询成功");
            answer.addProperty("object", me == null ? "0" : String.valueOf(Accounts.unread(b, "messages", me)));
            return answer;
        });
        // The partners the user invited whose name holds "name".
        b.route("interface/myPartner", call -> {
            JsonObject me = call.user();
            JsonArray found = new JsonArray();
            if (me != null) {
                for (JsonObject partner : partners(b, me)) {
                    if (partner.get("name").getAsString().contains(call.param("name"))) {
                        found.add(copy(partner, "id", "name", "tel", "sex", "profession", "isCharge", "updateTime"));
                    }
                }
            }
            return paged(me, found, call.param("page"));
        });
        // A partner's orders (type 0; searchName in the order number or a goods name) or customers
        // (type 1; searchName in the name). Only the partner's inviter may look.
        b.route("interface/myPartnerTrade", call -> {
            JsonObject me = call.user();
            JsonObject partner = null;
            for (JsonObject p : me == null ? new ArrayList<JsonObject>() : partners(b, me)) {
                if (p.get("id").getAsString().equals(call.param("uid"))) partner = p;
            }
            if (partner == null) {
                JsonObject answer = Backend.status("403", "无权查看该伙伴");
                answer.addProperty("object", false);
                answer.add("list", new JsonArray());
                return answer;
            }
            String search = call.param("searchName");
            boolean orders = !call.param("type").equals("1");
            JsonArray found = new JsonArray();
            for (JsonElement e : b.table(orders ? "orders" : "customers")) {
                JsonObject row = e.getAsJsonObject();
                if (!row.get("userId").equals(partner.get("id"))) continue;
                if (orders) {
                    boolean match = row.get("tid").getAsString().contains(search);
                    for (JsonElement g : row.getAsJsonArray("goodsOrders")) {
                        match |= g.getAsJsonObject().get("goodsName").getAsString().contains(search);
                    }
                    if (match) found.add(copy(row, "id", "tid", "status", "price", "goodsOrders"));
                } else if (row.get("name").getAsString().contains(search)) {
                    found.add(copy(row, "id", "flag", "name", "intention", "crmuserName", "createTime"));
                }
            }
            return paged(me, found, call.param("page"));
        });
        // The sign-up page with the user's invite code.
        b.route("interface/myInviteLink", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("201", "请先登录");
            JsonObject answer = Backend.status("200", "查询成功");
            answer.addProperty("object", "https://oa.shopsite.example/jsp/goRegister.jsp?code=" + me.get("invitecode").getAsString());
            return answer;
        });
    }

    /** The people the user invited: the "partners" rows, then the users who signed up with the user's code. */
    static List<JsonObject> partners(Backend b, JsonObject me) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : b.table("partners")) {
            if (e.getAsJsonObject().get("userId").equals(me.get("id"))) found.add(e.getAsJsonObject());
        }
        for (JsonElement e : b.table("users")) {
            if (e.getAsJsonObject().get("inviter").equals(me.get("id"))) found.add(e.getAsJsonObject());
        }
        return found;
    }

    /** One page of the rows; object tells whether another follows. Without a user: an empty list. */
    private static JsonObject paged(JsonObject me, JsonArray rows, String page) {
        JsonObject answer = me == null ? Backend.status("201", "请先登录") : Backend.status("200", "查询成功");
        answer.addProperty("object", Backend.page(rows, page, PAGE, answer, "list"));
        return answer;
    }

    private static JsonObject copy(JsonObject row, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            copy.add(key, row.has(key) ? row.get(key) : new JsonPrimitive(""));
        }
        return copy;
    }
}
