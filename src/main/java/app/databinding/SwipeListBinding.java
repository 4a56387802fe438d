/*
 * Binds the swipe_list layout: a LinearLayout root with an add button, an included header, a
 * SwipeLayout and a RecyclerView. bind finds each view by id in order. The header is found as a
 * plain View and handed to RadioGroupBinding.bind, and the resulting binding, not the view, is
 * stored. The first required id that yields no view ends the search with a NullPointerException
 * naming it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;

import ru.rambler.libs.swipe_layout.SwipeLayout;

import androidx.viewbinding.ViewBindings;

public final class SwipeListBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final Button button;

   /**
    * Binding for the included header, built from the view with id
    * report_sort_user_in_charge_header.
    */
   @NonNull
   public final RadioGroupBinding headerBinding;

   @NonNull
   public final SwipeLayout swipeLayout;

   @NonNull
   public final RecyclerView recyclerView;

   private SwipeListBinding(@NonNull LinearLayout rootView, @NonNull Button button,
       @NonNull RadioGroupBinding headerBinding, @NonNull SwipeLayout swipeLayout,
       @NonNull RecyclerView recyclerView) {
     this.rootView = rootView;
     this.button = button;
     this.headerBinding = headerBinding;
     this.swipeLayout = swipeLayout;
     this.recyclerView = recyclerView;
   }

   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   /**
    * attachToParent true requires a non-null parent. Inflating with attach false makes the
    * returned view the layout root that bind expects.
    */
   @NonNull
   public static SwipeListBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(R.layout.swipe_list, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static SwipeListBinding bind(@NonNull View rootView) {
     // Leaving the block means a required view is missing; id then holds its resource id.
     int id;
     missingId: {
       id = R.id.report_sort_add_button;
       Button button = (Button) ViewBindings.findChildViewById(rootView, id);
       if (button == null) {
         break missingId;
       }

       id = R.id.report_sort_user_in_charge_header;
       // Checked for null here, so a missing include is reported with this layout's id before
       // RadioGroupBinding.bind is ever called on it.
       View headerBinding = ViewBindings.findChildViewById(rootView, id);
       if (headerBinding == null) {
         break missingId;
       }
       RadioGroupBinding binding_header = RadioGroupBinding.bind(headerBinding);

       id = R.id.report_sort_user_in_charge;
       SwipeLayout swipeLayout = (SwipeLayout) ViewBindings.findChildViewById(rootView, id);
       if (swipeLayout == null) {
         break missingId;
       }

       id = R.id.report_sort_list;
       RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
       if (recyclerView == null) {
         break missingId;
       }

       // Stores the header's binding rather than its view; the root is cast to LinearLayout only
       // after every lookup has succeeded.
       return new SwipeListBinding((LinearLayout) rootView, button, binding_header, swipeLayout,
           recyclerView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
