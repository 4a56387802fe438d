/*
 * A plain view that turns touches into swipe callbacks. onTouchEvent feeds a GestureDetector whose
 * SwipeGestureListener forwards each fling's direction to the SwipeTouchListener. Any event the
 * detector reports as unhandled goes to onUnhandledTouch. The listener is read at call time, so it
 * can be set or replaced after construction.
 */
package com.solrefen.solrefen.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeableShadowView extends View {
  protected String logTag = "SwipeableTransparentView";
  private GestureDetector gestureDetector;
  private SwipeTouchListener listener;
  
  public interface SwipeTouchListener {
    boolean onFlingEvent(MotionEvent e1, MotionEvent e2, SwipeGestureListener.GestureSwipeDirection direction);
    boolean onSwipeDirection(SwipeGestureListener.GestureSwipeDirection direction);
    void onUnhandledTouch(MotionEvent motionEvent);
  }
  
  public SwipeableShadowView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initGestureDetector(context);
  }
  
  private void initGestureDetector(Context context) {
    // Without a listener, the defaults allow the swipe but onSwipeDirection returns false, so no
    // fling is consumed.
    SwipeGestureListener swipeGestureListener = new SwipeGestureListener() {
      @Override
      public boolean isSwipeAllowed(MotionEvent e1, MotionEvent e2, GestureSwipeDirection direction) {
        return listener != null ? listener.onFlingEvent(e1, e2, direction) : super.isSwipeAllowed(e1, e2, direction);
      }
  
      @Override
      public boolean onSwipeDirection(GestureSwipeDirection direction) {
        return listener != null ? listener.onSwipeDirection(direction) : super.onSwipeDirection(direction);
      }
    };
    gestureDetector = new GestureDetector(context, swipeGestureListener);
  }
  
  public SwipeTouchListener getListener() {
    return listener;
  }
  
  public void setListener(SwipeTouchListener listener) {
    this.listener = listener;
  }
  
  /**
   * Falls back to the class name only if a subclass sets logTag to null.
   */
  public String getLogTag() {
    if (logTag == null) {
      this.logTag = this.getClass().getSimpleName();
    }
    return logTag;
  }
  
  @SuppressLint ("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent motionEvent) {
    if (gestureDetector.onTouchEvent(motionEvent)) {
    } else if (listener != null) {
      listener.onUnhandledTouch(motionEvent);
    }

    // Returning true for every event, including ACTION_DOWN, keeps the rest of each gesture coming
    // to this view.
    return true;
  }
}
