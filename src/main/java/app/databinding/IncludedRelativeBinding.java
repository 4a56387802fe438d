/*
 * Inflates or wraps the included_relative layout: a RelativeLayout root that holds an included
 * toolbar layout and a FrameLayout. bind finds included_view first and hands it to
 * TitledToolbarBinding.bind, then finds frame; if either is missing it throws, naming that id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.solrefen.solrefen.R;

/**
 * A screen with a titled toolbar above a frame for a fragment (R.layout.included_relative).
 */
public final class IncludedRelativeBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested holder built from the included_view root; the views inside it are reached through
   * this object's fields.
   */
  @NonNull
  public final TitledToolbarBinding includedView;

  @NonNull
  public final FrameLayout frame;

  /**
   * Private, so an instance exists only after both lookups and the nested bind have succeeded.
   */
  private IncludedRelativeBinding(@NonNull RelativeLayout rootView, @NonNull TitledToolbarBinding includedView, @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.includedView = includedView;
    this.frame = frame;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedRelativeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout attributes are dropped, since there is no container to
    // resolve them against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedRelativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value as the layout root rather than the parent.
    View root = inflater.inflate(R.layout.included_relative, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedRelativeBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, so a missing one can be named in the error.
    int id;
    // A failed lookup breaks out of this block to the throw; the block ends normally only through
    // its return.
    missingId: {
      id = R.id.included_view;
      View includedViewView = ViewBindings.findChildViewById(rootView, id);
      if (includedViewView == null) {
        break missingId;
      }
      // Any exception thrown by TitledToolbarBinding.bind propagates from here before frame is
      // looked up.
      TitledToolbarBinding includedView = TitledToolbarBinding.bind(includedViewView);

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast.
      return new IncludedRelativeBinding((RelativeLayout) rootView, includedView, frame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
