/*
 * Binds the views of the activity_login layout, whose root is a RelativeLayout, into final typed
 * fields. Callers can inflate the layout through either inflate overload, both of which end in
 * bind, or hand an existing tree to bind directly. bind checks twelve children in a fixed order
 * and throws a NullPointerException naming the first missing id. getRoot returns the root so the
 * caller can place it in a hierarchy.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.solrefen.solrefen.R;

public final class LoginFormBinding2 {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final Button firstButton;

   @NonNull
   public final Button secondButton;

   @NonNull
   public final Button thirdButton;

   @NonNull
   public final EditText usernameField;

   @NonNull
   public final EditText passwordField;

   @NonNull
   public final LinearLayout firstRow;

   @NonNull
   public final LinearLayout secondRow;

   @NonNull
   public final LinearLayout thirdRow;

   @NonNull
   public final TextInputLayout usernameLayout;

   @NonNull
   public final TextInputLayout passwordLayout;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView messageText;

   /**
    * Private, so every instance comes from bind, and each argument has passed its null check.
    */
   private LoginFormBinding2(@NonNull RelativeLayout rootView, @NonNull Button firstButton,
       @NonNull Button secondButton, @NonNull Button thirdButton, @NonNull EditText usernameField,
       @NonNull EditText passwordField, @NonNull LinearLayout firstRow,
       @NonNull LinearLayout secondRow, @NonNull LinearLayout thirdRow,
       @NonNull TextInputLayout usernameLayout, @NonNull TextInputLayout passwordLayout,
       @NonNull TextView titleText, @NonNull TextView messageText) {
     this.rootView = rootView;
     this.firstButton = firstButton;
     this.secondButton = secondButton;
     this.thirdButton = thirdButton;
     this.usernameField = usernameField;
     this.passwordField = passwordField;
     this.firstRow = firstRow;
     this.secondRow = secondRow;
     this.thirdRow = thirdRow;
     this.usernameLayout = usernameLayout;
     this.passwordLayout = passwordLayout;
     this.titleText = titleText;
     this.messageText = messageText;
   }

   /**
    * Returns the same view that bind received, cast to RelativeLayout.
    */
   @NonNull
   public RelativeLayout getRoot() {
     return rootView;
   }

   /**
    * Inflates with no parent, so the root is returned unattached and its layout_ attributes have
    * no container to build layout params from; the caller must add getRoot to a hierarchy itself.
    */
   @NonNull
   public static LoginFormBinding2 inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * parent may be null only when attachToParent is false, because attaching calls parent.addView.
    */
   @NonNull
   public static LoginFormBinding2 inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Passing false even when attaching makes inflate return the layout's own root rather than
     // parent, which is what bind needs; parent is still used to build the root's layout params.
     View root = inflater.inflate(R.layout.activity_login, parent, false);
     if (attachToParent) {
       // Attaching here, after inflating, adds the root to parent while root keeps pointing at the
       // inflated view.
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * The root must be a RelativeLayout. The cast happens only after all twelve lookups succeed, so
    * a missing view is reported before a wrong root type.
    */
   @NonNull
   public static LoginFormBinding2 bind(@NonNull View rootView) {
     // Leaving the block means a required view is missing; id then holds its resource id.
     int id;
     missingId: {
       // id is reassigned before each lookup so the failure path can name the view that was
       // missing. Only the first absent view is reported; the ones after it are not searched.
       id = R.id.login_button;
       Button firstButton = (Button) ViewBindings.findChildViewById(rootView, id);
       if (firstButton == null) {
         break missingId;
       }

       id = R.id.login_forgot_password;
       Button secondButton = (Button) ViewBindings.findChildViewById(rootView, id);
       if (secondButton == null) {
         break missingId;
       }

       id = R.id.login_create_account;
       Button thirdButton = (Button) ViewBindings.findChildViewById(rootView, id);
       if (thirdButton == null) {
         break missingId;
       }

       id = R.id.login_email;
       EditText usernameField = (EditText) ViewBindings.findChildViewById(rootView, id);
       if (usernameField == null) {
         break missingId;
       }

       id = R.id.login_password;
       EditText passwordField = (EditText) ViewBindings.findChildViewById(rootView, id);
       if (passwordField == null) {
         break missingId;
       }

       id = R.id.login_fields_row;
       LinearLayout firstRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
       if (firstRow == null) {
         break missingId;
       }

       id = R.id.login_button_row;
       LinearLayout secondRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
       if (secondRow == null) {
         break missingId;
       }

       id = R.id.login_links_row;
       LinearLayout thirdRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
       if (thirdRow == null) {
         break missingId;
       }

       id = R.id.login_email_layout;
       TextInputLayout usernameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
       if (usernameLayout == null) {
         break missingId;
       }

       id = R.id.login_password_layout;
       TextInputLayout passwordLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
       if (passwordLayout == null) {
         break missingId;
       }

       id = R.id.login_title;
       TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = R.id.login_message;
       TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (messageText == null) {
         break missingId;
       }

       return new LoginFormBinding2((RelativeLayout) rootView, firstButton, secondButton,
           thirdButton, usernameField, passwordField, firstRow, secondRow, thirdRow,
           usernameLayout, passwordLayout, titleText, messageText);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
