/*
 * Covers the points screens: current and total points, the history list, converting points to
 * wallet money at 100 points per yuan, refresh behaviour, expired tokens and share credits in the
 * history. Expected values come from the same backend calls the screens make. After a conversion,
 * the home data and the newest history row are read again to confirm the server's side.
 */
package com.example.dudumall.wallet;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.dudumall.R;
import com.example.dudumall.ui.NewMyIntegrationActivity;
import com.example.dudumall.ui.NewMyIntegrationNextActivity;
import com.example.dudumall.utils.SharedStorage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PointsTest extends WalletTest {

    @Test
    public void pointsShowTheirHistoryAndTurnIntoWalletMoney() throws Exception {
        JsonObject home = home();
        final int points = home.get("integral").getAsInt();
        double wallet = home.get("wallet").getAsDouble();
        // Page 1 of the history; its first entry is the newest record.
        JsonObject history = get("interface/toMyIntegral?tk=" + tk + "&start=1");
        JsonObject newest = history.getAsJsonArray("list").get(0).getAsJsonObject();

        final NewMyIntegrationActivity mine = Robolectric.buildActivity(NewMyIntegrationActivity.class).setup().get();
        final RecyclerView list = mine.findViewById(R.id.integration_RecyclerView);
        // The current points are shown as the integer followed by "分".
        waitFor(() -> text(mine, R.id.current_integration).equals(points + "分") && rows(list) > 0);
        assertEquals(history.getAsJsonObject("map").get("num").getAsInt() + "分", text(mine, R.id.sum_integration));
        // A history row's name joins name1 and name2 with "——".
        assertEquals(newest.get("name1").getAsString() + "——" + newest.get("name2").getAsString(), text(row(list, 0), R.id.name));
        assertEquals("当前积分: " + points + "分", text(row(list, 0), R.id.scjf));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.go_integration_money).getVisibility());

        click(mine.findViewById(R.id.go_integration_money));
        Intent intent = shadowOf(mine).getNextStartedActivity();
        final NewMyIntegrationNextActivity convert = Robolectric.buildActivity(NewMyIntegrationNextActivity.class, intent).setup().get();
        // The convert screen shows the points as a double, for example 1234 becomes "1234.0分".
        waitFor(() -> text(convert, R.id.Convertible_points).equals((double) points + "分"));
        assertEquals("100积分 = 1元", text(convert, R.id.tip));
        // More yuan than the points are worth is refused on the screen.
        type(convert, R.id.points_money, String.valueOf(points / 100 + 1));
        assertEquals("金额已超过可兑换积分", text(convert, R.id.tip));
        click(convert.findViewById(R.id.Confirmation_exchange));
        assertEquals("金额已超过可兑换积分!", ShadowToast.getTextOfLatestToast());
        assertFalse(convert.isFinishing());
        // Only whole yuan in an int are taken: other text is wiped.
        type(convert, R.id.points_money, "1.5");
        assertEquals("", text(convert, R.id.points_money));
        // Eleven nines exceed the int maximum of 2147483647, so the field is cleared.
        type(convert, R.id.points_money, "99999999999");
        assertEquals("", text(convert, R.id.points_money));

        // Two yuan cost 2 × 100 = 200 points.
        type(convert, R.id.points_money, "2");
        click(convert.findViewById(R.id.Confirmation_exchange));
        // A successful conversion closes both the convert screen and the points screen.
        waitFor(() -> convert.isFinishing() && mine.isFinishing());
        assertEquals(points - 200, home().get("integral").getAsInt());
        assertEquals(wallet + 2, home().get("wallet").getAsDouble(), 0.001);
        JsonObject row = get("interface/toMyIntegral?tk=" + tk + "&start=1").getAsJsonArray("list").get(0).getAsJsonObject();
        // The newest history row records the change as "-200" and the balance left after it.
        assertEquals("-200", row.get("xs").getAsString());
        assertEquals(points - 200, row.get("scjf").getAsInt());

        // The backend takes only whole yuan of the points the user has.
        assertEquals("兑换积分须为100的整数倍", get("interface/integralToWallet?tk=" + tk + "&integral=150").get("message").getAsString());
        assertEquals("积分不足", get("interface/integralToWallet?tk=" + tk + "&integral=" + (points + 100)).get("message").getAsString());
        // Neither refused call changed the balance.
        assertEquals(points - 200, home().get("integral").getAsInt());
    }

    @Test
    public void aRefreshEmptiesTheHistoryAtOnceAndListsItOnce() throws Exception {
        final int records = get("interface/toMyIntegral?tk=" + tk + "&start=1").getAsJsonArray("list").size();
        requestsAtOnce();
        NewMyIntegrationActivity mine = Robolectric.buildActivity(NewMyIntegrationActivity.class).setup().get();
        final RecyclerView list = mine.findViewById(R.id.integration_RecyclerView);
        waitFor(() -> rows(list) == records && row(list, 0).findViewById(R.id.name) != null);
        pull(mine.findViewById(R.id.refreshLayout));
        // A pull empties the list at once: one row without a name field, the empty view.
        assertEquals(1, rows(list));
        assertNull(row(list, 0).findViewById(R.id.name));
        // A second pull before the first one's answer: the records are still listed once.
        pull(mine.findViewById(R.id.refreshLayout));
        // With two pulls in flight, the list must settle at the page-1 record count, not double
        // it.
        waitFor(() -> rows(list) == records && row(list, 0).findViewById(R.id.name) != null);
    }

    @Test
    public void anAnswerForAnExpiredTokenChangesNothing() throws Exception {
        requestsAtOnce();
        // Saves "expired" under the "tokens" key, so both screens send a token the server does not
        // accept.
        SharedStorage.sharedSave("expired", context(), "tokens");
        NewMyIntegrationActivity mine = Robolectric.buildActivity(NewMyIntegrationActivity.class).setup().get();
        NewMyIntegrationNextActivity convert = Robolectric.buildActivity(NewMyIntegrationNextActivity.class).setup().get();
        // Runs the queued main-thread work so any answers have been handled before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Both point fields stay empty and no toast is raised.
        assertEquals("", text(mine, R.id.current_integration));
        assertEquals("", text(convert, R.id.Convertible_points));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aShareCreditIsListedInThePointsHistory() throws Exception {
        get("share/successKnowledge.html?typeId=101&userId=56");
        final int points = home().get("integral").getAsInt();
        final NewMyIntegrationActivity mine = Robolectric.buildActivity(NewMyIntegrationActivity.class).setup().get();
        final RecyclerView list = mine.findViewById(R.id.integration_RecyclerView);
        waitFor(() -> text(mine, R.id.current_integration).equals(points + "分") && rows(list) > 0);
        assertEquals("分享奖励——社区团购的三种打法", text(row(list, 0), R.id.name));
        // The share credit is the newest history row and adds 10 points.
        assertEquals("+10", text(row(list, 0), R.id.xs));
        assertEquals("当前积分: " + points + "分", text(row(list, 0), R.id.scjf));
    }
}
