/*
 * Part of the backend stand-in (see Backend): SMS codes, sign-up and password reset, on the users
 * that log-in reads. No SMS leaves and the answer holds no code: the server alone checks it, at sign-up
 * and at reset, and the tests read the code sent from `codes`.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class SignUp {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** Account -> the last code sent to it (the text message that no SMS carries here). */
    public static final Map<String, String> codes = new HashMap<>();

    static void install(final Backend b) {

        // type=1: a code for signing up a new number; no type: a code for resetting a known account.
        b.route("small/applyVerificationCode.html", call -> {
            String account = call.param("account");
            if (!account.matches("1[3-9]\\d{9}")) return Backend.answer("state", "101", "手机号码格式不正确");
            boolean known = Accounts.byAccount(b, account) != null;
            if (call.param("type").equals("1") && known) return Backend.answer("state", "101", "该手机号已注册");
            if (!call.param("type").equals("1") && !known) return Backend.answer("state", "101", "该账号未注册");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            codes.put(account, code);
            return Backend.answer("state", "100", "发送成功");
        });
        b.route("small/professionAll", call -> {
            JsonObject answer = Backend.status("100", "查询成功");
            answer.add("object", b.table("professions"));
            return answer;
        });
        b.route("small/goRegister.html", call -> {
            String account = call.param("account");
            String invitecode = call.param("invitecode");
            if (!account.matches("1[3-9]\\d{9}")) return Backend.status("101", "手机号码格式不正确");
            if (Accounts.byAccount(b, account) != null) return Backend.status("102", "该手机号已注册");
            if (call.param("password").length() < 6) return Backend.status("103", "密码长度必须大于等于6位");
            if (call.param("name").trim().isEmpty()) return Backend.status("104", "请输入姓名");
            if (!b.table("professions").contains(new JsonPrimitive(call.param("profession")))) {
                return Backend.status("105", "请选择职业类型");
            }
            JsonObject inviter = invitecode.isEmpty() ? null : byInvitecode(b, invitecode);
            if (!invitecode.isEmpty() && inviter == null) return Backend.status("106", "邀请码不存在");
            // The code last sent to the number proves that the user holds it; it is used up.
            if (codes.get(account) == null || !codes.get(account).equals(call.param("code"))) {
                return Backend.status("107", "验证码错误");
            }
            codes.remove(account);
            String id = b.nextId("users");
            JsonObject user = new JsonObject();
            user.addProperty("id", id);
            user.addProperty("account", account);
            user.addProperty("password", call.param("password"));
            user.addProperty("name", call.param("name"));
            user.addProperty("tel", account);
            user.addProperty("sex", "m");
            user.addProperty("invitecode", newInvitecode(b));
            user.addProperty("inviter", inviter == null ? "" : inviter.get("id").getAsString());
            user.addProperty("profession", call.param("profession"));
            user.addProperty("userType", "1");
            user.addProperty("bname", "");
            user.addProperty("isCharge", "no");
            user.addProperty("inCharge", false);
            user.addProperty("proxyUser", false);
            user.addProperty("integral", 0);
            user.addProperty("integralNum", 0);
            user.addProperty("integralFlag", 1);
            user.addProperty("integralProportion", 100);
            user.addProperty("wallet", 0.0);
            user.addProperty("limitCash", 10.0);
            user.addProperty("payPassword", "");
            user.addProperty("dataFlag", "0");
            user.addProperty("isPx", "0");
            user.addProperty("zzName", "");
            user.addProperty("zwName", "");
            user.addProperty("imToken", "im" + id + randomText(8));
            b.table("users").add(user);
            return Backend.status("100", "注册成功");
        });
        // Sets the password when the code is the one last sent to the account; the code is used up.
        b.route("small/changePassword.html", call -> {
            String account = call.param("account");
            JsonObject user = Accounts.byAccount(b, account);
            if (user == null) return Backend.answer("state", "101", "该账号未注册");
            String code = codes.get(account);
            if (code == null || !code.equals(call.param("code"))) return Backend.answer("state", "102", "验证码错误");
            if (call.param("pw").length() < 6) return Backend.answer("state", "103", "密码长度必须大于等于6位");
            codes.remove(account);
            user.addProperty("password", call.param("pw"));
            return Backend.answer("state", "100", "修改成功");
        });
    }

    private static JsonObject byInvitecode(Backend b, String invitecode) {
        for (JsonElement row : b.table("users")) {
            if (row.getAsJsonObject().get("invitecode").getAsString().equalsIgnoreCase(invitecode)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private static String newInvitecode(Backend b) {
        String code;
        do {
            code = randomText(6);
        } while (byInvitecode(b, code) != null);
        return code;
    }

    private static String randomText(int length) {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(letters.charAt(RANDOM.nextInt(letters.length())));
        }
        return text.toString();
    }
}
