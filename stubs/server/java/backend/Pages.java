/*
 * Part of the backend stand-in (see Backend): the web pages the app opens in its WebViews, each a
 * plain HTML page: a fixed one with its title and path, or one built from the state and the request.
 * Opening a hall item's page with a user's "tk" adds the user to the item's "readBy" and, the first
 * time, counts a click.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class Pages {

    static void install(Backend b) {
        String[][] pages = {
                {"frontGoods/jfGoodsList.html", "积分商城"},
                {"frontGoods/frontGoodsList.html", "我要赚钱"},
                {"main/selfTest.html", "自测"},
                {"main/toActivity.html", "分享给新客户"},
                {"jsp/goRegister.jsp", "注册"},
                {"main/queryRecentVersions.html", "版本记录"},
                {"jsp/ServiceAgree.jsp", "开放平台服务合作协议"},
                {"jsp/PrivacyPolicy.jsp", "隐私政策"},
        };
        for (final String[] page : pages) {
            b.route(page[0], call -> page(page[1], "<p>/" + page[0] + "</p>"));
        }
        // A customer ("name" is its id) of the token user's.
        b.route("main/customerShow.html", call -> {
            JsonObject me = call.user();
            JsonObject customer = b.find("customers", call.param("name"));
            if (me == null || customer == null || !Backend.own(customer, me)) throw new Backend.Refused(403, "无权查看该客户");
            String status = new String[]{"新客户", "洽谈中", "已成功", "流单"}[customer.get("flag").getAsInt() - 1];
            return page("客户详情", "<p>" + esc(customer.get("name").getAsString()) + "</p><p>" + esc(customer.get("tel").getAsString())
                    + "</p><p>" + status + "</p>");
        });
        // The item "id" names: path, table, page title, and its heading, text and images keys.
        String[][] items = {
                {"headline/showHeadlineById.html", "headlines", "头条详情", "title", "subtitle", "img"},
                {"study/showStudyById.html", "studies", "学习详情", "title", "", "image"},
                {"study/showShareById.html", "hallShares", "分享详情", "title", "createTime", "image1"},
                {"train/obtainCatalogue.html", "courses", "培训目录", "name", "remark", "img"},
        };
        for (final String[] page : items) {
            b.route(page[0], call -> {
                JsonObject item = b.find(page[1], call.param("id"));
                if (item == null) throw new Backend.Refused(404, "内容不存在");
                JsonObject me = call.user();
                if (me != null && item.has("readBy") && !item.getAsJsonArray("readBy").contains(me.get("id"))) {
                    item.getAsJsonArray("readBy").add(me.get("id"));
                    item.addProperty("clickNum", item.get("clickNum").getAsInt() + 1);
                }
                StringBuilder body = new StringBuilder("<h2>" + esc(item.get(page[3]).getAsString()) + "</h2>");
                if (item.has(page[4])) body.append("<p>").append(esc(item.get(page[4]).getAsString())).append("</p>");
                for (String img : item.get(page[5]).getAsString().split(";")) {
                    if (!img.isEmpty()) body.append("<img src=\"").append(esc(img)).append("\">");
                }
                return page(page[2], body.toString());
            });
        }
        // Forms that add a customer to the token user's list, or a hall item the user posts.
        b.route("jsp/addCustomer.jsp", call -> {
            JsonObject me = call.user();
            if (me == null) throw new Backend.Refused(403, "请先登录");
            String name = call.param("name").trim();
            if (name.isEmpty() || !call.param("tel").matches("\\d{11}")) {
                return form("添加客户", "addCustomer.jsp", call, "请填写姓名和11位手机号", "name", "姓名", "tel", "手机号");
            }
            Customers.add(b, me, 1, name, call.param("tel"), "报备");
            return page("添加客户", "<p>" + esc(name) + " 已添加</p>");
        });
        b.route("study/addShareAgo.html", call -> {
            JsonObject me = call.user();
            if (me == null) throw new Backend.Refused(403, "请先登录");
            String title = call.param("title").trim();
            String price = call.param("price").isEmpty() ? "0" : call.param("price");
            if (title.isEmpty() || !price.matches("\\d{1,6}")) {
                return form("发布分享", "addShareAgo.html", call, "请填写标题, 积分为整数", "title", "标题", "price", "查看所需积分");
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", b.nextId("hallShares"));
            item.add("userId", me.get("id"));
            item.addProperty("title", title);
            item.addProperty("image1", "");
            item.addProperty("video", "false");
            item.addProperty("price", Integer.parseInt(price));
            item.addProperty("clickNum", 0);
            item.addProperty("createTime", Backend.now());
            item.add("readBy", new JsonArray());
            b.table("hallShares").add(item);
            return page("发布分享", "<p>" + esc(title) + " 已发布</p>");
        });
    }

    /** A form posting the named fields (name, label, ...) and the token to action; a note above it once tried. */
    private static String form(String title, String action, Backend.Call call, String note, String... fields) {
        StringBuilder body = new StringBuilder(call.params.size() > 1 ? "<p>" + note + "</p>" : "");
        body.append("<form method=\"post\" action=\"").append(action).append("\"><input type=\"hidden\" name=\"tk\" value=\"")
                .append(esc(call.param("tk"))).append("\">");
        for (int i = 0; i < fields.length; i += 2) {
            body.append("<p>").append(fields[i + 1]).append(" <input name=\"").append(fields[i]).append("\"></p>");
        }
        return page(title, body.append("<p><button>提交</button></p></form>").toString());
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
