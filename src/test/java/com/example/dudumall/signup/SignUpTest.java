/*
 * Drives the sign-up, password-reset and profile screens through Robolectric against the test
 * backend, reading the verification codes the backend issued from SignUp.codes, keyed by phone
 * number, and checking the outcome over HTTP with small/login.html, where status "100" means the
 * password was accepted and "101" means it was refused. Most tests share one sequence: request a
 * code, type the phone, code and password, tap the button, then wait for the wait dialog to close.
 * Only after that wait are the toasts, the screens that started next and the finishing state read.
 */
package com.example.dudumall.signup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dudumall.AppTest;
import com.example.dudumall.R;
import com.example.dudumall.RequestLog;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.dialog.WaitDialogs;
import com.example.dudumall.ui.AlterPassActivity;
import com.example.dudumall.ui.FindPWActivity;
import com.example.dudumall.ui.RegisterActivity;
import com.example.dudumall.ui.YGRegisterActivity;
import com.example.dudumall.utils.LaterLoginService;
import com.example.dudumall.utils.SelectProfessionalDialog;
import com.example.dudumall.utils.SharedStorage;
import com.example.dudumall.utils.WheelView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.SignUp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignUpTest extends AppTest {

    @Before
    public void forgetCode() {
        // WorkerConstant.get_code is static, so a value left by an earlier test would survive into
        // the next one; clearing it lets the first test assert that the app itself never holds the
        // code.
        WorkerConstant.get_code = null;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks and waits until the request's wait dialog, if one opened, has closed. */
    private static void click(Activity activity, int id) throws Exception {
        // Clearing the toasts means that after the click, getTextOfLatestToast reports only a
        // toast this click produced, or null.
        ShadowToast.reset();
        // The dialog shown before the click is remembered so an old wait dialog that is still on
        // record is not mistaken for a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(id).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // The wait happens only when the click opened a new WaitDialogs; a click that fails local
        // validation opens none and returns at once.
        if (dialog instanceof WaitDialogs && dialog != before) {
            waitFor(() -> !dialog.isShowing());
        }
    }

    /**
     * Opens the register screen, types the phone and taps the get-code label, so that on success
     * the backend holds a code under that phone in SignUp.codes.
     */
    private static RegisterActivity registerWithCode(String phone) throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.et_phone, phone);
        click(activity, R.id.tv_code);
        return activity;
    }

    @Test
    public void codeRequestStartsTheCountdownAndOnlyTheServerKnowsTheCode() throws Exception {
        RegisterActivity activity = registerWithCode("13900000101");
        // The backend holds a six-digit code for the phone, while the static field cleared before
        // each test stays null, so the screen never learns the code.
        assertTrue(SignUp.codes.get("13900000101").matches("\\d{6}"));
        assertNull(WorkerConstant.get_code);
        assertEquals("重新发送(60秒)", text(activity, R.id.tv_code));
        assertFalse(activity.findViewById(R.id.tv_code).isClickable());
        // Advancing the main looper's clock by three seconds runs three countdown ticks, which
        // takes the label from 60 down to 57.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("重新发送(57秒)", text(activity, R.id.tv_code));
    }

    @Test
    public void registeredUserLogsIn() throws Exception {
        RegisterActivity register = registerWithCode("13900000102");
        type(register, R.id.et_iscode, SignUp.codes.get("13900000102"));
        type(register, R.id.et_password, "first11");
        type(register, R.id.yq_code, "C2M9GT");
        click(register, R.id.tv_rbutton);
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(YGRegisterActivity.class.getName(), next.getComponent().getClassName());

        // The profile screen reads this stored id: the profession request checked below must carry
        // userId=95.
        SharedStorage.sharedSave("95", context(), "id"); // who last signed in on this phone
        // The log is opened before the profile screen is built so the profession request sent
        // during setup is captured; it is closed before the password check below.
        RequestLog log = new RequestLog();
        YGRegisterActivity yg = Robolectric.buildActivity(YGRegisterActivity.class, next).setup().get();
        // Waits for the dialog shown while the profession list loads; typing and picking before it
        // closes would race the list.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(log.toString().contains("professionAll?userId=95"));
        type(yg, R.id.et_yname, "新员工");
        click(yg, R.id.tv_select_name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SelectProfessionalDialog);
        // The third profession is offered at once; one row down is the fourth.
        assertEquals("业务员", text(yg, R.id.tv_select_name));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        WheelView wheel = (WheelView) dialog.findViewById(R.id.wheel_view_wv);
        // The row height is the wheel's first child height divided by 9; for example a 900-pixel
        // child gives 100, so the expected scroll is 200 and scrolling to 300 moves down one row.
        int row = wheel.getChildAt(0).getHeight() / 9;
        assertEquals(row * 2, wheel.getScrollY());
        wheel.scrollTo(0, row * 3);
        // The 300 ms idle lets the wheel settle after the scroll and report the new row to the
        // name label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("装修公司", text(yg, R.id.tv_select_name));
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());

        click(yg, R.id.tv_yok);
        log.close();
        // The chosen password must not appear anywhere in the captured request text.
        assertFalse(log.toString().contains("first11"));
        // Completing the profile closes both the profile screen and the register screen that
        // started it.
        assertTrue(yg.isFinishing());
        assertTrue(register.isFinishing());
        JsonObject login = get("small/login.html?account=13900000102&password=first11");
        assertEquals("100", login.get("status").getAsString());
        assertEquals("新员工", login.getAsJsonObject("object").get("name").getAsString());
        // A different password is refused, so the account was created with exactly the password
        // typed on the first screen.
        assertEquals("101", get("small/login.html?account=13900000102&password=other1").get("status").getAsString());
    }

    @Test
    public void laterLoginBroadcastClosesBothSignUpScreens() {
        // These are the same extras the register screen passes on: user, pw and yqcode.
        Intent intent = new Intent().putExtra("user", "13900000103").putExtra("pw", "abcdef").putExtra("yqcode", "");
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Activity yg = Robolectric.buildActivity(YGRegisterActivity.class, intent).setup().get();
        // Running the service's intent directly, then idling the main looper, delivers whatever it
        // posts before the finishing checks.
        Robolectric.buildIntentService(LaterLoginService.class).handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(register.isFinishing());
        assertTrue(yg.isFinishing());
    }

    @Test
    public void resetPasswordReplacesTheOldOne() throws Exception {
        FindPWActivity activity = Robolectric.buildActivity(FindPWActivity.class).setup().get();
        type(activity, R.id.et_fphone, "13800000010");
        click(activity, R.id.tv_fcode);
        assertEquals("重新发送(60秒)", text(activity, R.id.tv_fcode));
        type(activity, R.id.et_fcode, SignUp.codes.get("13800000010"));
        type(activity, R.id.et_stpw, "renew77");
        // The log covers only the confirm tap, so the new password can be checked against exactly
        // that request.
        try (RequestLog log = new RequestLog()) {
            click(activity, R.id.tv_fok);
            assertFalse(log.toString().contains("renew77"));
        }
        assertTrue(activity.isFinishing());
        assertEquals("100", get("small/login.html?account=13800000010&password=renew77").get("status").getAsString());
        // The account's earlier password no longer logs in.
        assertEquals("101", get("small/login.html?account=13800000010&password=pass468").get("status").getAsString());
    }

    @Test
    public void alterPassShowsItsForm() {
        Activity activity = Robolectric.buildActivity(AlterPassActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.editText_old) instanceof EditText);
        assertTrue(activity.findViewById(R.id.editText_new) instanceof EditText);
        assertTrue(activity.findViewById(R.id.editText_ensure_new) instanceof EditText);
        assertNotNull(activity.findViewById(R.id.btn_save));
    }

    @Test
    public void codeRequestRefusesTakenAndShortPhones() throws Exception {
        // This phone is already registered, so the code request is refused with a toast and the
        // label keeps its idle text, meaning no countdown started.
        RegisterActivity activity = registerWithCode("13800000010");
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", text(activity, R.id.tv_code));
        // A ten-digit number leaves the get-code label unclickable, so no request can be sent.
        type(activity, R.id.et_phone, "1390000010");
        assertFalse(activity.findViewById(R.id.tv_code).isClickable());
    }

    /**
     * Each click fixes one field and breaks another: a five-character password fails first, then
     * an empty code, then an empty phone, and none of them starts the next screen.
     */
    @Test
    public void registerNextChecksPhonePasswordAndCode() throws Exception {
        RegisterActivity activity = registerWithCode("13900000104");
        type(activity, R.id.et_iscode, SignUp.codes.get("13900000104"));
        type(activity, R.id.et_password, "abc12");
        click(activity, R.id.tv_rbutton);
        assertEquals("密码长度必须大于等于6位", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_password, "abc123");
        type(activity, R.id.et_iscode, "");
        click(activity, R.id.tv_rbutton);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_iscode, SignUp.codes.get("13900000104"));
        type(activity, R.id.et_phone, "");
        click(activity, R.id.tv_rbutton);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Opens the profile screen with the intent, names the user 新人, picks the first profession and taps 完成. */
    private static YGRegisterActivity completeProfile(Intent intent) throws Exception {
        // Opening the picker already fills a profession, as the refusal test shows, so dismissing
        // it is enough to pass the profession check before tapping 完成.
        YGRegisterActivity activity = Robolectric.buildActivity(YGRegisterActivity.class, intent).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(activity, R.id.et_yname, "新人");
        click(activity, R.id.tv_select_name);
        ShadowDialog.getLatestDialog().dismiss();
        click(activity, R.id.tv_yok);
        return activity;
    }

    @Test
    public void registrationRefusalsShowTheBackendMessage() throws Exception {
        // This phone is already registered, so once the local checks pass, the backend's refusal
        // message is what the toast shows.
        Intent intent = new Intent().putExtra("user", "13800000010").putExtra("pw", "abcdef").putExtra("yqcode", "");
        YGRegisterActivity activity = Robolectric.buildActivity(YGRegisterActivity.class, intent).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(activity, R.id.et_yname, "重复");
        click(activity, R.id.tv_yok);
        // Tapping done before the picker has been opened fails locally with the
        // choose-a-profession toast.
        assertEquals("请选择职业类型", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.tv_select_name);
        ShadowDialog.getLatestDialog().dismiss();
        click(activity, R.id.tv_yok);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

        // The same intent is reused with a fresh phone and an unknown invite code; the backend
        // refuses it and the screen stays open.
        intent.putExtra("user", "13900000105").putExtra("yqcode", "NOSUCH");
        activity = completeProfile(intent);
        assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // A wrong code passes the first screen; the server refuses it and signs no one up.
        get("small/applyVerificationCode.html?account=13900000105&type=1");
        String sent = SignUp.codes.get("13900000105");
        // Chooses a code that cannot match: "111111" when the sent code is "000000", otherwise
        // "000000".
        intent.putExtra("yqcode", "").putExtra("code", sent.equals("000000") ? "111111" : "000000");
        activity = completeProfile(intent);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // After the refusal, the account does not exist, so logging in with its password still
        // fails.
        assertEquals("101", get("small/login.html?account=13900000105&password=abcdef").get("status").getAsString());
    }

    @Test
    public void resetChecksPhoneAndCode() throws Exception {
        FindPWActivity activity = Robolectric.buildActivity(FindPWActivity.class).setup().get();
        type(activity, R.id.et_fphone, "13900000199");
        click(activity, R.id.tv_fcode);
        assertEquals("该账号未注册", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_fphone, "13800000010");
        click(activity, R.id.tv_fcode);
        // The same trick as in the registration test picks a code guaranteed to differ from the
        // one the backend sent.
        type(activity, R.id.et_fcode, "000000".equals(SignUp.codes.get("13800000010")) ? "111111" : "000000");
        type(activity, R.id.et_stpw, "other88");
        click(activity, R.id.tv_fok);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A ten-digit number starting with 2 is rejected on the confirm tap with the
        // not-registered toast, before any code check.
        type(activity, R.id.et_fphone, "2380000001");
        click(activity, R.id.tv_fok);
        assertEquals("该账号未注册", ShadowToast.getTextOfLatestToast());
    }
}
