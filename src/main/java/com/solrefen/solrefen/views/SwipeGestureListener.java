/*
 * Turns a fling into one of four directions. onFling measures the angle from the first touch point
 * to the last and maps it to a direction. It then asks isSwipeAllowed and onSwipeDirection, which
 * subclasses override, and the fling counts as consumed only when both return true.
 */
package com.solrefen.solrefen.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
  
  public enum GestureSwipeDirection {
    up, down, left, right;
    
    /**
     * The ranges are half-open: exactly 45 is up, 135 up to 225 falls to left, and 315 up to 360
     * is right.
     */
    public static GestureSwipeDirection fromAngle(double angle) {
      if (isInRange(angle, 45, 135)) {
        return up;
      } else if (isInRange(angle, 0, 45) || isInRange(angle, 315, 360)) {
        return right;
      } else if (isInRange(angle, 225, 315)) {
        return down;
      } else {
        return left;
      }
    }
    
    private static boolean isInRange(double angle, float init, float end) {
      return (angle >= init) && (angle < end);
    }
  }
  
  public boolean isSwipeAllowed(MotionEvent e1, MotionEvent e2, GestureSwipeDirection direction) {
    return true;
  }
  
  /**
   * Yields the usual counter-clockwise angle in [0, 360), with y flipped to point up. For example,
   * a move from (0,0) to (0,-100) gives atan2(100,0) = 90°; then 90+180+180 = 450, and
   * (450+360)%360 = 90, so up.
   */
  public double angleBetween(float fromX, float fromY, float toX, float toY) {
    double deltaX = toX - fromX;
    double deltaY = toY - fromY;
    // screen y grows downwards, so deltaY is negated
    double angle = Math.atan2(-deltaY, deltaX);
    angle += Math.PI;
    angle *= 180 / Math.PI; // Convert to degrees
    angle += 180;
  
    angle = (angle + 360) % 360;
   
    return angle;
  }
  
  public GestureSwipeDirection directionBetween(float fromX, float fromY, float toX, float toY) {
    double angle = angleBetween(fromX, fromY, toX, toY);
    return GestureSwipeDirection.fromAngle(angle);
  }
  
  public boolean onSwipeDirection(GestureSwipeDirection direction) {
    return false;
  }
  
  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    boolean result = false;
    if (e1 != null && e2 != null) {
      GestureSwipeDirection direction = directionBetween(e1.getX(), e1.getY(), e2.getX(), e2.getY());
      if (isSwipeAllowed(e1, e2, direction) && onSwipeDirection(direction)) {
        result = true;
      }
    }
    
    return result;
  }
}
