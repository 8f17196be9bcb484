/*
 * Tests the study tab from OANewPracticeStudyFragment and its screens: prices on rows, buying with
 * points, collecting, reading and sharing, and the footprint summary. studyTab hosts the fragment
 * and stores its RecyclerView in list, so any test using list must call it first. flag reads an
 * item's "flag" straight from the backend's study list, letting a test check server state after
 * the app acts. Points are read before and after each purchase or share.
 */
package com.example.dudumall.study;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.example.dudumall.R;
import com.example.dudumall.fragment.OANewPracticeStudyFragment;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.practicestudy.OANewPracticeStudyDetailActivity;
import com.example.dudumall.ui.practicestudy.PracticeStudyMycollectionActivity;
import com.example.dudumall.ui.practicestudy.PracticeStudysharingFootprintActivity;
import com.example.dudumall.ui.practicestudy.PracticeStudysharingHallActivity;
import com.example.dudumall.ui.webview.PublicNoTilteWebViewActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Study items: the list, buying with points, collecting, reading and sharing one; the study footprint.
 */
public class PracticeStudyTest extends StudyBase {

    /**
     * Set by studyTab; null until it runs.
     */
    private RecyclerView list;

    private AppCompatActivity studyTab() throws Exception {
        AppCompatActivity host = host(new OANewPracticeStudyFragment());
        list = (RecyclerView) host.findViewById(R.id.recyclerView);
        // Five rows make up page 1.
        waitFor(() -> rows(list) == 5);
        return host;
    }

    private String flag(int position) throws Exception {
        // Reads page 1 (start=1) of the study list with the session key and returns the flag of
        // the item at the given position.
        JsonArray items = get("interface/study/obtainStudy?start=1&tk=" + tk).getAsJsonArray("list");
        return items.get(position).getAsJsonObject().get("flag").getAsString();
    }

    @Test
    public void studyItemsShowTheirPriceAndOpen() throws Exception {
        AppCompatActivity host = studyTab();
        // Each row joins its learner count with the price: free here, 500 points on row 2.
        assertEquals("128 人已学习  免费", text(row(list, 0), R.id.practice_study_num));
        assertEquals("12 人已学习  500积分", text(row(list, 2), R.id.practice_study_num));
        View video = row(list, 3);
        // The video row shows the single-image layout and hides the three-image one.
        assertEquals(View.VISIBLE, video.findViewById(R.id.image_one_Layout).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.image_Layout).getVisibility());
        // the row of three images, bound to one of two, keeps no third picture
        RecyclerView.ViewHolder threeImages = list.findViewHolderForAdapterPosition(0);
        ImageView image = threeImages.itemView.findViewById(R.id.image_3);
        image.setImageDrawable(new ColorDrawable(Color.RED)); // its picture, once loaded
        list.getAdapter().bindViewHolder(threeImages, 2);
        assertNull(image.getDrawable());
        refreshTwice(list);
        // Still five after the refresh, so reloading replaces rows instead of appending them.
        assertEquals(5, rows(list));
        rows(list, 600);
        list.scrollBy(0, 100000); // to the end: page 2
        // Page 2 adds one item: 5 + 1 = 6.
        waitFor(() -> list.getAdapter().getItemCount() == 6);

        click(row(list, 0));
        // The detail screen gets the item's title as an extra.
        assertEquals("新人销售第一课", started(host, OANewPracticeStudyDetailActivity.class).getStringExtra("title"));
        click(host.findViewById(R.id.Mycollection));
        started(host, PracticeStudyMycollectionActivity.class);
        click(host.findViewById(R.id.sharing_hall_Layout));
        started(host, PracticeStudysharingHallActivity.class);
        click(host.findViewById(R.id.sharing_footprints_Layout));
        started(host, PracticeStudysharingFootprintActivity.class);
    }

    @Test
    public void buyingAPaidItemSpendsPointsOnce() throws Exception {
        int before = points();
        AppCompatActivity host = studyTab();
        click(row(list, 1));
        // Row 1 costs 30 points; confirm is given the dialog text the prompt must show.
        confirm("确定花费30积分查看吗?");
        waitForToast("购买成功, 花费30积分");
        assertEquals("202", started(host, OANewPracticeStudyDetailActivity.class).getStringExtra("id"));
        // After buying, the row reads as bought, and below the backend's flag for it turns "1".
        assertEquals("56 人已学习  已购买", text(row(list, 1), R.id.practice_study_num));
        assertEquals(before - 30, points());
        assertEquals("1", flag(1));

        // From then on it opens at once, and buying it again costs nothing.
        click(row(list, 1));
        // The second click reaches the detail of id 202 again.
        assertEquals("202", started(host, OANewPracticeStudyDetailActivity.class).getStringExtra("id"));
        // A repeated buyStudy call answers "200" and leaves the points unchanged.
        assertEquals("200", get("interface/study/buyStudy?type=1&id=202&tk=" + tk).get("status").getAsString());
        assertEquals(before - 30, points());
    }

    @Test
    public void aPurchaseWithoutEnoughPointsIsRefused() throws Exception {
        int before = points();
        AppCompatActivity host = studyTab();
        click(row(list, 2));
        confirm("确定花费500积分查看吗?");
        // String.valueOf turns a missing toast into "null", so startsWith does not throw while
        // waiting.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("积分不足"));
        // A refused purchase opens no detail screen.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("12 人已学习  500积分", text(row(list, 2), R.id.practice_study_num));
        assertEquals(before, points());
        // The backend's flag for the unbought item stays "0".
        assertEquals("0", flag(2));
    }

    @Test
    public void aCollectedItemShowsInMyCollectionUntilUncollected() throws Exception {
        studyTab();
        // Row 3 starts uncollected.
        assertEquals("收藏", text(row(list, 3), R.id.practice_collection_text));
        click(row(list, 3).findViewById(R.id.practice_collection_image));
        waitFor(() -> "已收藏".equals(text(row(list, 3), R.id.practice_collection_text)));

        PracticeStudyMycollectionActivity mine = open(PracticeStudyMycollectionActivity.class);
        final RecyclerView collected = (RecyclerView) mine.findViewById(R.id.recyclerView);
        // Exactly the one item collected above is listed.
        waitFor(() -> rows(collected) == 1);
        assertEquals("电话营销话术", text(row(collected, 0), R.id.title));
        click(row(collected, 0));
        assertEquals("204", started(mine, OANewPracticeStudyDetailActivity.class).getStringExtra("id"));
        click(row(collected, 0).findViewById(R.id.practice_collection_image));
        // Uncollecting on this screen removes the row, and the backend's collection list is then
        // empty.
        waitFor(() -> rows(collected) == 0);
        assertEquals(0, get("interface/study/obtainColloct?tk=" + tk).getAsJsonArray("list").size());
    }

    @Test
    public void myCollectionRefreshesWithoutCopies() throws Exception {
        get("interface/study/escObtainStudy?id=201&tk=" + tk);
        get("interface/study/escObtainStudy?id=205&tk=" + tk);
        PracticeStudyMycollectionActivity mine = open(PracticeStudyMycollectionActivity.class);
        final RecyclerView collected = (RecyclerView) mine.findViewById(R.id.recyclerView);
        waitFor(() -> rows(collected) == 2);
        refreshTwice(collected);
        // Two refreshes still leave two rows, without copies.
        assertEquals(2, rows(collected));
        get("interface/study/escObtainStudy?type=1&id=201&tk=" + tk);
        get("interface/study/escObtainStudy?type=1&id=205&tk=" + tk);
    }

    @Test
    public void aStudyItemIsReadAndOnlyItsFirstShareCredits() throws Exception {
        int before = points();
        OANewPracticeStudyDetailActivity detail = open(OANewPracticeStudyDetailActivity.class, "id", "201", "title", "新人销售第一课");
        assertEquals("新人销售第一课", text(detail.getWindow().getDecorView(), R.id.title));
        // The page URL is Connector's showStudyById prefix followed by the id and the session key.
        assertEquals(Connector.OANewPracticeStudy_showStudyById_URL + "201&tk=" + tk,
                shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
        // Shares twice: each pass shows the success toast, but points stay at before + 5, so only
        // the first share credits.
        for (int share = 0; share < 2; share++) {
            // Reset so the second pass waits for a new toast rather than seeing the first one's.
            ShadowToast.reset();
            click(detail.findViewById(R.id.share));
            confirm(null);
            waitForToast("分享成功");
            assertEquals(before + 5, points());
        }
    }

    @Test
    public void theFootprintShowsStudyTimeAndOpensACourse() throws Exception {
        PracticeStudysharingFootprintActivity footprint = open(PracticeStudysharingFootprintActivity.class);
        final RecyclerView courses = (RecyclerView) footprint.findViewById(R.id.recyclerView);
        waitFor(() -> rows(courses) == 2);
        View screen = footprint.getWindow().getDecorView();
        // The footprint summary shows 75 minutes over 5 sessions.
        assertEquals("75分钟", text(screen, R.id.hour));
        assertEquals("5节", text(screen, R.id.duration));
        refreshTwice(courses);
        assertEquals(2, rows(courses));
        assertEquals("新人入职培训", text(row(courses, 0), R.id.name));
        click(row(courses, 0));
        // A course opens the untitled web view with the footprint item URL for course 401 and the
        // session key.
        assertEquals(Connector.PracticeStudysharingFootprint_item_URL + "401&tk=" + tk,
                started(footprint, PublicNoTilteWebViewActivity.class).getStringExtra("url"));
    }
}
