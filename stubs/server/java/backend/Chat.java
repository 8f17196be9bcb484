/*
 * Part of the backend stand-in (see Backend): the organisation tree that chat picks colleagues from
 * (table "departments": name, parent department, member user ids).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves the one route that the chat colleague picker calls, turning the flat "departments" table
 * into a nested tree. Top departments are the rows whose parentId is empty. Their members go
 * straight into "list", while departments recurses below each top to build the name, head count,
 * members and sub-departments of each. members resolves ids against "users", and children rescans
 * the whole table for every parent asked about.
 */
class Chat {

    static void install(final Backend b) {
        // The members of the top departments in "list" and their sub-departments in "map.xjbm".
        b.route("aioa/app/frameworks.html", call -> {
            if (call.user() == null) return Backend.status("101", "请先登录");
            JsonArray list = new JsonArray();
            JsonArray xjbm = new JsonArray();
            // The members of all top departments are joined into one flat list, so a user listed
            // in two top departments appears twice.
            for (JsonObject top : children(b, "")) {
                list.addAll(members(b, top));
                xjbm.addAll(departments(b, top));
            }
            JsonObject map = new JsonObject();
            map.add("xjbm", xjbm);
            JsonObject answer = Backend.status("100", "查询成功");
            answer.add("list", list);
            answer.add("map", map);
            return answer;
        });
    }

    /** The sub-departments of a department, each with its head count, members and own sub-departments. */
    static JsonArray departments(Backend b, JsonObject parent) {
        JsonArray result = new JsonArray();
        for (JsonObject department : children(b, parent.get("id").getAsString())) {
            JsonObject datdaMap = new JsonObject();
            datdaMap.add("ogList", members(b, department));
            // Each level nests its own sub-departments under "odList", so the answer's depth
            // follows the table's parentId chains.
            datdaMap.add("odList", departments(b, department));
            JsonObject row = new JsonObject();
            row.add("name", department.get("name"));
            // "num" counts the members of this department and of every department below it, not
            // just "ogList".
            row.addProperty("num", headCount(b, department));
            row.add("datdaMap", datdaMap);
            result.add(row);
        }
        return result;
    }

    static JsonArray members(Backend b, JsonObject department) {
        JsonArray result = new JsonArray();
        for (JsonElement id : department.getAsJsonArray("members")) {
            // Each id in "members" is looked up in "users", and only four of its fields are sent.
            JsonObject user = b.find("users", id.getAsString());
            JsonObject member = new JsonObject();
            for (String key : new String[]{"id", "name", "account", "zwName"}) {
                member.add(key, user.get(key));
            }
            // "choose" starts false for every member.
            member.addProperty("choose", false);
            result.add(member);
        }
        return result;
    }

    static int headCount(Backend b, JsonObject department) {
        // Example: a department with 2 members and one child with 3 gives 5, and 5 plus anything
        // below that child.
        int count = department.getAsJsonArray("members").size();
        for (JsonObject child : children(b, department.get("id").getAsString())) {
            count += headCount(b, child);
        }
        return count;
    }

    static List<JsonObject> children(Backend b, String parentId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement row : b.table("departments")) {
            // Matches parentId exactly and keeps the table order, so "" gives the top departments.
            if (row.getAsJsonObject().get("parentId").getAsString().equals(parentId)) {
                result.add(row.getAsJsonObject());
            }
        }
        return result;
    }
}
