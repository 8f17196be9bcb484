/*
 * Drives the withdrawal flow under Robolectric against the backend over HTTP: picking a bank card,
 * typing an amount, entering the pay password on a popup pad, and then checking the balance and
 * the cash records on the backend. moneyScreen returns the withdrawal screen only once both the
 * balance tip and the pay-password flag have arrived, so no test acts before both answers. wallet
 * and records read the backend fresh each time, so a test can compare its state before and after.
 * Tests that call requestsAtOnce depend on WalletTest's @After resetting the RxJava hooks.
 */
package com.example.dudumall.wallet;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.ui.MyWalletSuccessActivity;
import com.example.dudumall.ui.NewMyChooseBankCardActivity;
import com.example.dudumall.ui.NewMyMoneyActivity;
import com.example.dudumall.utils.SharedStorage;
import com.example.dudumall.views.passwordkey.PasswordView;
import com.example.dudumall.views.passwordkey.VirtualKeyboardView;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WithdrawTest extends WalletTest {

    private double wallet() throws Exception {
        return home().get("wallet").getAsDouble();
    }

    /**
     * Adds up the rows of every page, including the page that ends the loop, which is the first
     * whose "object" is 0; for example, pages of 10 and then 3 rows, the second answering 0, give
     * 13.
     */
    private int records() throws Exception {
        int count = 0;
        for (int page = 1; ; page++) {
            com.google.gson.JsonObject answer = get("interface/destoon_cashList?tk=" + tk + "&start=" + page);
            count += answer.getAsJsonArray("list").size();
            if (answer.get("object").getAsInt() == 0) return count;
        }
    }

    /** The withdrawal screen once its balance and pay-password state have come in. */
    private NewMyMoneyActivity moneyScreen() throws Exception {
        final NewMyMoneyActivity money = Robolectric.buildActivity(NewMyMoneyActivity.class).setup().get();
        // Embeds the backend balance as Java prints a double (120.5 gives "可用余额:120.5元，..."), so
        // the wait passes only once the screen shows the same balance the backend reports.
        final String tip = "可用余额:" + wallet() + "元，单次提现金额必须大于10.0元";
        // The flag is private, so it is read by reflection; waiting until it is true keeps a test
        // from clicking confirm before the screen knows a pay password is set.
        final Field payPassword = NewMyMoneyActivity.class.getDeclaredField("mMIsPayPassword");
        payPassword.setAccessible(true);
        waitFor(() -> tip.equals(text(money, R.id.tip)) && payPassword.getBoolean(money));
        return money;
    }

    /**
     * Robolectric's most recent popup window for the application; assertNull(popup()) below relies
     * on its being null when no popup has been shown.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Types the digits on the open password pad. */
    private static void enter(PasswordView pad, String password) {
        VirtualKeyboardView keyboard = pad.getVirtualKeyboardView();
        // Keys are matched by their label, so a digit that has no key is skipped without failing,
        // and every key with a matching label is clicked.
        for (char digit : password.toCharArray()) {
            for (android.view.View key : keyboard.getTouchables()) {
                if (key instanceof TextView && ((TextView) key).getText().toString().equals(String.valueOf(digit))) {
                    key.performClick();
                }
            }
        }
    }

    @Test
    public void theChosenCardGetsTheMoneyWithTheRightPayPassword() throws Exception {
        setPayPassword("123456");
        get("interface/appendBankCard?tk=" + tk + "&card=6225881234565678&name=Wang");
        // The loop keeps the id of the last card listed; the test takes the new card to be last
        // (row count - 1 shows 5678 below) and unlinks it at the end so the user's cards are as
        // before.
        String added = null;
        for (JsonElement card : get("interface/myBankCard?tk=" + tk).getAsJsonArray("list")) {
            added = card.getAsJsonObject().get("id").getAsString();
        }
        double before = wallet();
        final NewMyMoneyActivity money = moneyScreen();
        assertEquals("中国工商银行", text(money, R.id.bank_card_name));
        assertEquals("尾号0123储蓄卡", text(money, R.id.bank_card_tailnum));

        click(money.findViewById(R.id.band_card_Layout));
        Intent intent = shadowOf(money).getNextStartedActivity();
        assertEquals("1", intent.getStringExtra("id"));
        final NewMyChooseBankCardActivity choose = Robolectric.buildActivity(NewMyChooseBankCardActivity.class, intent).setup().get();
        final RecyclerView rows = choose.findViewById(R.id.band_card_RecyclerView);
        final int count = get("interface/myBankCard?tk=" + tk).getAsJsonArray("list").size();
        // The chooser is compared with the backend's own count, so the test does not depend on how
        // many cards the user already has.
        waitFor(() -> rows(rows) == count);
        assertTrue(((RadioButton) row(rows, 0).findViewById(R.id.radioButton)).isChecked());
        assertFalse(((RadioButton) row(rows, count - 1).findViewById(R.id.radioButton)).isChecked());
        assertEquals("尾号 5678储蓄卡", text(row(rows, count - 1), R.id.tip));
        // Picking a row finishes the chooser, and the asserts that follow show the already built
        // money screen updated with the chosen card.
        click(row(rows, count - 1));
        assertTrue(choose.isFinishing());
        assertEquals("招商银行", text(money, R.id.bank_card_name));
        assertEquals("尾号5678储蓄卡", text(money, R.id.bank_card_tailnum));

        type(money, R.id.amount_money, "50");
        click(money.findViewById(R.id.Confirmation_money));
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        PasswordView pad = popup.getContentView().findViewById(R.id.pwd_view);
        // The typed "50" is shown as a double, hence "¥ 50.0".
        assertEquals("¥ 50.0", text(pad, R.id.tv_amount));
        enter(pad, "123456");
        // Entering the last digit sends the withdrawal, so the success screen starts only after
        // the backend answers.
        waitFor(() -> shadowOf(money).peekNextStartedActivity() != null);
        Intent success = shadowOf(money).getNextStartedActivity();
        assertEquals(MyWalletSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertFalse(popup.isShowing());
        // A tolerance absorbs double rounding in before - 50.
        assertEquals(before - 50, wallet(), 0.001);
        // Page 1 lists the newest record first, so the withdrawal just made must be at index 0.
        assertEquals("提现", get("interface/destoon_cashList?tk=" + tk + "&start=1").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("flagFormat").getAsString());

        MyWalletSuccessActivity done = Robolectric.buildActivity(MyWalletSuccessActivity.class, success).setup().get();
        assertEquals("¥ 50.0", text(done, R.id.cash));
        assertEquals("招商银行 尾号5678", text(done, R.id.bandinfo));
        assertTrue(money.isFinishing());
        get("interface/unlinkCard?tk=" + tk + "&cardId=" + added);
    }

    @Test
    public void theCardListEmptiesWhenTheLastCardIsGone() throws Exception {
        // Replaces the token from @Before with another user's, so this user's only card is the one
        // appended here; every later call uses this token.
        tk = login("13800000005", "pass654");
        get("interface/appendBankCard?tk=" + tk + "&card=6225881234561111&name=Sun");
        String card = get("interface/myBankCard?tk=" + tk).getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        ActivityController<NewMyChooseBankCardActivity> controller = Robolectric.buildActivity(NewMyChooseBankCardActivity.class).setup();
        final RecyclerView rows = controller.get().findViewById(R.id.band_card_RecyclerView);
        waitFor(() -> rows(rows) == 1 && row(rows, 0).findViewById(R.id.name) != null);
        // Two pulls, the second before the first one's answer: the card is still listed once.
        requestsAtOnce();
        pull(controller.get().findViewById(R.id.refreshLayout));
        pull(controller.get().findViewById(R.id.refreshLayout));
        waitFor(() -> rows(rows) == 1 && row(rows, 0).findViewById(R.id.name) != null);
        get("interface/unlinkCard?tk=" + tk + "&cardId=" + card);
        // Back from elsewhere the list reloads, and an empty answer shows the empty view.
        controller.pause().resume();
        waitFor(() -> rows(rows) == 1 && row(rows, 0).findViewById(R.id.name) == null);
    }

    @Test
    public void anAnswerForAnExpiredTokenChangesNothing() throws Exception {
        // Requests go out at once and idle() delivers their answers, so the asserts see the screen
        // after the answer for the token stored under "tokens" has been handled: default card text
        // and no toast.
        requestsAtOnce();
        SharedStorage.sharedSave("expired", context(), "tokens");
        NewMyMoneyActivity money = Robolectric.buildActivity(NewMyMoneyActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择提现银行卡", text(money, R.id.bank_card_name));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWithdrawalOverTheBalanceUnderTheLimitOrWithAWrongPayPasswordChangesNothing() throws Exception {
        setPayPassword("123456");
        double before = wallet();
        int records = records();
        NewMyMoneyActivity money = moneyScreen();
        // One more than the balance changes the tip while typing, before any click.
        type(money, R.id.amount_money, String.valueOf(before + 1));
        assertEquals("金额已超过可提现余额", text(money, R.id.tip));
        click(money.findViewById(R.id.Confirmation_money));
        assertEquals("金额已超过可提现余额!", ShadowToast.getTextOfLatestToast());
        // 9.99 is under the 10.0 minimum; the toast blocks the popup, which assertNull confirms.
        type(money, R.id.amount_money, "9.99");
        click(money.findViewById(R.id.Confirmation_money));
        assertEquals("您最少需提现10.0元", ShadowToast.getTextOfLatestToast());
        assertNull(popup());

        type(money, R.id.amount_money, "10");
        click(money.findViewById(R.id.Confirmation_money));
        PopupWindow popup = popup();
        // A wrong password keeps the pad open and starts no activity.
        enter((PasswordView) popup.getContentView().findViewById(R.id.pwd_view), "654321");
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(popup.isShowing());
        assertNull(shadowOf(money).getNextStartedActivity());

        // The backend refuses what the screen lets through only by mistake.
        String cash = "interface/destoon_finance_cash?tk=" + tk + "&id=1&type=1&pw=123456&cash=";
        assertEquals("余额不足", get(cash + (before + 1)).get("message").getAsString());
        assertEquals("单次提现金额不能少于10.0元", get(cash + "9.99").get("message").getAsString());
        // An exact balance and an unchanged record count show that none of the refused attempts
        // wrote anything.
        assertEquals(before, wallet(), 0);
        assertEquals(records, records());
    }
}
