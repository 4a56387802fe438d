/*
 * Binds a FrameLayout holding a main image, a secondary image and a text label. bind casts the
 * root first, then checks three ids in order and throws naming the first absent one. inflate
 * creates the tree from R.layout.image_text, optionally attaches it to the parent, and delegates
 * to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class ImageTextBinding {
    private final FrameLayout rootView;

    /**
     * The root itself, cast before any lookup, so this field and the private root refer to the
     * same view.
     */
    public final FrameLayout container;

    public final AppCompatImageView imageView;

    public final ImageView secondaryImage;

    public final TextView label;

    private ImageTextBinding(FrameLayout rootView, FrameLayout container, AppCompatImageView imageView,
            ImageView secondaryImage, TextView label) {
        this.rootView = rootView;
        this.container = container;
        this.imageView = imageView;
        this.secondaryImage = secondaryImage;
        this.label = label;
    }

    public static ImageTextBinding bind(View rootView) {
        // Casting first means a root that is not a FrameLayout fails with ClassCastException
        // before any child id is checked.
        FrameLayout container = (FrameLayout) rootView;

        int missingId;
        // The ids ivPhoto, avatar_edit_badge and avatar_initials feed imageView, secondaryImage
        // and label, in that order. The field names do not match the ids.
        AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.ivPhoto);
        if (imageView != null) {
            ImageView secondaryImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.avatar_edit_badge);
            if (secondaryImage != null) {
                TextView label = (TextView) ViewBindings.findChildViewById(rootView, R.id.avatar_initials);
                if (label != null) {
                    // rootView is cast again and stored as the private root, while container holds
                    // the earlier cast. Both are the same object.
                    return new ImageTextBinding((FrameLayout) rootView, container, imageView,
                            secondaryImage, label);
                } else {
                    missingId = R.id.avatar_initials;
                }
            } else {
                missingId = R.id.avatar_edit_badge;
            }
        } else {
            missingId = R.id.ivPhoto;
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    
    /**
     * attachToRoot is false so bind gets the FrameLayout root. A true attachToParent requires a
     * non-null parent.
     */
    public static ImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.image_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
