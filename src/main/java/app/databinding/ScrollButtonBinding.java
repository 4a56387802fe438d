/*
 * Binds the sync_onboarding_intro layout, a ScrollView root with one AppCompatButton under it.
 * inflate builds and optionally attaches the tree, then bind finds the button or throws a
 * NullPointerException that names its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class ScrollButtonBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton actionButton;

  private ScrollButtonBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton actionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sync_onboarding_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollButtonBinding bind(@NonNull View rootView) {
    // With a single lookup no labeled block is needed, so the missing-view error is raised in
    // place.
    int id = R.id.sync_onboarding_next;
    AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
    if (actionButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ScrollView. Any other type throws ClassCastException here.
    return new ScrollButtonBinding((ScrollView) rootView, actionButton);
  }
}
