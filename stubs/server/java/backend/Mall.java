/*
 * Part of the backend stand-in (see Backend): the mall's catalogue (goods types, banners, hot and
 * recommended goods, goods by type or title a page at a time, goods details), the user's collection
 * and the goods the user shared. Tables: "goods", "goodsTypes", "banners", "collections" (rows
 * {id, userId, gid}) and the goods rows (type "2") of "shares".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class Mall {

    static final int GOODS_PAGE = 6;
    static final int SHARES_PAGE = 10;

    static void install(final Backend b) {
        b.route("interface/goodsTypeList", call -> {
            JsonObject map = new JsonObject();
            map.add("goodsTypeList", call.user() == null ? new JsonArray() : b.table("goodsTypes").deepCopy());
            map.add("bannerList", call.user() == null ? new JsonArray() : b.table("banners").deepCopy());
            JsonObject answer = ok(call);
            answer.add("map", map);
            return answer;
        });
        // type 1: the recommended goods, type 2: the hot ones.
        b.route("interface/hotGoodsListByType", call -> {
            String flag = "1".equals(call.param("type")) ? "recommend" : "2".equals(call.param("type")) ? "hot" : null;
            JsonArray list = new JsonArray();
            if (call.user() != null && flag != null) {
                for (JsonObject goods : onSale(b)) {
                    if (goods.get(flag).getAsBoolean()) list.add(item(goods));
                }
            }
            JsonObject answer = ok(call);
            answer.add("list", list);
            return answer;
        });
        // By "goodsTitle" (part of the name) when given, else by "typeId" ("" = all goods).
        b.route("interface/typeGoodsList", call -> {
            List<JsonObject> found = new ArrayList<>();
            if (call.user() != null) {
                boolean byTitle = call.params.containsKey("goodsTitle");
                for (JsonObject goods : onSale(b)) {
                    if (byTitle ? goods.get("goodsName").getAsString().contains(call.param("goodsTitle"))
                            : call.param("typeId").isEmpty() || goods.get("typeId").getAsString().equals(call.param("typeId"))) {
                        found.add(goods);
                    }
                }
            }
            JsonObject answer = ok(call);
            answer.addProperty("object", Backend.page(found, call.param("page"), GOODS_PAGE, answer, "list"));
            return answer;
        });
        b.route("interface/goodsDetails", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("401", "请先登录");
            JsonObject goods = b.find("goods", call.param("gid"));
            if (goods == null) return Backend.status("300", "商品不存在");
            JsonObject map = new JsonObject();
            map.addProperty("isCollect", collection(b, me, goods.get("id").getAsString()) != null);
            map.add("shareUrl", goods.get("shareUrl"));
            map.add("goods", goods.deepCopy());
            JsonObject answer = Backend.status("200", "查询成功");
            answer.add("map", map);
            return answer;
        });
        b.route("interface/goodsCollectAdd", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("401", "请先登录");
            JsonObject goods = b.find("goods", call.param("gid"));
            if (goods == null) return Backend.status("300", "商品不存在");
            if (collection(b, me, goods.get("id").getAsString()) == null) {
                JsonObject row = new JsonObject();
                row.addProperty("id", b.nextId("collections"));
                row.add("userId", me.get("id"));
                row.add("gid", goods.get("id"));
                b.table("collections").add(row);
            }
            return Backend.status("200", "收藏成功");
        });
        // "gids": one goods id, or several each followed by a comma.
        b.route("interface/goodsCollectByGoodsIdEsc", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("401", "请先登录");
            int removed = 0;
            for (String gid : call.param("gids").split(",")) {
                JsonObject row = gid.isEmpty() ? null : collection(b, me, gid);
                if (row != null) {
                    b.table("collections").remove(row);
                    removed++;
                }
            }
            return removed == 0 ? Backend.status("300", "请选择要取消收藏的商品") : Backend.status("200", "取消收藏成功");
        });
        // Newest first.
        b.route("interface/goodsCollect", call -> {
            JsonObject me = call.user();
            JsonArray list = new JsonArray();
            if (me != null) {
                for (JsonElement e : b.table("collections")) {
                    JsonObject row = e.getAsJsonObject();
                    if (!Backend.own(row, me)) continue;
                    JsonObject goods = b.find("goods", row.get("gid").getAsString());
                    JsonObject item = item(goods);
                    item.add("yhPrice", goods.get("yhPrice"));
                    item.add("status", goods.get("status"));
                    list.add(item);
                }
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = list.size() - 1; i >= 0; i--) newestFirst.add(list.get(i));
            JsonObject answer = ok(call);
            answer.add("list", newestFirst);
            return answer;
        });
        // The user's goods shares, newest first, each with the points its first share earned.
        b.route("interface/goodsMyShare", call -> {
            JsonObject me = call.user();
            List<JsonObject> found = new ArrayList<>();
            if (me != null) {
                for (JsonElement e : b.table("shares")) {
                    JsonObject share = e.getAsJsonObject();
                    if (!"2".equals(share.get("type").getAsString()) || !Backend.own(share, me)) continue;
                    JsonObject goods = b.find("goods", share.get("typeId").getAsString());
                    JsonObject item = new JsonObject();
                    item.add("id", goods.get("id"));
                    item.add("goodsName", goods.get("goodsName"));
                    item.add("goodsImg", goods.get("goodsImg"));
                    item.add("firstIntegral", share.get("integral"));
                    found.add(item);
                }
            }
            Collections.reverse(found);
            JsonObject answer = ok(call);
            answer.addProperty("object", Backend.page(found, call.param("start"), SHARES_PAGE, answer, "list"));
            return answer;
        });
    }

    static JsonObject ok(Backend.Call call) {
        return call.user() == null ? Backend.status("401", "请先登录") : Backend.status("200", "查询成功");
    }

    static List<JsonObject> onSale(Backend b) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : b.table("goods")) {
            if ("putaway".equals(e.getAsJsonObject().get("status").getAsString())) goods.add(e.getAsJsonObject());
        }
        return goods;
    }

    /** A goods item as the lists show it. */
    static JsonObject item(JsonObject goods) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "goodsName", "goodsImg", "fxPrice", "scPrice", "firstIntegral"}) {
            item.add(key, goods.get(key));
        }
        return item;
    }

    static JsonObject collection(Backend b, JsonObject me, String gid) {
        for (JsonElement e : b.table("collections")) {
            JsonObject row = e.getAsJsonObject();
            if (Backend.own(row, me) && row.get("gid").getAsString().equals(gid)) return row;
        }
        return null;
    }
}
