/*
 * A frame whose children follow a horizontal drag, with no animation and no sticky edges:
 * onLeftStickyEdge and onRightStickyEdge are never called here, unlike the library's SwipeLayout,
 * which reports reaching them.
 */
package ru.rambler.libs.swipe_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the rambler SwipeLayout (ru.rambler.android:swipe-layout is not served here): a
 * frame whose content follows a horizontal drag. The listener hears when a swipe begins and when
 * the content was dragged past half of the width; releasing before that puts the content back.
 */
public class SwipeLayout extends FrameLayout {

    public interface OnSwipeListener {
        void onBeginSwipe(SwipeLayout swipeLayout, boolean moveToRight);

        void onSwipeClampReached(SwipeLayout swipeLayout, boolean moveToRight);

        void onLeftStickyEdge(SwipeLayout swipeLayout, boolean moveToRight);

        void onRightStickyEdge(SwipeLayout swipeLayout, boolean moveToRight);
    }

    private final int touchSlop;
    private OnSwipeListener listener;
    private float downX;
    private boolean swiping;
    private boolean clamped;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.listener = listener;
    }

    /** Puts the content back in place at once. */
    public void reset() {
        swiping = false;
        clamped = false;
        setContentOffset(0f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - downX;
                if (!swiping && Math.abs(dx) > touchSlop) {
                    swiping = true;
                    if (listener != null) listener.onBeginSwipe(this, dx > 0);
                }
                if (swiping && !clamped) {
                    setContentOffset(dx);
                    if (getWidth() > 0 && Math.abs(dx) > getWidth() / 2f) {
                        clamped = true;
                        if (listener != null) listener.onSwipeClampReached(this, dx > 0);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release before half the width puts the content back at once, whereas the
                // library's layout settles it with an animated drag.
                if (!clamped) reset();
                swiping = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void setContentOffset(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationX(offset);
        }
    }
}
