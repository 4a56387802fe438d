/*
 * Binds the pdf_drawer layout, whose root is a DrawerLayout holding left, right and bottom
 * containers, a fragment container, and views from the com.pspdfkit.ui packages: a property
 * inspector layout, a redaction view, an outline view, and a thumbnail bar and grid. Inflation
 * goes through bind, which casts the root and looks up ten children in order. It either builds the
 * binding or throws naming the first ID it failed to find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;
import com.pspdfkit.ui.PdfOutlineView;
import com.pspdfkit.ui.PdfThumbnailBar;
import com.pspdfkit.ui.PdfThumbnailGrid;
import com.pspdfkit.ui.inspector.PropertyInspectorCoordinatorLayout;
import com.pspdfkit.ui.redaction.RedactionView;

public final class PdfDrawerBinding {
  /**
   * rootView and drawerLayout are the same object, because bind passes the cast root for both, so
   * either can be used to work the drawers.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final PropertyInspectorCoordinatorLayout inspectorLayout;

  @NonNull
  public final FrameLayout leftContainer;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RedactionView redactionView;

  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final FrameLayout rightContainer;

  @NonNull
  public final PdfOutlineView outlineView;

  @NonNull
  public final PdfThumbnailBar thumbnailBar;

  @NonNull
  public final PdfThumbnailGrid thumbnailGrid;

  /**
   * Three parameters share the FrameLayout type (bottom, left and right containers), so the
   * argument order in bind must match this list exactly. A swap compiles and silently binds the
   * wrong container.
   */
  private PdfDrawerBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout bottomContainer,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull PropertyInspectorCoordinatorLayout inspectorLayout,
      @NonNull FrameLayout leftContainer, @NonNull DrawerLayout drawerLayout,
      @NonNull RedactionView redactionView, @NonNull RelativeLayout relativeContainer,
      @NonNull FrameLayout rightContainer, @NonNull PdfOutlineView outlineView,
      @NonNull PdfThumbnailBar thumbnailBar, @NonNull PdfThumbnailGrid thumbnailGrid) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.fragmentContainer = fragmentContainer;
    this.inspectorLayout = inspectorLayout;
    this.leftContainer = leftContainer;
    this.drawerLayout = drawerLayout;
    this.redactionView = redactionView;
    this.relativeContainer = relativeContainer;
    this.rightContainer = rightContainer;
    this.outlineView = outlineView;
    this.thumbnailBar = thumbnailBar;
    this.thumbnailGrid = thumbnailGrid;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the DrawerLayout root are not turned into
    // layout params until it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached; addView performs the optional attach, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.pdf_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfDrawerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a DrawerLayout fails with
      // ClassCastException at once, ahead of every missing-view check. It is not looked up by ID
      // because findChildViewById only searches below the root.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.relative_container;
      // relative_container is checked first, so it is the one reported even when later views such
      // as the thumbnails are also absent.
      RelativeLayout relativeContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.relative_container);
      if (relativeContainer == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      FrameLayout bottomContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.bottom_container);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.left_container;
      FrameLayout leftContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.left_container);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.outline_view;
      // The PDF UI classes are cast directly from the found views. The layout must declare these
      // types, or subclasses of them, under these IDs, or the cast fails instead of reporting a
      // missing ID.
      PdfOutlineView outlineView = (PdfOutlineView) ViewBindings.findChildViewById(rootView, R.id.outline_view);
      if (outlineView == null) {
        break missingId;
      }

      id = R.id.thumbnail_bar;
      PdfThumbnailBar thumbnailBar = (PdfThumbnailBar) ViewBindings.findChildViewById(rootView, R.id.thumbnail_bar);
      if (thumbnailBar == null) {
        break missingId;
      }

      id = R.id.thumbnail_grid;
      PdfThumbnailGrid thumbnailGrid = (PdfThumbnailGrid) ViewBindings.findChildViewById(rootView, R.id.thumbnail_grid);
      if (thumbnailGrid == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, R.id.fragment_container);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.inspector_layout;
      PropertyInspectorCoordinatorLayout inspectorLayout = (PropertyInspectorCoordinatorLayout) ViewBindings.findChildViewById(rootView, R.id.inspector_layout);
      if (inspectorLayout == null) {
        break missingId;
      }

      id = R.id.redaction_view;
      RedactionView redactionView = (RedactionView) ViewBindings.findChildViewById(rootView, R.id.redaction_view);
      if (redactionView == null) {
        break missingId;
      }

      id = R.id.right_container;
      FrameLayout rightContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.right_container);
      if (rightContainer == null) {
        break missingId;
      }

      // This is reached only when all ten lookups succeed. The root cast is repeated here and the
      // earlier drawerLayout local is passed as a separate argument, so both fields point at the
      // same root.
      return new PdfDrawerBinding((DrawerLayout) rootView, bottomContainer, fragmentContainer,
          inspectorLayout, leftContainer, drawerLayout, redactionView, relativeContainer,
          rightContainer, outlineView, thumbnailBar, thumbnailGrid);
    }
    // For example, with redaction_view absent, id holds R.id.redaction_view and the exception text
    // ends in :id/redaction_view after the package name that getResourceName supplies.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
