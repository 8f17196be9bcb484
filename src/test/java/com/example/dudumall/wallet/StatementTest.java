package com.example.dudumall.wallet;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.example.dudumall.R;
import com.example.dudumall.ui.MyMoneyDetailActivity;
import com.example.dudumall.ui.NewMyBillingStatementActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class StatementTest extends WalletTest {

    @Test
    public void theStatementShowsTheNewestRecordFirstPagesAndOpensARecord() throws Exception {
        // A conversion of points puts a new record on top (and makes sure there are two pages).
        assertEquals("200", get("interface/integralToWallet?tk=" + tk + "&integral=100").get("status").getAsString());
        final double wallet = home().get("wallet").getAsDouble();
        int total = 0;
        for (int page = 1; ; page++) {
            JsonObject answer = get("interface/destoon_cashList?tk=" + tk + "&start=" + page);
            total += answer.getAsJsonArray("list").size();
            if (answer.get("object").getAsInt() == 0) break;
        }
        final int all = total;

        NewMyBillingStatementActivity statement = Robolectric.buildActivity(NewMyBillingStatementActivity.class).setup().get();
        final RecyclerView list = statement.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 10 && rows(list) > 0);
        assertEquals("积分转入", text(row(list, 0), R.id.name));
        assertEquals("+1.0", text(row(list, 0), R.id.xs));
        assertEquals("余额：" + wallet + "元", text(row(list, 0), R.id.scjf));

        // Scrolling to the end loads the next page below the first.
        rows(list, 300);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == Math.min(all, 20));

        // A scroll past the last page closes the loader too. A pull empties the list at once, a
        // second pull before the answer still lists page 1 once, and its next page loads again.
        rows(list, 300);
        list.scrollBy(0, 100000);
        requestsAtOnce();
        list.scrollToPosition(0);
        rows(list, 300);
        pull(statement.findViewById(R.id.refreshLayout));
        assertEquals(1, rows(list, 300));
        assertNull(row(list, 0).findViewById(R.id.name));
        pull(statement.findViewById(R.id.refreshLayout));
        waitFor(() -> list.getAdapter().getItemCount() == 10 && rows(list, 300) > 1);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == Math.min(all, 20));

        rows(list, 300);
        list.scrollToPosition(0);
        rows(list, 300);
        row(list, 0).performClick();
        Intent intent = shadowOf(statement).getNextStartedActivity();
        final MyMoneyDetailActivity detail = Robolectric.buildActivity(MyMoneyDetailActivity.class, intent).setup().get();
        waitFor(() -> text(detail, R.id.flagFormat).equals("积分转入"));
        assertEquals("+1.0元", text(detail, R.id.variation));
        assertEquals(wallet + "元", text(detail, R.id.balance));
        assertEquals("已到账", text(detail, R.id.statusFormat));
    }
}
