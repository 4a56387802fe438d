/*
 * Binds a spinner overlay: a LinearLayout root with a FrameLayout, a message TextView, a
 * SpinKitView and three AppCompatImageViews under it. Only bind exists, so the caller supplies an
 * already inflated view. bind takes the root as contentLayout, then resolves the six
 * spinnerOverlay ids in field order and throws a NullPointerException naming the first one
 * missing. There is no getRoot, so callers reach the root through contentLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.solrefen.solrefen.R;

public final class SpinnerOverlayBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final SpinKitView spinner;

  @NonNull
  public final AppCompatImageView topImage;

  @NonNull
  public final AppCompatImageView bottomImage;

  private SpinnerOverlayBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull FrameLayout frameLayout,
      @NonNull AppCompatImageView iconImage, @NonNull TextView messageText,
      @NonNull SpinKitView spinner, @NonNull AppCompatImageView topImage,
      @NonNull AppCompatImageView bottomImage) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.frameLayout = frameLayout;
    this.iconImage = iconImage;
    this.messageText = messageText;
    this.spinner = spinner;
    this.topImage = topImage;
    this.bottomImage = bottomImage;
  }

  @NonNull
  public static SpinnerOverlayBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException at once. contentLayout and the private rootView field end up as the
      // same object.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // id is first assigned here, and every break below comes after an assignment, so the handler
      // always reads a defined id.
      id = R.id.spinnerOverlayFrameLayout;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.spinnerOverlayIconImage;
      AppCompatImageView iconImage =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.spinnerOverlayMessageText;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.spinnerOverlaySpinner;
      // SpinKitView comes from an external spinner library. The cast requires the layout to
      // declare that class, or a subclass of it, at this id.
      SpinKitView spinner = (SpinKitView) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinnerOverlayTopImage;
      AppCompatImageView topImage =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.spinnerOverlayBottomImage;
      AppCompatImageView bottomImage =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (bottomImage == null) {
        break missingId;
      }

      return new SpinnerOverlayBinding((LinearLayout) rootView, contentLayout, frameLayout,
          iconImage, messageText, spinner, topImage, bottomImage);
    }
    // Example: if spinnerOverlayTopImage is absent, the four lookups before it pass and id holds
    // R.id.spinnerOverlayTopImage. The message then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
