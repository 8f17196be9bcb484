/*
 * Drives the points mall web screen through the WebViewClient and JavaScript bridge it installs. A
 * goods link opens the untitled web screen, and the bridge's `pushNativeVC` opens the points
 * screen. Share URLs are reported to the backend, whose answer the screen logs under tag "xue". A
 * home-page URL, or the URL passed as "preUrl", finishes the screen. `reported()` finds that
 * logged answer so it can be compared with what the backend returns for the same report.
 */
package com.example.dudumall.wallet;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.dudumall.R;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.MyJFWEBActivity;
import com.example.dudumall.ui.NewMyIntegrationActivity;
import com.example.dudumall.ui.webview.PublicNoTilteWebViewActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PointsMallTest extends WalletTest {

    private static final String REPORTED = "分享成功之后，统计";

    private MyJFWEBActivity open(String url) {
        // "GETVERSION" is passed as preUrl; loading that value later closes the screen.
        Intent intent = new Intent(context(), MyJFWEBActivity.class).putExtra("url", url).putExtra("preUrl", "GETVERSION");
        return Robolectric.buildActivity(MyJFWEBActivity.class, intent).setup().get();
    }

    @Test
    public void thePointsMallOpensLinksSharesAndReportsTheShare() throws Exception {
        String url = Connector.my_points_mall_URL + "tk=" + tk;
        final MyJFWEBActivity mall = open(url);
        WebView web = mall.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        String link = server + "/frontGoods/goodsInfo.html?id=1002";
        // True means the screen handles the link itself instead of letting the WebView load it.
        assertTrue(client.shouldOverrideUrlLoading(web, link));
        Intent next = shadowOf(mall).getNextStartedActivity();
        assertEquals(PublicNoTilteWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra("url"));

        // The page's bridge opens my points.
        Object bridge = shadowOf(web).getJavascriptInterface("Native_API");
        Method push = bridge.getClass().getMethod("pushNativeVC", String.class);
        // The bridge's class need not be public, so the method is made accessible before the
        // reflective call.
        push.setAccessible(true);
        push.invoke(bridge, "");
        assertEquals(NewMyIntegrationActivity.class.getName(), shadowOf(mall).getNextStartedActivity().getComponent().getClassName());

        // A share of an item is completed by the ShareSDK stand-in and reported to the backend,
        // for the user even after a share of goods.
        client.shouldOverrideUrlLoading(web, server + "/frontGoods/shareGoods.html?id=1002&title=G&img=x");
        waitFor(() -> reported() != null);
        // Clearing the log keeps the second wait from finding the answer logged for the first
        // share.
        ShadowLog.reset();
        client.shouldOverrideUrlLoading(web, server + "/knowledge/share.jsp?id=77&title=T&img=undefined&context=C");
        waitFor(() -> reported() != null);
        // Both sides are parsed JSON, so the logged answer must equal the backend's reply for the
        // same knowledge id.
        assertEquals(get("share/successKnowledge.html?typeId=77&userId=56"), new JsonParser().parse(reported()));
        assertFalse(mall.isFinishing());

        client.shouldOverrideUrlLoading(web, server + "/main/home.html");
        assertTrue(mall.isFinishing());
        MyJFWEBActivity again = open(url);
        shadowOf(again.<WebView>findViewById(R.id.webview)).getWebViewClient()
                .shouldOverrideUrlLoading(again.<WebView>findViewById(R.id.webview), "GETVERSION");
        assertTrue(again.isFinishing());
    }

    /** The backend's answer to the share report, as the screen logs it; null before it came. */
    private static String reported() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("xue")) {
            // Returns what follows the fixed prefix in the first matching log message.
            if (item.msg.startsWith(REPORTED)) return item.msg.substring(REPORTED.length());
        }
        return null;
    }
}
