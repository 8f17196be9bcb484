package com.example.dudumall;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, doing the host's part: the backend stand-in (AppTest), the
 * manifest's launcher activity, each Intent the app starts handed on as Android would (an activity of
 * the app becomes the next screen, an IntentService runs, a permission request is granted), and each
 * screen printed with its class and the texts it shows, its dialog's and toast's too. Not a test:
 * run it with `mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false`, and optionally
 * -Dsteps="同意;请输入账号=13800000001;请输入密码=abc123;登录": a step taps the view that shows the
 * text, "#name" taps the view with that id, "hint=value" types into the field with that hint (and
 * gives it focus), "enter" presses the keyboard's action key on the focused field, "scroll" scrolls
 * the list on the screen to its end, "pull" pulls it down from its top, "back" presses the back key
 * (on the dialog on top, if one shows). Between steps the clock runs and the screen is drawn, as a
 * device's frames do.
 */
public class Launcher extends AppTest {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private String lastToast;

    @Test
    public void start() throws Exception {
        hand(context().getPackageManager().getLaunchIntentForPackage(context().getPackageName()));
        settle();
        String steps = System.getProperty("steps", "");
        for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
            System.out.println("\n>> " + step);
            act(step.trim());
            settle();
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper and hands on what the app starts until nothing more happens. */
    private void settle() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 1500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (!stack.isEmpty()) draw(top().getWindow().getDecorView());
            Thread.sleep(50);
            boolean changed = false;
            for (Intent service; (service = app.getNextStartedService()) != null; changed = true) {
                Class<?> type = Class.forName(service.getComponent().getClassName());
                if (IntentService.class.isAssignableFrom(type)) {
                    Robolectric.buildIntentService(type.asSubclass(IntentService.class), service).handleIntent();
                }
            }
            for (Intent intent; (intent = app.getNextStartedActivity()) != null; changed = true) {
                hand(intent);
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i).pause().stop().destroy();
                    if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume().windowFocusChanged(true);
                    changed = true;
                }
            }
            if (changed) quietSince = System.currentTimeMillis();
        }
        print();
    }

    private void hand(Intent intent) throws Exception {
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            System.out.println("(the permissions asked for are granted)");
            return;
        }
        ResolveInfo resolved = intent.getComponent() == null ? context().getPackageManager().resolveActivity(intent, 0) : null;
        if (resolved != null) intent.setClassName(resolved.activityInfo.packageName, resolved.activityInfo.name);
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(context().getPackageName())) {
            System.out.println("(handed to another app: " + intent + ")");
            return;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityInfo info = context().getPackageManager().getActivityInfo(intent.getComponent(), PackageManager.GET_META_DATA);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) stack.remove(stack.size() - 1).pause().stop().destroy();
        }
        for (int i = 0; i < stack.size(); i++) {
            if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && stack.get(i).get().getClass() == type) {
                while (stack.size() > i + 1) stack.remove(stack.size() - 1).pause().stop().destroy();
                stack.get(i).pause().newIntent(intent).resume().windowFocusChanged(true);
                return;
            }
        }
        if (!stack.isEmpty() && !top().isFinishing()) stack.get(stack.size() - 1).windowFocusChanged(false).pause().stop();
        stack.add(Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true));
    }

    private void act(String step) {
        Dialog dialog = dialog();
        if (step.equals("back")) {
            // to the dialog on top if one shows, as its window has the focus
            Window.Callback target = dialog != null ? dialog : top();
            target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            return;
        }
        View focused = top().getCurrentFocus();
        if (step.equals("enter") && focused instanceof TextView) {
            ((TextView) focused).onEditorAction(((TextView) focused).getImeOptions() & EditorInfo.IME_MASK_ACTION);
            return;
        }
        View root = (dialog != null ? dialog.getWindow() : top().getWindow()).getDecorView();
        List<View> shown = new ArrayList<>();
        collect(root, shown);
        int eq = step.indexOf('=');
        int id = step.startsWith("#") ? top().getResources().getIdentifier(step.substring(1), "id", context().getPackageName()) : 0;
        for (View view : shown) {
            if ((step.equals("scroll") || step.equals("pull")) && (view instanceof RecyclerView || view instanceof AbsListView
                    || view instanceof ScrollView || view instanceof NestedScrollView)) {
                // a finger drags over the list until its end, and once more there: up for scroll (pulling
                // up at the end loads more), down for pull (pulling down at the top refreshes)
                int[] at = new int[2];
                view.getLocationInWindow(at);
                int x = at[0] + view.getWidth() / 2, top = Math.max(at[1], 0) + 1;
                int bottom = Math.min(at[1] + view.getHeight(), root.getHeight()) - 1;
                int direction = step.equals("scroll") ? 1 : -1;
                int from = direction > 0 ? bottom : top, to = direction > 0 ? top : bottom;
                for (int i = 0; i < 50 && view.canScrollVertically(direction); i++) swipe(root, x, from, to);
                swipe(root, x, from, to);
                return;
            }
            if (id != 0 && view.getId() == id && tap(view)) return;
            if (!(view instanceof TextView)) continue;
            TextView text = (TextView) view;
            if (eq > 0 && view instanceof EditText && String.valueOf(text.getHint()).equals(step.substring(0, eq))) {
                text.requestFocus();
                if (root == top().getWindow().getDecorView()) shadowOf(top()).setCurrentFocus(text);
                text.setText(step.substring(eq + 1));
                return;
            }
            if (eq < 0 && text.getText().toString().equals(step) && tap(view)) return;
        }
        System.out.println("(nothing on the screen shows \"" + step + "\")");
    }

    /** Taps the view itself or the row holding it, whichever listens for clicks. */
    private static boolean tap(View view) {
        for (View target = view; target != null; target = target.getParent() instanceof View ? (View) target.getParent() : null) {
            if (target.hasOnClickListeners() || target.isClickable()) {
                target.performClick();
                return true;
            }
        }
        return false;
    }

    private static void swipe(View root, int x, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, toY, 0));
    }

    private Dialog dialog() {
        List<Dialog> shown = dialogs();
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** The dialogs showing over the screen on top: a dialog's window goes with the screen that opened it. */
    private List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context owner = d.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
            if (d.isShowing() && owner == top() && !shown.contains(d)) shown.add(d);
        }
        return shown;
    }

    private void print() {
        System.out.println("== " + top().getClass().getName());
        print(top().getWindow().getDecorView());
        for (Dialog d : dialogs()) {
            System.out.println("-- dialog " + d.getClass().getName());
            print(d.getWindow().getDecorView());
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) System.out.println("-- toast: " + toast);
        lastToast = toast;
    }

    private static void print(View root) {
        List<View> shown = new ArrayList<>();
        collect(root, shown);
        for (View view : shown) {
            if (!(view instanceof TextView)) continue;
            TextView text = (TextView) view;
            if (text.length() > 0) {
                // as shown: a password as dots
                CharSequence shownText = text.getTransformationMethod() == null ? text.getText()
                        : text.getTransformationMethod().getTransformation(text.getText(), text);
                System.out.println("   " + new StringBuilder(shownText).toString().replace('\n', ' '));
            } else if (text.getHint() != null) {
                System.out.println("   [" + text.getHint() + "]");
            }
        }
    }

    /**
     * Lays the screen out and draws it, as a frame does (a pager's smooth scroll moves on as it is drawn):
     * a window that fills the screen, as a screen's does, is as high as the screen, a dialog's as its content.
     */
    private static void draw(View root) {
        DisplayMetrics screen = root.getResources().getDisplayMetrics();
        boolean fills = root.getLayoutParams() != null && root.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT;
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, fills ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        root.draw(new Canvas(Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888)));
    }

    /** The views shown on the screen, in layout order, with what scrolling would bring up. */
    private static void collect(View root, List<View> shown) {
        draw(root);
        walk(root, new Rect(0, 0, root.getWidth(), root.getHeight()), 0, 0, shown);
    }

    /** A view at (x, y) on the screen is shown where it is visible inside the clip of its parents. */
    private static void walk(View view, Rect clip, int x, int y, List<View> shown) {
        Rect bounds = new Rect(x, y, x + view.getWidth(), y + view.getHeight());
        if (view.getVisibility() != View.VISIBLE || !Rect.intersects(bounds, clip)) return;
        shown.add(view);
        if (!(view instanceof ViewGroup)) return;
        bounds.intersect(clip);
        if (view.canScrollVertically(1) || view.canScrollVertically(-1)) {
            bounds.top = Integer.MIN_VALUE / 2;
            bounds.bottom = Integer.MAX_VALUE / 2;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            walk(child, bounds, x + child.getLeft() - view.getScrollX() + (int) child.getTranslationX(),
                    y + child.getTop() - view.getScrollY() + (int) child.getTranslationY(), shown);
        }
    }
}
