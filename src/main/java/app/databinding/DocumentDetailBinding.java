/*
 * Turns the document_detail layout into a holder of its toolbar and its DocumentDetailView, either
 * by inflating the layout or by binding a root that already exists. Both inflate overloads finish
 * in bind, which looks up toolbar and then documentDetailView and throws, naming the first id it
 * cannot find. The root must be a LinearLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.treeview.documentdetail.DocumentDetailView;

/**
 * Holds the views of R.layout.document_detail, a toolbar over one document's detail view; every
 * field is non-null once bind returns.
 */
public final class DocumentDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final DocumentDetailView documentDetailView;

  /**
   * Private, so the only way to get an instance is through bind, after both lookups have
   * succeeded.
   */
  private DocumentDetailBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull DocumentDetailView documentDetailView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.documentDetailView = documentDetailView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout attributes cannot be resolved against a container and are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself, which bind needs; attaching is
    // handled on its own below.
    View root = inflater.inflate(R.layout.document_detail, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentDetailBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the throw; success leaves it only through the
    // return.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This lookup runs only once toolbar has been found, so a layout missing both views reports
      // toolbar.
      id = R.id.documentDetailView;
      DocumentDetailView documentDetailView = ViewBindings.findChildViewById(rootView, id);
      if (documentDetailView == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException even though both
      // children were found.
      return new DocumentDetailBinding((LinearLayout) rootView, toolbar, documentDetailView);
    }
    // Turns the id of the failed lookup into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
