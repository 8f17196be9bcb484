package com.example.dudumall.start;

import android.content.Intent;
import android.view.View;

import com.example.dudumall.AppTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the start's tests: clicks, the next screen the app starts, toasts.
 */
abstract class StartBase extends AppTest {

    /** Waits for the next Intent the app starts an activity with, past the system's permission requests. */
    static Intent started() throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction()));
        return next[0];
    }

    /** Waits for the next started activity and checks its class. */
    static Intent started(Class<?> screen) throws Exception {
        Intent intent = started();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
