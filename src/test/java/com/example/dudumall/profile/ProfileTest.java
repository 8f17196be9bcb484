/*
 * Checks the in-app web pages and the account screen against the live backend that `get` and
 * `login` reach. Each web activity is opened with intent extras, and the test confirms that the
 * page fetched from the WebView's last loaded URL contains an `<h1>`. The profile tests follow a
 * fixed order: they open the account screen, submit a dialog, wait for the server to report the
 * new value, and then run the `AsynServer` service the dialog started so the screen refreshes. A
 * test that stores its login result in `tk` has user 94's name, phone and sex put back by
 * `restoreUser94` afterwards.
 */
package com.example.dudumall.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dudumall.AppTest;
import com.example.dudumall.R;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.dialog.UPSexDialog;
import com.example.dudumall.dialog.UpInfoDialog;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.AccountInfoActivity;
import com.example.dudumall.ui.UpdataSexDialog;
import com.example.dudumall.ui.UpdatanameDialog;
import com.example.dudumall.ui.webview.NewWebViewActivity;
import com.example.dudumall.ui.webview.PublicNoTilteWebViewActivity;
import com.example.dudumall.ui.webview.PublicWebViewActivity;
import com.example.dudumall.utils.AsynServer;
import com.example.dudumall.utils.DDMH5Activity;
import com.example.dudumall.utils.SPUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app web pages and the user's own profile (user 94 for edits, read-only 34 for viewing).
 */
public class ProfileTest extends AppTest {

    /**
     * JUnit makes a new instance for each test, so this starts null every time and is set only by
     * tests that log in as 13800000009. `accountInfoShowsTheSignedInUser` logs in without storing
     * the result, so no restore follows it.
     */
    private String tk;

    @After
    public void restoreUser94() throws Exception {
        // A null value means this test edited nothing, so there is nothing to undo.
        if (tk == null) return;
        // The name is URL-encoded because `edit` pastes its argument into the query string
        // unchanged. The phone and sex values need no encoding.
        edit("name=" + URLEncoder.encode("钱一", "UTF-8"));
        edit("tel=13800000009");
        edit("sex=m");
    }

    private JsonObject edit(String param) throws Exception {
        // The caller must already have encoded any value in `param`. The raw string is only joined
        // after `&`.
        return get("aioa/app/editUserInfo.html?tk=" + tk + "&" + param);
    }

    private JsonObject user94() throws Exception {
        // Returns only the `object` member of the reply. Callers read fields such as `name`, `tel`
        // and `sex` from it.
        return get("aioa/app/queryPersonageInfo.html?id=94&tk=" + tk).getAsJsonObject("object");
    }

    /**
     * `extras` is read as key/value pairs. For example, `("url", u, "preUrl", p)` puts two string
     * extras. An odd count throws `ArrayIndexOutOfBoundsException` on the last key. `setup()`
     * takes the activity through create, start and resume before it is returned.
     */
    private static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(context(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String loadedUrl(Activity activity, int webViewId) throws Exception {
        // Robolectric renders nothing, so the shadow only records the URL handed to the WebView.
        // The line below then fetches that URL for real.
        String url = shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            // The `\A` delimiter makes `next()` return the whole body as one token. The assertion
            // fails if the page is unreachable or has no `<h1>`.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h1>"));
        }
        return url;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void eachWebPageLoadsTheUrlItIsGiven() throws Exception {
        String self = Connector.my_self_testing_URL + "tk=abc";
        assertEquals(self, loadedUrl(open(NewWebViewActivity.class, "url", self, "preUrl", Connector.GETVERSION), R.id.webview));
        String foot = Connector.PracticeStudysharingFootprint_item_URL + "401&tk=abc";
        assertEquals(foot, loadedUrl(open(PublicNoTilteWebViewActivity.class, "url", foot), R.id.webview));
        String share = Connector.OANewPracticeStudy_showShareById_URL + "301&tk=abc";
        PublicWebViewActivity hall = open(PublicWebViewActivity.class, "url", share, "title", "好文分享");
        assertEquals(share, loadedUrl(hall, R.id.webView));
        // The `title` extra is shown in the screen's `tv_title`.
        assertEquals("好文分享", text(hall, R.id.tv_title));
        String policy = Connector.host("https://oa.shop.example/jsp/PrivacyPolicy.jsp");
        DDMH5Activity h5 = open(DDMH5Activity.class, "title", "隐私政策", "h5", policy);
        assertEquals(policy, loadedUrl(h5, R.id.webView));
        assertEquals("隐私政策", text(h5, R.id.tv_title));
        // The back icon finishes the H5 screen.
        h5.findViewById(R.id.iv_back).performClick();
        assertTrue(h5.isFinishing());
    }

    /**
     * Counts events posted with the tag `refreshApplyCustomer` and a `BaseBean` payload while an
     * instance is registered.
     */
    public static class ListRefresh {
        int count;

        @Subscriber(tag = "refreshApplyCustomer")
        private void onRefresh(BaseBean bean) {
            count++;
        }
    }

    @Test
    public void newWebPageClosesAtPreUrlAndRefreshesTheCustomerList() {
        ActivityController<NewWebViewActivity> controller = Robolectric.buildActivity(NewWebViewActivity.class,
                new Intent(context(), NewWebViewActivity.class)
                        .putExtra("url", Connector.my_shareCloud_URL + "tk=abc")
                        .putExtra("preUrl", Connector.GETVERSION)).setup();
        NewWebViewActivity page = controller.get();
        WebView webView = (WebView) page.findViewById(R.id.webview);
        String other = Connector.my_addcustomer_URL + "tk=abc";
        // A URL other than `preUrl` is left to the WebView (the call returns false), and the page
        // stays open.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, other));
        assertFalse(page.isFinishing());
        // Loading the `preUrl` address is intercepted and finishes the activity.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, Connector.GETVERSION));
        assertTrue(page.isFinishing());
        ListRefresh list = new ListRefresh();
        // The listener is registered only around the teardown, so `count` sees just the events
        // posted while the page is paused, stopped and destroyed. It is unregistered even if
        // teardown throws.
        EventBus.getDefault().register(list);
        try {
            controller.pause().stop().destroy();
        } finally {
            EventBus.getDefault().unregister(list);
        }
        assertEquals(1, list.count);
    }

    private AccountInfoActivity openAccountInfo(final String name) throws Exception {
        // The name arrives asynchronously. Waiting until `txt_name` shows the expected name tells
        // the test that the user data has loaded.
        final AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(info, R.id.txt_name).equals(name);
            }
        });
        return info;
    }

    /** Runs the service the dialogs start and waits until the screen shows the expected text. */
    private void refreshUntil(final AccountInfoActivity info, final int id, final String expected) throws Exception {
        // This takes the service intent the dialog started. Calling it before a dialog has started
        // one returns null and fails at `getComponent()`.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AsynServer.class.getName(), service.getComponent().getClassName());
        // Robolectric does not run started services on its own. The test builds the
        // `IntentService` and runs `handleIntent` itself, and only then can the screen pick up the
        // new value.
        Robolectric.buildIntentService(AsynServer.class, service).create().handleIntent();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(info, id).equals(expected);
            }
        });
    }

    /**
     * Repeats the user-94 query until the named field reads back as `value`. This proves the
     * server stored the edit before the screen is refreshed.
     */
    private void waitForServer(final String key, final String value) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return user94().get(key).getAsString().equals(value);
            }
        });
    }

    /**
     * Opens the `UpInfoDialog` for the tapped row, types `input` and presses the confirm button.
     * It returns the dialog so the caller can check whether it closed.
     */
    private UpInfoDialog submit(AccountInfoActivity info, int row, String input) {
        info.findViewById(row).performClick();
        UpInfoDialog dialog = (UpInfoDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_upname)).setText(input);
        dialog.findViewById(R.id.tv_request).performClick();
        return dialog;
    }

    @Test
    public void accountInfoShowsTheSignedInUser() throws Exception {
        login("13800000002", "pass456");
        AccountInfoActivity info = openAccountInfo("李四");
        assertEquals("13800000002", text(info, R.id.txt_account));
        assertEquals("13800000002", text(info, R.id.txt_phone));
        assertEquals("女", text(info, R.id.txt_sex));
        // Opening the screen also copies the displayed name into the static
        // `WorkerConstant.UP_NAMEHIN`.
        assertEquals("李四", WorkerConstant.UP_NAMEHIN);
    }

    @Test
    public void changedNameIsKeptAndReadBack() throws Exception {
        tk = login("13800000009", "pass357");
        AccountInfoActivity info = openAccountInfo("钱一");
        info.findViewById(R.id.rl_name).performClick();
        UpInfoDialog dialog = (UpInfoDialog) ShadowDialog.getLatestDialog();
        assertEquals("修改姓名", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        EditText input = (EditText) dialog.findViewById(R.id.et_upname);
        // The field's hint shows the current name, not its text.
        assertEquals("钱一", input.getHint().toString());
        input.setText("钱一新");
        dialog.findViewById(R.id.tv_request).performClick();
        // The dialog closes at once, before the server has answered.
        assertFalse(dialog.isShowing());
        waitForServer("name", "钱一新");
        refreshUntil(info, R.id.txt_name, "钱一新");
        // The new name is also saved in `SPUtils` under `WorkerConstant.username`.
        assertEquals("钱一新", SPUtils.getInstance().getString(WorkerConstant.username));
    }

    @Test
    public void changedPhoneIsReadBackAndATakenOneIsRefused() throws Exception {
        tk = login("13800000009", "pass357");
        AccountInfoActivity info = openAccountInfo("钱一");
        // First a free number is saved and read back.
        submit(info, R.id.rl_phone, "13900000094");
        waitForServer("tel", "13900000094");
        refreshUntil(info, R.id.txt_phone, "13900000094");
        // 13800000001 is in use by another account. The server refuses it with a toast, and the
        // stored number stays at the one saved above.
        submit(info, R.id.rl_phone, "13800000001");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "该电话已被使用".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("13900000094", user94().get("tel").getAsString());
    }

    @Test
    public void changedSexIsReadBack() throws Exception {
        tk = login("13800000009", "pass357");
        AccountInfoActivity info = openAccountInfo("钱一");
        // The stored `m` is shown as 男. The `rl_w` row stores `w`, which is then shown as 女.
        assertEquals("男", text(info, R.id.txt_sex));
        info.findViewById(R.id.rl_sex).performClick();
        UPSexDialog dialog = (UPSexDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rl_w).performClick();
        assertFalse(dialog.isShowing());
        waitForServer("sex", "w");
        refreshUntil(info, R.id.txt_sex, "女");
    }

    @Test
    public void dialogActivitiesChangeNameAndSex() throws Exception {
        tk = login("13800000009", "pass357");
        // `UP_TYPE` is static and chooses which field `UpdatanameDialog` edits: 1 edits the name
        // and 2 edits the phone. It must be set before each `open`.
        WorkerConstant.UP_TYPE = 1;
        final UpdatanameDialog name = open(UpdatanameDialog.class);
        ((EditText) name.findViewById(R.id.et_upname)).setText("钱&一");
        name.findViewById(R.id.tv_request).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return name.isFinishing();
            }
        });
        // A successful name change finishes with result code 1.
        assertEquals(1, shadowOf(name).getResultCode());
        assertEquals("钱&一", user94().get("name").getAsString());

        WorkerConstant.UP_TYPE = 2;
        final UpdatanameDialog phone = open(UpdatanameDialog.class);
        assertEquals("请输入新的联系电话...", text(phone, R.id.tv_title));
        ((EditText) phone.findViewById(R.id.et_upname)).setText("13800000001");
        phone.findViewById(R.id.tv_request).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return phone.isFinishing();
            }
        });
        // The number 13800000001 is taken by another user, and the phone screen finishes with
        // result code 4.
        assertEquals(4, shadowOf(phone).getResultCode());

        // The sex screen needs no `UP_TYPE`. Tapping `rl_w` stores `w` and finishes with result
        // code 1.
        final UpdataSexDialog sex = open(UpdataSexDialog.class);
        sex.findViewById(R.id.rl_w).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sex.isFinishing();
            }
        });
        assertEquals(1, shadowOf(sex).getResultCode());
        assertEquals("w", user94().get("sex").getAsString());
    }

    @Test
    public void emptyInputSendsNothing() throws Exception {
        tk = login("13800000009", "pass357");
        AccountInfoActivity info = openAccountInfo("钱一");
        UpInfoDialog dialog = submit(info, R.id.rl_name, "");
        // No request (it would cover the screen with a WaitDialogs), but the dialog still closes
        // and the refresh still starts.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
        // A service start was still recorded, which is the refresh the empty submit still
        // triggers.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        WorkerConstant.UP_TYPE = 1;
        // The activity form of the name dialog, given empty text, stays open and sends nothing.
        UpdatanameDialog name = open(UpdatanameDialog.class);
        name.findViewById(R.id.tv_request).performClick();
        assertFalse(name.isFinishing());
        // The latest dialog is still the old one, so no wait dialog appeared. The server keeps the
        // old name, and no toast was shown.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("钱一", user94().get("name").getAsString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
