package infodialog;

import android.content.Context;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.SolreFenApplication;

/**
 * Info dialogs shown by the project list.
 */
public final class InfoDialogFactory {

    private InfoDialogFactory() {
    }

    /**
     * Tells the user that the named project is no longer active, so it cannot be opened.
     */
    public static InfoDialogFragment newInstance(String projectName) {
        Context context = SolreFenApplication.getAppContext();
        return InfoDialogFragment.newInstance(
                context.getString(R.string.project_not_active_title),
                context.getString(R.string.project_not_active_message, projectName),
                R.drawable.ic_info_outline);
    }
}
