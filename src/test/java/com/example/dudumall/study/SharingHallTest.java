/*
 * Drives the sharing hall screen against the backend and checks what the server records for each
 * action. The `tab` helpers open the hall, turn its pager to a tab and wait until that tab's list
 * has rows. They also store the activity in `hall`, which `started` and `findViewById` calls later
 * read, so each test calls `tab` before using `hall`. `ids` pages through the server's listing, so
 * screen results can be checked against server state. Tab index i lists type i+1: tab 0 lists type
 * 1 (all) and tab 2 lists type 3 (my posts).
 */
package com.example.dudumall.study;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.example.dudumall.R;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.practicestudy.PracticeStudysharingHallActivity;
import com.example.dudumall.ui.practicestudy.PracticeStudysharingHallDetailActivity;
import com.example.dudumall.ui.webview.PublicNoTilteWebViewActivity;
import com.example.dudumall.ui.webview.PublicWebViewActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sharing hall: its three tabs, buying and opening an item, reporting, deleting my own, posting.
 */
public class SharingHallTest extends StudyBase {

    /**
     * Set only by `tab`; null until a test has opened a tab.
     */
    private PracticeStudysharingHallActivity hall;

    /** Opens the hall on the given tab and returns that tab's list once it has loaded. */
    private RecyclerView tab(int index) throws Exception {
        // Builds a fresh hall activity through the base class's `open` with no extras.
        return tab(open(PracticeStudysharingHallActivity.class), index);
    }

    private RecyclerView tab(PracticeStudysharingHallActivity screen, int index) throws Exception {
        // Kept so that assertions made after the tab is shown can query the same activity's
        // started intents and views.
        hall = screen;
        ViewPager pager = (ViewPager) hall.findViewById(R.id.viewPager);
        pager.setCurrentItem(index);
        // Runs the queued main-thread work so the page at the new position gets its view before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Asks the pager's adapter for the fragment at that position, then uses its root view to
        // reach that page's own list.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView);
        // The list loads asynchronously, so the wait ends only once at least one row is bound.
        waitFor(() -> rows(list) > 0);
        return list;
    }

    /** The ids of all hall items of a type (1 all, 2 my reading, 3 my posts), every page. */
    private List<String> ids(String type) throws Exception {
        List<String> ids = new ArrayList<>();
        JsonObject answer;
        int start = 0;
        do {
            // The pre-increment makes the first request ask for page 1, then 2, and so on.
            answer = get("interface/study/obtainAllShare?type=" + type + "&start=" + ++start + "&tk=" + tk);
            for (JsonElement item : answer.getAsJsonArray("list")) {
                ids.add(item.getAsJsonObject().get("id").getAsString());
            }
        } while (answer.get("object").getAsBoolean());
        return ids;
    }

    @Test
    public void aPaidHallItemIsBoughtAndOpened() throws Exception {
        int before = points();
        RecyclerView list = tab(0);
        View noImages = row(list, "地推活动复盘");
        // A free item's count line joins the learner count with the price label, and rows without
        // pictures hide both image layouts.
        assertEquals("7 人已学习 免费", text(noImages, R.id.practice_study_num));
        assertEquals(View.GONE, noImages.findViewById(R.id.image_Layout).getVisibility());
        assertEquals(View.GONE, noImages.findViewById(R.id.image_one_Layout).getVisibility());
        // the row of two images, bound to one of one, keeps no second picture
        RecyclerView.ViewHolder twoImages = list.getChildViewHolder(row(list, "门店管理全攻略"));
        ImageView second = twoImages.itemView.findViewById(R.id.image_2);
        second.setImageDrawable(new ColorDrawable(Color.RED)); // its picture, once loaded
        // Rebinding the two-image holder with the one-image row's position checks that the adapter
        // clears the second picture rather than leaving the recycled one in place.
        list.getAdapter().bindViewHolder(twoImages, list.getChildAdapterPosition(row(list, "社区推广心得")));
        assertNull(second.getDrawable());
        int shown = rows(list);
        refreshTwice(list);
        // Two overlapping pulls must not append the list twice, so the row count stays what it
        // was.
        assertEquals(shown, rows(list));

        // A paid item shows its price in points, here 10, before purchase.
        assertEquals("18 人已学习 10积分", text(row(list, "三年做到区域经理"), R.id.practice_study_num));
        click(row(list, "三年做到区域经理"));
        confirm("确定花费10积分查看吗?");
        waitForToast("购买成功, 花费10积分");
        Intent page = started(hall, PublicWebViewActivity.class);
        // The detail URL is the connector base followed by the item id 302 and the user's token.
        assertEquals(Connector.OANewPracticeStudy_showShareById_URL + "302&tk=" + tk, page.getStringExtra("url"));
        assertEquals("三年做到区域经理", page.getStringExtra("title"));
        assertEquals("18 人已学习 已购买", text(row(list, "三年做到区域经理"), R.id.practice_study_num));
        // The purchase costs exactly the 10 points shown on the row.
        assertEquals(before - 10, points());
        new URL(page.getStringExtra("url")).openStream().close(); // as the screen's WebView loads it
        // Type 2 (my reading) now holds the bought item, read across every page.
        assertTrue(ids("2").contains("302"));
    }

    @Test
    public void aHallItemIsReportedOnce() throws Exception {
        RecyclerView list = tab(0);
        click(row(list, "门店管理全攻略").findViewById(R.id.operation));
        confirm("您确定举报吗?");
        waitForToast("举报成功");
        // Clearing the last toast makes the second wait depend on a toast raised by the second
        // report.
        ShadowToast.reset();
        click(row(list, "门店管理全攻略").findViewById(R.id.operation));
        confirm("您确定举报吗?");
        waitForToast("您已举报过该文章");
    }

    @Test
    public void myOwnHallItemIsDeleted() throws Exception {
        final RecyclerView list = tab(2);
        // The my-posts tab of this user starts with two items.
        assertEquals(2, rows(list));
        click(row(list, "老客户转介绍的方法").findViewById(R.id.operation));
        confirm("您确定删除吗?");
        waitForToast("删除成功");
        assertEquals(1, rows(list));
        // The deleted item no longer appears on any page of the full listing.
        assertFalse(ids("1").contains("304"));
    }

    /** Recreated by the system (turned, or restored), the hall's tabs list what they listed before. */
    @Test
    public void aRecreatedHallKeepsItsTabs() throws Exception {
        // `setup()` runs the activity through create, start and resume so the pager and its
        // fragments exist.
        ActivityController<PracticeStudysharingHallActivity> screen = Robolectric.buildActivity(PracticeStudysharingHallActivity.class).setup();
        tab(screen.get(), 2);
        // `recreate()` destroys the activity and builds a new one; the tab is read from that new
        // instance.
        RecyclerView list = tab(screen.recreate().get(), 2);
        // Tab 2 corresponds to type 3, so the rebuilt tab must list as many rows as the server's
        // full my-posts listing.
        assertEquals(ids("3").size(), rows(list));
    }

    @Test
    public void onlyTheOwnerCanDeleteAHallItem() throws Exception {
        // Item 301 belongs to someone else, so the direct delete answers status 201 and the item
        // stays listed.
        JsonObject answer = get("interface/study/delShareById?id=301&tk=" + tk);
        assertEquals("201", answer.get("status").getAsString());
        assertTrue(ids("1").contains("301"));
    }

    @Test
    public void postingAShareOpensItsForm() throws Exception {
        tab(0);
        click(hall.findViewById(R.id.practicestudy_send_Layout));
        Intent form = started(hall, PublicNoTilteWebViewActivity.class);
        // The form URL is the add-share base with the token appended directly.
        assertEquals(Connector.PracticeStudysharingHall_addShareAgo_URL + tk, form.getStringExtra("url"));
    }

    /** Nothing in the app opens the hall detail screen; started with its extras it shows and shares the item. */
    @Test
    public void theHallDetailScreenShowsAndSharesItsItem() throws Exception {
        int before = points();
        // Extras come as key/value pairs: id "302" and title.
        PracticeStudysharingHallDetailActivity detail = open(PracticeStudysharingHallDetailActivity.class, "id", "302", "title", "三年做到区域经理");
        assertEquals("三年做到区域经理", text(detail.getWindow().getDecorView(), R.id.title));
        assertEquals(Connector.OANewPracticeStudy_showShareById_URL + "302&tk=" + tk,
                shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
        click(detail.findViewById(R.id.share));
        // A null message skips the text check and only presses the dialog's positive button.
        confirm(null);
        waitForToast("分享成功");
        // A completed share credits the user 4 points.
        assertEquals(before + 4, points());
    }
}
