/*
 * Tests the team list: members arrive page by page as the list scrolls, and each row shows name,
 * phone and position. For a user opening with isCharge, tapping a member starts the main screen
 * and posts that member on the EventBus under the tag "userId", which Picked records. A user
 * opening without that extra sees the view-customers area hidden.
 */
package com.example.dudumall.start;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.dudumall.R;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.ui.OAActivity;
import com.example.dudumall.ui.my.MyGroupingActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import static org.junit.Assert.assertEquals;

public class GroupTest extends StartBase {

    /** Receives the member a tap picks. */
    public static class Picked {
        BaseBean member;

        @Subscriber(tag = "userId")
        private void picked(BaseBean bean) {
            // Called by EventBus for events posted with the tag "userId"; the test reads the
            // stored bean's message as the member id and its object as the name.
            member = bean;
        }
    }

    protected static View row(RecyclerView list, int position) {
        // Lays the list out in an 8000-pixel area first, so that the requested position has a view
        // holder to return.
        rows(list, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theTeamComesPageByPageAndATapShowsTheMembersCustomers() throws Exception {
        login("13800000001", "abc123");
        MyGroupingActivity screen = Robolectric.buildActivity(MyGroupingActivity.class,
                new Intent().putExtra("isCharge", true)).setup().get();
        final XRecyclerView list = screen.findViewById(R.id.xrl_my_grouping);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        View first = row(list, 0);
        assertEquals("李四", text(first, R.id.tv_name));
        assertEquals("13800000002", text(first, R.id.tv_phone));
        assertEquals("经理", text(first, R.id.tv_position));
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_chakan).getVisibility());
        // the last page, which says no more follow, shows too
        list.onScrolled(0, 1);
        waitFor(() -> list.getAdapter().getItemCount() == 9);
        assertEquals("陈二", text(row(list, 8), R.id.tv_name));

        Picked picked = new Picked();
        // Registration comes before the tap so the post is received, and the finally block
        // unregisters the subscriber so the shared default bus does not hold it in later tests.
        EventBus.getDefault().register(picked);
        try {
            click(row(list, 8));
            started(OAActivity.class);
            assertEquals("95", picked.member.getMessage());
            assertEquals("陈二", picked.member.getObject());
        } finally {
            EventBus.getDefault().unregister(picked);
        }
    }

    @Test
    public void aOnePageTeamShowsAndOthersCannotOpenAMembersCustomers() throws Exception {
        login("13800000002", "pass456");
        // Built without the isCharge extra, unlike the first test, and for a user whose team has
        // one member.
        MyGroupingActivity screen = Robolectric.buildActivity(MyGroupingActivity.class).setup().get();
        final XRecyclerView list = screen.findViewById(R.id.xrl_my_grouping);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View only = row(list, 0);
        assertEquals("张三", text(only, R.id.tv_name));
        assertEquals(View.GONE, only.findViewById(R.id.ll_chakan).getVisibility());
    }
}
