/*
 * Opens NewMakeMoneyActivity, whose X5 WebView wraps a system WebView that Robolectric can shadow.
 * It checks the first URL loaded, how the WebViewClient rewrites or keeps tapped links, and what
 * share URL and text it extracts. It also checks that the page's "Native_API" JavaScript bridge
 * posts a "refreshCustomer" event and closes the screen. Refreshes is registered on the default
 * EventBus only around the bridge call, so its count reflects that one call.
 */
package com.example.dudumall.start;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.dudumall.R;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.ui.NewMakeMoneyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MakeMoneyTest extends StartBase {

    /** Counts the "refreshCustomer" events. */
    public static class Refreshes {
        /**
         * Bumped once for each "refreshCustomer" event delivered, whatever the BaseBean holds.
         */
        int count;

        @Subscriber(tag = "refreshCustomer")
        private void refresh(BaseBean bean) {
            count++;
        }
    }

    /**
     * Reads a private String field by reflection; a wrong name throws NoSuchFieldException and
     * fails the test.
     */
    private static String field(Object screen, String name) throws Exception {
        Field field = NewMakeMoneyActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return (String) field.get(screen);
    }

    @Test
    public void theMallPageFollowsItsUrlRulesSharesAndItsBridgeRefreshesCustomers() throws Exception {
        String tk = login("13800000001", "abc123");
        NewMakeMoneyActivity screen = Robolectric.buildActivity(NewMakeMoneyActivity.class).setup().get();
        // the X5 view runs on the system WebView under it
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) screen.findViewById(R.id.webview)).getView();
        // The tk returned by login is appended to the goods list URL.
        assertEquals(server + "/frontGoods/frontGoodsList.html?tk=" + tk, shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // A selectType link is replaced by a checkAccount URL on another host, carrying the
        // logged-in account.
        client.shouldOverrideUrlLoading(web, server + "/commonOperate/selectType.html");
        assertEquals("http://www.shop.example/commonOperate/checkAccount.html?j_username=13800000001", shadowOf(web).getLastLoadedUrl());
        // An ordinary goods link is loaded as tapped.
        client.shouldOverrideUrlLoading(web, server + "/frontGoods/goodsInfo.html?id=1001");
        assertEquals(server + "/frontGoods/goodsInfo.html?id=1001", shadowOf(web).getLastLoadedUrl());
        // For shareActivity the share URL is rebuilt on another host, keeping only userId.
        client.shouldOverrideUrlLoading(web, server + "/activity/shareActivity.html?title=T&image=a.png&context=C&userId=12");
        assertEquals("https://oa.store.example/aioa/share/shareActivity.html?userId=12", field(screen, "sharedUrl"));
        // In appShare's url parameter "@" becomes "?" and "*_" becomes "&", so "p@a=1*_b=2" turns
        // into "p?a=1&b=2", and desc becomes sharedText.
        client.shouldOverrideUrlLoading(web, server + "/appShare?title=T&image=b.png&desc=D&url=http://h.example/p@a=1*_b=2");
        assertEquals("http://h.example/p?a=1&b=2", field(screen, "sharedUrl"));
        assertEquals("D", field(screen, "sharedText"));

        Refreshes refreshes = new Refreshes();
        EventBus.getDefault().register(refreshes);
        try {
            Object bridge = shadowOf(web).getJavascriptInterface("Native_API");
            // getDeclaredMethod with setAccessible reaches the method even if it is not public.
            java.lang.reflect.Method refresh = bridge.getClass().getDeclaredMethod("refreshCustomer");
            refresh.setAccessible(true);
            refresh.invoke(bridge);
            // Checked right after invoke, so the event must be delivered on this thread before
            // invoke returns.
            assertEquals(1, refreshes.count);
            assertTrue(screen.isFinishing());
        } finally {
            // Unregistered in finally so later tests do not feed this subscriber.
            EventBus.getDefault().unregister(refreshes);
        }
    }
}
