package android.support.v4.view;

/** Stand-in for the support library's GravityCompat, as the swipe layout library calls it. */
public final class GravityCompat {
    private GravityCompat() {}

    public static int getAbsoluteGravity(int gravity, int layoutDirection) {
        return androidx.core.view.GravityCompat.getAbsoluteGravity(gravity, layoutDirection);
    }
}
