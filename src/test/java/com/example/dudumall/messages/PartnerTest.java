/*
 * Checks the partner screens. MyPartenrHomeActivity lists partners and searches them by name.
 * MyPartnerTradeActivity shows one partner's orders and customers and searches whichever list is
 * shown with one box. The third test registers a new user with an invite code and reaches the
 * partner list from OAActivity's my tab. search() submits by dispatching an Enter key event, and
 * shows() compares the adapter's item count and the first row's texts.
 */
package com.example.dudumall.messages;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.example.dudumall.R;
import com.example.dudumall.ui.OAActivity;
import com.example.dudumall.ui.mypartenr.MyPartenrHomeActivity;
import com.example.dudumall.ui.mypartenr.MyPartnerTradeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;

import backend.SignUp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PartnerTest extends MessagesBase {

    /** Types into the box and presses Enter, as the screens' key listeners expect. */
    private static void search(EditText box, String text) {
        box.setText(text);
        box.requestFocus();
        // The activity's current focus is set as well as the view's own, so getCurrentFocus() on
        // the activity returns the box.
        shadowOf((Activity) box.getContext()).setCurrentFocus(box);
        // Only ACTION_DOWN is dispatched; the screens act on the Enter key's down event.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static boolean shows(RecyclerView list, int count, String first) {
        // Both the item count and the first row's texts must match, so a stale list with the same
        // count does not pass.
        return list.getAdapter().getItemCount() == count && texts(row(list, 0)).contains(first);
    }

    @Test
    public void theNameSearchStartsFromPageOneAfterLoadMore() throws Exception {
        // The controller is only created at first, so the search below runs before start and
        // resume.
        ActivityController<MyPartenrHomeActivity> controller = Robolectric.buildActivity(MyPartenrHomeActivity.class).create();
        final RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        // The first load, a search at once and the refresh on resume each ask for page 1; only the
        // last answer is shown.
        search((EditText) controller.get().findViewById(R.id.et_name), "");
        // Resuming triggers the refresh-on-resume request, the third request for page 1.
        controller.start().resume().visible();
        waitFor(() -> shows(list, 5, "林晓峰"));
        // A later page-1 answer can replace the list after the first match, so the test sleeps
        // briefly and checks the final state again.
        Thread.sleep(200);
        waitFor(() -> shows(list, 5, "林晓峰"));
        assertTrue(texts(row(list, 0)).contains("13600009301|详情|2024-05-12|"));

        rows(list, 300);
        // A large scroll reaches the end of the list and loads the next page, seen as at least
        // seven items.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() >= 7);

        search((EditText) controller.get().findViewById(R.id.et_name), "林晓峰");
        // After a load-more, a name search must show exactly one row, so it asks for page 1 rather
        // than the next page.
        waitFor(() -> shows(list, 1, "林晓峰"));

        click(row(list, 0));
        // A partner row opens MyPartnerTradeActivity.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MyPartnerTradeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPartnersOrdersAndCustomersWithSearch() throws Exception {
        // Only create() runs, and the first load alone fills the list.
        MyPartenrHomeActivity home = Robolectric.buildActivity(MyPartenrHomeActivity.class).create().get();
        final RecyclerView partners = home.findViewById(R.id.recyclerView);
        waitFor(() -> shows(partners, 5, "林晓峰"));
        click(row(partners, 0));
        Intent next = shadowOf(home).getNextStartedActivity();

        MyPartnerTradeActivity screen = Robolectric.buildActivity(MyPartnerTradeActivity.class, next).setup().get();
        // The header's texts hold the partner's name, phone and profession, each followed by "|".
        assertTrue(texts(screen.findViewById(R.id.superTextView)).contains("林晓峰|13600009301|设计师|"));
        final RecyclerView orders = screen.findViewById(R.id.recyclerView);
        final RecyclerView customers = screen.findViewById(R.id.recyclerView_kehu);
        // Orders and customers load together; each list holds two items.
        waitFor(() -> shows(orders, 2, "订单号：DD20240508009311") && customers.getAdapter().getItemCount() == 2);
        String first = texts(row(orders, 0));
        // The first row's texts are passed as the message, so a failure shows them.
        assertTrue(first, first.contains("已发货|") && first.contains("共 3 件商品 小计：|¥ 208.8|"));

        search((EditText) screen.findViewById(R.id.et_name_or_tradeNumber), "有机");
        waitFor(() -> shows(orders, 1, "订单号：DD20240512009312"));
        // A search that finds nothing leaves no rows.
        search((EditText) screen.findViewById(R.id.et_name_or_tradeNumber), "无此单");
        // rows() counts laid-out children, so zero means the list was emptied, not only hidden.
        waitFor(() -> rows(orders, 4000) == 0);

        click(screen.findViewById(R.id.tv_kehu));
        // Idling the main looper finishes the tab switch before the customer list's visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> customers.isShown() && shows(customers, 2, "马丽"));
        assertTrue(texts(row(customers, 0)).contains("意向产品: 蓝牙耳机|营销员: 林晓峰|2024-05-06|"));
        // With the customer tab shown, the same box searches customers.
        search((EditText) screen.findViewById(R.id.et_name_or_tradeNumber), "无此人");
        waitFor(() -> rows(customers, 4000) == 0);
    }

    /**
     * Requests a verification code, then registers a new account with the code the server recorded
     * in SignUp.codes for that number and with the invite code, so the new user should appear in
     * the partner list.
     */
    @Test
    public void myPartnersShowForTheProxyUserAndListWhoSignedUpWithTheCode() throws Exception {
        get("small/applyVerificationCode.html?account=13900000201&type=1");
        get("small/goRegister.html?account=13900000201&password=abc123&name=NewPartner&invitecode=Z10K7M&profession="
                + URLEncoder.encode("业务员", "UTF-8") + "&code=" + SignUp.codes.get("13900000201"));
        OAActivity main = Robolectric.buildActivity(OAActivity.class).setup().get();
        click(main.findViewById(R.id.radio_my));
        // The my tab's fragment is taken at index 4 of the fragment manager's list after radio_my
        // is clicked.
        final View tab = main.getSupportFragmentManager().getFragments().get(4).getView();
        // The partner entry is shown only after the tab's data arrives, so the test waits for it
        // before clicking.
        waitFor(() -> tab.findViewById(R.id.my_partenr_layout).isShown());
        click(tab.findViewById(R.id.my_partenr_layout));
        Intent next = shadowOf(main).getNextStartedActivity();
        MyPartenrHomeActivity home = Robolectric.buildActivity(MyPartenrHomeActivity.class, next).create().get();
        final RecyclerView list = home.findViewById(R.id.recyclerView);
        waitFor(() -> shows(list, 5, "林晓峰"));
        search((EditText) home.findViewById(R.id.et_name), "NewPartner");
        // The name search finds exactly one partner, the account registered above.
        waitFor(() -> shows(list, 1, "NewPartner"));
    }
}
