/*
 * Collects four required menu items from an already inflated left menu layout into final fields,
 * with no inflate method of its own. The static bind method looks each item up by id in a fixed
 * order. It then either builds the holder through the private constructor or throws
 * NullPointerException naming the first id it could not find.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.leftmenu.LeftMenuItem;
import com.solrefen.solrefen.features.leftmenu.SyncLeftMenuItem;

public final class LeftMenuBinding2 {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names do not follow the ids: firstMenuItem holds R.id.support, secondMenuItem R.id.help,
   * thirdMenuItem R.id.logout and syncMenuItem R.id.profile.
   */
  @NonNull
  public final LeftMenuItem firstMenuItem;

  @NonNull
  public final LeftMenuItem secondMenuItem;

  @NonNull
  public final LeftMenuItem thirdMenuItem;

  @NonNull
  public final SyncLeftMenuItem syncMenuItem;

  private LeftMenuBinding2(@NonNull LinearLayout rootView, @NonNull LeftMenuItem firstMenuItem,
      @NonNull LeftMenuItem secondMenuItem, @NonNull LeftMenuItem thirdMenuItem,
      @NonNull SyncLeftMenuItem syncMenuItem) {
    this.rootView = rootView;
    this.firstMenuItem = firstMenuItem;
    this.secondMenuItem = secondMenuItem;
    this.thirdMenuItem = thirdMenuItem;
    this.syncMenuItem = syncMenuItem;
  }

  /**
   * Lookups run support, help, logout, profile and stop at the first null, so with help and logout
   * both absent only help is named in the message.
   */
  @NonNull
  public static LeftMenuBinding2 bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.support;
      LeftMenuItem firstMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (firstMenuItem == null) {
        break missingId;
      }

      id = R.id.help;
      LeftMenuItem secondMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (secondMenuItem == null) {
        break missingId;
      }

      id = R.id.logout;
      LeftMenuItem thirdMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdMenuItem == null) {
        break missingId;
      }

      id = R.id.profile;
      SyncLeftMenuItem syncMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (syncMenuItem == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; it is stored in rootView but not
      // exposed, since this class has no getRoot.
      return new LeftMenuBinding2((LinearLayout) rootView, firstMenuItem, secondMenuItem,
          thirdMenuItem, syncMenuItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
