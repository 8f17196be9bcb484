/*
 * Drives the shopping cart screen over a backend cart that each test fills with `addToCart`, which
 * returns the new line's cart id. The list loads asynchronously, so every check first waits for
 * the expected row count or text. Selecting lines updates the total, and checkout passes the
 * selected ids to `OrderConfirmActivity` as a comma-led `cardId` string. Edit mode turns on the
 * per-line quantity controls and turns the buy button into delete.
 */
package com.example.dudumall.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.ui.OrderConfirmActivity;
import com.example.dudumall.ui.ShoppingCartActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CartTest extends ShopTest {

    @Test
    public void selectingLinesShowsTheirTotalAndChecksOut() throws Exception {
        // Two towel packs at 25.00 each, plus one rice line. The rice line alone later totals
        // 58.0.
        String towels = addToCart("1002", "10021", 2);
        String rice = addToCart("1004", "10041", 1);
        final ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        final RecyclerView rows = cart.findViewById(R.id.rlv_shopping_cart);
        waitFor(() -> rows(rows) == 2);
        assertEquals("纯棉毛巾三条装", text(row(rows, 0), R.id.tv_title));
        // Row prices show two decimals, while the total further down uses a single decimal, as in
        // `¥ 58.0`.
        assertEquals("¥ 25.00", text(row(rows, 0), R.id.tv_price));
        assertEquals("x2", text(row(rows, 0), R.id.tv_num));
        click(row(rows, 1).findViewById(R.id.cb_select));
        // Selecting only the rice line gives 58.0. Adding the towel line gives 58.0 + 2 × 25.00 =
        // 108.0.
        assertEquals("¥ 58.0", text(cart.getWindow().getDecorView(), R.id.tv_total_money));
        click(row(rows, 0).findViewById(R.id.cb_select));
        assertEquals("¥ 108.0", text(cart.getWindow().getDecorView(), R.id.tv_total_money));
        click(cart.findViewById(R.id.tv_buy_now));
        waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        // Each id is preceded by a comma. Here rice, checked first, comes before towels even
        // though towels is row 0.
        assertEquals("," + rice + "," + towels, next.getStringExtra("cardId"));
    }

    @Test
    public void checksStayWhileScrollingAndSelectAllCountsEveryLine() throws Exception {
        String first = addToCart("1001", "10011", 1);
        String[] others = {addToCart("1002", "10021", 1), addToCart("1003", "10031", 1), addToCart("1004", "10041", 1), addToCart("1005", "10051", 1)};
        final ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        final RecyclerView rows = cart.findViewById(R.id.rlv_shopping_cart);
        // Five lines, each with a quantity of 1.
        waitFor(() -> rows(rows) == 5);
        // A list two lines high: scrolling down and back binds the lines to reused rows.
        rows(rows, 200);
        // Checking the first line alone gives a total of 39.9.
        click(row(rows, 0).findViewById(R.id.cb_select));
        scrollDownAndBack(rows);
        assertTrue(((CheckBox) row(rows, 0).findViewById(R.id.cb_select)).isChecked());
        // The check and the total survive the rows being rebound while scrolling.
        assertEquals("¥ 39.9", text(cart.getWindow().getDecorView(), R.id.tv_total_money));

        // Select-all counts the lines not yet shown too; unchecking one leaves the others.
        click(cart.findViewById(R.id.cb_all_select));
        rows(rows, 200);
        // All five lines together come to 280.9.
        assertEquals("¥ 280.9", text(cart.getWindow().getDecorView(), R.id.tv_total_money));
        click(row(rows, 0).findViewById(R.id.cb_select));
        scrollDownAndBack(rows);
        assertFalse(((CheckBox) row(rows, 0).findViewById(R.id.cb_select)).isChecked());
        // Unchecking the first line leaves 280.9 − 39.9 = 241.0.
        assertEquals("¥ 241.0", text(cart.getWindow().getDecorView(), R.id.tv_total_money));
        click(cart.findViewById(R.id.tv_buy_now));
        waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        // Only the four other lines are checked out, in the order they were added.
        assertEquals("," + String.join(",", others), shadowOf(cart).getNextStartedActivity().getStringExtra("cardId"));
    }

    /**
     * Scrolls far past the end of the list and back to the top, so the top rows are rebound from
     * recycled views.
     */
    private static void scrollDownAndBack(RecyclerView rows) {
        rows.scrollBy(0, 10000);
        rows(rows, 200);
        rows.scrollBy(0, -10000);
        rows(rows, 200);
    }

    @Test
    public void quantityChangesAreSavedButNeverBelowOne() throws Exception {
        final String towels = addToCart("1002", "10021", 1);
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        final RecyclerView rows = cart.findViewById(R.id.rlv_shopping_cart);
        waitFor(() -> rows(rows) == 1);
        // The edit button turns on edit mode, which shows each row's quantity controls (`rl_num`).
        click(cart.findViewById(R.id.tv_bianji));
        rows(rows);
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.rl_num).getVisibility());
        click(row(rows, 0).findViewById(R.id.iv_add));
        // The row's count (tv_num) comes from the reloaded cart: waiting for it lets each edit's
        // reload land before the next tap.
        waitFor(() -> quantity(towels) == 2 && rows(rows) == 1 && "x2".equals(text(row(rows, 0), R.id.tv_num)));
        // The editable count field shows the plain number, without the `x` prefix.
        assertEquals("2", text(row(rows, 0), R.id.ed_num));
        click(row(rows, 0).findViewById(R.id.iv_sub));
        waitFor(() -> quantity(towels) == 1 && rows(rows) == 1 && "x1".equals(text(row(rows, 0), R.id.tv_num)));
        assertEquals("1", text(row(rows, 0), R.id.ed_num));
        // At 1 the minus button sends nothing and leaves the field alone.
        click(row(rows, 0).findViewById(R.id.iv_sub));
        assertEquals("1", text(row(rows, 0), R.id.ed_num));
        assertEquals(1, quantity(towels));
        // An emptied field counts as 0: minus leaves it, plus makes it 1.
        ((TextView) row(rows, 0).findViewById(R.id.ed_num)).setText("");
        click(row(rows, 0).findViewById(R.id.iv_sub));
        assertEquals("", text(row(rows, 0), R.id.ed_num));
        click(row(rows, 0).findViewById(R.id.iv_add));
        assertEquals("1", text(row(rows, 0), R.id.ed_num));
        // The backend refuses it too.
        assertEquals("300", get("interface/shoppingCartEdit?type=update&tk=" + tk + "&cartId=" + towels + "&goodsNumber=0").get("status").getAsString());
        assertEquals(1, quantity(towels));
    }

    @Test
    public void deleteRemovesTheCheckedLinesOnly() throws Exception {
        // A tap before the cart's answer finds it empty.
        ShoppingCartActivity early = Robolectric.buildActivity(ShoppingCartActivity.class).create().get();
        // Called directly before `setup()`, so the cart's reply has not arrived yet.
        early.onViewClicked(early.findViewById(R.id.tv_buy_now));
        assertEquals("购物车为空!", ShadowToast.getTextOfLatestToast());
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        final View empty = cart.findViewById(R.id.ll_null_shopping_cart);
        // Once the empty reply lands, the screen shows its empty-cart view. Tapping buy still
        // refuses.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        click(cart.findViewById(R.id.tv_buy_now));
        assertEquals("购物车为空!", ShadowToast.getTextOfLatestToast());

        String towels = addToCart("1002", "10021", 1);
        final String rice = addToCart("1004", "10041", 3);
        cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        final RecyclerView rows = cart.findViewById(R.id.rlv_shopping_cart);
        waitFor(() -> rows(rows) == 2);
        click(cart.findViewById(R.id.tv_bianji));
        // In edit mode the buy button reads as delete.
        assertEquals("删除", text(cart.getWindow().getDecorView(), R.id.tv_buy_now));
        click(cart.findViewById(R.id.tv_buy_now));
        // Delete with nothing ticked shows a toast and sends nothing.
        assertEquals("请勾选要删除的商品!", ShadowToast.getTextOfLatestToast());
        rows(rows);
        // Row 0 is the towel line here. After the delete only the rice line is left, still with
        // its quantity of 3.
        click(row(rows, 0).findViewById(R.id.cb_select));
        click(cart.findViewById(R.id.tv_buy_now));
        waitFor(() -> cartIds().equals("," + rice) && rows(rows) == 1);
        assertEquals("x3", text(row(rows, 0), R.id.tv_num));
    }

    /**
     * Reads the line's `cartNumber` from the server's cart list. It returns 0 when the id is no
     * longer in the cart, for example after a delete.
     */
    private int quantity(String cartId) throws Exception {
        for (JsonElement line : get("interface/shoppingCart?tk=" + tk).getAsJsonArray("list")) {
            JsonObject map = line.getAsJsonObject().getAsJsonObject("map");
            if (map.get("cartId").getAsString().equals(cartId)) return map.get("cartNumber").getAsInt();
        }
        return 0;
    }
}
