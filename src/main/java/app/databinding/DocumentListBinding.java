/*
 * Holds the views of the document list layout: a grid view, a folder-mode view and a frame layout
 * under a LinearLayout root. Both inflate overloads end in bind. bind looks up the three children
 * in a fixed order, stops at the first one missing and throws with its resource name, so a
 * successful bind always yields non-null fields. The single-argument inflate returns a detached
 * hierarchy that the caller must add to a parent itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.treeview.foldermode.FolderModeView;
import com.solrefen.solrefen.features.document.treeview.gridmode.DocumentGridView;

public final class DocumentListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DocumentGridView documentGridView;

  @NonNull
  public final FolderModeView folderModeView;

  @NonNull
  public final FrameLayout frameLayout;

  private DocumentListBinding(@NonNull LinearLayout rootView,
      @NonNull DocumentGridView documentGridView, @NonNull FolderModeView folderModeView,
      @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.documentGridView = documentGridView;
    this.folderModeView = folderModeView;
    this.frameLayout = frameLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.document_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentListBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    // Each lookup overwrites id before it searches, so on a break the value left is exactly the
    // missing view's id.
    missingId: {
      id = R.id.documentGridView;
      DocumentGridView documentGridView = ViewBindings.findChildViewById(rootView, id);
      if (documentGridView == null) {
        break missingId;
      }

      id = R.id.folderModeView;
      FolderModeView folderModeView = ViewBindings.findChildViewById(rootView, id);
      if (folderModeView == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. A root of another type fails here
      // with ClassCastException rather than with the missing-view error.
      return new DocumentListBinding((LinearLayout) rootView, documentGridView, folderModeView,
          frameLayout);
    }
    // getResourceName turns the numeric id into its "package:type/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
