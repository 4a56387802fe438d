/*
 * Wraps a FloatingActionMenu root and the four FloatingActionButtons found under it by the ids
 * fab_add_form, fab_add_note, fab_item1 and fab_item2. Only bind is offered, so the caller must
 * already own the inflated view. bind finds the buttons in that order and throws a
 * NullPointerException naming the first one missing.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.solrefen.solrefen.R;

public final class FabMenuBinding {
  @NonNull
  private final FloatingActionMenu rootView;

  @NonNull
  public final FloatingActionButton fabFirst;

  @NonNull
  public final FloatingActionButton fabSecond;

  @NonNull
  public final FloatingActionButton fabThird;

  @NonNull
  public final FloatingActionButton fabFourth;

  @NonNull
  public final FloatingActionMenu actionMenu;

  private FabMenuBinding(@NonNull FloatingActionMenu rootView,
      @NonNull FloatingActionButton fabFirst, @NonNull FloatingActionButton fabSecond,
      @NonNull FloatingActionButton fabThird, @NonNull FloatingActionButton fabFourth,
      @NonNull FloatingActionMenu actionMenu) {
    this.rootView = rootView;
    this.fabFirst = fabFirst;
    this.fabSecond = fabSecond;
    this.fabThird = fabThird;
    this.fabFourth = fabFourth;
    this.actionMenu = actionMenu;
  }

  @NonNull
  public static FabMenuBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.fab_add_form;
      FloatingActionButton fabFirst =
          (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabFirst == null) {
        break missingId;
      }

      id = R.id.fab_add_note;
      FloatingActionButton fabSecond =
          (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabSecond == null) {
        break missingId;
      }

      // fabThird and fabFourth map to fab_item1 and fab_item2, so field position and id suffix
      // differ by two. Keep this in mind when wiring listeners to these fields.
      id = R.id.fab_item1;
      FloatingActionButton fabThird =
          (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabThird == null) {
        break missingId;
      }

      id = R.id.fab_item2;
      FloatingActionButton fabFourth =
          (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabFourth == null) {
        break missingId;
      }

      // actionMenu is the root itself, not a child, so it and rootView are the same object. A root
      // of another type throws ClassCastException here, after all four buttons were found.
      FloatingActionMenu actionMenu = (FloatingActionMenu) rootView;

      return new FabMenuBinding((FloatingActionMenu) rootView, fabFirst, fabSecond, fabThird,
          fabFourth, actionMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
