/*
 * Binds the search_field layout: a LinearLayout root with a cancel icon, a TextInputEditText and a
 * save icon. inflate passes the inflated root to bind. bind looks up cancelIV,
 * note_title_subject_tv and saveIV in that order, and throws naming the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.solrefen.solrefen.R;

/**
 * Binding for R.layout.search_field: a text field with a cancel and a save icon.
 */
public final class SearchFieldBinding {
    /**
     * This is the view passed to bind, cast to LinearLayout, and it is what getRoot returns.
     */
    private final LinearLayout rootView;

    public final ImageView cancelIV;

    public final TextInputEditText noteTitleSubjectTv;

    public final ImageView saveIV;

    private SearchFieldBinding(LinearLayout rootView, ImageView cancelIV, TextInputEditText noteTitleSubjectTv,
                               ImageView saveIV) {
        this.rootView = rootView;
        this.cancelIV = cancelIV;
        this.noteTitleSubjectTv = noteTitleSubjectTv;
        this.saveIV = saveIV;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes wait for whatever container the
     * view is later added to.
     */
    public static SearchFieldBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchFieldBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching keeps the root's layout params. A true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.search_field, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchFieldBinding bind(View rootView) {
        int id;
        // id holds the id of the lookup in progress, so a break reaches the throw with the failing
        // id. For example, if saveIV alone is missing, two lookups succeed and the message names
        // saveIV.
        missingId: {
            id = R.id.cancelIV;
            ImageView cancelIV = ViewBindings.findChildViewById(rootView, id);
            if (cancelIV == null) {
                break missingId;
            }

            // The view under note_title_subject_tv must be a TextInputEditText. A plain EditText
            // there makes this assignment throw ClassCastException rather than take the
            // missing-view path.
            id = R.id.note_title_subject_tv;
            TextInputEditText noteTitleSubjectTv = ViewBindings.findChildViewById(rootView, id);
            if (noteTitleSubjectTv == null) {
                break missingId;
            }

            id = R.id.saveIV;
            ImageView saveIV = ViewBindings.findChildViewById(rootView, id);
            if (saveIV == null) {
                break missingId;
            }

            // Reached only when all three views were found. The cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new SearchFieldBinding((LinearLayout) rootView, cancelIV, noteTitleSubjectTv, saveIV);
        }
        // The numeric id is turned into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
