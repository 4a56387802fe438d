/*
 * Binds the views of the left_menu_header layout to final fields so callers reach them without
 * repeated lookups. inflate builds the view tree and hands it to bind. bind looks up each child by
 * id in a fixed order and binds the nested left_menu_items view through LeftMenuBinding2.bind. It
 * stops at the first missing id by throwing a NullPointerException that names it. The root doubles
 * as bodyLayout, so both fields refer to one LinearLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.views.RoundCornerAvatar;

public final class AvatarProfileBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LeftMenuBinding2 includedBinding;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final RoundCornerAvatar avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private AvatarProfileBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerLayout, @NonNull LeftMenuBinding2 includedBinding,
      @NonNull LinearLayout bodyLayout, @NonNull RoundCornerAvatar avatar,
      @NonNull TextView nameText, @NonNull TextView detailText,
      @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.includedBinding = includedBinding;
    this.bodyLayout = bodyLayout;
    this.avatar = avatar;
    this.nameText = nameText;
    this.detailText = detailText;
    this.footerLayout = footerLayout;
  }

  @NonNull
  public static AvatarProfileBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent so it can build layout params from it, but attachToParent is forced
    // to false here. The view is added at most once, by the branch below.
    View root = inflater.inflate(R.layout.left_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarProfileBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.settings;
      LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.left_menu_items;
      View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      // The included layout's own bind runs only after its root was found. Whatever that call
      // throws passes straight out of this method rather than through the label's handler.
      LeftMenuBinding2 binding_includedBinding = LeftMenuBinding2.bind(includedBinding);

      // The root is cast, not looked up. A root that is not a LinearLayout raises
      // ClassCastException here, after the header and included views were already found.
      LinearLayout bodyLayout = (LinearLayout) rootView;

      id = R.id.ivAvatar;
      RoundCornerAvatar avatar = (RoundCornerAvatar) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.left_menu_name;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.left_menu_detail;
      TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.left_menu_footer;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      return new AvatarProfileBinding(bodyLayout, headerLayout,
          binding_includedBinding, bodyLayout, avatar, nameText, detailText, footerLayout);
    }
    // getResourceName turns the int into a package:type/entry name for the message. An id the
    // resources do not know makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
