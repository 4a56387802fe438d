/*
 * Binds a view tree whose root is passed in from outside. This class has no inflate method and no
 * getRoot, and MainDrawerBinding2 obtains it through bind. Only the header child must exist: it is
 * wrapped in a nested PagerBinding2. Every other lookup may return null and is stored as it comes.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class IncludedPanelBinding {
  @NonNull
  private final View rootView;

  /**
   * The same object as rootView, set in bind, not a separate child view.
   */
  @NonNull
  public final View overlay;

  /**
   * This field and the ones below it hold null when the bound tree has no view with that id, so
   * check them before use.
   */
  @Nullable
  public final FrameLayout frame;

  @NonNull
  public final PagerBinding2 header;

  @Nullable
  public final View footer;

  @Nullable
  public final FrameLayout footerFrame;

  @Nullable
  public final ImageView image1;

  @Nullable
  public final AppCompatImageView image2;

  @Nullable
  public final ImageView image3;

  @Nullable
  public final ImageView image4;

  @Nullable
  public final ImageView image5;

  private IncludedPanelBinding(@NonNull View rootView, @NonNull View overlay,
      @Nullable FrameLayout frame, @NonNull PagerBinding2 header, @Nullable View footer,
      @Nullable FrameLayout footerFrame, @Nullable ImageView image1,
      @Nullable AppCompatImageView image2, @Nullable ImageView image3, @Nullable ImageView image4,
      @Nullable ImageView image5) {
    this.rootView = rootView;
    this.overlay = overlay;
    this.frame = frame;
    this.header = header;
    this.footer = footer;
    this.footerFrame = footerFrame;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
  }

  @NonNull
  public static IncludedPanelBinding bind(@NonNull View rootView) {
    // Only the header is required; the other views may be absent in some layout variants.
    View overlay = rootView;

    // An optional lookup, so a null result is kept and does not throw.
    FrameLayout frame = ViewBindings.findChildViewById(rootView, R.id.frame);

    // The id is held in a variable so the error message can name it by its resource name.
    int id = R.id.header;
    View header = ViewBindings.findChildViewById(rootView, id);
    if (header == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The header view is passed to PagerBinding2.bind. Any exception from that call leaves this
    // bind unchanged.
    PagerBinding2 binding_header = PagerBinding2.bind(header);

    View footer = ViewBindings.findChildViewById(rootView, R.id.footer);
    FrameLayout footerFrame = ViewBindings.findChildViewById(rootView, R.id.footerFrame);
    ImageView image1 = ViewBindings.findChildViewById(rootView, R.id.image1);
    AppCompatImageView image2 = ViewBindings.findChildViewById(rootView, R.id.image2);
    ImageView image3 = ViewBindings.findChildViewById(rootView, R.id.image3);
    ImageView image4 = ViewBindings.findChildViewById(rootView, R.id.image4);
    ImageView image5 = ViewBindings.findChildViewById(rootView, R.id.image5);

    // rootView is stored without a cast, so any View type is accepted as the root.
    return new IncludedPanelBinding(rootView, overlay, frame, binding_header, footer, footerFrame,
        image1, image2, image3, image4, image5);
  }
}
