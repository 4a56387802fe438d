package progress;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows and hides the indeterminate ProgressDialogFragment, found again by its tag, so a screen can
 * switch a blocking progress dialog on and off without keeping a reference to it.
 */
public class ProgressDialogHelper {

    private static final String TAG = "LoadingDialog";

    private ProgressDialogHelper() {
    }

    /**
     * Shows the dialog when show is true and none is up yet; dismisses it when show is false.
     */
    public static void toggle(FragmentManager fragmentManager, boolean show) {
        Fragment current = fragmentManager.findFragmentByTag(TAG);
        if (show) {
            if (current == null) {
                ProgressDialogFragment dialog = ProgressDialogFragment.newInstance(null, null);
                dialog.showNow(fragmentManager, TAG);
            }
        } else if (current instanceof DialogFragment) {
            ((DialogFragment) current).dismissAllowingStateLoss();
        }
    }
}
