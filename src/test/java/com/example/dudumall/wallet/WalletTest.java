package com.example.dudumall.wallet;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.dudumall.AppTest;
import com.example.dudumall.utils.SharedStorage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;

import backend.Wallet;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;

/**
 * The wallet tests' user (56) and what they share: calls to the backend and reading the screens.
 */
public abstract class WalletTest extends AppTest {

    protected String tk;

    @Before
    public void signIn() throws Exception {
        tk = login("13800000003", "pass789");
    }

    /** The user's interface/home overview (wallet, integral, isPayPassword, ...). */
    protected JsonObject home() throws Exception {
        return get("interface/home?tk=" + tk).getAsJsonObject("map");
    }

    /** Sets the pay password over HTTP, with the SMS code the backend sends. */
    protected void setPayPassword(String pw) throws Exception {
        get("interface/verificationCode?tk=" + tk + "&type=paypw");
        String code = Wallet.codes.get(SharedStorage.sharedRead(context(), "id"));
        assertEquals("200", get("interface/paymentPassword?tk=" + tk + "&npw=" + pw + "&code=" + code).get("status").getAsString());
    }

    /**
     * Sends each request at once, on the thread that makes it, until the test ends; its answer
     * still waits on the main looper, so a test can act between a request and its answer.
     */
    protected static void requestsAtOnce() {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void requestsInTheBackground() {
        RxJavaHooks.reset();
    }

    /** Pulls the list down from its top, as a finger does, which refreshes it. */
    protected static void pull(View refreshLayout) {
        long t = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 1, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 1000, 0));
    }

    protected static int rows(RecyclerView list) {
        return rows(list, 4000);
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }
}
