/*
 * Part of the backend stand-in (see Backend): the cart, order confirmation, orders and their payment
 * string, delivery addresses, the region tree and customer service. Tables: "goods" (with their
 * "goodsAttr" types), "cart", "addresses", "regions", "orders", "customerService".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class Shop {

    /** A request the shop refuses, with the message the answer carries. */
    static class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    /** One order line: a goods type, its colour and how many. */
    static class Line {
        JsonObject goods;
        JsonObject attr;
        String color;
        int num;
        JsonObject cartRow;

        long cents() {
            return Shop.cents(attr.get("fxPrice").getAsString()) * num;
        }
    }

    static void install(final Backend b) {
        b.route("interface/shopCartToAddGoods", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("401", "请先登录");
            try {
                Line line = line(b, call.param("gid"), call.param("aid"), call.param("color"),
                        call.param("num").isEmpty() ? "1" : call.param("num"));
                for (JsonElement e : b.table("cart")) {
                    JsonObject row = e.getAsJsonObject();
                    if (Backend.own(row, me) && row.get("gid").getAsString().equals(line.goods.get("id").getAsString())
                            && row.get("aid").getAsInt() == line.attr.get("id").getAsInt()
                            && row.get("color").getAsString().equals(line.color)) {
                        row.addProperty("num", row.get("num").getAsInt() + line.num);
                        return Backend.status("200", "加入购物车成功");
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", b.nextId("cart"));
                row.add("userId", me.get("id"));
                row.add("gid", line.goods.get("id"));
                row.add("aid", line.attr.get("id"));
                row.addProperty("color", line.color);
                row.addProperty("num", line.num);
                b.table("cart").add(row);
                return Backend.status("200", "加入购物车成功");
            } catch (Refused r) {
                return Backend.status("300", r.getMessage());
            }
        });
        b.route("interface/shoppingCart", call -> {
            JsonObject me = call.user();
            JsonObject answer = me == null ? Backend.status("401", "请先登录") : Backend.status("200", "查询成功");
            JsonArray list = new JsonArray();
            if (me != null) {
                for (JsonElement e : b.table("cart")) {
                    JsonObject row = e.getAsJsonObject();
                    if (!Backend.own(row, me)) continue;
                    Line line = cartLine(b, row);
                    JsonObject map = new JsonObject();
                    map.add("cartId", row.get("id"));
                    map.add("goodsName", line.goods.get("goodsName"));
                    map.add("goodsImg", line.goods.get("goodsImg"));
                    map.add("fxPrice", line.attr.get("fxPrice"));
                    map.addProperty("cartNumber", line.num);
                    map.add("goodsAttrName", line.attr.get("attrName"));
                    map.addProperty("color", line.color);
                    JsonObject item = new JsonObject();
                    item.add("map", map);
                    list.add(item);
                }
            }
            answer.add("list", list);
            return answer;
        });
        b.route("interface/shoppingCartEdit", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("401", "请先登录");
            if ("update".equals(call.param("type"))) {
                JsonObject row = b.find("cart", call.param("cartId"));
                if (row == null || !Backend.own(row, me)) return Backend.status("300", "购物车中没有这件商品");
                int number;
                try {
                    number = Integer.parseInt(call.param("goodsNumber"));
                } catch (NumberFormatException e) {
                    return Backend.status("300", "数量不正确");
                }
                if (number < 1) return Backend.status("300", "数量不能小于1");
                row.addProperty("num", number);
                return Backend.status("200", "修改成功");
            }
            if ("del".equals(call.param("type"))) {
                int removed = 0;
                for (String id : call.param("cartId").split(",")) {
                    JsonObject row = id.isEmpty() ? null : b.find("cart", id);
                    if (row != null && Backend.own(row, me)) {
                        b.table("cart").remove(row);
                        removed++;
                    }
                }
                return removed == 0 ? Backend.status("300", "请选择要删除的商品") : Backend.status("200", "删除成功");
            }
            return Backend.status("300", "不支持的操作");
        });
        // A preview of the order: changes nothing.
        b.route("interface/orderConfirm", call -> {
            JsonObject me = call.user();
            JsonArray list = new JsonArray();
            JsonObject map = new JsonObject();
            map.addProperty("integral", me == null ? 0 : me.get("integral").getAsInt());
            map.addProperty("topIntegral", 0);
            JsonObject answer;
            try {
                if (me == null) throw new Refused("请先登录");
                long total = 0;
                for (Line line : lines(b, call, me)) {
                    JsonObject goods = new JsonObject();
                    goods.add("goodsName", line.goods.get("goodsName"));
                    goods.add("goodsImg", line.goods.get("goodsImg"));
                    goods.add("fxPrice", line.attr.get("fxPrice"));
                    JsonObject item = new JsonObject();
                    item.add("goods", goods);
                    item.addProperty("goodsNumber", line.num);
                    item.add("goodsAttrName", line.attr.get("attrName"));
                    item.addProperty("color", line.color);
                    list.add(item);
                    total += line.cents();
                }
                map.addProperty("topIntegral", cover(me, total) / 100.0);
                answer = Backend.status("200", "查询成功");
            } catch (Refused r) {
                answer = Backend.status("300", r.getMessage());
            }
            answer.add("list", list);
            answer.add("map", map);
            return answer;
        });
        // Makes the order (unpaid), takes its lines out of the cart, and spends the points when asked.
        b.route("interface/tradeCreate", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("401", "请先登录");
            JsonObject address = b.find("addresses", call.param("uaddressId"));
            if (address == null || !Backend.own(address, me)) return Backend.status("300", "请选择收货地址");
            List<Line> lines;
            try {
                lines = lines(b, call, me);
            } catch (Refused r) {
                return Backend.status("300", r.getMessage());
            }
            long total = 0;
            JsonArray goodsOrders = new JsonArray();
            for (Line line : lines) {
                JsonObject goods = new JsonObject();
                goods.add("gid", line.goods.get("id"));
                goods.add("aid", line.attr.get("id"));
                goods.add("goodsImg", line.goods.get("goodsImg"));
                goods.add("goodsName", line.goods.get("goodsName"));
                goods.add("goodsPrice", line.attr.get("fxPrice"));
                goods.addProperty("goodsNumber", line.num);
                goods.addProperty("goodsTotalPrice", line.cents() / 100.0);
                goods.add("goodsAttrName", line.attr.get("attrName"));
                goods.addProperty("goodsAttrColor", line.color);
                goodsOrders.add(goods);
                total += line.cents();
                if (line.cartRow != null) b.table("cart").remove(line.cartRow);
            }
            boolean payIntegral = "true".equals(call.param("payIntegral"));
            long cover = payIntegral ? cover(me, total) : 0;
            int points = (int) ((cover * me.get("integralProportion").getAsInt() + 99) / 100);

            String id = b.nextId("orders");
            JsonObject order = new JsonObject();
            order.addProperty("id", id);
            order.addProperty("tid", "DD" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date())
                    + String.format(Locale.ROOT, "%06d", Long.parseLong(id)));
            order.add("userId", me.get("id"));
            order.addProperty("status", "wait_buyer_pay");
            order.addProperty("price", money(total - cover));
            order.addProperty("payIntegral", payIntegral);
            order.addProperty("integral", points);
            JsonObject to = new JsonObject();
            to.add("contextName", address.get("contextName"));
            to.add("mobile", address.get("mobile"));
            to.addProperty("address", addressLine(b, address));
            order.add("address", to);
            order.add("goodsOrders", goodsOrders);
            b.table("orders").add(order);
            Wallet.integral(b, me, -points, "订单抵扣", order.get("tid").getAsString());
            JsonObject answer = Backend.status("200", "下单成功");
            answer.addProperty("object", id);
            return answer;
        });
        // The order string the payment client signs, for an unpaid order of the user's.
        b.route("interface/alipayTrade", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("401", "请先登录");
            JsonObject order = b.find("orders", call.param("tid"));
            if (order == null || !Backend.own(order, me)) return Backend.status("300", "订单不存在");
            if (!"wait_buyer_pay".equals(order.get("status").getAsString())) return Backend.status("300", "订单不是待支付状态");
            JsonObject answer = Backend.status("200", "查询成功");
            answer.addProperty("object", "out_trade_no=" + order.get("tid").getAsString()
                    + "&total_amount=" + order.get("price").getAsString() + "&subject="
                    + order.getAsJsonArray("goodsOrders").get(0).getAsJsonObject().get("goodsName").getAsString());
            return answer;
        });
        b.route("interface/myOrders", call -> {
            JsonObject me = call.user();
            JsonObject answer = me == null ? Backend.status("401", "请先登录") : Backend.status("200", "查询成功");
            JsonArray list = new JsonArray();
            JsonArray orders = b.table("orders");
            for (int i = orders.size() - 1; me != null && i >= 0; i--) {
                JsonObject order = orders.get(i).getAsJsonObject();
                if (!Backend.own(order, me)) continue;
                JsonObject item = new JsonObject();
                for (String key : new String[]{"id", "tid", "status", "price", "address"}) {
                    item.add(key, order.get(key));
                }
                JsonArray goodsOrders = new JsonArray();
                for (JsonElement e : order.getAsJsonArray("goodsOrders")) {
                    JsonObject goods = e.getAsJsonObject().deepCopy();
                    goods.addProperty("goodsNumber", goods.get("goodsNumber").getAsString());
                    goodsOrders.add(goods);
                }
                item.add("goodsOrders", goodsOrders);
                list.add(item);
            }
            answer.add("list", list);
            return answer;
        });
        // type=cancel closes an unpaid order and gives back the points it used.
        b.route("interface/myOrdersDispose", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("401", "请先登录");
            JsonObject order = b.find("orders", call.param("tid"));
            if (order == null || !Backend.own(order, me)) return Backend.status("300", "订单不存在");
            if (!"cancel".equals(call.param("type"))) return Backend.status("300", "不支持的操作");
            if (!"wait_buyer_pay".equals(order.get("status").getAsString())) return Backend.status("300", "只有待支付的订单可以取消");
            order.addProperty("status", "trade_close");
            Wallet.integral(b, me, order.get("integral").getAsInt(), "订单取消退还", order.get("tid").getAsString());
            return Backend.status("200", "订单已取消");
        });
        b.route("interface/userAddressDetail", call -> {
            JsonObject me = call.user();
            JsonObject answer = me == null ? Backend.status("401", "请先登录") : Backend.status("200", "查询成功");
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("addresses")) {
                JsonObject row = e.getAsJsonObject();
                if (me == null || !Backend.own(row, me)) continue;
                JsonObject item = new JsonObject();
                for (String key : new String[]{"id", "contextName", "mobile", "address", "flag"}) {
                    item.add(key, row.get(key));
                }
                // The app shows province + city + region + street as one line: names read better than codes.
                item.addProperty("provinceCode", regionName(b, row.get("provinceCode").getAsString()));
                item.addProperty("cityCode", regionName(b, row.get("cityCode").getAsString()));
                item.addProperty("regionCode", regionName(b, row.get("regionCode").getAsString()));
                list.add(item);
            }
            answer.add("list", list);
            return answer;
        });
        // flag=1 with aid makes that address the default; otherwise adds one, or edits the one aid names.
        b.route("interface/userAddressUpdate", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("401", "请先登录");
            if (!call.params.containsKey("contextName") && "1".equals(call.param("flag"))) {
                JsonObject row = b.find("addresses", call.param("aid"));
                if (row == null || !Backend.own(row, me)) return Backend.status("300", "地址不存在");
                for (JsonElement e : b.table("addresses")) {
                    if (Backend.own(e.getAsJsonObject(), me)) e.getAsJsonObject().addProperty("flag", 0);
                }
                row.addProperty("flag", 1);
                return Backend.status("200", "设置成功");
            }
            String province = call.param("provinceCode");
            String city = call.param("cityCode");
            String region = call.param("regionCode");
            if (call.param("contextName").isEmpty()) return Backend.status("300", "收货人不能为空");
            if (!call.param("mobile").matches("\\d{11}")) return Backend.status("300", "手机号码格式不正确");
            if (!child(b, "", province) || !child(b, province, city) || !(region.isEmpty() || child(b, city, region))) {
                return Backend.status("300", "请选择地址");
            }
            if (call.param("address").isEmpty()) return Backend.status("300", "请填写详细地址");
            JsonObject row;
            if (call.param("aid").isEmpty()) {
                boolean first = true;
                for (JsonElement e : b.table("addresses")) {
                    first &= !Backend.own(e.getAsJsonObject(), me);
                }
                row = new JsonObject();
                row.addProperty("id", b.nextId("addresses"));
                row.add("userId", me.get("id"));
                row.addProperty("flag", first ? 1 : 0);
                b.table("addresses").add(row);
            } else {
                row = b.find("addresses", call.param("aid"));
                if (row == null || !Backend.own(row, me)) return Backend.status("300", "地址不存在");
            }
            row.addProperty("contextName", call.param("contextName"));
            row.addProperty("mobile", call.param("mobile"));
            row.addProperty("provinceCode", province);
            row.addProperty("cityCode", city);
            row.addProperty("regionCode", region);
            row.addProperty("address", call.param("address"));
            return Backend.status("200", "保存成功");
        });
        b.route("interface/userAddressDel", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("401", "请先登录");
            JsonObject row = b.find("addresses", call.param("aid"));
            if (row == null || !Backend.own(row, me)) return Backend.status("300", "地址不存在");
            if (row.get("flag").getAsInt() == 1) return Backend.status("300", "默认地址不能删除");
            b.table("addresses").remove(row);
            return Backend.status("200", "删除成功");
        });
        // The children of a region ("" gives the top level); an empty list below the last level.
        b.route("interface/userAddressCode", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("regions")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("parentCode").getAsString().equals(call.param("code"))) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"code", "regionName", "abbName"}) {
                        item.add(key, row.get(key));
                    }
                    list.add(item);
                }
            }
            JsonObject answer = Backend.status("200", "查询成功");
            answer.add("list", list);
            return answer;
        });
        // The service phone, and the user's order that tid names, if any.
        b.route("interface/feedback", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("401", "请先登录");
            JsonObject map = new JsonObject();
            JsonObject order = b.find("orders", call.param("tid"));
            if (order != null && Backend.own(order, me)) {
                map.add("tid", order.get("tid"));
                map.add("status", order.get("status"));
            }
            JsonObject answer = Backend.status("200", "查询成功");
            answer.add("object", b.db.getAsJsonObject("customerService").get("phone"));
            answer.add("map", map);
            return answer;
        });
    }

    /** The lines of an order: the cart lines "cartId" lists (",12,15"), or one from gid, aid, color and num. */
    static List<Line> lines(Backend b, Backend.Call call, JsonObject me) throws Refused {
        List<Line> lines = new ArrayList<>();
        if (call.params.containsKey("cartId")) {
            for (String id : call.param("cartId").split(",")) {
                if (id.isEmpty()) continue;
                JsonObject row = b.find("cart", id);
                if (row == null || !Backend.own(row, me)) throw new Refused("购物车中没有这件商品");
                lines.add(cartLine(b, row));
            }
        } else {
            lines.add(line(b, call.param("gid"), call.param("aid"), call.param("color"), call.param("num")));
        }
        if (lines.isEmpty()) throw new Refused("请选择商品");
        return lines;
    }

    static Line cartLine(Backend b, JsonObject row) {
        Line line = new Line();
        line.goods = b.find("goods", row.get("gid").getAsString());
        line.attr = attr(line.goods, row.get("aid").getAsString());
        line.color = row.get("color").getAsString();
        line.num = row.get("num").getAsInt();
        line.cartRow = row;
        return line;
    }

    /** A line from request values, checked against the goods table. */
    static Line line(Backend b, String gid, String aid, String color, String num) throws Refused {
        Line line = new Line();
        line.goods = b.find("goods", gid);
        if (line.goods == null || !"putaway".equals(line.goods.get("status").getAsString())) throw new Refused("商品不存在或已下架");
        line.attr = attr(line.goods, aid);
        if (line.attr == null) throw new Refused("请选择商品类型");
        String colors = line.attr.get("color").getAsString();
        if (!color.isEmpty() && !("," + colors + ",").contains("," + color + ",")) throw new Refused("请选择商品颜色");
        line.color = color;
        try {
            line.num = Integer.parseInt(num);
        } catch (NumberFormatException e) {
            throw new Refused("数量不正确");
        }
        if (line.num < 1) throw new Refused("数量不能小于1");
        return line;
    }

    static JsonObject attr(JsonObject goods, String aid) {
        for (JsonElement e : goods.getAsJsonArray("goodsAttr")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(aid)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The part of a total (in cents) the user's points can pay: points / proportion yuan, at most the total. */
    static long cover(JsonObject me, long totalCents) {
        long cents = me.get("integral").getAsLong() * 100 / me.get("integralProportion").getAsInt();
        return Math.max(0, Math.min(cents, totalCents));
    }

    static long cents(String yuan) {
        return Math.round(Double.parseDouble(yuan) * 100);
    }

    static String money(long cents) {
        return String.format(Locale.ROOT, "%.2f", cents / 100.0);
    }


    static boolean child(Backend b, String parent, String code) {
        JsonObject row = region(b, code);
        return row != null && row.get("parentCode").getAsString().equals(parent);
    }

    static JsonObject region(Backend b, String code) {
        for (JsonElement e : b.table("regions")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    static String regionName(Backend b, String code) {
        JsonObject row = region(b, code);
        return row == null ? "" : row.get("regionName").getAsString();
    }

    static String addressLine(Backend b, JsonObject address) {
        return regionName(b, address.get("provinceCode").getAsString()) + regionName(b, address.get("cityCode").getAsString())
                + regionName(b, address.get("regionCode").getAsString()) + address.get("address").getAsString();
    }
}
