package android.support.v4.view;

import android.view.View;

/** Stand-in for the support library's ViewCompat, as the swipe layout library calls it. */
public final class ViewCompat {
    private ViewCompat() {}

    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }
}
