/*
 * Part of the backend stand-in (see Backend): customers (per holder, own or assigned), estates with
 * their owner records, applications for those records, the report page that marks a record
 * contacted, notes, and the geocoder answer for the estates' addresses.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registers the customer, estate and note routes, all working in place on the shared tables
 * "customers", "estates", "estateOwners", "applications", "regions", "departments" and "remarks".
 * An owner record is free while its "applyId" is empty. screen/addApply stamps it with a new
 * application's id, and opening its report page moves its status from "0" to "1" and adds a
 * customer of the user through add. Lists are cut into PAGE rows. Most routes answer 401 without a
 * session token. The helpers rescan whole tables on every call.
 */
class Customers {

    /**
     * Rows per page in both customerList and screen/estates.
     */
    static final int PAGE = 10;

    static void install(final Backend b) {
        // A page of the customers a user holds, by status, name and own/assigned; counts under the
        // same status and name.
        b.route("interface/customerList", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("401", "请先登录");
            // An empty "userId" means the caller's own customers. Another member's list needs the
            // caller to be in charge of that member, else 403.
            String holder = call.param("userId").isEmpty() ? me.get("id").getAsString() : call.param("userId");
            if (!holder.equals(me.get("id").getAsString()) && !inChargeOf(b, me, holder)) {
                return Backend.status("403", "无权查看该成员的客户");
            }
            List<JsonObject> rows = new ArrayList<>();
            int own = 0, others = 0;
            for (JsonElement e : b.table("customers")) {
                JsonObject customer = e.getAsJsonObject();
                if (!customer.get("userId").getAsString().equals(holder)) continue;
                // An empty "flag" keeps every status. An empty "name" keeps every row, because
                // contains("") is always true.
                if (!call.param("flag").isEmpty() && !customer.get("flag").getAsString().equals(call.param("flag"))) continue;
                if (!customer.get("name").getAsString().contains(call.param("name"))) continue;
                // own and others are counted before the "type" filter, so they cover both kinds
                // under the same flag and name. Example: 3 own and 2 assigned rows asked with type
                // "own" give a list of 3, own 3 and others 2. Any type other than "own" counts as
                // others.
                if (customer.get("type").getAsString().equals("own")) own++; else others++;
                if (call.param("type").isEmpty() || customer.get("type").getAsString().equals(call.param("type"))) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"id", "type", "natives", "flag", "name", "tel", "crmuserName", "temp"}) {
                        row.add(key, customer.get(key));
                    }
                    rows.add(row);
                }
            }
            JsonObject map = new JsonObject();
            map.addProperty("own", own);
            map.addProperty("others", others);
            JsonObject answer = Backend.status("200", "查询成功");
            // "object" is 1 when a later page has rows. Example: 25 rows at start "2" give rows 10
            // to 19, and since 25 > 20 the value is 1.
            answer.addProperty("object", Backend.page(rows, call.param("start"), PAGE, answer, "list") ? 1 : 0);
            answer.add("map", map);
            return answer;
        });
        // Estates by name, a page at a time, with the owner records not yet given out.
        b.route("screen/estates", call -> {
            if (call.user() == null) return Backend.status("401", "请先登录");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.table("estates")) {
                if (e.getAsJsonObject().get("name").getAsString().contains(call.param("estateName"))) rows.add(e.getAsJsonObject());
            }
            // Pages count from 1, with 1 used when "page" is absent. Page 2 covers matching rows
            // 10 to 19.
            int page = call.param("page").isEmpty() ? 1 : Integer.parseInt(call.param("page"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE; i < Math.min(rows.size(), page * PAGE); i++) {
                JsonObject estate = rows.get(i);
                JsonObject row = new JsonObject();
                for (String key : new String[]{"id", "name", "location"}) {
                    row.add(key, estate.get(key));
                }
                // ownerCount counts only free records, so it drops as applications take them.
                row.addProperty("ownerCount", free(b, estate.get("id").getAsString()).size());
                list.add(row);
            }
            JsonObject answer = Backend.status("200", "查询成功");
            answer.add("list", list);
            return answer;
        });
        // An application for count records of an estate. The stand-in approves it at once and hands
        // over that many of the estate's free records.
        b.route("screen/addApply", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("401", "请先登录");
            JsonObject estate = b.find("estates", call.param("estateId"));
            if (estate == null) return Backend.status("300", "小区不存在");
            int count;
            try {
                count = Integer.parseInt(call.param("count"));
            } catch (NumberFormatException e) {
                // A count that is not an integer is refused the same way as zero or a negative
                // one.
                return Backend.status("300", "请输入正确的数量");
            }
            List<JsonObject> free = free(b, estate.get("id").getAsString());
            if (count <= 0) return Backend.status("300", "请输入正确的数量");
            // Asking for more than the free records is refused with the number left. Example: 7
            // free records and count 9 give "该小区只剩7条客户资料".
            if (count > free.size()) return Backend.status("300", "该小区只剩" + free.size() + "条客户资料");
            JsonObject application = new JsonObject();
            application.addProperty("id", b.nextId("applications"));
            application.addProperty("userId", me.get("id").getAsString());
            application.add("estateId", estate.get("id"));
            application.addProperty("num", count);
            application.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            // The application is stored already approved, with status "1". No step waits for a
            // reviewer.
            application.addProperty("status", "1");
            b.table("applications").add(application);
            // This takes the first count free records in table order. They are the same objects
            // held in db, so stamping "applyId" moves them out of free for every later call.
            for (int i = 0; i < count; i++) {
                free.get(i).add("applyId", application.get("id"));
            }
            return Backend.status("200", "申请成功");
        });
        // The user's applications whose estate lies in the region the picked names spell
        // (province, city and district abbreviations joined).
        b.route("screen/myApply", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("401", "请先登录");
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("applications")) {
                JsonObject application = e.getAsJsonObject();
                if (!application.get("userId").getAsString().equals(me.get("id").getAsString())) continue;
                JsonObject estate = b.find("estates", application.get("estateId").getAsString());
                // The picked "city" must be a prefix of the estate's region path, so "广东" matches
                // an estate in "广东深圳南山". An empty city keeps every application.
                if (!regionPath(b, estate.get("regionCode").getAsString()).startsWith(call.param("city"))) continue;
                JsonObject row = new JsonObject();
                for (String key : new String[]{"id", "estateId", "createTime", "num", "status"}) {
                    row.add(key, application.get(key));
                }
                row.add("estateName", estate.get("name"));
                int contacted = 0;
                for (JsonObject owner : owners(b, application.get("id").getAsString())) {
                    // yxnum counts the received records whose status is anything but "0", which
                    // means they have been opened on the report page.
                    if (!owner.get("status").getAsString().equals("0")) contacted++;
                }
                row.addProperty("yxnum", contacted);
                list.add(row);
            }
            JsonObject answer = Backend.status("200", "查询成功");
            answer.add("list", list);
            return answer;
        });
        // The records an application of the user received.
        b.route("screen/applyCustomers", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("401", "请先登录");
            JsonObject application = b.find("applications", call.param("aId"));
            JsonArray list = new JsonArray();
            // An unknown aId, an application of another user, or a mismatched estateId all give an
            // empty list with status 200, not an error.
            if (application != null && application.get("userId").getAsString().equals(me.get("id").getAsString())
                    && application.get("estateId").getAsString().equals(call.param("estateId"))) {
                for (JsonObject owner : owners(b, application.get("id").getAsString())) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"id", "name", "tel", "layout", "status"}) {
                        row.add(key, owner.get(key));
                    }
                    list.add(row);
                }
            }
            JsonObject answer = Backend.status("200", "查询成功");
            answer.add("list", list);
            return answer;
        });
        // The report page of a record the user received: opening it reports the owner, who becomes
        // a new customer of the user, and the record counts as contacted.
        b.route("screen/manage/lookCustomerScreen.html", call -> {
            JsonObject me = call.user();
            JsonObject owner = b.find("estateOwners", call.param("id"));
            // A record not yet given out has an empty "applyId", which names no application, so it
            // falls through to the "not found" page.
            JsonObject application = owner == null ? null : b.find("applications", owner.get("applyId").getAsString());
            if (me == null || application == null || !application.get("userId").getAsString().equals(me.get("id").getAsString())) {
                return Pages.page("报登客户", "<p>没有这条客户资料</p>");
            }
            // Only the first opening reports the owner. Later openings just show the page, so the
            // same owner is not added as a customer twice.
            if (owner.get("status").getAsString().equals("0")) {
                owner.addProperty("status", "1");
                // The new customer gets source 3 and a note of "报登".
                add(b, me, 3, owner.get("name").getAsString(), owner.get("tel").getAsString(), "报登");
            }
            return Pages.page("报登客户", "<p>" + owner.get("name").getAsString() + " " + owner.get("tel").getAsString() + " 已报登</p>");
        });
        // Unlike the other estate routes, this one needs no session token.
        b.route("screen/lookEstate", call -> {
            JsonObject estate = b.find("estates", call.param("estateId"));
            if (estate == null) return Backend.status("300", "小区不存在");
            JsonObject object = new JsonObject();
            for (String key : new String[]{"name", "deliveryTime", "price", "cqType", "jzType", "location", "content"}) {
                object.add(key, estate.get(key));
            }
            JsonObject answer = Backend.status("200", "查询成功");
            answer.add("object", object);
            return answer;
        });
        // The map geocoder, for the addresses of the estates held here.
        b.route("geocoder", call -> {
            for (JsonElement e : b.table("estates")) {
                JsonObject estate = e.getAsJsonObject();
                // The address must equal an estate's "location" exactly. Any other address gives
                // INVALID_PARAMETERS with no "result".
                if (estate.get("location").getAsString().equals(call.param("address"))) {
                    JsonObject location = new JsonObject();
                    location.add("lng", estate.get("lng"));
                    location.add("lat", estate.get("lat"));
                    JsonObject result = new JsonObject();
                    result.add("location", location);
                    JsonObject answer = new JsonObject();
                    answer.addProperty("status", "OK");
                    answer.add("result", result);
                    return answer;
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "INVALID_PARAMETERS");
            return answer;
        });
        // Shared notes (no userId, empty operator) and the user's own.
        b.route("screen/remark", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("401", "请先登录");
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("remarks")) {
                JsonObject remark = e.getAsJsonObject();
                String owner = remark.get("userId").getAsString();
                // A note with an empty userId is shared and shown to everyone. Any other note is
                // shown only to its own user.
                if (owner.isEmpty() || owner.equals(me.get("id").getAsString())) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"id", "content", "operator"}) {
                        row.add(key, remark.get(key));
                    }
                    list.add(row);
                }
            }
            JsonObject answer = Backend.status("200", "查询成功");
            answer.add("list", list);
            return answer;
        });
        b.route("screen/addRemark", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("401", "请先登录");
            // A note that is blank after trimming is refused, and the stored text is the trimmed
            // one.
            if (call.param("content").trim().isEmpty()) return Backend.status("300", "请输入要备注的内容");
            JsonObject remark = new JsonObject();
            remark.addProperty("id", b.nextId("remarks"));
            remark.add("userId", me.get("id"));
            remark.addProperty("content", call.param("content").trim());
            remark.add("operator", me.get("name"));
            b.table("remarks").add(remark);
            return Backend.status("200", "添加成功");
        });
        b.route("screen/delRemark", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("401", "请先登录");
            JsonObject remark = b.find("remarks", call.param("remarkId"));
            if (remark == null) return Backend.status("300", "备注不存在");
            // Only the note's own user may delete it, so a shared note, whose userId is empty,
            // matches no user with a non-empty id.
            if (!remark.get("userId").getAsString().equals(me.get("id").getAsString())) {
                return Backend.status("300", "只能删除自己添加的备注");
            }
            b.table("remarks").remove(remark);
            return Backend.status("200", "删除成功");
        });
    }

    /** An estate's owner records not yet given to an application. */
    static List<JsonObject> free(Backend b, String estateId) {
        List<JsonObject> free = new ArrayList<>();
        for (JsonElement e : b.table("estateOwners")) {
            JsonObject owner = e.getAsJsonObject();
            // A record is free when it belongs to the estate and its "applyId" is still empty.
            if (owner.get("estateId").getAsString().equals(estateId) && owner.get("applyId").getAsString().isEmpty()) {
                free.add(owner);
            }
        }
        return free;
    }

    /** The owner records given to an application. */
    static List<JsonObject> owners(Backend b, String applyId) {
        List<JsonObject> owners = new ArrayList<>();
        for (JsonElement e : b.table("estateOwners")) {
            // Matches "applyId" as an exact string, so an empty id would gather every free record
            // of every estate.
            if (e.getAsJsonObject().get("applyId").getAsString().equals(applyId)) owners.add(e.getAsJsonObject());
        }
        return owners;
    }

    /** The abbreviations from the province down to the region of a code, e.g. "广东深圳南山". */
    static String regionPath(Backend b, String code) {
        String path = "";
        // Walks up through "parentCode" until it reaches an empty code, adding each abbName in
        // front. Example: the district gives "南山", then the city gives "深圳南山", then the province
        // gives "广东深圳南山". When codes repeat, the last matching row wins.
        while (!code.isEmpty()) {
            JsonObject region = null;
            for (JsonElement e : b.table("regions")) {
                if (e.getAsJsonObject().get("code").getAsString().equals(code)) region = e.getAsJsonObject();
            }
            path = region.get("abbName").getAsString() + path;
            code = region.get("parentCode").getAsString();
        }
        return path;
    }

    /** Whether a user in charge heads a department that holds the member, or one below it. */
    static boolean inChargeOf(Backend b, JsonObject me, String memberId) {
        // A user not in charge is refused even for members of their own department.
        if (!me.get("inCharge").getAsBoolean()) return false;
        List<String> led = new ArrayList<>();
        for (JsonElement e : b.table("departments")) {
            for (JsonElement member : e.getAsJsonObject().getAsJsonArray("members")) {
                if (member.getAsString().equals(me.get("id").getAsString())) led.add(e.getAsJsonObject().get("id").getAsString());
            }
        }
        // Departments below the led ones, in any order of the table.
        for (int grown = 1; grown > 0; ) {
            grown = 0;
            for (JsonElement e : b.table("departments")) {
                JsonObject department = e.getAsJsonObject();
                if (led.contains(department.get("parentId").getAsString()) && !led.contains(department.get("id").getAsString())) {
                    led.add(department.get("id").getAsString());
                    grown++;
                }
            }
        }
        // The member may sit in any led department, including one the caller belongs to, or in any
        // department below one.
        for (JsonElement e : b.table("departments")) {
            JsonObject department = e.getAsJsonObject();
            for (JsonElement member : department.getAsJsonArray("members")) {
                if (led.contains(department.get("id").getAsString()) && member.getAsString().equals(memberId)) return true;
            }
        }
        return false;
    }

    /** Adds a new customer of the user's own, from the given source (natives) and noted today. */
    static void add(Backend b, JsonObject me, int natives, String name, String tel, String note) {
        JsonObject customer = new JsonObject();
        // The new id is one more than the largest numeric id already in "customers".
        customer.addProperty("id", b.nextId("customers"));
        customer.add("userId", me.get("id"));
        customer.addProperty("type", "own");
        customer.addProperty("natives", natives);
        customer.addProperty("flag", "1");
        customer.addProperty("name", name);
        customer.addProperty("tel", tel);
        customer.add("crmuserName", me.get("name"));
        // "temp" is the date part of now(), its first 10 characters, then a space and the note,
        // such as the date followed by " 报登".
        customer.addProperty("temp", Backend.now().substring(0, 10) + " " + note);
        b.table("customers").add(customer);
    }
}
