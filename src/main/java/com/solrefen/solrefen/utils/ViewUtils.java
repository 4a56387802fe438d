package com.solrefen.solrefen.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.SolreFenApplication;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Small view helpers: the keyboard, sizes, casts, links and streams.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static String getLogTag() {
        return ViewUtils.class.getSimpleName();
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        hideKeyboard(view.getContext(), view);
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Density-independent pixels to pixels, with the application's display metrics. */
    public static float dpToPx(float dp) {
        return dpToPx(dp, SolreFenApplication.getAppContext());
    }

    public static float dpToPx(float dp, Context context) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /** A tablet is a screen whose smallest width is 600dp or more. */
    public static boolean isTablet() {
        Context context = SolreFenApplication.getAppContext();
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return resources.getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * The text of a count: a plurals resource is chosen by the count, a string resource is
     * formatted with it.
     */
    public static String getFormattedString(int resId, int count) {
        Resources resources = SolreFenApplication.getAppContext().getResources();
        if ("plurals".equals(resources.getResourceTypeName(resId))) {
            return resources.getQuantityString(resId, count, count);
        }
        return resources.getString(resId, count);
    }

    public static String getPluralString(int pluralsId, int count) {
        return SolreFenApplication.getAppContext().getResources().getQuantityString(pluralsId, count, count);
    }

    /** The activity a context stands for, unwrapping context wrappers; null if it is not a type. */
    public static <T extends Activity> T findActivity(Context context, Class<T> type) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (type.isInstance(current)) {
                return type.cast(current);
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    public static <T> T castOrNull(Object value, Class<T> type) {
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /** A list whose items are all of the type, as an ArrayList of it; null otherwise. */
    public static <T> ArrayList<T> castToList(Object value, Class<T> type) {
        if (!(value instanceof List)) {
            return null;
        }
        ArrayList<T> result = new ArrayList<>();
        for (Object item : (List<?>) value) {
            if (item != null && !type.isInstance(item)) {
                return null;
            }
            result.add(type.cast(item));
        }
        return result;
    }

    public static void openUrl(Context context, String url) {
        if (context == null || url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ApiLogger.error(getLogTag(), "No activity to open " + url, e);
        }
    }

    public static void showMessage(Context context, String message) {
        if (context != null && message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** Fades the view out, then hides it. */
    public static void animateOut(View view) {
        if (view == null) {
            return;
        }
        view.animate().alpha(0f).withEndAction(() -> {
            view.setVisibility(View.GONE);
            view.setAlpha(1f);
        });
    }

    public static void closeStream(Closeable stream, String tag) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            ApiLogger.warn(tag, "Could not close stream", e);
        }
    }

    // Geometry and view helpers for the document and list screens.

    /** The distance between two points. */
    public static double distance(double y1, double x1, double y2, double x2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }

    /** The measured width and height of a view, measuring it first if it has not been laid out. */
    public static Pair<Integer, Integer> getViewSize(View view) {
        if (view.getMeasuredWidth() == 0 && view.getMeasuredHeight() == 0) {
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(unspecified, unspecified);
        }
        return new Pair<>(view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** The width of a popup: the screen's width, at most 400dp. */
    public static int getPopupWidth(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, (int) ViewUtils.dpToPx(400, activity));
    }

    public static void setTextColorRes(TextView view, int colorRes) {
        view.setTextColor(ContextCompat.getColor(view.getContext(), colorRes));
    }

    /** Scrolls a list so the item at the position is offset pixels from its top. */
    public static void scrollToPosition(RecyclerView recyclerView, float offset, int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, (int) offset);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }
}
