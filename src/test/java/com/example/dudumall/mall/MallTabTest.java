/*
 * Drives the mall tab fragment inside a bare FragmentActivity under Robolectric and checks its
 * tabs, pages and buttons against what the test server returns. open() builds the host, waits for
 * all five tabs and lays out the window. page() then switches the ViewPager to a position and
 * returns that page fragment's view, so every test calls open() before page(). Assertions read
 * started intents and the latest toast through Robolectric shadows, and the signed-in user and
 * token come from MallTest's @Before step.
 */
package com.example.dudumall.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.example.dudumall.R;
import com.example.dudumall.fragment.OANewMakeMoneyFragment;
import com.example.dudumall.ui.GoodsInfoActivity;
import com.example.dudumall.ui.SearchGoodsActivity;
import com.example.dudumall.ui.ShareListActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MallTabTest extends MallTest {

    /** A plain host for the mall tab (the finished app hosts it in OAActivity). */
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that the support-library widgets in the
            // fragment's layout, TabLayout among them, inflate with the app's theme attributes.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            // commitNow adds the fragment synchronously, so its views exist when setup() returns
            // and open() can look up the pager and tab bar by id.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OANewMakeMoneyFragment()).commitNow();
        }
    }

    /**
     * Both fields are set by open(); page() uses them and throws a NullPointerException if open()
     * was not called first.
     */
    private Host host;
    private ViewPager pager;

    private void open() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so the fragment
        // reaches its resumed state.
        host = Robolectric.buildActivity(Host.class).setup().get();
        pager = host.findViewById(R.id.vp_make_money);
        final TabLayout tabs = host.findViewById(R.id.tbl_make_money);
        // The tests index tabs 0 to 4, so they wait until the bar holds five tabs before reading
        // it.
        waitFor(() -> tabs.getTabCount() == 5);
        // Under Robolectric, views have no size until they are measured and laid out; without this
        // pass the pager and lists create no children.
        layout(host.getWindow().getDecorView());
    }

    /** The page's view once the pager has made it. */
    private View page(int position) {
        // Passing false skips the scroll animation, so the page is current at once; the layout
        // pass that follows lets the pager attach that page's fragment view.
        pager.setCurrentItem(position, false);
        layout(host.getWindow().getDecorView());
        // The view comes from the fragment that the adapter's getItem returns, so it is null
        // unless that is the instance the pager attached.
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    @Test
    public void theTabShowsTheTypesTheCartDotAndItsButtons() throws Exception {
        get("interface/shopCartToAddGoods?tk=" + tk + "&gid=1002&aid=10021&color=&num=1");
        open();
        TabLayout tabs = host.findViewById(R.id.tbl_make_money);
        String[] titles = {"推荐", "全部产品", "家居日用", "数码电器", "粮油食品"};
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        // The dot's visibility changes only after the cart data arrives, so the test waits for it
        // rather than reading it at once.
        waitFor(() -> host.findViewById(R.id.v_is_hava_goods).getVisibility() == View.VISIBLE);
        click(host.findViewById(R.id.fab_kefu));
        // The fab_kefu button only shows a toast and starts no activity.
        assertEquals("在线客服暂不可用", ShadowToast.getTextOfLatestToast());
        click(host.findViewById(R.id.iv_share));
        // getNextStartedActivity removes the intent from the queue, so the next click's check does
        // not see the share screen's intent.
        assertEquals(ShareListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        click(host.findViewById(R.id.iv_shop_car));
        assertEquals(SearchGoodsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRecommendedPageShowsBannersHotAndRecommendedGoods() throws Exception {
        open();
        final View page = page(0);
        final GridView hot = page.findViewById(R.id.rexiao_gridView);
        final RecyclerView recommended = page.findViewById(R.id.tuijian_recyclerView);
        final ViewPager banners = (ViewPager) ((ViewGroup) page.findViewById(R.id.banner)).getChildAt(0);
        // Three conditions are waited for together: the hot grid has an adapter, the recommended
        // list shows three rows, and the banner pager (the first child of the banner view) holds
        // two pages.
        waitFor(() -> hot.getAdapter() != null && rows(recommended) == 3 && banners.getAdapter().getCount() == 2);
        layout(page);
        // After the final layout the grid shows three items, so child indices 0 to 2 match the
        // goods' positions.
        assertEquals(3, hot.getChildCount());
        View cup = hot.getChildAt(0);
        assertEquals("不锈钢保温杯", text(cup, R.id.shop_name));
        assertEquals("分销价：¥39.90", text(cup, R.id.shop_fenxiao_price));
        assertEquals("优惠价：¥69.00", text(cup, R.id.shop_shichang_price));
        assertEquals(View.VISIBLE, cup.findViewById(R.id.iv_share_get_jifen).getVisibility());
        // The share badge is visible on the first goods and gone on the third, so its visibility
        // follows each goods' data.
        assertEquals(View.GONE, hot.getChildAt(2).findViewById(R.id.iv_share_get_jifen).getVisibility());
        assertEquals("USB小风扇", text(row(recommended, 2), R.id.tv_name));
        click(hot.getChildAt(1));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), next.getComponent().getClassName());
        // The goods id is passed as a String extra; "1003" is the id of the grid's second goods.
        assertEquals("1003", next.getStringExtra("goodsId"));
        click(page.findViewById(R.id.tv_more_shop));
        // tv_more_shop moves the pager from page 0 to page 1.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void allGoodsComePageByPageAndATypeShowsItsOwn() throws Exception {
        open();
        final XRecyclerView all = page(1).findViewById(R.id.xRecyclerView);
        // The first request for all goods fills six rows.
        waitFor(() -> rows(all) == 6);
        // onScrolled is called directly to request the next page; that page adds one row, taking
        // the count from 6 to 7.
        all.onScrolled(0, 1);
        waitFor(() -> rows(all) == 7);
        assertEquals("山茶油", text(row(all, 6), R.id.shop_name));
        // The last page said no more follow: loading more asks nothing and keeps the list.
        all.onScrolled(0, 1);
        // Idling the main looper runs all posted work, so the unchanged count of seven can be
        // checked without waiting.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(7, rows(all));

        // Page 3 is the fourth tab; its list holds only that type's three goods, and the first and
        // third names are checked.
        final XRecyclerView digital = page(3).findViewById(R.id.xRecyclerView);
        waitFor(() -> rows(digital) == 3);
        assertEquals("蓝牙耳机", text(row(digital, 0), R.id.shop_name));
        assertEquals("LED护眼台灯", text(row(digital, 2), R.id.shop_name));
        // Scans every log line written during the test for the user's token.
        assertTokenNotLogged();
    }
}
