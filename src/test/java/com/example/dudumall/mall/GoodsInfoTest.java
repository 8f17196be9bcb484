/*
 * Exercises the two goods screens against the backend. The covered parts are the shown prices,
 * points and default type, the quantity buttons, the type dialog, adding to the cart, buying now,
 * collecting and sharing. Results are checked through the server's cart and collected ids and
 * through the started order intent. open builds the goods screen for an id, lays its window out
 * and waits for the selected-type text, which the tests treat as the details having arrived.
 * Screens built with create only show that actions taken before then are refused or do nothing.
 * Collecting reloads the details, so tests wait on the collect icon before relying on the new
 * state.
 */
package com.example.dudumall.mall;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.dudumall.R;
import com.example.dudumall.ui.GoodsDetailsActivity;
import com.example.dudumall.ui.GoodsInfoActivity;
import com.example.dudumall.ui.OrderConfirmActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsInfoTest extends MallTest {

    /**
     * Builds the goods screen for one id and lays out its window. It returns once tv_select_name
     * is non-empty, the sign that the details and their default type have arrived.
     */
    private GoodsInfoActivity open(String goodsId) throws Exception {
        final GoodsInfoActivity page = Robolectric.buildActivity(GoodsInfoActivity.class,
                new Intent().putExtra("goodsId", goodsId)).setup().get();
        layout(page.getWindow().getDecorView());
        waitFor(() -> text(page.getWindow().getDecorView(), R.id.tv_select_name).length() > 0);
        return page;
    }

    @Test
    public void detailsShowAndTheChosenQuantityGoesToTheCart() throws Exception {
        final GoodsInfoActivity page = open("1001");
        View root = page.getWindow().getDecorView();
        assertEquals("不锈钢保温杯", text(root, R.id.tv_title));
        assertEquals("分销价：¥39.90", text(root, R.id.tv_fenxiao_price));
        assertEquals("优惠价：¥49.00", text(root, R.id.tv_youhui_price));
        assertEquals("购买可获得40积分  首次分享得10积分", text(root, R.id.tv_jifen));
        assertEquals("500ml 红色", text(root, R.id.tv_select_name));
        // Two taps on plus from the starting quantity of 1 give 3.
        click(root.findViewById(R.id.iv_add));
        click(root.findViewById(R.id.iv_add));
        assertEquals("3", text(root, R.id.ed_num));
        click(root.findViewById(R.id.tv_add_shop_car));
        // Waits until the server holds one cart line and v_is_hava_goods is visible.
        waitFor(() -> cart().size() == 1 && root.findViewById(R.id.v_is_hava_goods).getVisibility() == View.VISIBLE);
        assertEquals("加入购物车成功！", ShadowToast.getTextOfLatestToast());
        // The cart line keeps the type, the colour and the quantity as separate fields.
        JsonObject line = cart().get(0).getAsJsonObject().getAsJsonObject("map");
        assertEquals("500ml", line.get("goodsAttrName").getAsString());
        assertEquals("红色", line.get("color").getAsString());
        assertEquals(3, line.get("cartNumber").getAsInt());
        // The lower page shows the goods' details and parameters.
        WebView details = page.findViewById(R.id.wv_details);
        assertTrue(shadowOf(details).getLastLoadDataWithBaseURL().data.contains("304不锈钢内胆"));
    }

    @Test
    public void addingToTheCartBeforeTheTypeIsKnownIsRefused() throws Exception {
        // Created only: the details (and with them the default type) have not been handed over yet.
        GoodsInfoActivity page = Robolectric.buildActivity(GoodsInfoActivity.class,
                new Intent().putExtra("goodsId", "1001")).create().get();
        page.findViewById(R.id.tv_add_shop_car).performClick();
        // The screen refuses with a toast. Called with empty aid and colour, the server answers
        // status 300 as well, so the cart stays empty either way.
        assertEquals("请选择商品类型！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cart().size());
        assertEquals("300", get("interface/shopCartToAddGoods?tk=" + tk + "&gid=1001&num=1&aid=&color=").get("status").getAsString());
        assertEquals(0, cart().size());
    }

    @Test
    public void theDialogsTypeColourAndQuantityReachCartAndOrder() throws Exception {
        GoodsInfoActivity page = open("1001");
        View root = page.getWindow().getDecorView();
        // One plus tap makes the quantity 2 before the dialog opens.
        click(root.findViewById(R.id.iv_add));
        click(root.findViewById(R.id.rl_select_type));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The second child of the type row and of the colour row choose 750ml and blue, and the
        // page's text and distribution price change at once.
        click(((ViewGroup) dialog.findViewById(R.id.id_flowlayout_type)).getChildAt(1));
        click(((ViewGroup) dialog.findViewById(R.id.id_flowlayout_color)).getChildAt(1));
        assertEquals("750ml 蓝色", text(root, R.id.tv_select_name));
        assertEquals("分销价：¥49.90", text(root, R.id.tv_fenxiao_price));
        click(dialog.findViewById(R.id.tv_add_shop_car));
        // Adding from the dialog closes it and stores the chosen type, colour and quantity 2.
        waitFor(() -> cart().size() == 1 && !dialog.isShowing());
        JsonObject line = cart().get(0).getAsJsonObject().getAsJsonObject("map");
        assertEquals("750ml", line.get("goodsAttrName").getAsString());
        assertEquals("蓝色", line.get("color").getAsString());
        assertEquals(2, line.get("cartNumber").getAsInt());

        // Opened again, the dialog shows the chosen type; closing it keeps the choice on the page.
        click(root.findViewById(R.id.rl_select_type));
        Dialog again = ShadowDialog.getLatestDialog();
        // The dialog shows its price with a space after the currency sign, unlike the page.
        assertEquals("分销价：¥ 49.90", text(again.findViewById(android.R.id.content), R.id.tv_price));
        assertEquals("750ml 蓝色", text(again.findViewById(android.R.id.content), R.id.tv_type));
        click(again.findViewById(R.id.iv_close));
        assertEquals("750ml 蓝色", text(root, R.id.tv_select_name));
        assertEquals("分销价：¥49.90", text(root, R.id.tv_fenxiao_price));

        click(root.findViewById(R.id.rl_select_type));
        // Buy in the dialog starts order confirmation as buy-now, with goods 1001, aid 10012 for
        // the chosen type, the colour and the quantity.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy));
        Intent order = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getBooleanExtra("isBuyNow", false));
        assertEquals("1001", order.getStringExtra("gid"));
        assertEquals("10012", order.getStringExtra("aid"));
        assertEquals("蓝色", order.getStringExtra("goodsColor"));
        assertEquals("2", order.getStringExtra("num"));

        // Collecting reloads the details; the page still buys the chosen type and colour.
        click(root.findViewById(R.id.ll_is_collect));
        // After the reload that collecting triggers, buying from the page still uses aid 10012 and
        // blue.
        waitFor(() -> image(root, R.id.iv_is_collect) == R.mipmap.collected);
        click(root.findViewById(R.id.tv_buy));
        order = shadowOf(page).getNextStartedActivity();
        assertEquals("10012", order.getStringExtra("aid"));
        assertEquals("蓝色", order.getStringExtra("goodsColor"));
    }

    @Test
    public void collectAndShareWaitForTheDetails() throws Exception {
        // Created only: the details have not been handed over yet.
        GoodsInfoActivity page = Robolectric.buildActivity(GoodsInfoActivity.class,
                new Intent().putExtra("goodsId", "1002")).create().get();
        // Collect and share on a goods screen without details, and collect on the other goods
        // screen, must show no toast and leave nothing collected.
        page.onViewClicked(page.findViewById(R.id.ll_is_collect));
        page.onViewClicked(page.findViewById(R.id.iv_share));
        GoodsDetailsActivity other = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent().putExtra("goodsId", "1002")).create().get();
        other.onViewClicked(other.findViewById(R.id.ll_is_collect));
        assertNull(ShadowToast.getLatestToast());
        assertEquals("", collected());
    }

    @Test
    public void buyNowOrdersTheShownTypeAndQuantity() throws Exception {
        GoodsInfoActivity page = open("1003");
        View root = page.getWindow().getDecorView();
        click(root.findViewById(R.id.iv_add));
        click(root.findViewById(R.id.tv_buy));
        Intent order = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), order.getComponent().getClassName());
        // Goods 1003's default type is aid 10031 in black, and one plus tap gives a quantity of 2.
        assertEquals("10031", order.getStringExtra("aid"));
        assertEquals("黑色", order.getStringExtra("goodsColor"));
        assertEquals("2", order.getStringExtra("num"));
    }

    @Test
    public void collectingAndUncollectingFollowTheServer() throws Exception {
        GoodsInfoActivity page = open("1002");
        // Goods 1002 starts uncollected.
        assertEquals(R.mipmap.uncollect, image(page.getWindow().getDecorView(), R.id.iv_is_collect));
        click(page.findViewById(R.id.ll_is_collect));
        final View root = page.getWindow().getDecorView();
        // the details reload once the collect answer is in, so the icon and the next tap follow it
        waitFor(() -> image(root, R.id.iv_is_collect) == R.mipmap.collected);
        // The server's collected ids follow each tap, "1002," then empty.
        assertEquals("1002,", collected());
        click(page.findViewById(R.id.ll_is_collect));
        waitFor(() -> image(root, R.id.iv_is_collect) == R.mipmap.uncollect);
        assertEquals("", collected());
    }

    @Test
    public void sharingIsReportedAndListedWithItsPoints() throws Exception {
        GoodsInfoActivity page = open("1006");
        click(page.findViewById(R.id.iv_share));
        // The share toast shows at once, while the server's share list is polled until its JSON
        // contains "LED".
        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
        waitFor(() -> get("interface/goodsMyShare?start=1&tk=" + tk).toString().contains("LED"));
        JsonObject share = get("interface/goodsMyShare?start=1&tk=" + tk).getAsJsonArray("list").get(0).getAsJsonObject();
        // The first share is goods 1006 with 15 first-share points.
        assertEquals("1006", share.get("id").getAsString());
        assertEquals(15, share.get("firstIntegral").getAsInt());
    }

    @Test
    public void theOtherGoodsScreenShowsCountsAndCollects() throws Exception {
        GoodsDetailsActivity page = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent().putExtra("goodsId", "1003")).setup().get();
        final View root = page.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.tv_title).length() > 0);
        assertEquals("蓝牙耳机", text(root, R.id.tv_title));
        assertEquals("分销价：¥129.00", text(root, R.id.tv_fenxiao_price));
        assertEquals("优惠价：¥159.00", text(root, R.id.tv_youhui_price));
        assertEquals("购买可获得100积分", text(root, R.id.tv_jifen));
        // Plus, plus, minus take the quantity from 1 to 3 and back to 2.
        click(root.findViewById(R.id.iv_add));
        click(root.findViewById(R.id.iv_add));
        click(root.findViewById(R.id.iv_sub));
        assertEquals("2", text(root, R.id.ed_num));
        click(root.findViewById(R.id.ll_is_collect));
        // Collecting here makes 1003 the only collected id, and the back button finishes the
        // screen.
        waitFor(() -> collected().equals("1003,"));
        click(root.findViewById(R.id.iv_back));
        assertTrue(page.isFinishing());
    }
}
