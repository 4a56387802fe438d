/*
 * Binds R.layout.button_row2. inflate builds the layout, may add it to a parent, and passes the
 * root to bind, which finds the icon, title, subtitle and both buttons by id before it builds the
 * holder. Only the three-argument inflate exists, so callers must choose the parent and the attach
 * mode themselves.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

/**
 * Holds the views of R.layout.button_row2 under a LinearLayout root; all five children are
 * required.
 */
public final class ButtonRowBinding2 {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.buttonRowIcon. The title and subtitle fields likewise map to buttonRowTitle
   * and buttonRowSubtitle, so search by those ids when you edit the layout.
   */
  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final AppCompatButton positiveButton;

  @NonNull
  public final AppCompatButton negativeButton;

  private ButtonRowBinding2(@NonNull LinearLayout rootView, @NonNull AppCompatImageView iconView,
      @NonNull TextView titleView, @NonNull TextView subtitleView,
      @NonNull AppCompatButton positiveButton, @NonNull AppCompatButton negativeButton) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflated row is returned rather than the parent. The parent still
    // supplies layout params, and addView below does the attaching.
    View root = inflater.inflate(R.layout.button_row2, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonRowBinding2 bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The first null lookup breaks to the throw with id still set to that view. For example, if
    // buttonRowSubtitle is absent, the message names it and the two button lookups never run.
    missingId: {
      id = R.id.buttonRowIcon;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.buttonRowTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.buttonRowSubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      AppCompatButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      AppCompatButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after all five
      // children were found.
      return new ButtonRowBinding2((LinearLayout) rootView, iconView, titleView, subtitleView,
          positiveButton, negativeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
