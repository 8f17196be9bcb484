/*
 * Tests the app's plumbing against the backend AppTest starts: RxNoHttp requests parsed into
 * LoginShop, tagged EventBus posts reaching a BaseActivity, LoadingView animating only while
 * attached, and XingtextView drawing. The three request tests share the AtomicReferences below.
 * The subscriber in send fills them, and send blocks until one callback has run, so each test can
 * assert on the outcome at once. JUnit makes a new instance for each test, so the references start
 * null every time.
 */
package com.example.dudumall;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.example.dudumall.RxJava.JavaBeanRequest;
import com.example.dudumall.RxJava.RxNoHttp;
import com.example.dudumall.RxJava.SimpleSubscriber;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.bean.LoginShop;
import com.example.dudumall.net.Connector;
import com.example.dudumall.ui.BaseActivity;
import com.example.dudumall.widget.LoadingView;
import com.example.dudumall.widget.XingtextView;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.time.Duration;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CoreTest extends AppTest {

    private final AtomicReference<LoginShop> shop = new AtomicReference<>();
    private final AtomicReference<Throwable> error = new AtomicReference<>();
    /**
     * Both callbacks set this, so its being non-null is the sign that send can stop waiting,
     * whichever path ran.
     */
    private final AtomicReference<Thread> thread = new AtomicReference<>();

    private void send(String url) throws Exception {
        // Given LoginShop.class, the request makes response.get() return a parsed LoginShop.
        Request<LoginShop> request = new JavaBeanRequest<>(url, LoginShop.class);
        RxNoHttp.request(context(), request, new SimpleSubscriber<Response<LoginShop>>() {
            @Override
            public void onNext(Response<LoginShop> response) {
                thread.set(Thread.currentThread());
                shop.set(response.get());
            }

            @Override
            public void onError(Throwable e) {
                thread.set(Thread.currentThread());
                error.set(e);
            }
        });
        // waitFor pumps the main looper. The callbacks arrive on the main thread, as the first
        // test asserts, so without pumping they would never run and the wait would fail after 10
        // seconds.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return thread.get() != null;
            }
        });
    }

    @Test
    public void rightPasswordDeliversTheParsedBeanOnTheMainThread() throws Exception {
        // The backend accepts this account and password pair and answers status "100" with user id
        // 12.
        send(Connector.LOGIN + "account=13800000001&password=abc123");
        assertSame(Looper.getMainLooper().getThread(), thread.get());
        assertEquals("100", shop.get().getStatus());
        assertEquals("12", shop.get().getObject().getId());
        assertEquals("yes", shop.get().getObject().getIsCharge());
        assertEquals(300, shop.get().getObject().getIntegral());
        assertNotNull(shop.get().getMap().getTokens());
        assertNull(error.get());
    }

    @Test
    public void wrongPasswordDeliversTheMessage() throws Exception {
        send(Connector.LOGIN + "account=13800000001&password=wrong");
        // A wrong password still arrives through onNext: the failure is a status code and message
        // in the body, not a transport error.
        assertEquals("101", shop.get().getStatus());
        assertEquals("账号或密码错误", shop.get().getMessage());
    }

    @Test
    public void unreachableBackendCallsOnError() throws Exception {
        // Port 1 refuses the connection, so the request fails in transport and onError runs on the
        // main thread with no bean set.
        send("http://127.0.0.1:1/small/login.html?account=13800000001&password=abc123");
        assertSame(Looper.getMainLooper().getThread(), thread.get());
        assertNotNull(error.get());
        assertNull(shop.get());
    }

    /**
     * Public and static so Robolectric can build it from its class alone.
     */
    public static class ListeningActivity extends BaseActivity {
        BaseBean received;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate, so the window is created with AppTheme.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        /**
         * Only posts carrying the tag "test_tag" reach this method.
         */
        @Subscriber(tag = "test_tag")
        private void onTagged(BaseBean bean) {
            received = bean;
        }
    }

    @Test
    public void baseActivityReceivesTaggedPostsUntilDestroyed() {
        // setup runs the activity through create, start and resume; the test expects BaseActivity
        // to have joined the bus by then.
        ActivityController<ListeningActivity> controller = Robolectric.buildActivity(ListeningActivity.class).setup();
        ListeningActivity activity = controller.get();
        BaseBean other = new BaseBean("other");
        EventBus.getDefault().post(other, "other_tag");
        // A post under another tag must not reach the subscriber.
        assertNull(activity.received);
        BaseBean event = new BaseBean("hello");
        EventBus.getDefault().post(event, "test_tag");
        assertSame(event, activity.received);
        controller.pause().stop().destroy();
        // After destroy, a new post leaves the earlier event in place, which shows the activity
        // has left the bus.
        EventBus.getDefault().post(new BaseBean(), "test_tag");
        assertSame(event, activity.received);
        assertTrue(activity.isDestroyed());
    }

    @Test
    public void theLoadingViewAnimatesOnlyWhileItShows() {
        ListeningActivity activity = Robolectric.buildActivity(ListeningActivity.class).setup().get();
        final int[] frames = {0};
        // Each invalidate call is counted as one animation frame.
        LoadingView loading = new LoadingView(activity) {
            @Override
            public void invalidate() {
                frames[0]++;
                super.invalidate();
            }
        };
        ViewGroup page = activity.findViewById(android.R.id.content);
        page.addView(loading, 300, 100);
        // idleFor moves the fake clock forward one second and runs whatever callbacks fall due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(frames[0] > 0);
        page.removeView(loading); // as ContentPage does when the content comes
        int shown = frames[0];
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // While detached, not one frame is requested.
        assertEquals(shown, frames[0]);
        page.addView(loading, 300, 100); // loading again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(frames[0] > shown);
    }

    @Test
    public void theAvatarMadeInCodeDrawsWithoutTextAndRedrawsWhenRebound() {
        // Built in code with no attributes, so it has no text when first drawn.
        XingtextView avatar = new XingtextView(context());
        avatar.measure(View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        avatar.layout(0, 0, 80, 80);
        // A plain test canvas accepts null text, so this one throws on it, as a device's canvas
        // would, and the test fails if the view draws null.
        Canvas canvas = new Canvas(Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // a device's canvas throws on a null text; this one here would not
                super.drawText(Objects.requireNonNull(text), x, y, paint);
            }
        };
        avatar.draw(canvas);
        // A completed draw clears the dirty flag; setLastNum and setText must each set it again so
        // the view redraws with the new value.
        assertFalse(avatar.isDirty());
        avatar.setLastNum("13800000003");
        assertTrue(avatar.isDirty());
        avatar.draw(canvas);
        avatar.setText("张");
        assertTrue(avatar.isDirty());
        avatar.draw(canvas);
    }
}
