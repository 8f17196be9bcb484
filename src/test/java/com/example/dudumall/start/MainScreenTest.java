/*
 * Exercises OAActivity, the main screen, with user 12 signed in before each test. The tests cover
 * the five-page pager and its unread dot, and how the push-token callback encodes its query. They
 * also cover push extras that route to orders, the statement or notices, the permission request on
 * API 23, and the version check. That check either stays quiet or downloads a package and opens
 * the installer. appVersion rewrites the versionName kept in Robolectric's package manager, so the
 * server's "1.0" compares as newer, equal or older. alert narrows the shown dialogs to the one
 * AlertDialog on screen, leaving out any other dialogs the screen shows.
 */
package com.example.dudumall.start;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.fragment.OAAccountFragment;
import com.example.dudumall.fragment.OAHomeHeadLinesFragment;
import com.example.dudumall.fragment.OANewCustomerFragment;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.MyOrderActivity;
import com.example.dudumall.ui.NewMyBillingStatementActivity;
import com.example.dudumall.ui.OAActivity;
import com.example.dudumall.ui.my.MyNoticeActivity;
import com.example.dudumall.utils.SharedStorage;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends StartBase {

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so each screen opens with a fresh session for the same user.
        login("13800000001", "abc123");
    }

    /**
     * Passing null lets Robolectric build its default launch intent for the activity.
     */
    private static OAActivity open(Intent intent) {
        return Robolectric.buildActivity(OAActivity.class, intent).setup().get();
    }

    private static void appVersion(String versionName) throws Exception {
        PackageManager pm = context().getPackageManager();
        // Writes straight into the PackageInfo Robolectric hands back, so the screen reads this
        // versionName when it compares versions.
        shadowOf(pm).getInternalMutablePackageInfo(context().getPackageName()).versionName = versionName;
        // Makes canRequestPackageInstalls report true for the app.
        shadowOf(pm).setCanRequestPackageInstalls(true);
    }

    /** The alert dialog showing, if any (the requests' wait dialogs aside). */
    private static AlertDialog alert() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // isShowing is checked because getShownDialogs also keeps dialogs that were shown
            // earlier and since dismissed.
            if (d instanceof AlertDialog && d.isShowing()) return (AlertDialog) d;
        }
        return null;
    }

    @Test
    public void theRadioGroupSwitchesTheFiveTabsAndUnreadMessagesShowTheDot() throws Exception {
        final OAActivity main = open(null);
        ViewPager pager = main.findViewById(R.id.bbm_viewpage);
        // Five pages: headlines at 0, customers at 1, account at 4, as the fragment checks below
        // confirm.
        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof OAHomeHeadLinesFragment);
        // The "my" radio button maps to the last page, index 4, and the customer one to index 1.
        click(main.findViewById(R.id.radio_my));
        assertEquals(4, pager.getCurrentItem());
        click(main.findViewById(R.id.radio_custom));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.getSupportFragmentManager().getFragments().get(1) instanceof OANewCustomerFragment);
        assertTrue(main.getSupportFragmentManager().getFragments().get(4) instanceof OAAccountFragment);
        // user 12 has one unread message
        waitFor(() -> main.getWindow().getDecorView().findViewById(R.id.message_num) != null
                && ((View) main.findViewById(R.id.radioGroup).getParent()).findViewById(R.id.message_num).getVisibility() == View.VISIBLE);

        // A custom push message, handed on while the screen is in front, shows.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(OAActivity.MESSAGE_RECEIVED_ACTION).putExtra(OAActivity.Message, "新客户已分配"));
        waitFor(() -> "新客户已分配".equals(toast()));
    }

    @Test
    public void theImTokenReachesTheBackendUnchanged() throws Exception {
        final AtomicReference<String> query = new AtomicReference<>();
        // Port 0 lets the system pick a free port, which is read back through getAddress for the
        // URL.
        HttpServer capture = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        capture.createContext("/", exchange -> {
            query.set(exchange.getRequestURI().getRawQuery());
            // The length 2 matches the two bytes of "{}".
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        capture.start();
        // SETTOKN is a mutable static, so the old value is kept and put back in finally for later
        // tests.
        String setToken = Connector.SETTOKN;
        Connector.SETTOKN = "http://127.0.0.1:" + capture.getAddress().getPort() + "/small/callbackPuthToken.html?";
        try {
            // The token's "+", "/" and "=" test the encoding: the expected query carries %2B and
            // %2F but keeps "=" as is.
            SharedStorage.sharedSave("a1+b2/c3=", context(), "token");
            open(null);
            waitFor(() -> query.get() != null);
            // getRawQuery keeps the percent escapes, so this compares exactly what was sent;
            // userId 12 comes from the signed-in session.
            assertEquals("token=a1%2Bb2%2Fc3=&userId=12", query.get());
        } finally {
            Connector.SETTOKN = setToken;
            capture.stop(0);
        }
    }

    @Test
    public void aPushNotificationOpensOrdersTheStatementOrNotices() throws Exception {
        // Each case is a key and a type for the push extra, matched by index to screens; for
        // example "message" with "cashinfo" expects NewMyBillingStatementActivity.
        String[][] cases = {{"message", "trade"}, {"message", "cashinfo"}, {"notice", ""}};
        Class<?>[] screens = {MyOrderActivity.class, NewMyBillingStatementActivity.class, MyNoticeActivity.class};
        for (int i = 0; i < cases.length; i++) {
            // The extra is JSON nested as android.extras.key and type, built by concatenation; the
            // notice case passes an empty type.
            open(new Intent(context(), OAActivity.class).putExtra("cn.jpush.android.EXTRA",
                    "{\"android\":{\"extras\":{\"key\":\"" + cases[i][0] + "\",\"type\":\"" + cases[i][1] + "\"}}}"));
            started(screens[i]);
        }
        // tapped while the main screen runs: opens its screen once, and a later plain return opens nothing
        ActivityController<OAActivity> running = Robolectric.buildActivity(OAActivity.class).setup();
        // Pause, newIntent and resume mimic a notification tap delivered to a main screen that is
        // already running.
        running.pause().newIntent(new Intent(context(), OAActivity.class).putExtra("cn.jpush.android.EXTRA",
                "{\"android\":{\"extras\":{\"key\":\"notice\"}}}")).resume();
        started(MyNoticeActivity.class);
        // This intent carries no push extra, so it must not reopen the notices screen.
        running.pause().newIntent(new Intent(context(), OAActivity.class)).resume();
        // Idling the main looper runs anything the resume posted before the queue is drained.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Drains every remaining started activity; only permission requests may be left.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next.getAction());
        }
    }

    @Test
    public void anAndroid6DeviceIsAskedForThePermissions() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is static final, so ReflectionHelpers overrides it just while the screen is
        // created and restores it in finally.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        try {
            open(null);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // At API 23 the screen asks for runtime permissions, seen here as the REQUEST_PERMISSIONS
        // action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void anOlderOrEqualServerVersionStartsNoUpdate() throws Exception {
        // "1.0" equals the server's version and "1.1" is newer, so neither may bring up an update
        // prompt.
        for (String mine : new String[]{"1.0", "1.1"}) {
            appVersion(mine);
            // Forgets the previous pass's dialogs, so alert only sees this screen's.
            ShadowDialog.reset();
            final OAActivity main = open(null);
            // the unread dot comes with the version answer's round of requests
            waitFor(() -> ((View) main.findViewById(R.id.radioGroup).getParent()).findViewById(R.id.message_num).getVisibility() == View.VISIBLE);
            // Sleeping and then idling gives a late answer time to post a dialog, so the null
            // check is not simply made too early.
            Thread.sleep(300);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // The version is the failure message, naming the pass that failed.
            assertNull(mine, alert());
        }
    }

    @Test
    public void aNewerServerVersionDownloadsThePackageAndOpensTheInstaller() throws Exception {
        // "0.9" is below the server's "1.0", which the prompt then names.
        appVersion("0.9");
        open(null);
        waitFor(() -> alert() != null);
        AlertDialog offer = alert();
        assertEquals("发现新版本 1.0，是否现在更新？", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        // The positive button starts the download; started() waits until the install intent
        // appears.
        click(offer.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent install = started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // 64 * 1024 = 65536: the cached file must hold the whole package before the installer
        // opens.
        assertEquals(64 * 1024, new File(context().getCacheDir(), "dudumall.apk").length());
        // The offer is dismissed once the installer intent is out.
        assertNull(alert());
    }
}
