/*
 * Covers delivery addresses and orders against the backend for one user whose state carries from
 * test to test. The first test needs an empty address book, and later tests build on the addresses
 * and orders earlier ones leave. The form tests use `save` to press save and check the toast of
 * the first failing rule, filling one field at a time. `pickRegion` taps through the three levels
 * of the region picker dialog. Orders are made from the cart or directly, then paid, cancelled and
 * read back through the `myOrders` query.
 */
package com.example.dudumall.shop;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.ui.AddressManagementActivity;
import com.example.dudumall.ui.ContactCustomerActivity;
import com.example.dudumall.ui.MyOrderActivity;
import com.example.dudumall.ui.NewAddAddressActivity;
import com.example.dudumall.ui.OrderConfirmActivity;
import com.example.dudumall.views.SelectpAddressDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Addresses and orders. The user starts with no address, which the first test needs, so the tests
 * run in name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OrderTest extends ShopTest {

    @Test
    public void a_firstAddressIsAddedFromOrderConfirmation() throws Exception {
        // Precondition: this must run before any address exists, or the add-address view never
        // appears.
        assertEquals(0, addresses().size());
        String towels = addToCart("1002", "10021", 1);
        ActivityController<OrderConfirmActivity> controller = Robolectric.buildActivity(OrderConfirmActivity.class,
                new Intent().putExtra("cardId", "," + towels)).setup();
        final OrderConfirmActivity confirm = controller.get();
        waitFor(() -> confirm.findViewById(R.id.rl_add_address).getVisibility() == View.VISIBLE);
        click(confirm.findViewById(R.id.iv_add_address));
        Intent next = shadowOf(confirm).getNextStartedActivity();
        // From the order screen with no address, the form is opened with `firstAdd` set to true.
        assertTrue(next.getBooleanExtra("firstAdd", false));
        final NewAddAddressActivity form = Robolectric.buildActivity(NewAddAddressActivity.class, next).setup().get();
        assertEquals("新增地址", text(form.getWindow().getDecorView(), R.id.tv_title));

        // The checks, in their order.
        save(form, "收货人不能为空!");
        ((TextView) form.findViewById(R.id.et_name)).setText("Li & Lei");
        // A ten-digit number fails the format check, while the eleven-digit one below passes.
        save(form, "手机号码不能为空!");
        ((TextView) form.findViewById(R.id.et_phone_num)).setText("1390000111");
        save(form, "手机号码格式不正确!");
        ((TextView) form.findViewById(R.id.et_phone_num)).setText("13900001111");
        save(form, "请选择地址!");
        // Taps row 2 on the first level, row 0 on the second and row 1 on the third. The field
        // shows the three short names, each followed by two spaces.
        pickRegion(form, 2, 0, 1);
        assertEquals("广东  广州  天河  ", text(form.getWindow().getDecorView(), R.id.et_address));
        save(form, "请填写详细地址!");
        ((TextView) form.findViewById(R.id.et_address_detail)).setText("TiyuRoad1");

        // All fields are now filled, so this save goes to the server.
        click(form.findViewById(R.id.tv_save));
        waitFor(() -> form.isFinishing() && confirm.findViewById(R.id.rl_hava_address).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, confirm.findViewById(R.id.rl_add_address).getVisibility());
        assertEquals("Li & Lei   13900001111", text(confirm.getWindow().getDecorView(), R.id.tv_name));
        // The order screen shows the full province, city and district names joined to the detail
        // line.
        assertEquals("广东省广州市天河区TiyuRoad1", text(confirm.getWindow().getDecorView(), R.id.tv_address));
        // The first address is stored with `flag` 1.
        assertEquals(1, addresses().get(0).getAsJsonObject().get("flag").getAsInt());
        controller.destroy();
    }

    @Test
    public void b_addressesAreListedMadeDefaultAndDeletedButNotTheDefault() throws Exception {
        // The id of the address added in the first test, still the default here.
        String first = defaultAddress();
        String second = addAddress("Wang", "13922223333");
        ActivityController<AddressManagementActivity> controller = Robolectric.buildActivity(AddressManagementActivity.class).setup();
        AddressManagementActivity manage = controller.get();
        final RecyclerView rows = manage.findViewById(R.id.rlv_address_management);
        final int count = addresses().size();
        waitFor(() -> rows(rows) == count);
        int last = count - 1;
        assertEquals("Wang", text(row(rows, last), R.id.tv_name));
        // The address added by `addAddress` is listed last.
        assertEquals("上海市上海市徐汇区WangRoad", text(row(rows, last), R.id.tv_address_details));

        // The default cannot be deleted: the screen refuses, and so does the backend.
        click(row(rows, 0).findViewById(R.id.iv_delete));
        assertEquals("默认地址不能删除!", ShadowToast.getTextOfLatestToast());
        // The backend refuses the default's deletion with status `300`, and the count stays the
        // same.
        assertEquals("300", get("interface/userAddressDel?tk=" + tk + "&aid=" + first).get("status").getAsString());
        assertEquals(count, addresses().size());

        // Tapping `iv_select` on the last row makes it the default. The wait lasts until the
        // reload colours its default label blue.
        click(row(rows, last).findViewById(R.id.iv_select));
        waitFor(() -> rows(rows) == count
                && ((TextView) row(rows, count - 1).findViewById(R.id.tv_default_address)).getCurrentTextColor() == Color.parseColor("#229BEA"));
        assertEquals(second, defaultAddress());
        // The old default's label in row 0 turns grey.
        assertEquals(Color.parseColor("#C3C3CC"), ((TextView) row(rows, 0).findViewById(R.id.tv_default_address)).getCurrentTextColor());

        // Row 0 is no longer the default, so it can now be deleted.
        click(row(rows, 0).findViewById(R.id.iv_delete));
        waitFor(() -> rows(rows) == count - 1);
        assertEquals(count - 1, addresses().size());
        controller.destroy();
    }

    @Test
    public void c_anAddressIsEdited() throws Exception {
        String aid = defaultAddress();
        AddressManagementActivity manage = Robolectric.buildActivity(AddressManagementActivity.class).setup().get();
        final RecyclerView rows = manage.findViewById(R.id.rlv_address_management);
        waitFor(() -> rows(rows) > 0);
        click(row(rows, 0).findViewById(R.id.iv_modify));
        Intent next = shadowOf(manage).getNextStartedActivity();
        final NewAddAddressActivity form = Robolectric.buildActivity(NewAddAddressActivity.class, next).setup().get();
        assertEquals("编辑地址", text(form.getWindow().getDecorView(), R.id.tv_title));
        // The form opens with the stored contact name already filled in.
        assertEquals(addresses().get(0).getAsJsonObject().get("contextName").getAsString(), text(form.getWindow().getDecorView(), R.id.et_name));
        ((TextView) form.findViewById(R.id.et_phone_num)).setText("13955556666");
        // Row 0 on every level gives the district whose full names appear in the check below.
        pickRegion(form, 0, 0, 0);
        ((TextView) form.findViewById(R.id.et_address_detail)).setText("ChanganJie 2#5");
        click(form.findViewById(R.id.tv_save));
        waitFor(form::isFinishing);
        JsonObject edited = addresses().get(0).getAsJsonObject();
        // Editing keeps the id and the default flag, and the server now holds the new phone and
        // region.
        assertEquals(aid, edited.get("id").getAsString());
        assertEquals("13955556666", edited.get("mobile").getAsString());
        assertEquals("北京市北京市东城区ChanganJie 2#5", edited.get("provinceCode").getAsString() + edited.get("cityCode").getAsString()
                + edited.get("regionCode").getAsString() + edited.get("address").getAsString());
        assertEquals(1, edited.get("flag").getAsInt());
    }

    @Test
    public void d_anOrderFromTheCartGoesToThePickedAddressSpendsPointsAndStaysUnpaid() throws Exception {
        defaultAddress();
        addAddress("Zhou", "13977778888");
        String towels = addToCart("1002", "10021", 2);
        String rice = addToCart("1004", "10041", 1);
        String earphones = addToCart("1003", "10031", 1);
        // The user's points, read before the order so the discount can be worked out.
        int points = get("interface/home?tk=" + tk).getAsJsonObject("map").get("integral").getAsInt();
        ActivityController<OrderConfirmActivity> controller = Robolectric.buildActivity(OrderConfirmActivity.class,
                new Intent().putExtra("cardId", "," + towels + "," + rice)).setup();
        final OrderConfirmActivity confirm = controller.get();
        final View screen = confirm.getWindow().getDecorView();
        waitFor(() -> "共计2件商品".equals(text(screen, R.id.tv_goods_num)) && confirm.findViewById(R.id.rl_hava_address).getVisibility() == View.VISIBLE);
        // Two towel packs at 25.00 plus one rice line at 58.0 give 108.0.
        assertEquals("¥108.0", text(screen, R.id.tv_total_money));
        assertEquals("" + points, text(screen, R.id.tv_jifen));
        // Points are worth a hundredth each. For example, 500 points show as 5.0.
        assertEquals("" + points / 100.0, text(screen, R.id.tv_jifen_money));
        click(confirm.findViewById(R.id.iv_is_use_jifen));
        // With points on, the total drops by that value, e.g. 108.0 − 5.0 shows as `¥ 103.0`.
        assertEquals("¥ " + (108.0 - points / 100.0), text(screen, R.id.tv_total_money));

        // Another address, picked on the address screen.
        click(confirm.findViewById(R.id.rl_hava_address));
        AddressManagementActivity manage = Robolectric.buildActivity(AddressManagementActivity.class,
                shadowOf(confirm).getNextStartedActivity()).setup().get();
        final RecyclerView rows = manage.findViewById(R.id.rlv_address_management);
        final int count = addresses().size();
        waitFor(() -> rows(rows) == count);
        // Tapping the last row, the Zhou address just added, closes the address screen and hands
        // that address back.
        click(row(rows, count - 1).findViewById(R.id.ll_to_finish));
        assertTrue(manage.isFinishing());
        assertEquals("Zhou   13977778888", text(screen, R.id.tv_name));

        click(confirm.findViewById(R.id.tv_buy_now));
        // No payment completes here, so the screen shows the unfinished-payment toast and leaves
        // the order unpaid.
        waitFor(() -> "支付未完成，可在我的订单中继续支付".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = get("interface/myOrders?tk=" + tk).getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("wait_buyer_pay", order.get("status").getAsString());
        // The stored price is the discounted total with two decimals.
        assertEquals(String.format("%.2f", 108.0 - points / 100.0), order.get("price").getAsString());
        assertEquals("Zhou", order.getAsJsonObject("address").get("contextName").getAsString());
        assertEquals(2, order.getAsJsonArray("goodsOrders").size());
        // Only the earphones line, which was not ordered, stays in the cart, and all the points
        // have been spent.
        assertEquals("," + earphones, cartIds());
        assertEquals(0, get("interface/home?tk=" + tk).getAsJsonObject("map").get("integral").getAsInt());
        controller.destroy();
    }

    @Test
    public void e_myOrdersPayCancelOnlyWhileUnpaidAndContactService() throws Exception {
        // Creates an unpaid order for one rice item straight through the backend, without a cart.
        JsonObject created = get("interface/tradeCreate?tk=" + tk + "&gid=1004&num=1&aid=10041&color=&payIntegral=false&uaddressId=" + defaultAddress());
        final String id = created.get("object").getAsString();
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        final RecyclerView rows = orders.findViewById(R.id.rlv_my_order);
        final int count = get("interface/myOrders?tk=" + tk).getAsJsonArray("list").size();
        waitFor(() -> rows(rows) == count);
        // The newest order is listed first and shows the pay and cancel buttons.
        View newest = row(rows, 0);
        assertEquals("待支付", text(newest, R.id.tv_order_status));
        assertEquals("共计1商品", text(newest, R.id.tv_goods_num));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.rlv_three_botton).getVisibility());
        // The oldest order, listed last, is finished and shows only the customer-service entry.
        View seeded = row(rows, count - 1);
        assertEquals("交易完成", text(seeded, R.id.tv_order_status));
        assertEquals(View.GONE, seeded.findViewById(R.id.rlv_three_botton).getVisibility());
        assertEquals(View.VISIBLE, seeded.findViewById(R.id.rl_contact_customer_service_1).getVisibility());

        click(newest.findViewById(R.id.tv_pay_now));
        waitFor(() -> "支付未完成，可在我的订单中继续支付".equals(ShadowToast.getTextOfLatestToast()));
        // The pay attempt ends unpaid, so the order keeps its unpaid status.
        assertEquals("wait_buyer_pay", status(id));

        click(newest.findViewById(R.id.tv_cancel_order));
        // Cancelling reloads the list, and the first row then reads as closed, with its buttons
        // hidden.
        waitFor(() -> rows(rows) == count && "交易关闭".equals(text(row(rows, 0), R.id.tv_order_status)));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.rlv_three_botton).getVisibility());
        // The reload binds the rows again, and each keeps one divider.
        assertEquals(1, ((RecyclerView) row(rows, 0).findViewById(R.id.rlv_my_order_details)).getItemDecorationCount());
        // Only an unpaid order can be cancelled or paid.
        assertEquals("300", get("interface/myOrdersDispose?type=cancel&tk=" + tk + "&tid=" + id).get("status").getAsString());
        // Order `1` is finished, so it cannot be cancelled either and keeps `trade_finish`.
        assertEquals("300", get("interface/myOrdersDispose?type=cancel&tk=" + tk + "&tid=1").get("status").getAsString());
        assertEquals("trade_finish", status("1"));
        // Paying the cancelled order is refused with the same status.
        assertEquals("300", get("interface/alipayTrade?tk=" + tk + "&tid=" + id).get("status").getAsString());

        click(row(rows, 0).findViewById(R.id.rl_contact_customer_service_1));
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(ContactCustomerActivity.class.getName(), next.getComponent().getClassName());
        // The customer-service screen is opened with the order's id as `tid`.
        assertEquals(id, next.getStringExtra("tid"));
    }

    @Test
    public void f_customerServiceCallsTheServicePhoneAndChecksTheFeedback() throws Exception {
        // Granted so the call is sent straight out as `ACTION_CALL`.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ContactCustomerActivity service = Robolectric.buildActivity(ContactCustomerActivity.class,
                new Intent().putExtra("tid", "1")).setup().get();
        // The screen shows a wait dialog while it loads. The taps start once that dialog has
        // closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(service.findViewById(R.id.tv_call_phone));
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("确认呼叫400-800-7878吗？", text(call.getWindow().getDecorView(), R.id.tv_content));
        // Confirming starts the call and closes the dialog.
        click(call.findViewById(R.id.tv_call));
        Intent dial = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:400-800-7878", dial.getDataString());
        assertFalse(call.isShowing());

        click(service.findViewById(R.id.iv_select_problem));
        ListView problems = ShadowDialog.getLatestDialog().findViewById(R.id.lv_advice);
        // The second problem in the list is copied into `tv_problem`.
        shadowOf(problems).performItemClick(1);
        assertEquals("物流问题", text(service.getWindow().getDecorView(), R.id.tv_problem));

        // The feedback form is checked in order: missing phone, a seven-digit phone, then missing
        // advice text.
        save(service, "手机号不能为空！");
        ((TextView) service.findViewById(R.id.et_phone)).setText("1380000");
        save(service, "手机号格式不合法！");
        ((TextView) service.findViewById(R.id.et_phone)).setText("13800000004");
        save(service, "请填写您的建议！");
    }

    /**
     * Returns the status of the order whose id matches, or null when no order in the list has that
     * id.
     */
    private String status(String order) throws Exception {
        for (JsonElement row : get("interface/myOrders?tk=" + tk).getAsJsonArray("list")) {
            if (row.getAsJsonObject().get("id").getAsString().equals(order)) return row.getAsJsonObject().get("status").getAsString();
        }
        return null;
    }

    private static void save(Activity form, String toast) {
        click(form.findViewById(R.id.tv_save));
        // The toast is read right after the click, so this only works for checks that fail without
        // a server call.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Opens the region picker and taps the given row on each of its three levels. */
    private static void pickRegion(Activity form, int... taps) throws Exception {
        click(form.findViewById(R.id.rl_select_address));
        SelectpAddressDialog picker = null;
        // Wait dialogs are shown as well, so the loop keeps the last `SelectpAddressDialog` among
        // the shown dialogs. If none was shown, `picker` stays null and the next line throws.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof SelectpAddressDialog) picker = (SelectpAddressDialog) dialog;
        }
        final RecyclerView rows = picker.findViewById(R.id.address_recyclerView);
        for (int tap : taps) {
            // Each level comes with a wait dialog, gone when the level has arrived.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && rows(rows) > 0);
            click(row(rows, tap));
        }
        // A final copy so the lambda can use it.
        final SelectpAddressDialog dialog = picker;
        // The picker closes itself after the tap on its third level.
        waitFor(() -> !dialog.isShowing());
    }
}
