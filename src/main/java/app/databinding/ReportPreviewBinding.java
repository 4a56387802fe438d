/*
 * Binds a layout whose root is a LinearLayout and whose only required child is a
 * ReportPreviewView. inflate builds the tree from a layout id given as a literal and passes it to
 * bind. bind throws a NullPointerException naming the child's id if that child is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.features.report.previewreport.ReportPreviewView;

public final class ReportPreviewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final ReportPreviewView reportPreview;

   private ReportPreviewBinding(@NonNull LinearLayout rootView,
       @NonNull ReportPreviewView reportPreview) {
     this.rootView = rootView;
     this.reportPreview = reportPreview;
   }

   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ReportPreviewBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // attach false keeps root as the inflated LinearLayout for bind, while parent only supplies
     // layout params; parent must be non-null when attachToParent is true.
     View root = inflater.inflate(2131558615, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ReportPreviewBinding bind(@NonNull View rootView) {
     // Leaving the block means a required view is missing; id then holds its resource id.
     int id;
     missingId: {
       // The view id is also a literal; getResourceName below turns it into a name only when the
       // lookup fails.
       id = 2131364010;
       ReportPreviewView reportPreview = (ReportPreviewView) ViewBindings.findChildViewById(rootView, id);
       if (reportPreview == null) {
         break missingId;
       }

       // The root must be a LinearLayout, or this cast throws ClassCastException after the child
       // has been found.
       return new ReportPreviewBinding((LinearLayout) rootView, reportPreview);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
