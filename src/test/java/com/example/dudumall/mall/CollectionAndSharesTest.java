/*
 * Checks the collection and share lists against the backend under the mall test user's token.
 * Goods are collected through the API first; the collection screen's rows, row taps, check boxes,
 * select-all and the delete bar are then driven, and the server's collected ids (read through
 * collected) must follow. A second test checks that a ticked box survives its holder being rebound
 * while scrolling, and that select-all on a list that has not arrived only shows a toast. The
 * share test reports a share through the share page URL and reads it back in the share list with
 * its points.
 */
package com.example.dudumall.mall;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.example.dudumall.R;
import com.example.dudumall.ui.GoodsInfoActivity;
import com.example.dudumall.ui.MyCollectionActivity;
import com.example.dudumall.ui.ShareListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CollectionAndSharesTest extends MallTest {

    @Test
    public void myCollectionListsOpensAndRemovesTheSelectedGoods() throws Exception {
        get("interface/goodsCollectAdd?tk=" + tk + "&gid=1001");
        get("interface/goodsCollectAdd?tk=" + tk + "&gid=1003");
        get("interface/goodsCollectAdd?tk=" + tk + "&gid=1004");
        MyCollectionActivity page = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        final RecyclerView rows = page.findViewById(R.id.rlv_my_collection);
        // Rows come newest first, so the three collected goods show as 1004, 1003, 1001.
        waitFor(() -> rows(rows) == 3);
        assertEquals("有机大米", text(row(rows, 0), R.id.tv_title));
        assertEquals("¥58.00", text(row(rows, 0), R.id.tv_price));
        assertEquals("优惠价: ¥68.00", text(row(rows, 0), R.id.tv_market_price));
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.tv_goods_status).getVisibility());
        // The delete button is found beside select-all in the same parent view.
        View delete = ((View) page.findViewById(R.id.iv_select_all).getParent()).findViewById(R.id.tv_delete);
        // Delete with nothing ticked only shows a toast.
        click(delete);
        assertEquals("请选择要删除收藏的商品！", ShadowToast.getTextOfLatestToast());

        // Row 1 is goods 1003, which the goods screen receives as goodsId.
        click(row(rows, 1));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1003", next.getStringExtra("goodsId"));

        // Ticking rows 0 and 2 (1004 and 1001) and deleting leaves only 1003, both on the server
        // and in the list.
        click(row(rows, 0).findViewById(R.id.cb_select));
        click(row(rows, 2).findViewById(R.id.cb_select));
        click(delete);
        waitFor(() -> collected().equals("1003,") && rows(rows) == 1);
        assertEquals("取消收藏成功！", ShadowToast.getTextOfLatestToast());

        // Select-all then delete empties the collection and shows the empty-record view. After
        // that, select-all only shows the empty-list toast.
        click(page.findViewById(R.id.iv_select_all));
        click(delete);
        waitFor(() -> collected().isEmpty() && page.findViewById(R.id.ll_null_record).getVisibility() == View.VISIBLE);
        click(page.findViewById(R.id.iv_select_all));
        assertEquals("收藏列表为空！", ShadowToast.getTextOfLatestToast());
        assertTokenNotLogged();
    }

    @Test
    public void checksLastWhileTheListScrollsAndSelectAllTakesEveryRow() throws Exception {
        // Before the list has come, select-all finds it empty.
        MyCollectionActivity early = Robolectric.buildActivity(MyCollectionActivity.class).create().get();
        early.onViewClicked(early.findViewById(R.id.iv_select_all));
        assertEquals("收藏列表为空！", ShadowToast.getTextOfLatestToast());
        // Collects goods 1001 to 1006, so the list holds six rows.
        for (int gid = 1001; gid <= 1006; gid++) get("interface/goodsCollectAdd?tk=" + tk + "&gid=" + gid);
        MyCollectionActivity page = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        final RecyclerView rows = page.findViewById(R.id.rlv_my_collection);
        waitFor(() -> rows(rows, 200) > 0);
        click(row(rows, 0).findViewById(R.id.cb_select));
        // scrolled to the end and back, the rows' holders are bound to other rows and back again
        rows.scrollBy(0, 2000);
        rows.scrollBy(0, -2000);
        // The tick on row 0 must still be there after its holder has been rebound.
        assertTrue(((CheckBox) row(rows, 0).findViewById(R.id.cb_select)).isChecked());
        click(row(rows, 1).findViewById(R.id.cb_select));
        View delete = ((View) page.findViewById(R.id.iv_select_all).getParent()).findViewById(R.id.tv_delete);
        click(delete);
        // Rows 0 and 1 are the newest, 1006 and 1005, so deleting them leaves the other four,
        // newest first.
        waitFor(() -> collected().equals("1004,1003,1002,1001,") && rows.getAdapter().getItemCount() == 4);
        click(page.findViewById(R.id.iv_select_all));
        click(delete);
        waitFor(() -> collected().isEmpty());
    }

    @Test
    public void mySharedGoodsShowThePointsEarned() throws Exception {
        get("share/successKnowledge.html?type=2&typeId=1003&userId=90");
        ShareListActivity page = Robolectric.buildActivity(ShareListActivity.class).setup().get();
        final RecyclerView rows = page.findViewById(R.id.xrl_my_share);
        waitFor(() -> rows(rows) > 0);
        assertEquals("蓝牙耳机", text(row(rows, 0), R.id.tv_title));
        // The row shows the title and the points the share earned; tapping it opens goods 1003.
        assertEquals("已获得: 20积分", text(row(rows, 0), R.id.tv_jifen));
        click(row(rows, 0));
        assertEquals("1003", shadowOf(page).getNextStartedActivity().getStringExtra("goodsId"));
    }
}
