/*
 * Wraps the list panel layout in typed references. inflate builds the view tree from
 * R.layout.list_panel and hands its root to bind, which collects eight required descendants into
 * final public fields; the search bar is held as a nested ItemRowBinding2 rather than a raw view.
 * bind can also be called alone on a tree that already exists. A missing id makes bind throw
 * NullPointerException naming that id, so a partly filled instance is never returned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class ListPanelBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ItemRowBinding2 searchBar;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final EditText inputText;

  private ListPanelBinding(@NonNull RelativeLayout rootView, @NonNull ItemRowBinding2 searchBar,
      @NonNull View divider, @NonNull RecyclerView itemList, @NonNull TextView messageText,
      @NonNull Button actionButton, @NonNull LinearLayout leftPanel,
      @NonNull LinearLayout rightPanel, @NonNull EditText inputText) {
    this.rootView = rootView;
    this.searchBar = searchBar;
    this.divider = divider;
    this.itemList = itemList;
    this.messageText = messageText;
    this.actionButton = actionButton;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.inputText = inputText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's own root rather than the parent,
    // which is what bind needs; parent is still passed so the root gets layout params from it, and
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.list_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPanelBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.search_bar;
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      // The include's root is turned into its own binding right away, before the next lookup, so
      // the field holds an ItemRowBinding2 and not the view.
      ItemRowBinding2 binding_searchBar = ItemRowBinding2.bind(searchBar);

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.left_panel;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.right_panel;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.input_text;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; getRoot later returns this same
      // object.
      return new ListPanelBinding((RelativeLayout) rootView, binding_searchBar, divider, itemList,
          messageText, actionButton, leftPanel, rightPanel, inputText);
    }
    // id still holds the failed lookup's value here, so if item_list is absent the message carries
    // the resource name of R.id.item_list, in the package:type/entry form getResourceName
    // produces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
