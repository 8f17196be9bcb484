/*
 * Exercises NewMySettingActivity: the cache size and its clear row, the rows that open other
 * screens, and log-out. Log-out is checked from three sides. Locally, the push alias is removed,
 * LaterLoginService is started and the stored account is emptied. On the backend, only the
 * logged-out session key stops working. The last test logs out and follows the log-in intent,
 * which runs on a cleared task. It then signs in another user, whose name and cart dot must show
 * on a new main screen.
 */
package com.example.dudumall.start;

import android.app.Dialog;
import com.example.dudumall.ui.OAActivity;
import android.widget.EditText;
import android.view.View;
import android.content.Intent;
import android.content.Context;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.ui.AddressManagementActivity;
import com.example.dudumall.ui.FindPWActivity;
import com.example.dudumall.ui.LoginActivity;
import com.example.dudumall.ui.NewMySettingActivity;
import com.example.dudumall.ui.NewMyTradingPasswordActivity;
import com.example.dudumall.utils.DDMH5Activity;
import com.example.dudumall.utils.LaterLoginService;
import com.example.dudumall.utils.SharedStorage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends StartBase {

    @Test
    public void theCacheSizeShowsAndClearsAndEachRowOpensItsScreen() throws Exception {
        // A file of 3072 bytes under the cache directory gives a known size to display.
        File cached = new File(context().getCacheDir(), "pictures/a.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3072]);
        }
        NewMySettingActivity settings = Robolectric.buildActivity(NewMySettingActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.show_Cache);
        // 3072 / 1024 = 3, shown with two decimals as "3.00KB"; the emptied cache then reads "0K".
        assertEquals("3.00KB", size.getText().toString());
        click(settings.findViewById(R.id.Clear_Cache_Layout));
        assertEquals("0K", size.getText().toString());
        assertEquals("缓存已清理", toast());
        // Clearing deletes the file itself, not just the shown size.
        assertFalse(cached.exists());

        click(settings.findViewById(R.id.rl_yinsi));
        // The privacy row opens the H5 screen with the page address in its "h5" extra.
        assertEquals(server + "/jsp/PrivacyPolicy.jsp", started(DDMH5Activity.class).getStringExtra("h5"));
        click(settings.findViewById(R.id.Trading_Password_Layout));
        started(NewMyTradingPasswordActivity.class);
        click(settings.findViewById(R.id.rl_address));
        started(AddressManagementActivity.class);
        click(settings.findViewById(R.id.Modify_Login_Password_Layout));
        started(FindPWActivity.class);
        click(settings.findViewById(R.id.back));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void logOutEndsThisSessionOnlyRemovesTheAliasAndOpensTheLogInScreen() throws Exception {
        // A second session for the same account, opened on the backend before the app's own login,
        // shows that log-out ends only the app's session.
        String other = get("small/login.html?account=13800000001&password=abc123").getAsJsonObject("map").get("tokens").getAsString();
        String tk = login("13800000001", "abc123");
        // Preset so that the alias's removal can be seen.
        context().getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putString("alias", "pd_12").apply();
        NewMySettingActivity settings = Robolectric.buildActivity(NewMySettingActivity.class).setup().get();
        click(settings.findViewById(R.id.Exit_login));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // tv_request confirms the dialog; clicking it dismisses the dialog and logs out.
        click(confirm.findViewById(R.id.tv_request));
        assertFalse(confirm.isShowing());
        assertNull(context().getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
        assertEquals(LaterLoginService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        started(LoginActivity.class);
        // The account and password are stored as empty strings, not removed.
        assertEquals("", SharedStorage.sharedRead(context(), "username"));
        assertEquals("", SharedStorage.sharedRead(context(), "password"));
        // the logged-out token no longer works; another session of the same user still does
        assertEquals("201", get("interface/home?tk=" + tk).get("status").getAsString());
        assertEquals("200", get("interface/home?tk=" + other).get("status").getAsString());
    }

    @Test
    public void afterLogOutTheNextUserGetsAFreshMainScreenWithTheirAccountAndCart() throws Exception {
        login("13800000001", "abc123");
        // A main screen of the first user exists at log-out, the case the cleared task must
        // handle.
        Robolectric.buildActivity(OAActivity.class).setup();
        NewMySettingActivity settings = Robolectric.buildActivity(NewMySettingActivity.class).setup().get();
        click(settings.findViewById(R.id.Exit_login));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_request));
        Intent out = started(LoginActivity.class);
        // on a cleared task, so no main screen of the last user stays for the next log-in to reuse
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, out.getFlags());
        // The log-in screen is built from the very intent log-out started.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, out).setup().get();
        ((EditText) login.findViewById(R.id.et_user)).setText("13800000004");
        ((EditText) login.findViewById(R.id.et_pw)).setText("pass321");
        click(login.findViewById(R.id.tv_login));
        // The main screen is built from the intent the new login started.
        OAActivity main = Robolectric.buildActivity(OAActivity.class, started(OAActivity.class)).setup().get();
        click(main.findViewById(R.id.radio_my));
        // Fragment 4 is the account tab; its view shows the signed-in user's name.
        View tab = main.getSupportFragmentManager().getFragments().get(4).getView();
        // The name arrives by request, hence the wait; it must be the new user's, not the last
        // one's.
        waitFor(() -> text(tab, R.id.txt_name).equals("赵六"));
        // 赵六's cart holds goods: the mall tab's cart dot shows
        waitFor(() -> main.findViewById(R.id.v_is_hava_goods).getVisibility() == View.VISIBLE);
    }
}
