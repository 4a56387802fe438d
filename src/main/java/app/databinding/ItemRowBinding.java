/*
 * Wraps the item_row view tree, which has a LinearLayout root, in an object with final fields for
 * its seven required children. One child is itself bound through IconTextBinding, so its own
 * children are reachable as a nested binding. inflate builds the tree and passes it to bind, which
 * checks each child in order and throws, naming the first absent ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class ItemRowBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding for the view under R.id.includedRow, not the raw view itself.
   */
  @NonNull
  public final IconTextBinding includedRow;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TextView textView2;

  /**
   * Typed as a plain View, so a view of any kind under R.id.divider satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView textView3;

  private ItemRowBinding(@NonNull LinearLayout rootView, @NonNull IconTextBinding includedRow,
      @NonNull LinearLayout container, @NonNull TextView textView1,
      @NonNull AppCompatImageView imageView, @NonNull TextView textView2, @NonNull View divider,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.includedRow = includedRow;
    this.container = container;
    this.textView1 = textView1;
    this.imageView = imageView;
    this.textView2 = textView2;
    this.divider = divider;
    this.textView3 = textView3;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // If attachToParent is true with a null parent, addView fails with NullPointerException. The
    // view is attached before bind runs, so it stays attached even if bind throws.
    View root = inflater.inflate(R.layout.item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A break leaves id at the failed lookup. For example, if text_second is missing, includedRow
    // through imageView succeed and R.id.text_second is named in the error.
    missingId: {
      id = R.id.includedRow;
      View includedRow = ViewBindings.findChildViewById(rootView, id);
      if (includedRow == null) {
        break missingId;
      }
      // The nested bind runs right after the include is found and before container is looked up.
      // Any exception from IconTextBinding.bind passes out of this method unchanged, so a failure
      // inside the include is reported ahead of any later missing child here.
      IconTextBinding binding_includedRow = IconTextBinding.bind(includedRow);

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.text_first;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_second;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.text_third;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup succeeds.
      return new ItemRowBinding((LinearLayout) rootView, binding_includedRow, container, textView1,
          imageView, textView2, divider, textView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
