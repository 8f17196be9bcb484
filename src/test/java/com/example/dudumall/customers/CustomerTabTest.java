/*
 * Robolectric tests that put the customers tab in a bare FragmentActivity and compare its five
 * ContentFragment pages with answers fetched from the server directly through call() and get().
 * Page 0 lists all customers, with sub-tabs for the user's own customers and for assigned ones;
 * pages 1 to 4 each show one status. Pages are found through the tab's child fragment manager in
 * the order they were built. list() waits for a row count, pauses and waits again, so a later
 * answer that changes the rows fails the check instead of slipping past it.
 */
package com.example.dudumall.customers;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.example.dudumall.R;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.fragment.ContentFragment;
import com.example.dudumall.fragment.OANewCustomerFragment;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.my.CustomerDataActivity;
import com.example.dudumall.ui.webview.NewWebViewActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The customers tab in a plain host activity: its five status pages, sub-tabs, search, paging and
 * entries.
 */
public class CustomerTabTest extends CustomersTest {

    private FragmentActivity host;
    private OANewCustomerFragment tab;

    @Before
    public void openTab() throws Exception {
        // setup() resumes the host, so the tab added below goes through its full start.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab = new OANewCustomerFragment();
        // Each page asks for page 1 when it is built and again when it resumes; only the later
        // answer is shown.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The five pages are added asynchronously, so the test waits until all of them exist.
        waitFor(() -> pages().size() == 5);
    }

    private List<Fragment> pages() {
        List<Fragment> pages = new ArrayList<>();
        // Until the tab is attached there are no pages, and an empty list is returned.
        if (tab.isAdded()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof ContentFragment) pages.add(page);
            }
        }
        return pages;
    }

    private View page(int position) {
        // The pages are built in tab order.
        return pages().get(position).getView();
    }

    /** The server's answer for the token user. */
    private JsonObject customers(String flag, String name, String type) throws Exception {
        // An empty userId asks for the token user's own list; start=1 is the first page.
        return call("interface/customerList?flag=" + flag + "&start=1&name=" + name + "&type=" + type + "&userId=");
    }

    /** Waits until the page's list shows exactly that many rows, and for the server's rows to settle. */
    private RecyclerView list(int position, final int count) throws Exception {
        final RecyclerView list = page(position).findViewById(R.id.recyclerView);
        // Both the laid-out rows and the adapter must reach the count.
        waitFor(() -> rows(list) == count && list.getAdapter().getItemCount() == count);
        // The pause lets a late answer, such as the second request for page 1, arrive before the
        // count is checked again.
        Thread.sleep(200);
        waitFor(() -> rows(list) == count && list.getAdapter().getItemCount() == count);
        return list;
    }

    @Test
    public void entriesOpenCustomerDataAndTheWebPages() throws Exception {
        final View view = tab.getView();
        // The entry becomes visible only after the tab has loaded, so it is not clicked earlier.
        waitFor(() -> view.findViewById(R.id.custom_data).getVisibility() == View.VISIBLE);
        click(view.findViewById(R.id.custom_data));
        assertEquals(CustomerDataActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        click(view.findViewById(R.id.add_custom));
        Intent add = shadowOf(host).getNextStartedActivity();
        assertEquals(NewWebViewActivity.class.getName(), add.getComponent().getClassName());
        // Web pages get the server address plus the user's token in the URL.
        assertEquals(server + "/jsp/addCustomer.jsp?tk=" + tk, add.getStringExtra("url"));

        click(view.findViewById(R.id.share_add_custom));
        Intent share = shadowOf(host).getNextStartedActivity();
        assertEquals(server + "/main/toActivity.html?tk=" + tk, share.getStringExtra("url"));
        assertEquals(Connector.GETVERSION, share.getStringExtra("preUrl"));
    }

    @Test
    public void allCustomersAreCountedPagedSearchedAndSplitByOwnAndAssigned() throws Exception {
        JsonObject map = customers("", "", "").getAsJsonObject("map");
        int own = map.get("own").getAsInt(), others = map.get("others").getAsInt();
        // More than ten customers are needed so that a second page exists.
        assertTrue(own + others > 10);
        // The first page shows ten rows.
        RecyclerView list = list(0, 10);
        assertEquals(String.valueOf(own + others), text(page(0), R.id.tv_quanbu_num));
        assertEquals(String.valueOf(own), text(page(0), R.id.tv_benren_num));
        assertEquals(String.valueOf(others), text(page(0), R.id.tv_fenpei_num));

        // Scrolling to the end loads page 2.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // A laid-out list with a 300-pixel viewport can scroll, which is what triggers loading the
        // next page.
        list.layout(0, 0, 480, 300);
        list.scrollBy(0, 100000);
        // Waits for every customer, which holds only if page 2 brings all the rest.
        list(0, own + others);

        EditText search = page(0).findViewById(R.id.search_et);
        search.setText("王");
        // The user taps the field first (Robolectric's activity keeps its own current focus).
        shadowOf(host).setCurrentFocus(search);
        // The search action reloads the list with the typed name.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        int found = customers("", "王", "").getAsJsonArray("list").size();
        // Between two and nine matches, so the result fits on one page and more than one row is
        // checked.
        assertTrue(found > 1 && found < 10);
        list = list(0, found);
        for (int i = 0; i < found; i++) assertTrue(text(row(list, i), R.id.name).contains("王"));

        // A pull with a name that matches nobody leaves only the empty list's row.
        search.setText("无此人");
        ((SmartRefreshLayout) page(0).findViewById(R.id.refreshLayout)).autoRefresh();
        // A single row stands for the empty-list view, not a customer.
        list(0, 1);
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Clearing the search brings back the first ten rows.
        list(0, 10);
        // A tab tapped while the other tab's answer is on its way: only the later answer shows.
        page(0).findViewById(R.id.ll_benren).performClick();
        click(page(0).findViewById(R.id.ll_fenpei));
        // Only the assigned sub-tab's rows remain, without the own-customers answer mixed in.
        list = list(0, others);
        for (int i = 0; i < others; i++) {
            // Assigned rows hide the arrow and show their assignment mark instead.
            assertEquals(View.INVISIBLE, row(list, i).findViewById(R.id.iv_arrow_right).getVisibility());
            assertEquals(View.VISIBLE, row(list, i).findViewById(R.id.custom_fp).getVisibility());
        }
        // Only own customers open their page.
        click(row(list, 0));
        assertNull(shadowOf(host).getNextStartedActivity());
        click(page(0).findViewById(R.id.ll_benren));
        // The own sub-tab shows at most one page of ten.
        list = list(0, Math.min(own, 10));
        click(row(list, 0));
        Intent show = shadowOf(host).getNextStartedActivity();
        // The server's first own customer is the one expected in the URL's name parameter.
        String id = customers("", "", "own").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        assertEquals(server + "/main/customerShow.html?name=" + id + "&tk=" + tk, show.getStringExtra("url"));
        assertEquals(Connector.GETVERSION, show.getStringExtra("preUrl"));
    }

    @Test
    public void aStatusPageShowsOnlyThatStatus() throws Exception {
        String[] labels = {"新客户", "洽谈中", "已成功", "流单"};
        // The flag value is also the page index, so flag 1 is page 1, and the label for each flag
        // is at index flag - 1.
        for (int flag = 1; flag <= 4; flag++) {
            // The status pages start on the user's own customers.
            JsonObject answer = customers(String.valueOf(flag), "", "own");
            for (JsonElement row : answer.getAsJsonArray("list")) {
                // The server's answer holds only rows with that flag.
                assertEquals(String.valueOf(flag), row.getAsJsonObject().get("flag").getAsString());
            }
            int count = answer.getAsJsonArray("list").size();
            assertTrue(count > 0);
            RecyclerView list = list(flag, count);
            for (int i = 0; i < count; i++) assertEquals(labels[flag - 1], text(row(list, i), R.id.type));
            // Status pages hide the all-customers sub-tab.
            assertEquals(View.GONE, page(flag).findViewById(R.id.ll_quanbu).getVisibility());
        }
    }

    @Test
    public void aTeamMembersCustomersAreShownOnlyToWhoeverIsInChargeOfThem() throws Exception {
        list(0, 10);
        // The bean carries the member's id, with the name as its object, posted under the tag
        // "userId" as the tab expects.
        BaseBean member = new BaseBean("93");
        member.setObject("郑十");
        EventBus.getDefault().post(member, "userId");
        // The list switches to that member's three customers.
        RecyclerView list = list(0, 3);
        assertEquals("郑十", text(tab.getView(), R.id.tv_kehu_manager));
        // The add entry is hidden while another person's customers are shown.
        assertEquals(View.GONE, tab.getView().findViewById(R.id.add_custom).getVisibility());
        assertEquals("林涛", text(row(list, 0), R.id.name));

        // 93 is not in charge of anyone; 92 is not in charge of 12.
        String member93 = login("13800000008", "pass246");
        // A token of its own lets the test ask as that member, and the server refuses with status
        // 403.
        assertEquals("403", get("interface/customerList?tk=" + member93 + "&flag=&start=1&name=&type=&userId=92").get("status").getAsString());
        assertEquals("403", call("interface/customerList?flag=&start=1&name=&type=&userId=12").get("status").getAsString());
    }
}
