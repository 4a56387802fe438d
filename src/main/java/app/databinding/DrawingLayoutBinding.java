/*
 * Wraps the drawing_layout view tree in an object whose final fields point straight at its
 * children, so callers reach them without repeated lookups. Instances come only from bind, called
 * either directly on an existing tree or through inflate, which builds the tree first. bind checks
 * the required children one by one and throws on the first absent ID. The child under layout_clear
 * is optional and may be null. The layout2 field and getRoot return the same root object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.views.DrawingView;

public final class DrawingLayoutBinding {
  /**
   * Root ConstraintLayout of the bound tree; bind stores the same reference in layout2 as well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final ConstraintLayout layout2;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final DrawingView drawingView;

  @NonNull
  public final TextView textView5;

  /**
   * Null when the tree has no view with ID layout_clear, so callers must check it before use.
   */
  @Nullable
  public final ConstraintLayout layout3;

  private DrawingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull AppCompatImageView imageView, @NonNull TextView textView3,
      @NonNull ConstraintLayout layout2, @NonNull TextView textView4,
      @NonNull DrawingView drawingView, @NonNull TextView textView5,
      @Nullable ConstraintLayout layout3) {
    this.rootView = rootView;
    this.layout = layout;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.imageView = imageView;
    this.textView3 = textView3;
    this.layout2 = layout2;
    this.textView4 = textView4;
    this.drawingView = drawingView;
    this.textView5 = textView5;
    this.layout3 = layout3;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout parameters for that parent
    // without adding the view. If attachToParent is true, parent must be non-null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.drawing_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawingLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A break out of this labeled block skips the return and lands on the error path, with id
    // still holding the ID whose lookup just failed. For example, if text_large is absent,
    // layout_draw succeeds, id is R.id.text_large, and that name goes into the exception.
    missingId: {
      id = R.id.layout_draw;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.text_large;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.text_small;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_generate;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The cast runs only after five lookups succeed, so a root that is not a ConstraintLayout
      // throws ClassCastException only once those children are found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.text_draw_header;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.drawingView;
      DrawingView drawingView = ViewBindings.findChildViewById(rootView, id);
      if (drawingView == null) {
        break missingId;
      }

      id = R.id.text_clear;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // Not required: may be null.
      ConstraintLayout layout3 = ViewBindings.findChildViewById(rootView, R.id.layout_clear);

      // root fills both the rootView and layout2 slots. The result for layout_clear is never
      // checked, so a null passes through into layout3.
      return new DrawingLayoutBinding(root, layout, textView1, textView2, imageView, textView3,
          root, textView4, drawingView, textView5, layout3);
    }
    // getResourceName returns the full package:type/entry name of the failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
