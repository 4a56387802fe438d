/*
 * Holds the three children of the tile_view layout: a FrameLayout root containing a real-time tile
 * view group, a step controller widget and an overlay view. inflate builds the tree and passes the
 * root to bind. bind looks up the children by id and fails on the first missing one. Otherwise it
 * casts the root and returns the holder.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.tileview.customviews.RealTimeTileViewGroup;
import com.solrefen.solrefen.features.document.tileview.customviews.StepControllerWidget;

import androidx.viewbinding.ViewBindings;

public final class TileViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RealTimeTileViewGroup tileViewGroup;

  @NonNull
  public final StepControllerWidget stepController;

  /**
   * Typed as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View overlayView;

  private TileViewBinding(@NonNull FrameLayout rootView,
      @NonNull RealTimeTileViewGroup tileViewGroup, @NonNull StepControllerWidget stepController,
      @NonNull View overlayView) {
    this.rootView = rootView;
    this.tileViewGroup = tileViewGroup;
    this.stepController = stepController;
    this.overlayView = overlayView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the root itself. addView attaches it
    // only when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.tile_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks run in the order tileViewGroup, stepController, overlayView, and the message names
    // the first of these that is absent.
    missingId: {
      id = R.id.tileViewGroup;
      RealTimeTileViewGroup tileViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (tileViewGroup == null) {
        break missingId;
      }

      id = R.id.stepController;
      StepControllerWidget stepController = ViewBindings.findChildViewById(rootView, id);
      if (stepController == null) {
        break missingId;
      }

      id = R.id.overlayView;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all three lookups succeed.
      return new TileViewBinding((FrameLayout) rootView, tileViewGroup, stepController,
          overlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
