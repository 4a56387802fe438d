/*
 * Binds a Toolbar whose one required child is a TextView with ID toolbar_title. bind is the only
 * way to build it, and SwitchablePagerBinding calls it on its included header view.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class ToolbarTitleBinding3 {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarTitleBinding3(@NonNull Toolbar rootView, @NonNull TextView titleText,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ToolbarTitleBinding3 bind(@NonNull View rootView) {
    int id = R.id.toolbar_title;
    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (titleText != null) {
      // The root itself is the toolbar, so rootView and toolbar end up holding the same object,
      // and a root of any other type fails this cast.
      Toolbar toolbar = (Toolbar) rootView;

      return new ToolbarTitleBinding3((Toolbar) rootView, titleText, toolbar);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
