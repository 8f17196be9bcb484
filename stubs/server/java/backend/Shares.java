/*
 * Part of the backend stand-in (see Backend): the share report. A share of goods comes with
 * type=2; headlines, study items and hall items come without a type and have ids that do not
 * collide. The first share of an item by a user credits the item's "firstIntegral" points.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


class Shares {

    /** Tables of the items shared without a type. */
    static final String[] UNTYPED = {"headlines", "studies", "hallShares"};

    static void install(final Backend b) {
        b.route("share/successKnowledge.html", call -> {
            JsonObject user = b.find("users", call.param("userId"));
            if (user == null) return Backend.status("201", "用户不存在");
            String type = call.param("type");
            String typeId = call.param("typeId");
            JsonObject item = item(b, type, typeId);
            if (item == null) return Backend.status("202", "分享的内容不存在");
            for (JsonElement row : b.table("shares")) {
                JsonObject share = row.getAsJsonObject();
                if (share.get("userId").getAsString().equals(user.get("id").getAsString())
                        && share.get("type").getAsString().equals(type) && share.get("typeId").getAsString().equals(typeId)) {
                    return Backend.status("200", "分享成功");
                }
            }
            int credit = item.has("firstIntegral") ? item.get("firstIntegral").getAsInt() : 0;
            JsonObject share = new JsonObject();
            share.addProperty("id", b.nextId("shares"));
            share.add("userId", user.get("id"));
            share.addProperty("type", type);
            share.addProperty("typeId", typeId);
            share.addProperty("integral", credit);
            share.addProperty("createTime", Backend.now());
            b.table("shares").add(share);
            Wallet.integral(b, user, credit, "分享奖励", item.get(item.has("title") ? "title" : "goodsName").getAsString());
            user.addProperty("integralNum", user.get("integralNum").getAsInt() + credit);
            return Backend.status("200", "分享成功");
        });
    }

    static JsonObject item(Backend b, String type, String typeId) {
        if (type.equals("2")) return b.find("goods", typeId);
        for (String table : UNTYPED) {
            if (b.db.has(table) && b.find(table, typeId) != null) return b.find(table, typeId);
        }
        return null;
    }
}
