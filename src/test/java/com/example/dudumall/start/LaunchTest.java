/*
 * Checks the launch screen: the user-agreement dialog and the pages its links open, refusal and
 * acceptance, and auto login with the saved account. The agreement flag in SPUtils decides whether
 * the dialog shows, while the username and password in SharedStorage decide whether launch goes to
 * the log-in screen or logs in to the main screen. A refused saved login falls back to the log-in
 * screen and shows the backend's message.
 */
package com.example.dudumall.start;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.RequestLog;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.ui.LoginActivity;
import com.example.dudumall.ui.MainActivity;
import com.example.dudumall.ui.OAActivity;
import com.example.dudumall.utils.DDMH5Activity;
import com.example.dudumall.utils.SPUtils;
import com.example.dudumall.utils.SharedStorage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends StartBase {

    @Before
    public void agreementNotYetAccepted() {
        // Clearing the flag before each test means launch treats the agreement as not yet accepted
        // unless a test sets it.
        SPUtils.getInstance().put("isNeedShowUserAuthorization", "");
    }

    @Test
    public void theAgreementShowsUntilAcceptedAndItsLinksOpenTheirPages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.tv_user_auth);
        // The dialog text carries its links as clickable spans in text order: the first opens the
        // service agreement page and the second the privacy policy.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);
        Intent page = started(DDMH5Activity.class);
        assertTrue(page.getStringExtra("title").endsWith("开放平台服务合作协议"));
        assertEquals(server + "/jsp/ServiceAgree.jsp", page.getStringExtra("h5"));
        links[1].onClick(text);
        assertEquals(server + "/jsp/PrivacyPolicy.jsp", started(DDMH5Activity.class).getStringExtra("h5"));

        // "Don't agree" only says why, and the dialog stays.
        click(dialog.findViewById(R.id.tv_no_sure));
        assertTrue(toast().startsWith("需要点击同意后，才可以使用"));
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // "Agree" goes on (no saved account: the log-in screen) and is remembered.
        click(dialog.findViewById(R.id.tv_sure));
        assertFalse(dialog.isShowing());
        started(LoginActivity.class);
        assertTrue(main.isFinishing());
        // Resetting the dialog record means the null check below sees only what the second launch
        // shows.
        ShadowDialog.reset();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        started(LoginActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void aSavedAccountLogsInToTheMainScreen() throws Exception {
        // Storing "userAuthorization" marks the agreement as accepted, so launch skips the dialog
        // and goes straight to the saved account.
        SPUtils.getInstance().put("isNeedShowUserAuthorization", "userAuthorization");
        SharedStorage.sharedSave("13800000001", context(), "username");
        SharedStorage.sharedSave("abc123", context(), "password");
        try (RequestLog log = new RequestLog()) {
            Robolectric.buildActivity(MainActivity.class).setup();
            started(OAActivity.class);
            // the saved password goes in a form body, never in the URL
            assertTrue(log.toString().contains("POST " + server + "/small/login.html"));
            assertFalse(log.toString().contains("abc123"));
        }
        // A successful auto login stores the user id, the IM token and the interface token; the
        // last one is proved valid by calling the home interface with it.
        assertEquals("12", SharedStorage.sharedRead(context(), "id"));
        assertEquals("12", WorkerConstant.USER_ID);
        assertTrue(WorkerConstant.ISCHARGE);
        assertEquals("im12a7f3c9", SharedStorage.sharedRead(context(), "token"));
        assertEquals("200", get("interface/home?tk=" + SharedStorage.sharedRead(context(), "tokens")).get("status").getAsString());
    }

    @Test
    public void aRefusedSavedAccountOpensTheLogInScreenWithTheMessage() throws Exception {
        SPUtils.getInstance().put("isNeedShowUserAuthorization", "userAuthorization");
        SharedStorage.sharedSave("13800000001", context(), "username");
        // A saved password the backend refuses sends launch to the log-in screen with the
        // backend's toast instead of to the main screen.
        SharedStorage.sharedSave("changed", context(), "password");
        Robolectric.buildActivity(MainActivity.class).setup();
        started(LoginActivity.class);
        assertEquals("账号或密码错误", toast());
    }
}
