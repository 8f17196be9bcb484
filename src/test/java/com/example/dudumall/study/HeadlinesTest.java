package com.example.dudumall.study;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.example.dudumall.R;
import com.example.dudumall.fragment.OAHomeHeadLinesFragment;
import com.example.dudumall.ui.homeheadlinemyshare.OAHomeHeadLinesDetailActivity;
import com.example.dudumall.ui.homeheadlinemyshare.OAHomeHeadLinesMyShareActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Headlines: the list with its ad, paging and search; reading and sharing one; my shared headlines.
 */
public class HeadlinesTest extends StudyBase {

    @Test
    public void headlinesShowTheAdPageAndSearch() throws Exception {
        AppCompatActivity host = host(new OAHomeHeadLinesFragment());
        final RecyclerView list = (RecyclerView) host.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list) == 6);
        assertEquals("年度营销大会回顾", text(row(list, 0), R.id.title));
        View first = row(list, 1);
        assertEquals("社区团购的三种打法", text(first, R.id.title));
        assertEquals("首次分享得10积分", text(first, R.id.firstIntegral));
        assertEquals("分享的文章，点击一次获取2积分", text(first, R.id.integral));
        assertEquals(View.GONE, first.findViewById(R.id.ad_Layout).getVisibility());
        assertEquals("精选好物限时折扣", text(row(list, 2), R.id.ad_title));
        View plain = row(list, 4);
        assertEquals(View.GONE, plain.findViewById(R.id.firstIntegral).getVisibility());
        assertEquals(View.INVISIBLE, plain.findViewById(R.id.integral).getVisibility());

        // Scrolling to the end loads page 2.
        rows(list, 600);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 8);

        EditText search = (EditText) host.findViewById(R.id.home_search);
        search.requestFocus();
        shadowOf(host).setCurrentFocus(search); // Robolectric's activity keeps its focused view apart
        search.setText(" 客户 ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        click(row(list, 1));
        assertEquals("102", started(host, OAHomeHeadLinesDetailActivity.class).getStringExtra("id"));
        click(((ViewGroup) row(list, 0)).getChildAt(0)); // the ad header
        assertEquals("100", started(host, OAHomeHeadLinesDetailActivity.class).getStringExtra("id"));

        // a search that matches nothing leaves only the ad row
        search.setText("无此标题");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(list) == 1);
    }

    @Test
    public void aSharedHeadlineCreditsItsFirstSharePoints() throws Exception {
        int before = points();
        final OAHomeHeadLinesDetailActivity detail = open(OAHomeHeadLinesDetailActivity.class, "id", "101");
        waitFor(() -> "社区团购的三种打法".equals(text(detail.getWindow().getDecorView(), R.id.title)));
        assertEquals(server + "/headline/showHeadlineById.html?id=101",
                shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
        click(detail.findViewById(R.id.share));
        confirm(null);
        waitForToast("分享成功");
        assertEquals(before + 10, points());
    }

    @Test
    public void mySharesListThePointsEarned() throws Exception {
        get("share/successKnowledge.html?typeId=103&userId=91");
        OAHomeHeadLinesMyShareActivity mine = open(OAHomeHeadLinesMyShareActivity.class);
        final RecyclerView list = (RecyclerView) mine.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list) > 0);
        assertEquals("朋友圈文案怎么写", text(row(list, 0), R.id.title));
        assertEquals("已获得: 5积分", text(row(list, 0), R.id.points_earned));
        click(row(list, 0));
        assertEquals("103", started(mine, OAHomeHeadLinesDetailActivity.class).getStringExtra("id"));
    }
}
