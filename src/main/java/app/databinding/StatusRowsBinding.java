/*
 * Binds R.layout.status_rows, a ConstraintLayout with thirteen required children: three icons,
 * four LinearLayout containers and six labels. inflate builds the layout and passes the root to
 * bind, which looks up each child in field order and throws on the first one missing. Each field
 * name matches its id, so icon1 comes from R.id.icon1.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class StatusRowsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The fields are declared in the same order bind looks them up and the constructor takes them.
   * The order mixes types, for example icon1, container1, label1, container2.
   */
  @NonNull
  public final ImageView icon1;

  @NonNull
  public final LinearLayout container1;

  @NonNull
  public final TextView label1;

  @NonNull
  public final LinearLayout container2;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final LinearLayout container3;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final LinearLayout container4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final TextView label6;

  /**
   * Several neighbouring parameters share a type: label2, label3 and label4 are all TextView. An
   * argument swapped in bind would still compile and put the wrong view in a field, so keep the
   * call in step with this order.
   */
  private StatusRowsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon1,
      @NonNull LinearLayout container1, @NonNull TextView label1,
      @NonNull LinearLayout container2, @NonNull ImageView icon2, @NonNull LinearLayout container3,
      @NonNull TextView label2, @NonNull TextView label3, @NonNull TextView label4,
      @NonNull ImageView icon3, @NonNull LinearLayout container4, @NonNull TextView label5,
      @NonNull TextView label6) {
    this.rootView = rootView;
    this.icon1 = icon1;
    this.container1 = container1;
    this.label1 = label1;
    this.container2 = container2;
    this.icon2 = icon2;
    this.container3 = container3;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.icon3 = icon3;
    this.container4 = container4;
    this.label5 = label5;
    this.label6 = label6;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusRowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the ConstraintLayout root as the return value. The parent only supplies layout
    // params unless addView below attaches it.
    View root = inflater.inflate(R.layout.status_rows, parent, false);
    // With this flag true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusRowsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Every lookup either stores its view or breaks to the throw with id set to it. For example, a
    // missing label4 is reported after nine successful lookups, and icon3 through label6 are never
    // searched.
    missingId: {
      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.container1;
      LinearLayout container1 = ViewBindings.findChildViewById(rootView, id);
      if (container1 == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.container2;
      LinearLayout container2 = ViewBindings.findChildViewById(rootView, id);
      if (container2 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.container3;
      LinearLayout container3 = ViewBindings.findChildViewById(rootView, id);
      if (container3 == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.icon3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.container4;
      LinearLayout container4 = ViewBindings.findChildViewById(rootView, id);
      if (container4 == null) {
        break missingId;
      }

      id = R.id.label5;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.label6;
      TextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all thirteen children are found. A root of
      // another type throws ClassCastException.
      return new StatusRowsBinding((ConstraintLayout) rootView, icon1, container1, label1,
          container2, icon2, container3, label2, label3, label4, icon3, container4, label5, label6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
