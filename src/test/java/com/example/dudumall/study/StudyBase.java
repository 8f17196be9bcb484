package com.example.dudumall.study;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.dudumall.AppTest;
import com.example.dudumall.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The headline and study tests' user (91), and how they drive the screens.
 */
public abstract class StudyBase extends AppTest {

    protected String tk;

    @Before
    public void signIn() throws Exception {
        tk = login("13800000006", "pass987");
    }

    /** The user's points, as the server holds them. */
    protected int points() throws Exception {
        return get("interface/home?tk=" + tk).getAsJsonObject("map").get("integral").getAsInt();
    }

    protected static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(context(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Shows a tab fragment in a plain host activity, as the app's tab screen would. */
    protected static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    protected static int rows(RecyclerView list) {
        return rows(list, 20000);
    }

    protected static View row(RecyclerView list, int position) {
        rows(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row whose title is the given one, or null. */
    protected static View row(RecyclerView list, String title) {
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = (TextView) list.getChildAt(i).findViewById(R.id.title);
            if (view != null && title.equals(view.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Pulls the list, shown one row high, down from its top twice, the second time before the first
     * answer is in, scrolls it down before the answers come, and waits for them. With no rows kept
     * aside, the rows scrolled to are bound anew, as rows far down a long list are.
     */
    protected static void refreshTwice(RecyclerView list) throws Exception {
        View layout = (View) list.getParent();
        list.setItemViewCacheSize(0);
        list.scrollToPosition(0);
        rows(list, 10);
        for (int pull = 0; pull < 2; pull++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 500, 0));
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 10, 1000, 0));
        }
        list.scrollBy(0, 1000);
        waitFor(StudyBase::answered);
    }

    /** Whether every request's wait dialog has closed, so that all answers are shown. */
    protected static boolean answered() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) return false;
        }
        return true;
    }

    /** The activity the screen started last, checked to be of the given type. */
    protected static Intent started(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Checks the message (when given) of the dialog now showing and presses its positive button. */
    protected static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (message != null) {
            assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        }
        click(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    protected static void waitForToast(final String toast) throws Exception {
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }
}
