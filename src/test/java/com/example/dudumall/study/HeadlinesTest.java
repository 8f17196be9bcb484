/*
 * Tests the headlines list from OAHomeHeadLinesFragment in a host activity, its detail screen and
 * the my-shares screen, using StudyBase helpers for rows, refreshing and dialogs. The list starts
 * with an ad header, followed by headlines that may show points text or an ad inside the row.
 * Scrolling to the end adds the last page, a refresh goes back to page 1, and search results keep
 * the header row. Shares are made through the detail screen's dialog or directly on the backend.
 * Points are read before and after a share to see the credit.
 */
package com.example.dudumall.study;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.dudumall.R;
import com.example.dudumall.adapter.homeheadlines.OAHomeHeadLinesAdapter;
import com.example.dudumall.bean.homeheadlines.OaHomeHeadLinesBean;
import com.example.dudumall.fragment.OAHomeHeadLinesFragment;
import com.example.dudumall.ui.homeheadlinemyshare.OAHomeHeadLinesDetailActivity;
import com.example.dudumall.ui.homeheadlinemyshare.OAHomeHeadLinesMyShareActivity;
import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Headlines: the list with its ad, paging and search; reading and sharing one; my shared headlines.
 */
public class HeadlinesTest extends StudyBase {

    @Test
    public void headlinesShowTheAdPageAndSearch() throws Exception {
        // host attaches the fragment to an activity so its views are built and its requests run.
        AppCompatActivity host = host(new OAHomeHeadLinesFragment());
        final RecyclerView list = (RecyclerView) host.findViewById(R.id.recyclerView);
        // Six rows: the ad header plus five headlines from page 1.
        waitFor(() -> rows(list) == 6);
        assertEquals("年度营销大会回顾", text(row(list, 0), R.id.title));
        View first = row(list, 1);
        assertEquals("社区团购的三种打法", text(first, R.id.title));
        assertEquals("首次分享得10积分", text(first, R.id.firstIntegral));
        assertEquals("分享的文章，点击一次获取2积分", text(first, R.id.integral));
        // A headline without an ad hides the ad part of its row.
        assertEquals(View.GONE, first.findViewById(R.id.ad_Layout).getVisibility());
        assertEquals("精选好物限时折扣", text(row(list, 2), R.id.ad_title));
        View plain = row(list, 4);
        // Without points, firstIntegral is GONE but integral only INVISIBLE, so its space stays.
        assertEquals(View.GONE, plain.findViewById(R.id.firstIntegral).getVisibility());
        assertEquals(View.INVISIBLE, plain.findViewById(R.id.integral).getVisibility());

        // Scrolling to the end loads page 2, the last; a refresh brings page 1 back.
        rows(list, 600);
        list.scrollBy(0, 100000);
        // Eight items: the six from before plus two on page 2, which is the last, so no further
        // page loads.
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        // The refresh replaces the rows with page 1, bringing the count back to six.
        refreshTwice(list);
        assertEquals(6, rows(list));

        EditText search = (EditText) host.findViewById(R.id.home_search);
        search.requestFocus();
        shadowOf(host).setCurrentFocus(search); // Robolectric's activity keeps its focused view apart
        // "&" is searched for as typed (no title holds it), the list scrolled before the answer
        rows(list, 10);
        search.setText("客户&回访");
        // IME_ACTION_SEARCH runs the search as the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Scrolling while the answer is pending must not add a page to the search result.
        list.scrollBy(0, 1000);
        waitFor(StudyBase::answered);
        // answered waits for the search's reply; the single row left is the header.
        assertEquals(1, rows(list));

        // The spaces around the word are trimmed: one headline matches, giving two items with the
        // header.
        search.setText(" 客户 ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        click(row(list, 1));
        // Row 1 is the matched headline, id 102; the header's first child then opens id 100.
        assertEquals("102", started(host, OAHomeHeadLinesDetailActivity.class).getStringExtra("id"));
        click(((ViewGroup) row(list, 0)).getChildAt(0)); // the ad header
        assertEquals("100", started(host, OAHomeHeadLinesDetailActivity.class).getStringExtra("id"));

        // a search that matches nothing leaves only the ad row
        search.setText("无此标题");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(list) == 1);
    }

    /** A row bound to another headline keeps no third picture of the headline or ad it showed before. */
    @Test
    public void aReboundRowKeepsNoOldPicture() throws Exception {
        AppCompatActivity host = host(new OAHomeHeadLinesFragment());
        final RecyclerView list = (RecyclerView) host.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list) == 6);
        // Position 3 holds a headline with three images and position 5 an ad with three covers;
        // their holders are reused below.
        RecyclerView.ViewHolder threeImages = list.findViewHolderForAdapterPosition(3);
        RecyclerView.ViewHolder threeCovers = list.findViewHolderForAdapterPosition(5);
        ImageView image = threeImages.itemView.findViewById(R.id.image_3);
        ImageView cover = threeCovers.itemView.findViewById(R.id.ad_image_3);
        image.setImageDrawable(new ColorDrawable(Color.RED)); // their pictures, once loaded
        cover.setImageDrawable(new ColorDrawable(Color.RED));
        ((OAHomeHeadLinesAdapter) list.getAdapter()).getData().set(0, new Gson().fromJson(
                "{title:'两图', img:'a.png;b.png', ad:{coverImg:'c.png;d.png'}}", OaHomeHeadLinesBean.MapBean.HeadlineAndAdListBean.class));
        list.getAdapter().bindViewHolder(threeImages, 1);
        list.getAdapter().bindViewHolder(threeCovers, 1);
        // With two pictures the third ImageView must be cleared, not left with the red drawable.
        assertNull(image.getDrawable());
        assertNull(cover.getDrawable());
    }

    @Test
    public void aSharedHeadlineCreditsItsFirstSharePoints() throws Exception {
        // Points are read first, so the credit is checked relative to the start.
        int before = points();
        final OAHomeHeadLinesDetailActivity detail = open(OAHomeHeadLinesDetailActivity.class, "id", "101");
        waitFor(() -> "社区团购的三种打法".equals(text(detail.getWindow().getDecorView(), R.id.title)));
        // The body is loaded into the WebView by headline id.
        assertEquals(server + "/headline/showHeadlineById.html?id=101",
                shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
        click(detail.findViewById(R.id.share));
        confirm(null);
        waitForToast("分享成功");
        // The first share of headline 101 credits 10 points, as its row's first-share text
        // promises.
        assertEquals(before + 10, points());
    }

    @Test
    public void mySharesListThePointsEarned() throws Exception {
        get("share/successKnowledge.html?typeId=104&userId=91");
        get("share/successKnowledge.html?typeId=103&userId=91");
        OAHomeHeadLinesMyShareActivity mine = open(OAHomeHeadLinesMyShareActivity.class);
        final RecyclerView list = (RecyclerView) mine.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list) > 1);
        int shared = rows(list);
        // Refreshing twice must keep the same count, without copies.
        refreshTwice(list);
        assertEquals(shared, rows(list));
        assertEquals("朋友圈文案怎么写", text(row(list, 0), R.id.title));
        // Headline 103 shows the 5 points its share earned.
        assertEquals("已获得: 5积分", text(row(list, 0), R.id.points_earned));
        click(row(list, 0));
        assertEquals("103", started(mine, OAHomeHeadLinesDetailActivity.class).getStringExtra("id"));
    }
}
