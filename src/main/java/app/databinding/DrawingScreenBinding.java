/*
 * Binds the drawing_screen layout: a RelativeLayout root holding a nested TextButtonBinding, a
 * DrawingView and a Toolbar. inflate passes the root to bind, which finds the three children by
 * id. If one is missing, bind throws a NullPointerException naming the first missing one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.views.DrawingView;

public final class DrawingScreenBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Wraps the child with id signature_drawing_tools; bind creates it by calling
   * TextButtonBinding.bind on that child view.
   */
  @NonNull
  public final TextButtonBinding drawingTools;

  @NonNull
  public final DrawingView drawingView;

  @NonNull
  public final Toolbar toolbar;

  private DrawingScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull TextButtonBinding drawingTools, @NonNull DrawingView drawingView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.drawingTools = drawingTools;
    this.drawingView = drawingView;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.drawing_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawingScreenBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the missing one
    int id;
    missingId: {
      TextButtonBinding drawingTools;
      // The nested binding is built only after its view is found. If that nested bind throws, the
      // exception leaves this method before drawingView and toolbar are looked up.
      View view_drawingTools = ViewBindings.findChildViewById(rootView, id = R.id.signature_drawing_tools);
      if (view_drawingTools != null) {
        drawingTools = TextButtonBinding.bind(view_drawingTools);
      } else {
        break missingId;
      }

      DrawingView drawingView = (DrawingView) ViewBindings.findChildViewById(rootView, id = R.id.signature_drawing_view);
      if (drawingView == null) {
        break missingId;
      }

      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id = R.id.signature_drawing_toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // drawingView comes from signature_drawing_view and toolbar from signature_drawing_toolbar;
      // the root must be a RelativeLayout or the cast throws ClassCastException.
      return new DrawingScreenBinding((RelativeLayout) rootView, drawingTools, drawingView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
