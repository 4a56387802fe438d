/*
 * Inflates or wraps the circle_progress_scroll layout and puts its eight required child views into
 * final fields, so callers can reach them without repeated lookups. Both inflate overloads end in
 * bind. bind looks the views up in a fixed order and either builds the holder or throws, naming
 * the first id it could not find. The root of the layout must be a ScrollView, because bind casts
 * it to one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import at.grabner.circleprogress.CircleProgressView;
import com.solrefen.solrefen.R;

/**
 * Progress of a form being sent (R.layout.circle_progress_scroll): a ring with the percentage,
 * the result images and the retry and help buttons.
 */
public final class CircleProgressScrollBinding {
  /**
   * Kept private and reached only through getRoot; it is typed as ScrollView because bind casts
   * the root to that type before storing it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final CircleProgressView progressView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final Button negativeButton;

  /**
   * Private, so instances come only from bind, and only after all eight lookups have succeeded;
   * this is what keeps every public field non-null.
   */
  private CircleProgressScrollBinding(@NonNull ScrollView rootView, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull CircleProgressView progressView, @NonNull TextView statusText, @NonNull ImageView imageView, @NonNull ImageView secondImageView, @NonNull Button positiveButton, @NonNull Button negativeButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.progressView = progressView;
    this.statusText = statusText;
    this.imageView = imageView;
    this.secondImageView = secondImageView;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleProgressScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, so the root's own
    // layout attributes are dropped; use the three-argument form when the target parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleProgressScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed so that inflate returns the layout's own root rather than the parent;
    // the parent is still used to build the root's layout params, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.circle_progress_scroll, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleProgressScrollBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, so a missing one can be named in the error.
    int id;
    // Any lookup that fails breaks out of this labeled block to the throw below. The block can
    // only end normally through its final return, so the code after it runs only on a missing
    // view.
    missingId: {
      // The lookups run in this order, so if several views are missing only the first is reported.
      // For example, with both title_text and status_text absent, the message names title_text.
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.progress_view;
      CircleProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.second_image_view;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.positive_button;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.negative_button;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      // The cast runs only after all eight views have been found. A root of another type therefore
      // fails with ClassCastException, not with the missing-view error.
      return new CircleProgressScrollBinding((ScrollView) rootView, titleText, subtitleText, progressView, statusText, imageView, secondImageView, positiveButton, negativeButton);
    }
    // id still holds the id whose lookup failed, and getResourceName turns it into the
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
