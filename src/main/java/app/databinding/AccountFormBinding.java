/*
 * Wraps an already inflated account form view and holds direct references to its nineteen required
 * child views, so callers reach them as fields instead of repeated id lookups. The static bind
 * method is the only way to build an instance. It looks up every child beneath the given root in a
 * fixed order. It then either passes all of them to the private constructor or, at the first one
 * not found, throws a NullPointerException naming that id. The class has no inflate method and no
 * getRoot accessor, so the caller must inflate the layout before calling bind.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.solrefen.solrefen.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

public final class AccountFormBinding {
  /**
   * The view passed to bind, stored without a cast, so a root of any View subclass is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  /**
   * Bound from R.id.content rather than an id matching the field name; avatar, details, options,
   * progress, footerContainer and icon follow the same pattern, so search the layout by the id
   * used in bind.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final TextInputEditText secondInput;

  @NonNull
  public final TextInputEditText thirdInput;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final SwitchCompat enableSwitch;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputLayout firstInputLayout;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextInputLayout secondInputLayout;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final LinearLayout buttonsLayout;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private AccountFormBinding(@NonNull View rootView, @NonNull Button primaryButton,
      @NonNull Button secondaryButton, @NonNull RelativeLayout contentLayout,
      @NonNull TextInputEditText firstInput, @NonNull TextInputEditText secondInput,
      @NonNull TextInputEditText thirdInput, @NonNull ImageView avatarImage,
      @NonNull LinearLayout detailsLayout, @NonNull SwitchCompat enableSwitch,
      @NonNull LinearLayout optionsLayout, @NonNull ProgressBar progressBar,
      @NonNull TextInputLayout firstInputLayout, @NonNull RelativeLayout footerLayout,
      @NonNull ImageView iconImage, @NonNull TextInputLayout secondInputLayout,
      @NonNull Button cancelButton, @NonNull Button saveButton, @NonNull Button deleteButton,
      @NonNull LinearLayout buttonsLayout) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.contentLayout = contentLayout;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.avatarImage = avatarImage;
    this.detailsLayout = detailsLayout;
    this.enableSwitch = enableSwitch;
    this.optionsLayout = optionsLayout;
    this.progressBar = progressBar;
    this.firstInputLayout = firstInputLayout;
    this.footerLayout = footerLayout;
    this.iconImage = iconImage;
    this.secondInputLayout = secondInputLayout;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.deleteButton = deleteButton;
    this.buttonsLayout = buttonsLayout;
  }

  /**
   * Returns a binding only when all nineteen ids are found beneath rootView. Each result is cast
   * to the declared local type, so a view with the right id but another class fails with
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static AccountFormBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path after it and skips all
    // later lookups. Success leaves through the return at its end, so the code after the block
    // runs only on failure.
    missingId: {
      // The order of these lookups decides which id is reported when several are missing: only the
      // first absent one in this sequence is named.
      id = R.id.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.firstInput;
      TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.secondInput;
      TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.thirdInput;
      TextInputEditText thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.details;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.enableSwitch;
      SwitchCompat enableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableSwitch == null) {
        break missingId;
      }

      id = R.id.options;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.firstInputLayout;
      TextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstInputLayout == null) {
        break missingId;
      }

      id = R.id.footerContainer;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.secondInputLayout;
      TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null. Argument order must match the
      // constructor exactly, since neighbours share types and a swap would still compile.
      return new AccountFormBinding(rootView, primaryButton, secondaryButton, contentLayout,
          firstInput, secondInput, thirdInput, avatarImage, detailsLayout, enableSwitch,
          optionsLayout, progressBar, firstInputLayout, footerLayout, iconImage, secondInputLayout,
          cancelButton, saveButton, deleteButton, buttonsLayout);
    }
    // id still holds the constant set just before the failed lookup. For example, if
    // secondaryButton is absent, the name has the form <package>:id/secondaryButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
