/*
 * Tests the keyword search across SearchGoodsActivity and SearchContentActivity. A keyword typed
 * into either screen's search_text box and submitted with the IME search action starts or
 * refreshes a search, or shows a toast when it is blank. The first test follows the started intent
 * from the history screen into the results and checks the matching goods, an empty result, and
 * that one key press sends one request. The second test rebuilds the history screen after each
 * search to check the stored keyword tags, their order, searching again from a tag, and clearing
 * the history.
 */
package com.example.dudumall.mall;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.ui.SearchContentActivity;
import com.example.dudumall.ui.SearchGoodsActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends MallTest {

    /** Types the keyword in the page's search box, gives it the focus and presses the keyboard's search key. */
    private static void search(View page, String keyword) {
        // The text is set before the editor action fires, so the screen's listener reads the new
        // keyword when it handles the action.
        EditText box = page.findViewById(R.id.search_text);
        box.setText(keyword);
        box.requestFocus();
        // onEditorAction runs the box's editor-action handling as a keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Each flowlayout child is a ViewGroup whose first child is the keyword's TextView; the
     * keywords are joined with ";", so "LED;USB;" means two tags with LED first, and an empty
     * layout gives "".
     */
    private static String history(SearchGoodsActivity page) {
        ViewGroup tags = page.findViewById(R.id.flowlayout);
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < tags.getChildCount(); i++) {
            words.append(((TextView) ((ViewGroup) tags.getChildAt(i)).getChildAt(0)).getText()).append(";");
        }
        return words.toString();
    }

    @Test
    public void aSearchShowsTheMatchingGoods() throws Exception {
        SearchGoodsActivity history = Robolectric.buildActivity(SearchGoodsActivity.class).setup().get();
        search(history.findViewById(android.R.id.content), "LED");
        Intent next = shadowOf(history).getNextStartedActivity();
        assertEquals(SearchContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("LED", next.getStringExtra("keyWords"));
        // After starting the results screen, the history screen finishes itself.
        assertTrue(history.isFinishing());

        // The results screen is built from the started intent, so it reads the keyWords extra that
        // was checked above.
        final SearchContentActivity results = Robolectric.buildActivity(SearchContentActivity.class, next).setup()
                .windowFocusChanged(true).get();
        final XRecyclerView list = results.findViewById(R.id.xRecyclerView);
        // "LED" matches exactly one goods on the server.
        waitFor(() -> rows(list) == 1);
        assertEquals("LED护眼台灯", text(row(list, 0), R.id.shop_name));
        assertEquals("分销价：¥99.00", text(row(list, 0), R.id.shop_fenxiao_price));

        // An empty keyword shows a toast.
        search(results.findViewById(android.R.id.content), "");
        assertEquals("搜索不能为空！", ShadowToast.getTextOfLatestToast());
        search(results.findViewById(android.R.id.content), "100%纯棉");
        // A keyword with no matches shows tv_no_goods and hides the list.
        waitFor(() -> results.findViewById(R.id.tv_no_goods).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        // One press of the search key (the screen has the window focus, as on a device) searches once.
        assertEquals(1, ShadowLog.getLogsForTag("666").stream().filter(line -> line.msg.contains("=100%纯棉&")).count());
        assertTokenNotLogged();
    }

    @Test
    public void theHistoryKeepsEachKeywordOnceNewestFirst() throws Exception {
        SearchGoodsActivity page = Robolectric.buildActivity(SearchGoodsActivity.class).setup().get();
        // A single space is rejected as empty, so the keyword is trimmed before the empty check.
        search(page.findViewById(android.R.id.content), " ");
        assertEquals("搜索不能为空！", ShadowToast.getTextOfLatestToast());
        search(page.findViewById(android.R.id.content), "USB");
        // Each search is followed by a fresh screen, which loads the stored history when it is
        // created.
        page = Robolectric.buildActivity(SearchGoodsActivity.class).setup().get();
        search(page.findViewById(android.R.id.content), "LED");
        page = Robolectric.buildActivity(SearchGoodsActivity.class).setup().get();
        // "USB " is trimmed to "USB", which is already stored, so no tag is added and the order is
        // kept: USB was searched first and LED second, so newest first reads LED then USB.
        search(page.findViewById(android.R.id.content), "USB ");
        page = Robolectric.buildActivity(SearchGoodsActivity.class).setup().get();
        assertEquals("LED;USB;", history(page));

        // A tag searches its keyword again.
        ((ViewGroup) page.findViewById(R.id.flowlayout)).getChildAt(1).performClick();
        // The tag at index 1 is USB, and clicking it starts the result screen with keyWords "USB".
        assertEquals("USB", shadowOf(page).getNextStartedActivity().getStringExtra("keyWords"));

        page = Robolectric.buildActivity(SearchGoodsActivity.class).setup().get();
        // The cleared history is checked on the same screen, so delete_history empties the shown
        // layout at once.
        click(page.findViewById(R.id.delete_history));
        assertEquals("", history(page));
    }
}
