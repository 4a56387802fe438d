package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.solrefen.solrefen.R;
import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * The hint that unfolds above the signature fields while one of them is edited; bound on the
 * root of R.layout.signature_form.
 */
public final class ExpandableItemBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final TextView textView;

  private ExpandableItemBinding(@NonNull View rootView, @NonNull ExpandableLayout expandableLayout, @NonNull TextView textView) {
    this.rootView = rootView;
    this.expandableLayout = expandableLayout;
    this.textView = textView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableItemBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.signature_hint_layout;
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.signature_hint_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ExpandableItemBinding((View) rootView, expandableLayout, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
