/*
 * Binds the profile editing screen. Its ConstraintLayout root carries twelve text inputs, each
 * with its TextInputLayout, plus an avatar, a spinner, a button, two labels, a footer, a content
 * layout and two nested sub-bindings. inflate inflates detached and hands the root to bind. bind
 * fills every field in a fixed order and throws a NullPointerException naming the first required
 * view it cannot find. Two children are optional, the drawer and the header bound through
 * LeftMenuBinding, and they stay null when absent. The toolbar view is required and is wrapped
 * with PreviewBinding.bind, so its children are reached through that holder.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.views.RoundCornerAvatar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ProfileEditBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Null when the bound layout has no drawer with this id; readers must check before use.
   */
  @Nullable
  public final DrawerLayout drawerLayout;

  /**
   * The numbers on editText1 to editText12 follow the lookup order in bind: 1 is the email field,
   * 2 company name, 3 display name, and so on up to 12 for zip code. inputLayout1 to inputLayout12
   * use the same numbering.
   */
  @NonNull
  public final TextInputEditText editText1;

  @NonNull
  public final TextInputEditText editText10;

  @NonNull
  public final TextInputEditText editText11;

  @NonNull
  public final TextInputEditText editText12;

  @NonNull
  public final TextInputEditText editText2;

  @NonNull
  public final TextInputEditText editText3;

  @NonNull
  public final TextInputEditText editText4;

  @NonNull
  public final TextInputEditText editText5;

  @NonNull
  public final TextInputEditText editText6;

  @NonNull
  public final TextInputEditText editText7;

  @NonNull
  public final TextInputEditText editText8;

  @NonNull
  public final TextInputEditText editText9;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * Wraps the header view through LeftMenuBinding; null when that header is absent from the
   * layout.
   */
  @Nullable
  public final LeftMenuBinding toolbarBinding;

  /**
   * Same object as rootView, exposed under a separate public field.
   */
  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final RoundCornerAvatar avatar;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextInputLayout inputLayout1;

  @NonNull
  public final TextInputLayout inputLayout10;

  @NonNull
  public final TextInputLayout inputLayout11;

  @NonNull
  public final TextInputLayout inputLayout12;

  @NonNull
  public final TextInputLayout inputLayout2;

  @NonNull
  public final TextInputLayout inputLayout3;

  @NonNull
  public final TextInputLayout inputLayout4;

  @NonNull
  public final TextInputLayout inputLayout5;

  @NonNull
  public final TextInputLayout inputLayout6;

  @NonNull
  public final TextInputLayout inputLayout7;

  @NonNull
  public final TextInputLayout inputLayout8;

  @NonNull
  public final TextInputLayout inputLayout9;

  /**
   * Wraps the view found under the toolbar id. Unlike toolbarBinding it is required, so it is
   * never null once bind returns.
   */
  @NonNull
  public final PreviewBinding previewBinding;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  /**
   * Parameters run editText1 to editText12 and inputLayout1 to inputLayout12 in numeric order,
   * matching the lookup order in bind. The assignments below go by name, so any change to the
   * parameter order needs the call in bind changed to match.
   */
  private ProfileEditBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton button,
      @NonNull ConstraintLayout contentLayout, @Nullable DrawerLayout drawerLayout,
      @NonNull TextInputEditText editText1, @NonNull TextInputEditText editText2,
      @NonNull TextInputEditText editText3, @NonNull TextInputEditText editText4,
      @NonNull TextInputEditText editText5, @NonNull TextInputEditText editText6,
      @NonNull TextInputEditText editText7, @NonNull TextInputEditText editText8,
      @NonNull TextInputEditText editText9, @NonNull TextInputEditText editText10,
      @NonNull TextInputEditText editText11, @NonNull TextInputEditText editText12,
      @NonNull LinearLayout footerLayout, @Nullable LeftMenuBinding toolbarBinding,
      @NonNull ConstraintLayout innerLayout, @NonNull RoundCornerAvatar avatar,
      @NonNull Spinner spinner, @NonNull TextInputLayout inputLayout1,
      @NonNull TextInputLayout inputLayout2, @NonNull TextInputLayout inputLayout3,
      @NonNull TextInputLayout inputLayout4, @NonNull TextInputLayout inputLayout5,
      @NonNull TextInputLayout inputLayout6, @NonNull TextInputLayout inputLayout7,
      @NonNull TextInputLayout inputLayout8, @NonNull TextInputLayout inputLayout9,
      @NonNull TextInputLayout inputLayout10, @NonNull TextInputLayout inputLayout11,
      @NonNull TextInputLayout inputLayout12, @NonNull PreviewBinding previewBinding,
      @NonNull TextView label1, @NonNull TextView label2) {
    this.rootView = rootView;
    this.button = button;
    this.contentLayout = contentLayout;
    this.drawerLayout = drawerLayout;
    this.editText1 = editText1;
    this.editText2 = editText2;
    this.editText3 = editText3;
    this.editText4 = editText4;
    this.editText5 = editText5;
    this.editText6 = editText6;
    this.editText7 = editText7;
    this.editText8 = editText8;
    this.editText9 = editText9;
    this.editText10 = editText10;
    this.editText11 = editText11;
    this.editText12 = editText12;
    this.footerLayout = footerLayout;
    this.toolbarBinding = toolbarBinding;
    this.innerLayout = innerLayout;
    this.avatar = avatar;
    this.spinner = spinner;
    this.inputLayout1 = inputLayout1;
    this.inputLayout2 = inputLayout2;
    this.inputLayout3 = inputLayout3;
    this.inputLayout4 = inputLayout4;
    this.inputLayout5 = inputLayout5;
    this.inputLayout6 = inputLayout6;
    this.inputLayout7 = inputLayout7;
    this.inputLayout8 = inputLayout8;
    this.inputLayout9 = inputLayout9;
    this.inputLayout10 = inputLayout10;
    this.inputLayout11 = inputLayout11;
    this.inputLayout12 = inputLayout12;
    this.previewBinding = previewBinding;
    this.label1 = label1;
    this.label2 = label2;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root, which bind needs; attaching,
    // if requested, happens on the next lines.
    View root = inflater.inflate(R.layout.profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileEditBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    // Each step sets id before its lookup, so at a break id names the missing view. Steps that do
    // not break simply let the next step overwrite id.
    missingId: {
      id = R.id.profile_delete_account;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.formLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Optional: there is no null check, so a missing drawer leaves drawerLayout null and its id
      // is overwritten by the next lookup.
      id = R.id.drawer;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);

      // All twelve edit texts are looked up before any input layout, so a missing edit text is
      // reported even when its surrounding input layout is also missing.
      id = R.id.email_editText;
      TextInputEditText editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = R.id.companyName_editText;
      TextInputEditText editText2 = ViewBindings.findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = R.id.displayName_editText;
      TextInputEditText editText3 = ViewBindings.findChildViewById(rootView, id);
      if (editText3 == null) {
        break missingId;
      }

      id = R.id.expiration_editText;
      TextInputEditText editText4 = ViewBindings.findChildViewById(rootView, id);
      if (editText4 == null) {
        break missingId;
      }

      id = R.id.lastName_editText;
      TextInputEditText editText5 = ViewBindings.findChildViewById(rootView, id);
      if (editText5 == null) {
        break missingId;
      }

      id = R.id.phone_editText;
      TextInputEditText editText6 = ViewBindings.findChildViewById(rootView, id);
      if (editText6 == null) {
        break missingId;
      }

      id = R.id.province_editText;
      TextInputEditText editText7 = ViewBindings.findChildViewById(rootView, id);
      if (editText7 == null) {
        break missingId;
      }

      id = R.id.seats_editText;
      TextInputEditText editText8 = ViewBindings.findChildViewById(rootView, id);
      if (editText8 == null) {
        break missingId;
      }

      id = R.id.secondPhone_editText;
      TextInputEditText editText9 = ViewBindings.findChildViewById(rootView, id);
      if (editText9 == null) {
        break missingId;
      }

      id = R.id.address_editText;
      TextInputEditText editText10 = ViewBindings.findChildViewById(rootView, id);
      if (editText10 == null) {
        break missingId;
      }

      id = R.id.subscription_editText;
      TextInputEditText editText11 = ViewBindings.findChildViewById(rootView, id);
      if (editText11 == null) {
        break missingId;
      }

      id = R.id.zipcode_editText;
      TextInputEditText editText12 = ViewBindings.findChildViewById(rootView, id);
      if (editText12 == null) {
        break missingId;
      }

      // The footer is looked up under the coordinator id and must be a LinearLayout for this
      // assignment to hold.
      id = R.id.coordinator;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // Optional header: when found it is bound through LeftMenuBinding.bind; otherwise the
      // sub-binding is null and bind carries on.
      id = R.id.profile_nav_header;
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      LeftMenuBinding toolbarBinding_ = toolbarBinding == null ? null : LeftMenuBinding.bind(toolbarBinding);

      // This is the root itself rather than a lookup; the cast fails with ClassCastException if
      // the root is not a ConstraintLayout.
      ConstraintLayout innerLayout = (ConstraintLayout) rootView;

      id = R.id.ivAvatar;
      RoundCornerAvatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.profile_spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // Same sequence as the edit texts above: email, company name, display name, expiration, last
      // name, phone, province, seats, second phone, address, subscription, zip code.
      id = R.id.email_inputLayout;
      TextInputLayout inputLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout1 == null) {
        break missingId;
      }

      id = R.id.companyName_inputLayout;
      TextInputLayout inputLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout2 == null) {
        break missingId;
      }

      id = R.id.displayName_inputLayout;
      TextInputLayout inputLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout3 == null) {
        break missingId;
      }

      id = R.id.expiration_inputLayout;
      TextInputLayout inputLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout4 == null) {
        break missingId;
      }

      id = R.id.lastName_inputLayout;
      TextInputLayout inputLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout5 == null) {
        break missingId;
      }

      id = R.id.phone_inputLayout;
      TextInputLayout inputLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout6 == null) {
        break missingId;
      }

      id = R.id.province_inputLayout;
      TextInputLayout inputLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout7 == null) {
        break missingId;
      }

      id = R.id.seats_inputLayout;
      TextInputLayout inputLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout8 == null) {
        break missingId;
      }

      id = R.id.secondPhone_inputLayout;
      TextInputLayout inputLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout9 == null) {
        break missingId;
      }

      id = R.id.address_inputLayout;
      TextInputLayout inputLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout10 == null) {
        break missingId;
      }

      id = R.id.subscription_inputLayout;
      TextInputLayout inputLayout11 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout11 == null) {
        break missingId;
      }

      id = R.id.zipcode_inputLayout;
      TextInputLayout inputLayout12 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout12 == null) {
        break missingId;
      }

      // Required: the toolbar view must exist before its sub-binding is built, so the null check
      // comes before PreviewBinding.bind.
      id = R.id.profile_toolbar;
      View previewBinding = ViewBindings.findChildViewById(rootView, id);
      if (previewBinding == null) {
        break missingId;
      }
      // Delegates to PreviewBinding.bind to resolve the toolbar's children; this call is reached
      // only with a non-null view.
      PreviewBinding previewBinding_ = PreviewBinding.bind(previewBinding);

      id = R.id.profile_section_label;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.profile_change_photo;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and innerLayout refer to the same object.
      return new ProfileEditBinding((ConstraintLayout) rootView, button, contentLayout,
          drawerLayout, editText1, editText2, editText3, editText4, editText5, editText6,
          editText7, editText8, editText9, editText10, editText11, editText12, footerLayout,
          toolbarBinding_, innerLayout, avatar, spinner, inputLayout1, inputLayout2, inputLayout3,
          inputLayout4, inputLayout5, inputLayout6, inputLayout7, inputLayout8, inputLayout9,
          inputLayout10, inputLayout11, inputLayout12, previewBinding_, label1, label2);
    }
    // Reached only through a break, with id holding the first required view that was not found.
    // For example, if only the avatar is missing, the avatar's id is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
