/*
 * Checks the wallet's bank-card screens against the backend: listing, adding through the add
 * screen, unbinding through the management screen, refreshing through the event bus and pull
 * gestures, and refusing bad or already-bound numbers. `cards()` reads the server's card list so
 * every count the screen shows is compared with what the server holds. Screens opened by a click
 * are built from the intent the previous screen started, so extras travel as the app passes them.
 */
package com.example.dudumall.wallet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.example.dudumall.R;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.ui.ManagementActivity;
import com.example.dudumall.ui.NewMyAddBankCardActivity;
import com.example.dudumall.ui.NewMyBankCardActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.simple.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class BankCardTest extends WalletTest {

    private JsonArray cards() throws Exception {
        // Returns the "list" array of the user's cards; its size is the expected row count.
        return get("interface/myBankCard?tk=" + tk).getAsJsonArray("list");
    }

    private NewMyAddBankCardActivity addScreen(Intent intent) {
        // Fails early if the started intent targets another screen, before the add screen is built
        // from it.
        assertEquals(NewMyAddBankCardActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NewMyAddBankCardActivity.class, intent).setup().get();
    }

    @Test
    public void aCardIsAddedShownAndUnbound() throws Exception {
        final int before = cards().size();
        final NewMyBankCardActivity list = Robolectric.buildActivity(NewMyBankCardActivity.class).setup().get();
        final RecyclerView rows = list.findViewById(R.id.band_card_RecyclerView);
        // The empty view is a row too until the cards arrive.
        waitFor(() -> rows(rows) == before && row(rows, 0).findViewById(R.id.cardName) != null);
        // The first card on file is an ICBC card whose row shows its last four digits, 0123.
        assertEquals("中国工商银行", text(row(rows, 0), R.id.cardName));
        assertEquals("0123", text(row(rows, 0), R.id.card));

        click(list.findViewById(R.id.add_bank_card));
        final NewMyAddBankCardActivity add = addScreen(shadowOf(list).getNextStartedActivity());
        // The name goes in with surrounding spaces and the add still succeeds.
        type(add, R.id.name, " 王五 ");
        type(add, R.id.bank_card_number, "6217001234567890");
        click(add.findViewById(R.id.add_submint));
        // The add screen finishing and the list growing by one together show that the list
        // reloaded after the add.
        waitFor(() -> add.isFinishing() && rows(rows) == before + 1);
        // The new card sits at index `before`, the end of the list; for 6217001234567890 the row
        // shows the bank and card type the server gives, and the last four digits, 7890.
        assertEquals("中国建设银行", text(row(rows, before), R.id.cardName));
        assertEquals("储蓄卡", text(row(rows, before), R.id.cardType));
        assertEquals("7890", text(row(rows, before), R.id.card));

        click(row(rows, before));
        Intent intent = shadowOf(list).getNextStartedActivity();
        final ManagementActivity manage = Robolectric.buildActivity(ManagementActivity.class, intent).setup().get();
        assertEquals("中国建设银行", text(manage, R.id.name));
        // The tip joins "尾号 ", the last four digits and the card type with no space between them.
        assertEquals("尾号 7890储蓄卡", text(manage, R.id.tip));
        click(manage.findViewById(R.id.Unbindbank));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After unbinding, the management screen closes and the list drops back to the original
        // count, matching the server.
        waitFor(() -> manage.isFinishing() && rows(rows) == before);
        assertEquals(before, cards().size());
    }

    @Test
    public void aRefreshEmptiesTheListAtOnceAndListsEachCardOnce() throws Exception {
        final int count = cards().size();
        requestsAtOnce();
        NewMyBankCardActivity list = Robolectric.buildActivity(NewMyBankCardActivity.class).setup().get();
        final RecyclerView rows = list.findViewById(R.id.band_card_RecyclerView);
        waitFor(() -> rows(rows) == count && row(rows, 0).findViewById(R.id.cardName) != null);
        // The event an added card posts, then a pull: each shows the empty view until the cards come.
        EventBus.getDefault().post(new BaseBean(), "bank_card_refresh");
        // Straight after the event the list holds one row with no card name, the empty view,
        // before any answer arrives.
        assertEquals(1, rows(rows));
        assertNull(row(rows, 0).findViewById(R.id.cardName));
        waitFor(() -> rows(rows) == count && row(rows, 0).findViewById(R.id.cardName) != null);
        pull(list.findViewById(R.id.refreshLayout));
        assertEquals(1, rows(rows));
        assertNull(row(rows, 0).findViewById(R.id.cardName));
        // A second pull before the first one's answer: the cards are still listed once.
        pull(list.findViewById(R.id.refreshLayout));
        // With two pulls in flight, the list must settle at the server's count, not double it.
        waitFor(() -> rows(rows) == count && row(rows, 0).findViewById(R.id.cardName) != null);
    }

    @Test
    public void aCardNumberThatFailsTheCheckIsNotAdded() throws Exception {
        int before = cards().size();
        NewMyAddBankCardActivity add = addScreen(new Intent(context(), NewMyAddBankCardActivity.class));
        type(add, R.id.name, "王五");
        // A number of spaces only counts as empty: the toast comes at once, without waiting for an
        // answer.
        type(add, R.id.bank_card_number, "   ");
        click(add.findViewById(R.id.add_submint));
        assertEquals("请将信息填写完整!", ShadowToast.getTextOfLatestToast());
        // Eleven digits pass the empty check but are refused as badly formed once the answer
        // comes.
        type(add, R.id.bank_card_number, "62170012345");
        click(add.findViewById(R.id.add_submint));
        waitFor(() -> "银行卡号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        // A number already bound is refused as well.
        type(add, R.id.bank_card_number, cards().get(0).getAsJsonObject().get("card").getAsString());
        click(add.findViewById(R.id.add_submint));
        waitFor(() -> "该银行卡已绑定".equals(ShadowToast.getTextOfLatestToast()));
        // After every refusal the add screen stays open and the server's card count is unchanged.
        assertFalse(add.isFinishing());
        assertEquals(before, cards().size());
    }
}
