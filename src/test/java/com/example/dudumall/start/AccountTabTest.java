/*
 * Logs in over HTTP, opens the main screen, switches to the account tab and checks the summary the
 * tab shows against the backend's home data. It then taps every row in turn and checks which
 * screen each row starts. Rows hidden for this user are tapped as well, and a few rows also have
 * their intent extras checked.
 */
package com.example.dudumall.start;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.fragment.OAAccountFragment;
import com.example.dudumall.ui.AccountInfoActivity;
import com.example.dudumall.ui.MyCollectionActivity;
import com.example.dudumall.ui.MyJFWEBActivity;
import com.example.dudumall.ui.MyOrderActivity;
import com.example.dudumall.ui.NewMyBankCardActivity;
import com.example.dudumall.ui.NewMyIntegrationActivity;
import com.example.dudumall.ui.NewMyMoneyActivity;
import com.example.dudumall.ui.NewMySettingActivity;
import com.example.dudumall.ui.OAActivity;
import com.example.dudumall.ui.ShoppingCartActivity;
import com.example.dudumall.ui.my.CustomerDataActivity;
import com.example.dudumall.ui.my.MyGroupingActivity;
import com.example.dudumall.ui.my.MyMessageActivity;
import com.example.dudumall.ui.my.MyNoticeActivity;
import com.example.dudumall.ui.mypartenr.MyPartenrHomeActivity;
import com.example.dudumall.ui.webview.NewWebViewActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AccountTabTest extends StartBase {

    /**
     * A hidden view yields "", so an assertion on a hidden field fails instead of matching stale
     * text.
     */
    private static String shownText(View tab, int id) {
        TextView view = tab.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void theAccountTabShowsTheOverviewAndEachRowOpensItsScreen() throws Exception {
        String tk = login("13800000001", "abc123");
        // The tk from the HTTP login fetches the home map, whose unread message and notice counts
        // are the values the tab must show.
        JsonObject home = get("interface/home?tk=" + tk).getAsJsonObject("map");
        OAActivity main = Robolectric.buildActivity(OAActivity.class).setup().get();
        click(main.findViewById(R.id.radio_my));
        // The account tab's fragment is the fifth one the fragment manager holds after the radio
        // button is tapped.
        final View tab = main.getSupportFragmentManager().getFragments().get(4).getView();
        assertTrue(main.getSupportFragmentManager().getFragments().get(4) instanceof OAAccountFragment);
        // The name appears only after the tab's own request finishes, so the checks on the other
        // fields wait on it.
        waitFor(() -> shownText(tab, R.id.txt_name).equals("张三"));
        assertEquals("125.5元", shownText(tab, R.id.money_text));
        assertEquals("300分", shownText(tab, R.id.point_text));
        assertEquals(home.get("unreadMessage").getAsString(), shownText(tab, R.id.message_num));
        assertEquals(home.get("unreadNotice").getAsString(), shownText(tab, R.id.notice_num));
        // dataFlag "1": the customer-data row shows; not a proxy: no partners row; no training mark
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rlv_customer_data).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.my_partenr_layout).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.iv_is_has_trainning).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.integralFlag).getVisibility());

        // Each pair is a row's view id and the activity its tap must start; the loop taps them in
        // this order and consumes one started intent per row.
        Object[][] rows = {{R.id.my_person_info_layout, AccountInfoActivity.class},
                {R.id.money_layout, NewMyMoneyActivity.class}, {R.id.point_layout, NewMyIntegrationActivity.class},
                {R.id.my_bankcard_layout, NewMyBankCardActivity.class}, {R.id.my_order_layout, MyOrderActivity.class},
                {R.id.my_points_mall_layout, MyJFWEBActivity.class}, {R.id.my_shopping_cart_layout, ShoppingCartActivity.class},
                {R.id.my_collection_layout, MyCollectionActivity.class}, {R.id.my_self_testing, NewWebViewActivity.class},
                {R.id.my_grouping_layout, MyGroupingActivity.class}, {R.id.rlv_customer_data, CustomerDataActivity.class},
                {R.id.my_message_Layout, MyMessageActivity.class}, {R.id.my_notice_layout, MyNoticeActivity.class},
                {R.id.my_setting_layout, NewMySettingActivity.class}, {R.id.my_partenr_layout, MyPartenrHomeActivity.class}};
        for (Object[] row : rows) {
            click(tab.findViewById((Integer) row[0]));
            Intent intent = started((Class<?>) row[1]);
            if (row[1] == MyJFWEBActivity.class) {
                // The points-mall URL is built from the server address plus the same tk obtained
                // by the login above.
                assertEquals(server + "/frontGoods/jfGoodsList.html?tk=" + tk, intent.getStringExtra("url"));
            } else if (row[1] == MyGroupingActivity.class) {
                // This user's team screen is opened with isCharge true, the extra the team test
                // passes to show members' customers.
                assertTrue(intent.getBooleanExtra("isCharge", false));
            }
        }
    }
}
