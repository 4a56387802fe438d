/*
 * Holds the views of R.layout.document_compare under a LinearLayout root: a DocumentCompareView,
 * two ImageViews and a toolbar. inflate builds the layout and passes the root to bind, which looks
 * up each child by id and throws as soon as one is missing. bind only finds these views and sets
 * none of their content.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.tileview.comparing.DocumentCompareView;

public final class DocumentCompareBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A view type from the app's own package. bind fetches it with the generic lookup, so the view
   * with this id in the layout must be of this class or a subclass.
   */
  @NonNull
  public final DocumentCompareView documentCompareView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final Toolbar toolbar;

  private DocumentCompareBinding(@NonNull LinearLayout rootView,
      @NonNull DocumentCompareView documentCompareView, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.documentCompareView = documentCompareView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentCompareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is attached nowhere and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout's own root, not the parent. Attaching, if asked
    // for, is done with addView just below.
    View root = inflater.inflate(R.layout.document_compare, parent, false);
    // When this is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentCompareBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookup order decides which id the error names. If firstImage is missing, the secondImage and
    // toolbar lookups are skipped.
    missingId: {
      id = R.id.documentCompareView;
      DocumentCompareView documentCompareView = ViewBindings.findChildViewById(rootView, id);
      if (documentCompareView == null) {
        break missingId;
      }

      id = R.id.firstImage;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.secondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found.
      return new DocumentCompareBinding((LinearLayout) rootView, documentCompareView, firstImage,
          secondImage, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
