/*
 * Binds the create_account layout: a RelativeLayout root holding an included form, two images, a
 * toolbar and an optional ScrollView. bind first finds the included view and binds it with
 * FormFieldsBinding.bind, so a view missing inside the form fails there, before any of this
 * layout's later views are searched. The remaining required views are found by id in order, and
 * the first missing one is reported in a NullPointerException. The ScrollView is looked up without
 * a check and may stay null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class ScrollToolbarBinding {
   @NonNull
   private final RelativeLayout rootView;

   /**
    * Nested binding for the included form; its views are reached through FormFieldsBinding's
    * fields rather than as fields of this class.
    */
   @NonNull
   public final FormFieldsBinding contentInclude;

   @NonNull
   public final ImageView firstImage;

   @NonNull
   public final ImageView secondImage;

   /**
    * Nullable: callers must check it, because bind stores whatever the lookup returns, including
    * null.
    */
   @Nullable
   public final ScrollView scrollView;

   @NonNull
   public final Toolbar toolbar;

   private ScrollToolbarBinding(@NonNull RelativeLayout rootView,
       @NonNull FormFieldsBinding contentInclude, @NonNull ImageView firstImage,
       @NonNull ImageView secondImage, @Nullable ScrollView scrollView, @NonNull Toolbar toolbar) {
     this.rootView = rootView;
     this.contentInclude = contentInclude;
     this.firstImage = firstImage;
     this.secondImage = secondImage;
     this.scrollView = scrollView;
     this.toolbar = toolbar;
   }

   @NonNull
   public RelativeLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ScrollToolbarBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ScrollToolbarBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(R.layout.create_account, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ScrollToolbarBinding bind(@NonNull View rootView) {
     // Leaving the block means a required view is missing; id then holds its resource id.
     int id;
     missingId: {
       id = R.id.create_account_content;
       // The include is fetched as a plain View; FormFieldsBinding.bind then requires it to be a
       // LinearLayout that holds the form's own children.
       View contentInclude = ViewBindings.findChildViewById(rootView, id);
       if (contentInclude == null) {
         break missingId;
       }
       // A failure inside this nested bind throws with an id from the form layout, not
       // create_account_content.
       FormFieldsBinding binding_contentInclude = FormFieldsBinding.bind(contentInclude);

       id = R.id.create_account_logo;
       ImageView firstImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
       if (firstImage == null) {
         break missingId;
       }

       id = R.id.create_account_footer_image;
       ImageView secondImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
       if (secondImage == null) {
         break missingId;
       }

       // Optional view: may be absent from this layout.
       ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.create_account_scroll);

       // The optional lookup above leaves id unchanged, which does no harm because it never
       // breaks; id is set again here before the next required lookup.
       id = R.id.toolbar;
       Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       // scrollView may be null here; every other argument has passed its null check.
       return new ScrollToolbarBinding((RelativeLayout) rootView, binding_contentInclude,
           firstImage, secondImage, scrollView, toolbar);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
