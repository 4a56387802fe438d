/*
 * Wraps an already inflated LinearLayout row holding an icon and a label. bind finds the icon,
 * then the label, by id. It returns a binding when both exist and otherwise throws naming the one
 * it was seeking.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class IconTextBinding {
    private final LinearLayout rootView;

    public final ImageView icon;

    public final TextView label;

    /**
     * Not looked up: it is the root itself cast to LinearLayout, so this field and the root are
     * one object.
     */
    public final LinearLayout container;

    private IconTextBinding(LinearLayout rootView, ImageView icon, TextView label,
            LinearLayout container) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
        this.container = container;
    }

    
    public static IconTextBinding bind(View rootView) {
        // id tracks the lookup in progress. The single throw therefore names the icon when the
        // icon is absent, and the label when only the label is.
        int id = R.id.icon_text_icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_text_icon);
        if (icon != null) {
            id = R.id.icon_text_label;
            TextView label = (TextView) ViewBindings.findChildViewById(rootView, R.id.icon_text_label);
            if (label != null) {
                return new IconTextBinding((LinearLayout) rootView, icon, label,
                        (LinearLayout) rootView);
            }
        }

        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
