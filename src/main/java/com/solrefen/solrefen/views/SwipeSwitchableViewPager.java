/*
 * Lets a ViewPager block paging in one or both horizontal directions. Both touch entry points run
 * shouldHandleTouch, which passes an event to the ViewPager only when the current mode allows the
 * finger's movement. Otherwise the event is reported as unhandled.
 */
package com.solrefen.solrefen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SwipeSwitchableViewPager extends ViewPager {
  
  public enum AllowedSwipeDirection {
    all, left, right, none
  }
  
  private AllowedSwipeDirection allowedDirection = AllowedSwipeDirection.all;
  /**
   * Set on each ACTION_DOWN and read by later moves; both touch entry points share it.
   */
  private float downX;
  
  public SwipeSwitchableViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  private boolean shouldHandleTouch(MotionEvent event) {
    if (allowedDirection == AllowedSwipeDirection.all) {
      return true;
    }
    
    if (allowedDirection == AllowedSwipeDirection.none) {
      return false;
    }
    
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      downX = event.getX();
      return true;
    }
    if (event.getAction() == MotionEvent.ACTION_MOVE) {
      try {
        float currentX = event.getX();
        float xDiff = currentX - downX;
        // Under right, a finger moving right of its down point is refused: down at 100 and a move
        // to 150 give an xDiff of 50. Under left, moves to the left are refused. All other actions
        // pass.
        if (xDiff > 0 && allowedDirection == AllowedSwipeDirection.right) {
          return false;
        }
        
        if (xDiff < 0 && allowedDirection == AllowedSwipeDirection.left) {
          return false;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    
    return true;
  }
  
  public String getLogTag() {
    return "SwipeSwitchableViewPager";
  }
  
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (shouldHandleTouch(event)) {
      return super.onInterceptTouchEvent(event);
    }

    return false;
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (shouldHandleTouch(event)) {
      return super.onTouchEvent(event);
    }

    return false;
  }
  
  public void setAllowedSwipeDirection(AllowedSwipeDirection direction) {
    allowedDirection = direction;
  }
  
  public void setPagingEnabled(boolean enabled) {
    allowedDirection = enabled ? AllowedSwipeDirection.all : AllowedSwipeDirection.none;
  }
}
