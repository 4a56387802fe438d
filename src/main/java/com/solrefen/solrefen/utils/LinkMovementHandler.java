/*
 * Tracks each touch from press to release. The press time is stored on ACTION_DOWN; on ACTION_UP
 * the URLSpan under the finger is looked up, and how long the press was held picks which listener
 * is offered the link. Other events, and releases that no listener handles, go to
 * LinkMovementMethod. The listeners and the press time live on the one shared instance, so every
 * view using it shares them.
 */
package com.solrefen.solrefen.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * Movement method for text views with links (CommentTextView): a tap on a link goes to the click
 * listener, a press held longer than the long-press timeout to the long-click listener. When a
 * listener is missing or returns false, the link opens as with LinkMovementMethod.
 * One shared instance: the view that set up its links last receives the callbacks.
 */
public class LinkMovementHandler extends LinkMovementMethod {

    public interface OnLinkClickListener {
        boolean onClick(TextView textView, String url);
    }

    public interface OnLinkLongClickListener {
        boolean onLongClick(TextView textView, String url);
    }

    private static LinkMovementHandler instance;

    private OnLinkClickListener clickListener;
    private OnLinkLongClickListener longClickListener;
    /**
     * Event time of the latest press, read on release to measure how long the press was held.
     */
    private long downTime;

    public static synchronized LinkMovementHandler getInstance() {
        if (instance == null) {
            instance = new LinkMovementHandler();
        }
        return instance;
    }

    public void setOnLinkClickListener(OnLinkClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnLinkLongClickListener(OnLinkLongClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = event.getEventTime();
        }
        if (action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event);
        }
        URLSpan span = findSpan(widget, buffer, event);
        if (span == null) {
            Selection.removeSelection(buffer);
            return super.onTouchEvent(widget, buffer, event);
        }
        String url = span.getURL();
        // With a 500 ms timeout, a release 600 ms after the press counts as a long press, and a
        // release at exactly 500 ms counts as one too.
        boolean longPress = event.getEventTime() - downTime >= ViewConfiguration.getLongPressTimeout();
        boolean handled = longPress
                ? longClickListener != null && longClickListener.onLongClick(widget, url)
                : clickListener != null && clickListener.onClick(widget, url);
        if (handled) {
            // Clearing the selection and returning true here keeps LinkMovementMethod from also
            // opening the link.
            Selection.removeSelection(buffer);
            return true;
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    private static URLSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        // Touch coordinates are moved into layout space by removing padding and adding scroll, so
        // the offset still matches the text when the view is scrolled.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        URLSpan[] spans = buffer.getSpans(offset, offset, URLSpan.class);
        // Only spans covering the exact character offset count, and when several overlap, the
        // first one returned wins.
        return spans.length > 0 ? spans[0] : null;
    }
}
