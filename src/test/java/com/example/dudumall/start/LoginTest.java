/*
 * Drives the login screen under Robolectric and checks, against the backend the tests call, what a
 * login stores and which screens it opens. The first test follows the register and forgot-password
 * links, then tries an incomplete form, a wrong password and a correct one. It then reads the
 * saved session from SharedStorage, SPUtils and the "jpush" preferences. The second test registers
 * a broker through QYRegisterActivity, which starts LaterLoginService; running that service closes
 * a login screen that was already open. Finally the new account logs in directly and returns the
 * name and phone entered at sign-up.
 */
package com.example.dudumall.start;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.RequestLog;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.ui.FindPWActivity;
import com.example.dudumall.ui.LoginActivity;
import com.example.dudumall.ui.OAActivity;
import com.example.dudumall.ui.QYRegisterActivity;
import com.example.dudumall.ui.RegisterActivity;
import com.example.dudumall.utils.LaterLoginService;
import com.example.dudumall.utils.SPUtils;
import com.example.dudumall.utils.SharedStorage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends StartBase {

    @Test
    public void logInActsOnceBothFieldsAreFilledAndSavesTheSession() throws Exception {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist before the clicks.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText user = login.findViewById(R.id.et_user);
        EditText pw = login.findViewById(R.id.et_pw);
        TextView button = login.findViewById(R.id.tv_login);
        // Each started() call consumes the next started activity, so these link checks must come
        // before the OAActivity check further down.
        click(login.findViewById(R.id.tv_rigister));
        started(RegisterActivity.class);
        click(login.findViewById(R.id.tv_findpw));
        started(FindPWActivity.class);

        user.setText("13800000001");
        // performClick returns false when no OnClickListener ran, so with only the account filled
        // the button does nothing.
        assertFalse(button.performClick());
        pw.setText("abc12");
        // "abc12" is one character short of the right password, so the login is refused and the
        // screen must stay open.
        click(button);
        waitFor(() -> "账号或密码错误".equals(toast()));
        assertFalse(login.isFinishing());

        pw.setText("abc123");
        // try-with-resources closes the log, so its text holds only the requests made inside the
        // block.
        try (RequestLog log = new RequestLog()) {
            click(button);
            started(OAActivity.class);
            // account and password go in a form body, never in the URL
            assertTrue(log.toString().contains("POST " + server + "/small/login.html"));
            assertFalse(log.toString().contains("abc123"));
        }
        // A successful login finishes this screen once OAActivity is started.
        assertTrue(login.isFinishing());
        Context c = context();
        // Id "12" is also the number in the push alias "pd_12" checked below.
        assertEquals("12", SharedStorage.sharedRead(c, "id"));
        assertEquals("13800000001", SharedStorage.sharedRead(c, "username"));
        assertEquals("abc123", SharedStorage.sharedRead(c, "password"));
        assertEquals("im12a7f3c9", SharedStorage.sharedRead(c, "token"));
        assertEquals("张三", SPUtils.getInstance().getString(WorkerConstant.username));
        assertEquals("pd_12", c.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
        // "tokens", not "token", is the session key sent as tk; status "200" shows the backend
        // accepts it right after login.
        assertEquals("200", get("interface/home?tk=" + SharedStorage.sharedRead(c, "tokens")).get("status").getAsString());
    }

    @Test
    public void aNewBrokerCanLogInAndTheOldLogInScreenCloses() throws Exception {
        LoginActivity old = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The account and password arrive as extras from the earlier registration step.
        QYRegisterActivity signUp = Robolectric.buildActivity(QYRegisterActivity.class, new Intent()
                .putExtra("user", "13900000012").putExtra("pw", "broker1")).setup().get();
        ((EditText) signUp.findViewById(R.id.et_qname)).setText("王经纪");
        ((EditText) signUp.findViewById(R.id.et_qfrimname)).setText("好家装");
        ((EditText) signUp.findViewById(R.id.et_phone)).setText("02188886666#801");
        try (RequestLog log = new RequestLog()) {
            click(signUp.findViewById(R.id.tv_qok));
            started(LoginActivity.class);
            assertFalse(log.toString().contains("broker1"));
        }
        assertTrue(signUp.isFinishing());
        // Sign-up hands the follow-up login to a started LaterLoginService rather than opening the
        // main screen itself.
        assertEquals(LaterLoginService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // Robolectric does not run started services on its own, so the intent is handled here, and
        // only then does the old screen finish.
        Robolectric.buildIntentService(LaterLoginService.class).handleIntent();
        waitFor(old::isFinishing);

        // The login answer for the new account has status "100" and an object holding the name and
        // phone sent at sign-up.
        JsonObject answer = get("small/login.html?account=13900000012&password=broker1");
        assertEquals("100", answer.get("status").getAsString());
        assertEquals("王经纪", answer.getAsJsonObject("object").get("name").getAsString());
        assertEquals("02188886666#801", answer.getAsJsonObject("object").get("tel").getAsString());
    }
}
