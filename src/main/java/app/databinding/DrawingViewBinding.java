/*
 * Binds an already inflated view that contains a drawing pad, the frame around it and a label.
 * There is no inflate here, so the caller supplies the root. bind checks the frame, the pad and
 * the label in that order and throws naming the first one absent. Unlike the other holders, this
 * one keeps its root as a plain View without a cast.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.views.DrawingView;

public final class DrawingViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final DrawingView drawingView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView label;

  /**
   * Parameter order differs from field order, with the frame before the pad. The assignments go by
   * name, so each field still receives the right view.
   */
  private DrawingViewBinding(@NonNull View rootView, @NonNull FrameLayout frameLayout,
      @NonNull DrawingView drawingView, @NonNull TextView label) {
    this.rootView = rootView;
    this.drawingView = drawingView;
    this.frameLayout = frameLayout;
    this.label = label;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawingViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.signature_drawing_frame;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.signature_drawing_pad;
      DrawingView drawingView = ViewBindings.findChildViewById(rootView, id);
      if (drawingView == null) {
        break missingId;
      }

      id = R.id.signature_drawing_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View type is accepted as the root.
      return new DrawingViewBinding(rootView, frameLayout, drawingView, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
