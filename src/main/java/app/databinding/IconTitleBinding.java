/*
 * Resolves the icon_title layout into a LinearLayout root holding left and right ImageViews and a
 * title TextView. Inflation and binding are separate, so callers with an already inflated view can
 * call bind directly; both paths end in the same ordered lookups, which stop at the first missing
 * id and throw NullPointerException with its resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class IconTitleBinding {
  private final LinearLayout rootView;

  public final ImageView leftIcon;

  public final ImageView rightIcon;

  public final TextView title;

  private IconTitleBinding(LinearLayout rootView, ImageView leftIcon,
      ImageView rightIcon, TextView title) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.title = title;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static IconTitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IconTitleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.icon_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing child throws while parent already holds
    // the new root.
    return bind(root);
  }

  public static IconTitleBinding bind(View rootView) {
    int id;
    // Lookup order is left_icon, right_icon, title; if both icons are missing, the error names
    // left_icon.
    missingId: {
      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new IconTitleBinding((LinearLayout) rootView, leftIcon, rightIcon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
