/*
 * Checks the message and notice lists against the server's counts for MessagesBase's user.
 * unreadMessages() reads interface/messageNum, and awaitUnread() waits for it to reach a count and
 * then checks that interface/home reports the same unreadMessage. started() waits for the next
 * started activity, so a row click can be matched to its screen. Each test ends with
 * signOutAndPull, which clears the session and refreshes the list, then counts the rows shown for
 * the empty answer.
 */
package com.example.dudumall.messages;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.example.dudumall.R;
import com.example.dudumall.ui.MyOrderActivity;
import com.example.dudumall.ui.NewMyBillingStatementActivity;
import com.example.dudumall.ui.my.MyMessageActivity;
import com.example.dudumall.ui.my.MyNoticeActivity;
import com.example.dudumall.ui.my.MyNoticeDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends MessagesBase {

    private int unreadMessages() throws Exception {
        // The count comes back as a string in the object field and is parsed; a non-number throws
        // NumberFormatException.
        return Integer.parseInt(get("interface/messageNum?tk=" + tk).get("object").getAsString());
    }

    /** Waits for a read mark sent by the screen to reach the server; interface/home agrees then. */
    private void awaitUnread(final int count) throws Exception {
        // Only messageNum is polled; interface/home is compared once, after the count has arrived.
        waitFor(() -> unreadMessages() == count);
        assertEquals(count, home().get("unreadMessage").getAsInt());
    }

    private static Intent started(final Activity screen) throws Exception {
        // A one-element array lets the lambda keep the intent; the assignment inside the condition
        // matters because getNextStartedActivity removes the intent from the queue.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Ends the session and pulls the list: the server answers an empty list, and the rows go. */
    private void signOutAndPull(Activity screen, final RecyclerView list, final int rows) throws Exception {
        get("app/clearUser.html?tk=" + tk);
        ((SmartRefreshLayout) screen.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        // Waits until the refreshed list shows the given number of rows.
        waitFor(() -> rows(list, 4000) == rows);
    }

    private static int icon(View row) {
        // Returns the resource id that the show_im drawable was created from, for comparison with
        // mipmap ids.
        return shadowOf(((ImageView) row.findViewById(R.id.show_im)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void readingMessagesOpensTheirScreensAndLowersTheUnreadCount() throws Exception {
        // The starting count is read from the server, so the test checks relative drops rather
        // than a fixed number.
        final int unread = unreadMessages();
        awaitUnread(unread);
        final MyMessageActivity screen = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        final RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The wait needs both four items and the first row's text, so the checks below run on the
        // loaded data.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && texts(row(list, 0)).contains("订单已发货"));
        // Unread rows carry the red icon and read rows the gray one.
        assertEquals(R.mipmap.message_red, icon(row(list, 0)));
        assertEquals(R.mipmap.message_gray, icon(row(list, 3)));

        // A trade message opens my orders, a cash message the statement; each is read from then on.
        click(row(list, 0));
        assertEquals(MyOrderActivity.class.getName(), started(screen).getComponent().getClassName());
        // Each read lowers the count by one: unread - 1, unread - 2 and then unread - 3 after
        // three clicks.
        awaitUnread(unread - 1);
        click(row(list, 1));
        assertEquals(NewMyBillingStatementActivity.class.getName(), started(screen).getComponent().getClassName());
        awaitUnread(unread - 2);

        // Another type is only marked read.
        click(row(list, 2));
        awaitUnread(unread - 3);
        // The third row's type starts no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
        signOutAndPull(screen, list, 1); // the empty list's row
    }

    @Test
    public void aNoticeOpensItsContentAndCountsAsRead() throws Exception {
        // The notice count comes from interface/home's unreadNotice field.
        final int unread = home().get("unreadNotice").getAsInt();
        final MyNoticeActivity screen = Robolectric.buildActivity(MyNoticeActivity.class).setup().get();
        final RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 3 && texts(row(list, 0)).contains("端午节放假通知"));
        // The red_tip view shows on an unread notice and is gone on a read one.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.red_tip).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.red_tip).getVisibility());

        click(row(list, 0));
        Intent intent = started(screen);
        // The notice id is passed to the detail screen as the String extra "id".
        assertEquals("601", intent.getStringExtra("id"));
        waitFor(() -> home().get("unreadNotice").getAsInt() == unread - 1);
        // After the click, the server's isShow for the first notice is 1.
        assertEquals(1, get("interface/noticeIndex?tk=" + tk + "&page=1").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("isShow").getAsInt());

        MyNoticeDetailActivity detail = Robolectric.buildActivity(MyNoticeDetailActivity.class, intent).setup().get();
        final WebView page = detail.findViewById(R.id.webView);
        // The detail screen puts the notice into the WebView with loadDataWithBaseURL, so the test
        // waits for that call and then checks its data.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("端午节6月10日放假一天"));
        // The notice list ends with no rows, while the message list keeps one row for the empty
        // answer.
        signOutAndPull(screen, list, 0);
    }
}
