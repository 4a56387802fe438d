/*
 * Binds the profile_header layout, rooted in a LinearLayout, into final typed fields. The fields
 * cover its content layout, two buttons, three text views, a CircleImageView avatar and an icon
 * image. Both inflate overloads end in bind, which finds each required child by id in a fixed
 * order and throws a NullPointerException naming the first id that yields no view. Only bind
 * builds instances, so each field of a returned binding holds a view that was found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.views.CircleImageView;

import androidx.viewbinding.ViewBindings;

public final class ProfileHeaderBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   public final Button primaryButton;

   @NonNull
   public final Button secondaryButton;

   @NonNull
   public final TextView titleView;

   @NonNull
   public final TextView subtitleView;

   @NonNull
   public final CircleImageView avatarView;

   @NonNull
   public final AppCompatImageView iconView;

   @NonNull
   public final TextView infoView;

   /**
    * Private, so instances are created only by bind after all eight lookups return non-null views.
    */
   private ProfileHeaderBinding(@NonNull LinearLayout rootView,
       @NonNull LinearLayout contentLayout, @NonNull Button primaryButton,
       @NonNull Button secondaryButton, @NonNull TextView titleView,
       @NonNull TextView subtitleView, @NonNull CircleImageView avatarView,
       @NonNull AppCompatImageView iconView, @NonNull TextView infoView) {
     this.rootView = rootView;
     this.contentLayout = contentLayout;
     this.primaryButton = primaryButton;
     this.secondaryButton = secondaryButton;
     this.titleView = titleView;
     this.subtitleView = subtitleView;
     this.avatarView = avatarView;
     this.iconView = iconView;
     this.infoView = infoView;
   }

   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   /**
    * Parentless inflate: the root is returned unattached, and with no parent its XML layout_
    * attributes are not turned into layout params.
    */
   @NonNull
   public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * Requires a non-null parent when attachToParent is true, since the root is then added with
    * parent.addView after inflating.
    */
   @NonNull
   public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // false is passed so inflate returns the inflated root rather than parent; attaching is done
     // separately below.
     View root = inflater.inflate(R.layout.profile_header, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * The root must be a LinearLayout. That cast is made only after all eight lookups succeed, so a
    * missing view is reported first.
    */
   @NonNull
   public static ProfileHeaderBinding bind(@NonNull View rootView) {
     // Leaving the block means a required view is missing; id then holds its resource id.
     int id;
     missingId: {
       // Setting id before every lookup lets a break leave the failing id behind. For example, a
       // missing profileAvatar ends the block with id equal to R.id.profileAvatar, and profileIcon
       // and profileInfo are never searched.
       id = R.id.profileContent;
       LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
       if (contentLayout == null) {
         break missingId;
       }

       id = R.id.primaryButton;
       Button primaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
       if (primaryButton == null) {
         break missingId;
       }

       id = R.id.secondaryButton;
       Button secondaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
       if (secondaryButton == null) {
         break missingId;
       }

       id = R.id.profileTitle;
       TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (titleView == null) {
         break missingId;
       }

       id = R.id.profileSubtitle;
       TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (subtitleView == null) {
         break missingId;
       }

       id = R.id.profileAvatar;
       CircleImageView avatarView = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
       if (avatarView == null) {
         break missingId;
       }

       id = R.id.profileIcon;
       AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
       if (iconView == null) {
         break missingId;
       }

       id = R.id.profileInfo;
       TextView infoView = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (infoView == null) {
         break missingId;
       }

       return new ProfileHeaderBinding((LinearLayout) rootView, contentLayout, primaryButton,
           secondaryButton, titleView, subtitleView, avatarView, iconView, infoView);
     }
     // Turns the last assigned id into its resource name for the exception message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
