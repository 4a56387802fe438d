package com.solrefen.solrefen.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Geometry and view helpers for the document and list screens.
 */
public final class ViewUtils3 {

    private ViewUtils3() {
    }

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
