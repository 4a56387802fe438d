/*
 * Binds an inflated form with a ConstraintLayout root: four text inputs, three labels, an
 * expandable layout holding a suggestion list, and an optional guideline. bind is the only entry
 * point. It looks up nine required children one after another and, if one is missing, throws
 * naming it before any object is built. The guideline is the single optional child: when it is
 * absent the field is left null instead of failing. The root is exposed twice, through getRoot and
 * through the constraintLayout field.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class ExpandableListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editText1;

  @NonNull
  public final EditText editText2;

  @NonNull
  public final EditText editText3;

  @NonNull
  public final EditText editText4;

  @NonNull
  public final ExpandableLayout expandableLayout;

  /**
   * Null when the bound layout has no guideline with this id; bind does not treat that as an
   * error, so readers must check before use.
   */
  @Nullable
  public final Guideline guideline;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView, exposed under a public field.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Arguments follow the order of the lookups in bind, not the field order. The assignments go by
   * name, so each field still gets the matching view.
   */
  private ExpandableListBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editText1,
      @NonNull TextView label1, @NonNull EditText editText2, @NonNull EditText editText3,
      @NonNull EditText editText4, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull ExpandableLayout expandableLayout, @NonNull RecyclerView recyclerView,
      @Nullable Guideline guideline, @NonNull ConstraintLayout constraintLayout) {
    this.rootView = rootView;
    this.editText1 = editText1;
    this.label1 = label1;
    this.editText2 = editText2;
    this.editText3 = editText3;
    this.editText4 = editText4;
    this.label2 = label2;
    this.label3 = label3;
    this.expandableLayout = expandableLayout;
    this.recyclerView = recyclerView;
    this.guideline = guideline;
    this.constraintLayout = constraintLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableListBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing the error names the
      // earliest in the sequence. For example, a missing company input is reported even if the
      // email input is also missing.
      id = R.id.signature_company_input;
      EditText editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = R.id.signature_name_label;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.signature_email_input;
      EditText editText2 = ViewBindings.findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = R.id.signature_job_input;
      EditText editText3 = ViewBindings.findChildViewById(rootView, id);
      if (editText3 == null) {
        break missingId;
      }

      id = R.id.signature_name_input;
      EditText editText4 = ViewBindings.findChildViewById(rootView, id);
      if (editText4 == null) {
        break missingId;
      }

      id = R.id.signature_job_label;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.signature_company_label;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.signature_suggestions_layout;
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.signature_suggestions_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No null check follows. After this point no break can happen, so id is not read again.
      id = R.id.signature_form_guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);

      // This is the root itself, cast rather than looked up; it fails with ClassCastException if
      // the root is not a ConstraintLayout.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      return new ExpandableListBinding((ConstraintLayout) rootView, editText1, label1, editText2,
          editText3, editText4, label2, label3, expandableLayout, recyclerView, guideline,
          constraintLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
