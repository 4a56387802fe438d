/*
 * Binds the web_document layout, rooted in a FrameLayout, into final fields. These cover two
 * containers each with a progress bar, two text views, two divider views and a custom web view.
 * inflate builds the tree and passes it to bind. bind looks up nine required children in a fixed
 * order and throws a NullPointerException with the resource name of the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.report.previewreport.GoogleDocPDFWebView;

import androidx.viewbinding.ViewBindings;

public final class WebDocumentBinding {
   @NonNull
   private final FrameLayout rootView;

   @NonNull
   public final RelativeLayout firstContainer;

   @NonNull
   public final ProgressBar firstProgress;

   @NonNull
   public final RelativeLayout secondContainer;

   @NonNull
   public final ProgressBar secondProgress;

   /**
    * Bound by the id login_title, the same id LoginFormBinding2 uses for its title text.
    */
   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView subtitleText;

   /**
    * Both dividers are plain Views, so bind does no cast on them and accepts any view type with
    * the matching id.
    */
   @NonNull
   public final View firstDivider;

   @NonNull
   public final View secondDivider;

   @NonNull
   public final GoogleDocPDFWebView webView;

   private WebDocumentBinding(@NonNull FrameLayout rootView,
       @NonNull RelativeLayout firstContainer, @NonNull ProgressBar firstProgress,
       @NonNull RelativeLayout secondContainer, @NonNull ProgressBar secondProgress,
       @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull View firstDivider,
       @NonNull View secondDivider, @NonNull GoogleDocPDFWebView webView) {
     this.rootView = rootView;
     this.firstContainer = firstContainer;
     this.firstProgress = firstProgress;
     this.secondContainer = secondContainer;
     this.secondProgress = secondProgress;
     this.titleText = titleText;
     this.subtitleText = subtitleText;
     this.firstDivider = firstDivider;
     this.secondDivider = secondDivider;
     this.webView = webView;
   }

   /**
    * attachToParent true needs a non-null parent, since the root is then added with
    * parent.addView.
    */
   @NonNull
   public static WebDocumentBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // attach false keeps root as the inflated FrameLayout, which bind casts, while parent still
     // provides its layout params.
     View root = inflater.inflate(R.layout.web_document, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * The root must be a FrameLayout. That cast runs only after all nine lookups succeed, so a
    * missing child is reported before a wrong root type.
    */
   @NonNull
   public static WebDocumentBinding bind(@NonNull View rootView) {
     // Leaving the block means a required view is missing; id then holds its resource id.
     int id;
     missingId: {
       // Each lookup sets id first. A break at the second progress bar, for example, leaves id at
       // report_preview_second_progress and skips the title, subtitle, dividers and web view.
       id = R.id.report_preview_first_container;
       RelativeLayout firstContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
       if (firstContainer == null) {
         break missingId;
       }

       id = R.id.report_preview_first_progress;
       ProgressBar firstProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
       if (firstProgress == null) {
         break missingId;
       }

       id = R.id.report_preview_second_container;
       RelativeLayout secondContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
       if (secondContainer == null) {
         break missingId;
       }

       id = R.id.report_preview_second_progress;
       ProgressBar secondProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
       if (secondProgress == null) {
         break missingId;
       }

       id = R.id.login_title;
       TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = R.id.report_preview_subtitle;
       TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (subtitleText == null) {
         break missingId;
       }

       id = R.id.report_preview_first_divider;
       View firstDivider = ViewBindings.findChildViewById(rootView, id);
       if (firstDivider == null) {
         break missingId;
       }

       id = R.id.report_preview_second_divider;
       View secondDivider = ViewBindings.findChildViewById(rootView, id);
       if (secondDivider == null) {
         break missingId;
       }

       id = R.id.report_preview_web_view;
       GoogleDocPDFWebView webView = (GoogleDocPDFWebView) ViewBindings.findChildViewById(rootView, id);
       if (webView == null) {
         break missingId;
       }

       return new WebDocumentBinding((FrameLayout) rootView, firstContainer, firstProgress,
           secondContainer, secondProgress, titleText, subtitleText, firstDivider, secondDivider,
           webView);
     }
     // getResourceName resolves the stored id to its full name, so the message identifies the view
     // even though only its number was kept.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
