package com.solrefen.solrefen.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Follows the app from screen to screen the way the system would start them. */
public final class Screens {
    private Screens() {}

    /** Runs the main looper for the given time, as the clock moves on. */
    public static void waitFor(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * Runs the main looper until the condition holds, up to the given real time: answers of the
     * stand-in server arrive from other threads.
     */
    public static boolean waitUntil(java.util.function.BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            ShadowLooper.idleMainLooper();
        }
        return true;
    }

    /** The intent of the next activity the app started, or null. */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Logs in from the login screen, as the user does, and returns the intent of the screen the
     * app opens next (null if none within ten seconds). A return to the login screen is passed
     * over: a sync thread left by the class's previous test may find no session yet and log out.
     */
    public static Intent logIn(String email, String password) throws ClassNotFoundException {
        Activity login = open(new Intent(RuntimeEnvironment.getApplication(),
                com.solrefen.solrefen.features.authentication.login.LoginActivity.class));
        ((TextView) login.findViewById(com.solrefen.solrefen.R.id.login_email)).setText(email);
        ((TextView) login.findViewById(com.solrefen.solrefen.R.id.login_password)).setText(password);
        tap(login.findViewById(com.solrefen.solrefen.R.id.login_button));
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null
                && !new Intent(login, login.getClass()).filterEquals(next[0]), 10000);
        return next[0];
    }

    /** Taps the view as a finger would: only once it is shown and enabled. */
    public static void tap(View view) {
        if (!view.isShown() || !view.isEnabled()) {
            throw new AssertionError("not shown and enabled: " + view);
        }
        view.performClick();
    }

    /**
     * A finger's tap at the middle of the view, through its window, once it is shown and enabled:
     * it reaches whatever lies on top there.
     */
    public static void touch(View view) {
        if (!view.isShown() || !view.isEnabled()) {
            throw new AssertionError("not shown and enabled: " + view);
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(100);
    }

    /**
     * Taps an item of a floating action menu as a finger does: first the menu's button (the one
     * button shown while the menu is closed), then the item once the opened menu shows and enables it.
     */
    public static void tapMenuItem(View item) {
        com.github.clans.fab.FloatingActionMenu menu = (com.github.clans.fab.FloatingActionMenu) item.getParent();
        if (!menu.isOpened()) {
            for (int i = 0; i < menu.getChildCount(); i++) {
                View child = menu.getChildAt(i);
                if (child instanceof com.github.clans.fab.FloatingActionButton && child.isShown()) {
                    tap(child);
                    break;
                }
            }
        }
        waitUntil(() -> {
            waitFor(20);
            return item.isShown() && item.isEnabled();
        }, 10000);
        tap(item);
    }

    /**
     * Pulls the list down as a finger does, in its window: down on its middle, moves 400 px down,
     * lifts. The refresh circle's animation runs only in a drawn window (real draw traversals).
     */
    public static void pullDown(View list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f, y = at[1] + list.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < 11 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            list.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y + 40 * Math.min(i, 10), 0));
            waitFor(16);
        }
        waitFor(1000);
    }

    /** The texts of the shown views, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.add(shown.toString());
            }
        }
        if (view instanceof com.google.android.material.textfield.TextInputLayout) {
            // The field's hint is shown by its layout, which takes it from the field.
            CharSequence hint = ((com.google.android.material.textfield.TextInputLayout) view).getHint();
            if (hint != null && hint.length() > 0) {
                out.add(hint.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file (needs native graphics). */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
