package com.example.dudumall.mall;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.dudumall.AppTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mall tests' user (90), with an empty cart and collection at the start of each test.
 */
public abstract class MallTest extends AppTest {

    protected String tk;

    @Before
    public void signIn() throws Exception {
        tk = login("13800000005", "pass654");
        for (JsonElement line : cart()) {
            get("interface/shoppingCartEdit?type=del&tk=" + tk + "&cartId=" + line.getAsJsonObject().getAsJsonObject("map").get("cartId").getAsString());
        }
        get("interface/goodsCollectByGoodsIdEsc?tk=" + tk + "&gids=" + collected());
    }

    protected JsonArray cart() throws Exception {
        return get("interface/shoppingCart?tk=" + tk).getAsJsonArray("list");
    }

    /** The collected goods ids, newest first, each followed by a comma. */
    protected String collected() throws Exception {
        StringBuilder ids = new StringBuilder();
        for (JsonElement goods : get("interface/goodsCollect?tk=" + tk).getAsJsonArray("list")) {
            ids.append(goods.getAsJsonObject().get("id").getAsString()).append(",");
        }
        return ids.toString();
    }

    /** Fails when a log line holds the user's token. */
    protected void assertTokenNotLogged() {
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) assertFalse(line.msg, line.msg.contains(tk));
    }

    /** Measures and lays the view out on a 480 x 2000 screen. */
    protected static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
    }

    /** Lays the list out and returns how many rows it shows. */
    protected static int rows(RecyclerView list) {
        layout(list);
        return list.getChildCount();
    }

    /** The resource an ImageView's drawable was made from. */
    protected static int image(View parent, int id) {
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
