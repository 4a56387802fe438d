/*
 * Wraps an existing fab_panel root and resolves its single required Toolbar. There is no inflate
 * method, so the caller must already hold the inflated view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

/**
 * Binding for R.layout.fab_panel, the toolbar panel included by R.layout.pager_fab. Written in the
 * generated form from its caller (PagerFabBinding, PhotoViewerActivity).
 */
public final class FabPanelBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar toolbar;

  private FabPanelBinding(@NonNull View rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FabPanelBinding bind(@NonNull View rootView) {
    // With only one lookup there is no labeled block; a missing toolbar throws right here, named
    // by its resource name.
    int id = R.id.toolbar;
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is kept as a plain View with no cast, so a root of any type that contains the
    // toolbar is accepted.
    return new FabPanelBinding(rootView, toolbar);
  }
}
