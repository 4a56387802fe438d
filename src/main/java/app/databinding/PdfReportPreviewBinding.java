/*
 * Ties the views of the report preview layout to typed fields, so callers reach them without doing
 * their own lookups. A caller gets an instance from inflate, which inflates the layout and passes
 * its root to bind, or calls bind directly on a root inflated elsewhere. bind checks each required
 * child in a fixed order and either builds the binding or throws. Once built, the instance only
 * holds references and does no further lookups.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import at.grabner.circleprogress.CircleProgressView;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.report.previewreport.GoogleDocPDFWebView;

/**
 * Preview of a form report (R.layout.pdf_report_preview): the report page, its loading
 * progress and the send and export actions.
 */
public final class PdfReportPreviewBinding {
  /**
   * This is the view that bind was given, cast to RelativeLayout. It is exposed only through
   * getRoot, and it is the view a caller adds to the screen.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button exportButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final GoogleDocPDFWebView pdfWebView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final CircleProgressView progressView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView secondImageView;

  private PdfReportPreviewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout headerLayout, @NonNull Button actionButton, @NonNull Button secondButton, @NonNull Button exportButton, @NonNull ProgressBar progressBar, @NonNull GoogleDocPDFWebView pdfWebView, @NonNull LinearLayout contentLayout, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull CircleProgressView progressView, @NonNull TextView statusText, @NonNull ImageView imageView, @NonNull ImageView secondImageView) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.actionButton = actionButton;
    this.secondButton = secondButton;
    this.exportButton = exportButton;
    this.progressBar = progressBar;
    this.pdfWebView = pdfWebView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.progressView = progressView;
    this.statusText = statusText;
    this.imageView = imageView;
    this.secondImageView = secondImageView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no container to apply to until
   * whoever adds the view supplies layout params.
   */
  @NonNull
  public static PdfReportPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfReportPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets LayoutInflater build the root's layout
    // params from parent, so the XML layout_ attributes are kept. Attaching, if asked for, is a
    // separate step.
    View root = inflater.inflate(R.layout.pdf_report_preview, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException. The view is added before bind runs, so a failing bind leaves it
    // already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfReportPreviewBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup stores its id before searching, and a missing view breaks out of this labelled
    // block to the throw below. The error therefore names the first id in this order that was not
    // found. For example, with both action_button and export_button absent, the message names
    // action_button.
    missingId: {
      id = R.id.header_layout;
      // findChildViewById searches only the views below rootView, so a root that itself carries
      // one of these ids does not satisfy the lookup.
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.export_button;
      Button exportButton = ViewBindings.findChildViewById(rootView, id);
      if (exportButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.pdf_web_view;
      GoogleDocPDFWebView pdfWebView = ViewBindings.findChildViewById(rootView, id);
      if (pdfWebView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.progress_view;
      CircleProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.second_image_view;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      // Reached only when all thirteen views were found. The cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new PdfReportPreviewBinding((RelativeLayout) rootView, headerLayout, actionButton, secondButton, exportButton, progressBar, pdfWebView, contentLayout, titleText, subtitleText, progressView, statusText, imageView, secondImageView);
    }
    // getResourceName turns the numeric id into its full name, in the form package:id/entry, so
    // the message shows the entry name, such as header_layout, rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
