/*
 * Binds the content_progress layout to typed fields: inflate builds the view tree and hands its
 * root to bind, which finds the content LinearLayout and the ProgressBar among the root's
 * descendants and keeps all three in a holder whose fields are final. Both entry points fail fast
 * with a NullPointerException naming the first required id that has no view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class ContentProgressBinding {
  private final LinearLayout rootView;

  public final LinearLayout content;

  public final ProgressBar progress;

  private ContentProgressBinding(LinearLayout rootView, LinearLayout content,
      ProgressBar progress) {
    this.rootView = rootView;
    this.content = content;
    this.progress = progress;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ContentProgressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContentProgressBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToParent false, so parent only supplies layout params; the root is
    // added by hand below, which means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.content_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentProgressBinding bind(View rootView) {
    int id;
    // id always holds the last id tried, so a break out of this block reports the first lookup
    // that came back null.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new ContentProgressBinding((LinearLayout) rootView, content, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
