/*
 * Wraps the report view tree, which has a LinearLayout root, in an object with a final field for
 * each of nine required children, so callers reach the inputs, the preview view and the toolbar
 * directly. Instances come only from bind. Both inflate overloads build the tree and pass it
 * there, and the one-argument form uses no parent and no attach. bind checks the children in a
 * fixed order and throws, naming the first absent ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.report.previewreport.ReportPreviewView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ReportBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final LinearLayout container;

  /**
   * editText is a plain EditText, while input is a TextInputEditText. Because the latter is a
   * subclass, putting input into editText's constructor slot still compiles, so keep the argument
   * order intact.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final ReportPreviewView reportPreview;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView imageView;

  private ReportBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText input,
      @NonNull TextInputLayout inputLayout, @NonNull LinearLayout container,
      @NonNull EditText editText, @NonNull ReportPreviewView reportPreview,
      @NonNull ConstraintLayout contentLayout, @NonNull Button submitButton,
      @NonNull Toolbar toolbar, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.input = input;
    this.inputLayout = inputLayout;
    this.container = container;
    this.editText = editText;
    this.reportPreview = reportPreview;
    this.contentLayout = contentLayout;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
    this.imageView = imageView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so the root gets no parent layout parameters from the inflater and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true needs a non-null parent, or addView throws NullPointerException. The
    // view is attached before bind runs, so it stays attached even if bind then throws.
    View root = inflater.inflate(R.layout.report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A break leaves id at the failed lookup. For example, if reportPreview is absent, the first
    // four lookups succeed and R.id.reportPreview is named in the exception.
    missingId: {
      id = R.id.editText_your_report_message;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.editText_your_report_message_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.report_generate_options;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.editText_Subject;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.reportPreview;
      // Typed as the custom preview class, so a view of another kind under this ID raises
      // ClassCastException instead of the missing-view error.
      ReportPreviewView reportPreview = ViewBindings.findChildViewById(rootView, id);
      if (reportPreview == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.button_submit_report;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.imageview_preview_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs only after all nine lookups succeed.
      return new ReportBinding((LinearLayout) rootView, input, inputLayout, container, editText,
          reportPreview, contentLayout, submitButton, toolbar, imageView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
