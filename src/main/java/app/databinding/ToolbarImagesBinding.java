/*
 * Binds the toolbar_images layout, whose ConstraintLayout root holds an app bar, two images, a
 * toolbar and a content view carrying the form bound by TextInputFormBinding3. bind resolves the
 * simple children by id. For the content view it delegates to TextInputFormBinding3.bind, so the
 * nested form is exposed as contentBinding. Both inflate overloads feed the inflated root into
 * bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solrefen.solrefen.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBindings;

public final class ToolbarImagesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  /**
   * A nested binding rooted at the view with id content, not a view itself. Its fields reach the
   * form's buttons, inputs and message text.
   */
  @NonNull
  public final TextInputFormBinding3 contentBinding;

  @NonNull
  public final MaterialToolbar toolbar;

  private ToolbarImagesBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull TextInputFormBinding3 contentBinding, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.contentBinding = contentBinding;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so nothing is attached and no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarImagesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.firstImage;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.secondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      // The content child must exist before the nested bind. If it is absent, this method reports
      // the id content itself.
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The nested bind throws its own exception for missing form children, which leaves this
      // method without reaching the throw below. The content view must also be a LinearLayout, or
      // the cast inside that bind fails.
      TextInputFormBinding3 contentBinding = TextInputFormBinding3.bind(content);

      // The toolbar is looked up after the nested bind, so a broken form is reported before a
      // missing toolbar.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ToolbarImagesBinding((ConstraintLayout) rootView, appBar, firstImage, secondImage,
          contentBinding, toolbar);
    }
    // Example: if only secondImage is absent, id holds R.id.secondImage here, and the later
    // content and toolbar lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
