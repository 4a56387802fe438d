package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * Holds a layout whose root is the Toolbar; rootView and toolbar are the same object.
 */
public final class ToolbarPanelBinding {
    private final Toolbar rootView;

    public final TextView text;

    public final Button button;

    public final FrameLayout frameLayout;

    public final ImageView image;

    public final Toolbar toolbar;

    public final TextView firstText;

    public final TextView secondText;

    private ToolbarPanelBinding(Toolbar rootView, TextView text, Button button,
                                FrameLayout frameLayout, ImageView image, Toolbar toolbar,
                                TextView firstText, TextView secondText) {
        this.rootView = rootView;
        this.text = text;
        this.button = button;
        this.frameLayout = frameLayout;
        this.image = image;
        this.toolbar = toolbar;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    /**
     * Lookups follow field order, and the first missing id is reported by resource name in a
     * NullPointerException.
     */
    public static ToolbarPanelBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.activity_center_button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.meeting_selector;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // The toolbar is the root cast, not a lookup. A root that is not a Toolbar throws
            // ClassCastException before the title views are checked.
            Toolbar toolbar = (Toolbar) rootView;

            // firstText and secondText read R.id.toolbarTitle and R.id.toolbarSubtitle.
            id = R.id.toolbarTitle;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.toolbarSubtitle;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            return new ToolbarPanelBinding((Toolbar) rootView, text, button, frameLayout, image,
                    toolbar, firstText, secondText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
