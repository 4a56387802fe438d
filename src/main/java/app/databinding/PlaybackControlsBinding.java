/*
 * Collects the ten child views of the playback_controls layout into public fields, none of which
 * is null once bind returns. A caller gets an instance from inflate, which passes the inflated
 * root to bind, or calls bind on a root inflated elsewhere. bind looks the views up in field
 * order, from frameLayout1 to textView, and stops at the first one that is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

/**
 * Binding for R.layout.playback_controls, the camera screen: the preview frame, the capture,
 * confirm, back, overlay and flash buttons, the last photo's thumbnail with its counter, and the
 * progress bar. Written in the generated form from its caller (CameraFragment).
 */
public final class PlaybackControlsBinding {
  /**
   * This is the view passed to bind, cast to RelativeLayout, and it is what getRoot hands out for
   * adding to the screen.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayout1;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final ImageButton imageButton1;

  @NonNull
  public final ImageButton imageButton2;

  @NonNull
  public final ImageButton imageButton3;

  @NonNull
  public final ImageButton imageButton4;

  @NonNull
  public final ImageButton imageButton5;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView;

  private PlaybackControlsBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout frameLayout1,
      @NonNull FrameLayout frameLayout2, @NonNull ImageButton imageButton1,
      @NonNull ImageButton imageButton2, @NonNull ImageButton imageButton3,
      @NonNull ImageButton imageButton4, @NonNull ImageButton imageButton5,
      @NonNull ImageView imageView, @NonNull ProgressBar progressBar, @NonNull TextView textView) {
    this.rootView = rootView;
    this.frameLayout1 = frameLayout1;
    this.frameLayout2 = frameLayout2;
    this.imageButton1 = imageButton1;
    this.imageButton2 = imageButton2;
    this.imageButton3 = imageButton3;
    this.imageButton4 = imageButton4;
    this.imageButton5 = imageButton5;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.textView = textView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent here, so a caller with no container passes null and
   * false.
   */
  @NonNull
  public static PlaybackControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the root's layout params from that parent.
    View root = inflater.inflate(R.layout.playback_controls, parent, false);
    // A true attachToParent needs a non-null parent, and the view is attached before bind has
    // checked it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackControlsBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so a break reaches the throw with the
    // failing id. For example, if imageButton3 and textView are both missing, the break happens at
    // imageButton3 and the message names it.
    missingId: {
      id = R.id.frameLayout1;
      FrameLayout frameLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout1 == null) {
        break missingId;
      }

      id = R.id.frameLayout2;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.imageButton1;
      ImageButton imageButton1 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton1 == null) {
        break missingId;
      }

      id = R.id.imageButton2;
      ImageButton imageButton2 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton2 == null) {
        break missingId;
      }

      id = R.id.imageButton3;
      ImageButton imageButton3 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton3 == null) {
        break missingId;
      }

      id = R.id.imageButton4;
      ImageButton imageButton4 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton4 == null) {
        break missingId;
      }

      id = R.id.imageButton5;
      ImageButton imageButton5 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton5 == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new PlaybackControlsBinding((RelativeLayout) rootView, frameLayout1, frameLayout2,
          imageButton1, imageButton2, imageButton3, imageButton4, imageButton5, imageView,
          progressBar, textView);
    }
    // The numeric id is turned into its resource name, such as one ending in id/imageButton3, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
