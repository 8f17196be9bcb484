/*
 * Part of the backend stand-in (see Backend): the wallet. The balance is the user row's "wallet", its
 * smallest withdrawal "limitCash", the pay password "payPassword"; points are "integral" (now) and
 * "integralNum" (earned in all), converted at "integralProportion" points a yuan while
 * "integralFlag" is 1. Tables: "bankCards" (a user's first card is the default), "cashRecords" and
 * "integralRecords" (oldest first; lists show them newest first, ten a page). A pay-password code
 * goes back in no answer: the server alone checks it, and the tests read it from `codes`.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Wallet {

    static final int PAGE = 10;

    /** User id -> the last pay-password code sent (the text message that no SMS carries here). */
    public static final Map<String, String> codes = new HashMap<>();

    /** Card number prefixes: bank and card type; other numbers get a plain name. */
    static final String[][] BANKS = {
            {"622202", "中国工商银行", "储蓄卡"}, {"621700", "中国建设银行", "储蓄卡"}, {"622848", "中国农业银行", "储蓄卡"},
            {"621661", "中国银行", "储蓄卡"}, {"622588", "招商银行", "储蓄卡"}, {"622575", "招商银行", "信用卡"}};

    static void install(final Backend b) {
        final Random random = new Random();
        b.route("interface/verificationCode", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("201", "请先登录");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(me.get("id").getAsString(), code);
            return Backend.status("200", "发送成功");
        });
        b.route("interface/paymentPassword", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("201", "请先登录");
            String code = codes.get(me.get("id").getAsString());
            if (code == null || !code.equals(call.param("code"))) return Backend.status("201", "验证码错误");
            if (!call.param("npw").matches("\\d{6}")) return Backend.status("202", "支付密码须为6位数字");
            codes.remove(me.get("id").getAsString());
            me.addProperty("payPassword", call.param("npw"));
            return Backend.status("200", "设置成功");
        });
        b.route("interface/myBankCard", call -> {
            JsonObject me = call.user();
            JsonObject answer = me == null ? Backend.status("201", "请先登录") : Backend.status("200", "查询成功");
            JsonArray list = new JsonArray();
            if (me != null) {
                for (JsonObject card : cards(b, me)) {
                    list.add(card);
                }
            }
            answer.add("list", list);
            return answer;
        });
        b.route("interface/appendBankCard", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("201", "请先登录");
            String number = call.param("card");
            if (!number.matches("\\d{12,19}")) return Backend.status("202", "银行卡号格式不正确");
            if (call.param("name").trim().isEmpty()) return Backend.status("203", "请填写持卡人姓名");
            for (JsonObject card : cards(b, me)) {
                if (card.get("card").getAsString().equals(number)) return Backend.status("204", "该银行卡已绑定");
            }
            String[] bank = {"", "其他银行", "储蓄卡"};
            for (String[] known : BANKS) {
                if (number.startsWith(known[0])) bank = known;
            }
            JsonObject card = new JsonObject();
            card.addProperty("id", b.nextId("bankCards"));
            card.add("userId", me.get("id"));
            card.addProperty("card", number);
            card.addProperty("name", call.param("name").trim());
            card.addProperty("cardName", bank[1]);
            card.addProperty("cardType", bank[2]);
            b.table("bankCards").add(card);
            return Backend.status("200", "添加成功");
        });
        b.route("interface/unlinkCard", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("201", "请先登录");
            JsonObject card = card(b, me, call.param("cardId"));
            if (card == null) return Backend.status("202", "银行卡不存在");
            b.table("bankCards").remove(card);
            return Backend.status("200", "解绑成功");
        });
        // The balance and smallest amount, with the default card; no "map" while there is no card.
        b.route("interface/destooncash", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("201", "请先登录");
            JsonObject answer = Backend.status("200", "查询成功");
            List<JsonObject> cards = cards(b, me);
            if (!cards.isEmpty()) {
                JsonObject map = new JsonObject();
                map.add("wallet", me.get("wallet"));
                map.add("limitCash", me.get("limitCash"));
                for (String key : new String[]{"id", "cardName", "card", "cardType"}) {
                    map.add(key, cards.get(0).get(key));
                }
                answer.add("map", map);
            }
            return answer;
        });
        b.route("interface/destoon_finance_cash", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("201", "请先登录");
            if (!call.param("type").equals("1")) return Backend.status("202", "提现类型不正确");
            JsonObject card = card(b, me, call.param("id"));
            if (card == null) return Backend.status("203", "请选择提现银行卡");
            BigDecimal cash;
            try {
                cash = new BigDecimal(call.param("cash"));
            } catch (NumberFormatException e) {
                return Backend.status("204", "请输入提现金额");
            }
            if (cash.signum() <= 0) return Backend.status("204", "请输入提现金额");
            if (me.get("payPassword").getAsString().isEmpty()) return Backend.status("205", "请先设置支付密码");
            if (!me.get("payPassword").getAsString().equals(call.param("pw"))) return Backend.status("206", "支付密码错误");
            BigDecimal wallet = BigDecimal.valueOf(me.get("wallet").getAsDouble());
            if (cash.compareTo(wallet) > 0) return Backend.status("207", "余额不足");
            if (cash.compareTo(BigDecimal.valueOf(me.get("limitCash").getAsDouble())) < 0) {
                return Backend.status("208", "单次提现金额不能少于" + me.get("limitCash").getAsDouble() + "元");
            }
            String number = card.get("card").getAsString();
            cash(b, me, wallet.subtract(cash), "提现", "-" + cash.doubleValue(), "审核中",
                    card.get("cardName").getAsString() + " 尾号" + number.substring(number.length() - 4));
            return Backend.status("200", "提现申请已提交");
        });
        b.route("interface/destoon_cashList", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("201", "请先登录");
            return page(own(b, "cashRecords", me), call.param("start"));
        });
        b.route("interface/destoon_cashInfo", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("201", "请先登录");
            for (JsonObject row : own(b, "cashRecords", me)) {
                if (row.get("id").getAsString().equals(call.param("id"))) {
                    JsonObject answer = Backend.status("200", "查询成功");
                    answer.add("map", row);
                    return answer;
                }
            }
            return Backend.status("202", "记录不存在");
        });
        b.route("interface/toMyIntegral", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("201", "请先登录");
            JsonObject answer = page(own(b, "integralRecords", me), call.param("start"));
            JsonObject map = new JsonObject();
            map.add("integral", me.get("integral"));
            map.add("num", me.get("integralNum"));
            map.add("integralFlag", me.get("integralFlag"));
            answer.add("map", map);
            return answer;
        });
        b.route("interface/integralToWallet", call -> {
            JsonObject me = call.user();
            if (me == null) return Backend.status("201", "请先登录");
            if (me.get("integralFlag").getAsInt() != 1) return Backend.status("202", "暂不能兑换积分");
            int integral;
            try {
                integral = Integer.parseInt(call.param("integral"));
            } catch (NumberFormatException e) {
                return Backend.status("203", "请输入兑换积分");
            }
            int proportion = me.get("integralProportion").getAsInt();
            if (integral <= 0) return Backend.status("203", "请输入兑换积分");
            if (integral > me.get("integral").getAsInt()) return Backend.status("204", "积分不足");
            if (integral % proportion != 0) return Backend.status("205", "兑换积分须为" + proportion + "的整数倍");
            integral(b, me, -integral, "积分转钱包", "兑换");
            BigDecimal yuan = BigDecimal.valueOf(integral / proportion);
            cash(b, me, BigDecimal.valueOf(me.get("wallet").getAsDouble()).add(yuan), "积分转入", "+" + yuan.doubleValue(), "已到账", "");
            return Backend.status("200", "兑换成功");
        });
    }

    /** Changes the user's points by change and records it in the points history (none for no change). */
    static void integral(Backend b, JsonObject me, int change, String name1, String name2) {
        if (change == 0) return;
        int left = me.get("integral").getAsInt() + change;
        me.addProperty("integral", left);
        JsonObject row = new JsonObject();
        row.addProperty("id", b.nextId("integralRecords"));
        row.add("userId", me.get("id"));
        row.addProperty("name1", name1);
        row.addProperty("name2", name2);
        row.addProperty("createTime", Backend.now());
        row.addProperty("scjf", left);
        row.addProperty("xs", (change > 0 ? "+" : "") + change);
        b.table("integralRecords").add(row);
    }

    /** Sets the user's balance and records the change. */
    static void cash(Backend b, JsonObject me, BigDecimal wallet, String flagFormat, String variation, String state, String bandinfo) {
        me.addProperty("wallet", wallet.doubleValue());
        JsonObject row = new JsonObject();
        row.addProperty("id", b.nextId("cashRecords"));
        row.add("userId", me.get("id"));
        row.addProperty("flagFormat", flagFormat);
        row.addProperty("variation", variation);
        row.addProperty("balance", wallet.doubleValue());
        row.addProperty("createTime", Backend.now());
        row.addProperty("statusFormat", state);
        row.addProperty("bandinfo", bandinfo);
        b.table("cashRecords").add(row);
    }


    /** The user's rows of a table, newest first. */
    static List<JsonObject> own(Backend b, String table, JsonObject me) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : b.table(table)) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(me.get("id").getAsString())) {
                rows.add(0, e.getAsJsonObject());
            }
        }
        return rows;
    }

    /** Page "start" (from 1) of the rows, with "object" 1 while a further page exists. */
    static JsonObject page(List<JsonObject> rows, String start) {
        JsonObject answer = Backend.status("200", "查询成功");
        answer.addProperty("object", Backend.page(rows, start, PAGE, answer, "list") ? 1 : 0);
        return answer;
    }

    /** The user's cards, the default (the first added) first. */
    static List<JsonObject> cards(Backend b, JsonObject me) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonElement e : b.table("bankCards")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(me.get("id").getAsString())) {
                cards.add(e.getAsJsonObject());
            }
        }
        return cards;
    }

    static JsonObject card(Backend b, JsonObject me, String id) {
        for (JsonObject card : cards(b, me)) {
            if (card.get("id").getAsString().equals(id)) return card;
        }
        return null;
    }
}
