package viewutil;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * The view lookup the checked-in binding classes call: a view by id under a root view. Both names
 * the generated code uses are kept, so that code builds as it stands.
 */
public final class ViewLookup {

    private ViewLookup() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findChildView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }
}
