package com.example.dudumall;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.utils.SharedStorage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in once per JVM, before net.Connector is first loaded, and points the app
 * at it through the dudumall.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static String server;

    @Before
    public void startBackend() throws Exception {
        // ButterKnife ignores clicks until a runnable posted by the last click runs; a test that
        // ended right after a click took that runnable with its looper, so clicks are let in again.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        server = System.getProperty("dudumall.server");
        if (server == null) {
            server = "http://127.0.0.1:" + new Backend(0).port();
            System.setProperty("dudumall.server", server);
        }
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds; fails after 10 seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Clicks and lets the main looper run, as ButterKnife's click debouncing needs between two clicks. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Lays the list out in a 480-pixel-wide window of the given height; how many rows it shows. */
    protected static int rows(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
        return list.getChildCount();
    }

    protected static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** GETs a backend path (with its query) and parses the JSON answer. */
    protected static JsonObject get(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(server + "/" + pathAndQuery).openStream()) {
            return new JsonParser().parse(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /** Logs in over HTTP and keeps what LoginActivity keeps; returns the API token. */
    protected static String login(String account, String password) throws Exception {
        JsonObject answer = get("small/login.html?account=" + account + "&password=" + password);
        JsonObject user = answer.getAsJsonObject("object");
        JsonObject map = answer.getAsJsonObject("map");
        String tokens = map.get("tokens").getAsString();
        SharedStorage.sharedSave(tokens, context(), "tokens");
        SharedStorage.sharedSave(map.get("token").getAsString(), context(), "token");
        SharedStorage.sharedSave(user.get("id").getAsString(), context(), "id");
        SharedStorage.sharedSave(user.get("tel").getAsString(), context(), "phone");
        SharedStorage.sharedSave(account, context(), "username");
        SharedStorage.sharedSave(password, context(), "password");
        WorkerConstant.USER_ID = user.get("id").getAsString();
        WorkerConstant.USER_SEX = user.get("sex").getAsString();
        return tokens;
    }
}
