/*
 * Holds typed references to the views of a form whose root is a LinearLayout, and only the static
 * bind method fills them in from a view tree that is already inflated. bind looks up each required
 * child by resource id in a fixed order. The first lookup that returns null ends the search and
 * becomes a NullPointerException naming that id. Otherwise every reference goes to the private
 * constructor at once. Each public field is final, so a binding does not change after bind returns
 * and stays tied to the one view tree it was built from.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.solrefen.solrefen.R;

public final class FormFieldsBinding {
   /**
    * Root that was passed to bind, kept under its LinearLayout type; the same object is also
    * exposed as secondLayout.
    */
   @NonNull
   private final LinearLayout rootView;

   /**
    * Bound to the view with id back, while secondButton is bound to first_button, so field names
    * and resource ids do not line up one to one.
    */
   @NonNull
   public final Button firstButton;

   @NonNull
   public final Button secondButton;

   @NonNull
   public final CheckBox checkBox;

   @NonNull
   public final LinearLayout rowLayout;

   @NonNull
   public final EditText firstInput;

   @NonNull
   public final EditText secondInput;

   @NonNull
   public final EditText thirdInput;

   @NonNull
   public final EditText fourthInput;

   @NonNull
   public final LinearLayout firstLayout;

   @NonNull
   public final LinearLayout secondLayout;

   @NonNull
   public final TextView label;

   @NonNull
   public final TextInputLayout inputLayout1;

   @NonNull
   public final TextInputLayout inputLayout2;

   @NonNull
   public final TextInputLayout inputLayout3;

   @NonNull
   public final TextInputLayout inputLayout4;

   /**
    * Private, so instances come only from bind, which has already checked every argument for null.
    */
   private FormFieldsBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton,
       @NonNull Button secondButton, @NonNull CheckBox checkBox, @NonNull LinearLayout rowLayout,
       @NonNull EditText firstInput, @NonNull EditText secondInput, @NonNull EditText thirdInput,
       @NonNull EditText fourthInput, @NonNull LinearLayout firstLayout,
       @NonNull LinearLayout secondLayout, @NonNull TextView label,
       @NonNull TextInputLayout inputLayout1, @NonNull TextInputLayout inputLayout2,
       @NonNull TextInputLayout inputLayout3, @NonNull TextInputLayout inputLayout4) {
     this.rootView = rootView;
     this.firstButton = firstButton;
     this.secondButton = secondButton;
     this.checkBox = checkBox;
     this.rowLayout = rowLayout;
     this.firstInput = firstInput;
     this.secondInput = secondInput;
     this.thirdInput = thirdInput;
     this.fourthInput = fourthInput;
     this.firstLayout = firstLayout;
     this.secondLayout = secondLayout;
     this.label = label;
     this.inputLayout1 = inputLayout1;
     this.inputLayout2 = inputLayout2;
     this.inputLayout3 = inputLayout3;
     this.inputLayout4 = inputLayout4;
   }

   /**
    * The root must be a LinearLayout. If the lookups before the secondLayout cast succeed and the
    * root has another type, that cast throws ClassCastException rather than the missing-view
    * exception.
    */
   @NonNull
   public static FormFieldsBinding bind(@NonNull View rootView) {
     // Leaving the block means a required view is missing; id then holds its resource id.
     int id;
     missingId: {
       // id is set before each lookup so that, on a break, it names exactly the view that was
       // missing. For example, if check_box is absent, id still holds R.id.check_box when control
       // leaves the block, and row_layout and later views are never searched.
       id = R.id.back;
       Button firstButton = (Button) ViewBindings.findChildViewById(rootView, id);
       if (firstButton == null) {
         break missingId;
       }

       id = R.id.first_button;
       Button secondButton = (Button) ViewBindings.findChildViewById(rootView, id);
       if (secondButton == null) {
         break missingId;
       }

       id = R.id.check_box;
       CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
       if (checkBox == null) {
         break missingId;
       }

       id = R.id.row_layout;
       LinearLayout rowLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
       if (rowLayout == null) {
         break missingId;
       }

       id = R.id.create_account_confirm_password;
       EditText firstInput = (EditText) ViewBindings.findChildViewById(rootView, id);
       if (firstInput == null) {
         break missingId;
       }

       id = R.id.emailInput;
       EditText secondInput = (EditText) ViewBindings.findChildViewById(rootView, id);
       if (secondInput == null) {
         break missingId;
       }

       id = R.id.create_account_name;
       EditText thirdInput = (EditText) ViewBindings.findChildViewById(rootView, id);
       if (thirdInput == null) {
         break missingId;
       }

       id = R.id.login_email;
       EditText fourthInput = (EditText) ViewBindings.findChildViewById(rootView, id);
       if (fourthInput == null) {
         break missingId;
       }

       id = R.id.create_account_fields;
       LinearLayout firstLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
       if (firstLayout == null) {
         break missingId;
       }

       // The root itself serves as secondLayout, so it needs no lookup or null check. This cast
       // runs before the label and text input layout lookups, so a root of the wrong type fails
       // here even if one of those views is also missing.
       LinearLayout secondLayout = (LinearLayout) rootView;

       id = R.id.create_account_terms;
       TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (label == null) {
         break missingId;
       }

       id = R.id.login_email_layout;
       TextInputLayout inputLayout1 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
       if (inputLayout1 == null) {
         break missingId;
       }

       id = R.id.emailLayout;
       TextInputLayout inputLayout2 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
       if (inputLayout2 == null) {
         break missingId;
       }

       id = R.id.create_account_name_layout;
       TextInputLayout inputLayout3 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
       if (inputLayout3 == null) {
         break missingId;
       }

       id = R.id.login_password_layout;
       TextInputLayout inputLayout4 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
       if (inputLayout4 == null) {
         break missingId;
       }

       // Reached only when every lookup succeeded; the root is cast to LinearLayout again for the
       // private rootView field.
       return new FormFieldsBinding((LinearLayout) rootView, firstButton, secondButton, checkBox,
           rowLayout, firstInput, secondInput, thirdInput, fourthInput, firstLayout,
           secondLayout, label, inputLayout1, inputLayout2, inputLayout3, inputLayout4);
     }
     // Reached only through a break. getResourceName turns the numeric id into its full resource
     // name so the message identifies the missing view.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
