/*
 * Part of the backend stand-in (see Backend): headlines, study items, the sharing hall and the study
 * track. Tables: "headlines" (the one with "top" is the ad above the list; a row's "ad" is the ad
 * block below it), "studies", "hallShares" (posted by "userId", read by "readBy"), "studyPurchases",
 * "studyCollections", "hallComplaints", "courses" and "trainTracks" (per user). Points are the user
 * row's "integral"; the shares of headlines are the rows Shares records in "shares".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


class Study {

    static final int PAGE = 5;

    static void install(final Backend b) {
        b.route("interface/headline/headlineAndAdList", call -> {
            JsonObject me = call.user();
            JsonObject answer = me == null ? Backend.status("401", "请先登录") : Backend.status("200", "查询成功");
            JsonObject map = new JsonObject();
            JsonArray found = new JsonArray();
            for (JsonElement e : b.table("headlines")) {
                JsonObject row = e.getAsJsonObject();
                if (row.has("top")) {
                    if (!map.has("ad")) {
                        JsonObject ad = new JsonObject();
                        ad.add("id", row.get("id"));
                        ad.add("title", row.get("title"));
                        ad.addProperty("coverImg", row.get("img").getAsString().split(";")[0]);
                        map.add("ad", ad);
                    }
                } else if (row.get("title").getAsString().contains(call.param("title"))) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"id", "title", "createTime", "img", "firstIntegral", "integral", "ad"}) {
                        if (row.has(key)) item.add(key, row.get(key));
                    }
                    found.add(item);
                }
            }
            answer.addProperty("object", Backend.page(found, call.param("start"), PAGE, map, "headlineAndAdList"));
            answer.add("map", map);
            return answer;
        });
        b.route("interface/headline/knowknowledgeInfo", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("401", "请先登录");
            JsonObject row = b.find("headlines", call.param("id"));
            if (row == null) return Backend.status("202", "头条不存在");
            JsonObject map = new JsonObject();
            map.addProperty("url", "http://127.0.0.1:" + b.port() + "/headline/showHeadlineById.html?id=" + row.get("id").getAsString());
            map.add("title", row.get("title"));
            map.add("subtitle", row.get("subtitle"));
            map.addProperty("img", row.get("img").getAsString().split(";")[0]);
            JsonObject answer = Backend.status("200", "查询成功");
            answer.add("map", map);
            return answer;
        });
        // The headlines this user shared, newest first, with the points the share earned.
        b.route("interface/headline/myShare", call -> {
            JsonObject me = call.user();
            JsonObject answer = me == null ? Backend.status("401", "请先登录") : Backend.status("200", "查询成功");
            JsonArray found = new JsonArray();
            JsonArray shares = b.table("shares");
            for (int i = shares.size() - 1; i >= 0 && me != null; i--) {
                JsonObject share = shares.get(i).getAsJsonObject();
                JsonObject row = b.find("headlines", share.get("typeId").getAsString());
                if (!Backend.own(share, me) || !share.get("type").getAsString().isEmpty() || row == null) continue;
                JsonObject item = new JsonObject();
                item.add("id", row.get("id"));
                item.addProperty("img", row.get("img").getAsString().split(";")[0]);
                item.add("title", row.get("title"));
                item.add("integral", share.get("integral"));
                found.add(item);
            }
            answer.addProperty("object", Backend.page(found, call.param("start"), PAGE, answer, "list"));
            return answer;
        });

        b.route("interface/study/obtainStudy", call -> {
            JsonObject me = call.user();
            JsonObject answer = me == null ? Backend.status("401", "请先登录") : Backend.status("200", "查询成功");
            JsonArray found = new JsonArray();
            for (JsonElement e : b.table("studies")) {
                if (me != null) found.add(study(b, e.getAsJsonObject(), me));
            }
            answer.addProperty("object", Backend.page(found, call.param("start"), PAGE, answer, "list"));
            return answer;
        });
        // Collects the study item, or with type=1 uncollects it.
        b.route("interface/study/escObtainStudy", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("401", "请先登录");
            String id = call.param("id");
            if (b.find("studies", id) == null) return Backend.status("202", "学习内容不存在");
            JsonObject collection = collection(b, me, id);
            if (call.param("type").equals("1")) {
                if (collection != null) b.table("studyCollections").remove(collection);
                return Backend.status("200", "取消收藏成功");
            }
            if (collection == null) {
                collection = new JsonObject();
                collection.addProperty("id", b.nextId("studyCollections"));
                collection.add("userId", me.get("id"));
                collection.addProperty("studyId", id);
                b.table("studyCollections").add(collection);
            }
            return Backend.status("200", "收藏成功");
        });
        b.route("interface/study/obtainColloct", call -> {
            JsonObject me = call.user();
            JsonObject answer = me == null ? Backend.status("401", "请先登录") : Backend.status("200", "查询成功");
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("studies")) {
                JsonObject row = e.getAsJsonObject();
                if (me != null && collection(b, me, row.get("id").getAsString()) != null) list.add(study(b, row, me));
            }
            answer.addProperty("object", false);
            answer.add("list", list);
            return answer;
        });
        // Type 1 all hall items, 2 those this user read (opened their page), 3 those this user posted;
        // newest first.
        b.route("interface/study/obtainAllShare", call -> {
            JsonObject me = call.user();
            JsonObject answer = me == null ? Backend.status("401", "请先登录") : Backend.status("200", "查询成功");
            JsonArray found = new JsonArray();
            JsonArray all = b.table("hallShares");
            for (int i = all.size() - 1; i >= 0 && me != null; i--) {
                JsonObject row = all.get(i).getAsJsonObject();
                String type = call.param("type");
                boolean read = row.getAsJsonArray("readBy").contains(me.get("id"));
                if (type.equals("2") && !read || type.equals("3") && !Backend.own(row, me)) continue;
                JsonObject item = new JsonObject();
                for (String key : new String[]{"id", "title", "image1", "video", "price", "clickNum"}) {
                    item.add(key, row.get(key));
                }
                item.addProperty("flag", Backend.own(row, me) || bought(b, me, "2", row) ? "1" : "0");
                found.add(item);
            }
            answer.addProperty("object", Backend.page(found, call.param("start"), PAGE, answer, "list"));
            return answer;
        });
        // Buys a study item (type 1) or hall item (type 2) with points; what is free, own or bought
        // already costs nothing.
        b.route("interface/study/buyStudy", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("401", "请先登录");
            String type = call.param("type").equals("2") ? "2" : "1";
            JsonObject item = b.find(type.equals("2") ? "hallShares" : "studies", call.param("id"));
            if (item == null) return Backend.status("202", "学习内容不存在");
            if (bought(b, me, type, item) || type.equals("2") && Backend.own(item, me)) return Backend.status("200", "已购买");
            int price = item.get("price").getAsInt();
            int points = me.get("integral").getAsInt();
            if (points < price) return Backend.status("201", "积分不足, 需要" + price + "积分, 当前" + points + "积分");
            Wallet.integral(b, me, -price, type.equals("2") ? "购买分享" : "购买学习", item.get("title").getAsString());
            JsonObject purchase = new JsonObject();
            purchase.addProperty("id", b.nextId("studyPurchases"));
            purchase.add("userId", me.get("id"));
            purchase.addProperty("type", type);
            purchase.add("itemId", item.get("id"));
            purchase.addProperty("price", price);
            purchase.addProperty("createTime", Backend.now());
            b.table("studyPurchases").add(purchase);
            return Backend.status("200", "购买成功, 花费" + price + "积分");
        });
        b.route("interface/study/complainShareById", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("401", "请先登录");
            String id = call.param("id");
            if (b.find("hallShares", id) == null) return Backend.status("202", "文章不存在");
            for (JsonElement e : b.table("hallComplaints")) {
                JsonObject row = e.getAsJsonObject();
                if (Backend.own(row, me) && row.get("shareId").getAsString().equals(id)) return Backend.status("201", "您已举报过该文章");
            }
            JsonObject complaint = new JsonObject();
            complaint.addProperty("id", b.nextId("hallComplaints"));
            complaint.add("userId", me.get("id"));
            complaint.addProperty("shareId", id);
            complaint.addProperty("createTime", Backend.now());
            b.table("hallComplaints").add(complaint);
            return Backend.status("200", "举报成功");
        });
        b.route("interface/study/delShareById", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("401", "请先登录");
            JsonObject item = b.find("hallShares", call.param("id"));
            if (item == null) return Backend.status("202", "文章不存在");
            if (!Backend.own(item, me)) return Backend.status("201", "只能删除自己发布的分享");
            b.table("hallShares").remove(item);
            return Backend.status("200", "删除成功");
        });

        // The user's study track: minutes and lessons studied, and the courses, one page.
        b.route("interface/train/obtainTrack", call -> {
            JsonObject me = call.user();
            JsonObject answer = me == null ? Backend.status("401", "请先登录") : Backend.status("200", "查询成功");
            int minutes = 0;
            int lessons = 0;
            JsonArray found = new JsonArray();
            for (JsonElement e : b.table("trainTracks")) {
                JsonObject track = e.getAsJsonObject();
                if (me == null || !Backend.own(track, me)) continue;
                minutes += track.get("minutes").getAsInt();
                lessons += track.get("lessons").getAsInt();
                found.add(b.find("courses", track.get("courseId").getAsString()));
            }
            JsonObject map = new JsonObject();
            map.addProperty("hour", minutes);
            map.addProperty("duration", lessons);
            answer.add("map", map);
            answer.addProperty("object", Backend.page(found, call.param("start"), PAGE, answer, "list"));
            return answer;
        });
    }

    /** A study item as this user sees it: bought flag and collect state. */
    static JsonObject study(Backend b, JsonObject row, JsonObject me) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "title", "image", "video", "price", "clickNum"}) {
            item.add(key, row.get(key));
        }
        item.addProperty("flag", bought(b, me, "1", row) ? "1" : "0");
        item.addProperty("collect", collection(b, me, row.get("id").getAsString()) != null ? "1" : "0");
        return item;
    }

    static boolean bought(Backend b, JsonObject me, String type, JsonObject item) {
        for (JsonElement e : b.table("studyPurchases")) {
            JsonObject row = e.getAsJsonObject();
            if (Backend.own(row, me) && row.get("type").getAsString().equals(type)
                    && row.get("itemId").getAsString().equals(item.get("id").getAsString())) return true;
        }
        return false;
    }

    static JsonObject collection(Backend b, JsonObject me, String studyId) {
        for (JsonElement e : b.table("studyCollections")) {
            JsonObject row = e.getAsJsonObject();
            if (Backend.own(row, me) && row.get("studyId").getAsString().equals(studyId)) return row;
        }
        return null;
    }
}
