/*
 * Binds the logo_recycler_list layout, a LinearLayout root with an add button and a RecyclerView,
 * into final fields. inflate creates the tree, and bind looks up both children by id, throwing a
 * NullPointerException with the resource name of the first one missing.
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

import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class RecyclerListBinding2 {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final Button button;

   @NonNull
   public final RecyclerView recyclerView;

   private RecyclerListBinding2(@NonNull LinearLayout rootView, @NonNull Button button,
       @NonNull RecyclerView recyclerView) {
     this.rootView = rootView;
     this.button = button;
     this.recyclerView = recyclerView;
   }

   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   /**
    * attachToParent true needs a non-null parent. The inflater is told not to attach, so the
    * returned view is the layout root that bind casts to LinearLayout.
    */
   @NonNull
   public static RecyclerListBinding2 inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(R.layout.logo_recycler_list, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static RecyclerListBinding2 bind(@NonNull View rootView) {
     // Leaving the block means a required view is missing; id then holds its resource id.
     int id;
     missingId: {
       // If the button is missing, the RecyclerView is never searched; only the first absent id is
       // reported.
       id = R.id.report_logo_add_button;
       Button button = (Button) ViewBindings.findChildViewById(rootView, id);
       if (button == null) {
         break missingId;
       }

       id = R.id.report_logo_list;
       RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
       if (recyclerView == null) {
         break missingId;
       }

       // Both children passed their null checks; a root that is not a LinearLayout fails here with
       // ClassCastException.
       return new RecyclerListBinding2((LinearLayout) rootView, button, recyclerView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
