/*
 * Part of the backend stand-in (see Backend): the signed-in user's own profile edits.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Profile {

    static void install(final Backend b) {
        // Changes one of the token user's name, tel or sex (m/w); queryPersonageInfo, interface/home
        // and login show the new value.
        b.route("aioa/app/editUserInfo.html", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("101", "请先登录");
            String key = null;
            for (String name : new String[]{"name", "tel", "sex"}) {
                if (call.params.containsKey(name)) {
                    if (key != null) return Backend.status("102", "每次只能修改一项");
                    key = name;
                }
            }
            if (key == null) return Backend.status("102", "没有要修改的内容");
            String value = call.param(key).trim();
            if (value.isEmpty()) return Backend.status("103", "内容不能为空");
            if (key.equals("sex") && !value.equals("m") && !value.equals("w")) {
                return Backend.status("104", "性别只能是男或女");
            }
            if (key.equals("tel")) {
                for (JsonElement row : b.table("users")) {
                    JsonObject other = row.getAsJsonObject();
                    if (other != me && other.get("tel").getAsString().equals(value)) {
                        return Backend.status("105", "该电话已被使用");
                    }
                }
            }
            me.addProperty(key, value);
            return Backend.status("100", "修改成功");
        });
    }
}
