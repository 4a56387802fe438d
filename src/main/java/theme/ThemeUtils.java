package theme;

import android.app.Activity;

import com.solrefen.solrefen.R;

/**
 * Switches an activity started with the launch theme to the app's theme; call before
 * super.onCreate.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    public static void applyTheme(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }
}
