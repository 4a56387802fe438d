/*
 * Binds a layout whose root is itself a Toolbar: bind finds only the title TextView beneath it and
 * uses the root as the toolbar.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.solrefen.solrefen.R;

import androidx.viewbinding.ViewBindings;

public final class ToolbarTitleBinding2 {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarTitleBinding2(@NonNull Toolbar rootView, @NonNull TextView titleText,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ToolbarTitleBinding2 bind(@NonNull View rootView) {
    TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
    if (titleText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.titleText);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // No lookup here: the root view is the toolbar, so toolbar and rootView refer to the same
    // object, and a root of any other type throws ClassCastException.
    Toolbar toolbar = (Toolbar) rootView;

    return new ToolbarTitleBinding2((Toolbar) rootView, titleText, toolbar);
  }
}
