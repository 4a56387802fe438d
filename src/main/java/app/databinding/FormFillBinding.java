/*
 * Inflates or wraps the form_fill layout and puts its eighteen required views into final fields.
 * Four of those fields are included sub-layouts that get their own binding holders: the toolbar
 * content, the completed state, the status bar and the footer. Both inflate overloads end in bind.
 * bind looks the views up in a fixed top-to-bottom order, hands each included root to that
 * layout's own bind as soon as it is found, and builds the holder only after every lookup has
 * succeeded. The root must be a LinearLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.views.EditTextBackEvent;
import databinding.FormFooterBinding;
import databinding.StatusBarBinding;

/**
 * Views of the form filling screen (R.layout.form_fill): toolbar, progress header, the list of
 * sections and items, the footer with the finalise buttons and the comment box.
 */
public final class FormFillBinding {
  /**
   * Private and reached through getRoot; it is a LinearLayout because bind casts the root to that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A nested holder rather than a View; the toolbar's own children are reached through the fields
   * of this object.
   */
  @NonNull
  public final FormFillToolbarBinding toolbarContent;

  @NonNull
  public final LinearLayout headerView;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Another nested holder, built by FormCompletedBinding.bind from the view that has the
   * completed_state id.
   */
  @NonNull
  public final FormCompletedBinding completedState;

  /**
   * A holder from the databinding package, built by StatusBarBinding.bind from the status_bar
   * view.
   */
  @NonNull
  public final StatusBarBinding statusBar;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageButton scrollToCurrentButton;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * A holder from the databinding package, built by FormFooterBinding.bind from the footer view.
   */
  @NonNull
  public final FormFooterBinding footer;

  @NonNull
  public final View commentDismissArea;

  @NonNull
  public final LinearLayout commentBox;

  @NonNull
  public final EditTextBackEvent commentInput;

  @NonNull
  public final ImageButton sendButton;

  /**
   * Private, so instances exist only once bind has found all eighteen views and built the four
   * nested holders.
   */
  private FormFillBinding(@NonNull LinearLayout rootView, @NonNull View toolbarBackground, @NonNull Toolbar toolbar, @NonNull FormFillToolbarBinding toolbarContent, @NonNull LinearLayout headerView, @NonNull TextView hintView, @NonNull TextView progressText, @NonNull ProgressBar progressBar, @NonNull FormCompletedBinding completedState, @NonNull StatusBarBinding statusBar, @NonNull FrameLayout listContainer, @NonNull RecyclerView recyclerView, @NonNull ImageButton scrollToCurrentButton, @NonNull FloatingActionButton fab, @NonNull FormFooterBinding footer, @NonNull View commentDismissArea, @NonNull LinearLayout commentBox, @NonNull EditTextBackEvent commentInput, @NonNull ImageButton sendButton) {
    this.rootView = rootView;
    this.toolbarBackground = toolbarBackground;
    this.toolbar = toolbar;
    this.toolbarContent = toolbarContent;
    this.headerView = headerView;
    this.hintView = hintView;
    this.progressText = progressText;
    this.progressBar = progressBar;
    this.completedState = completedState;
    this.statusBar = statusBar;
    this.listContainer = listContainer;
    this.recyclerView = recyclerView;
    this.scrollToCurrentButton = scrollToCurrentButton;
    this.fab = fab;
    this.footer = footer;
    this.commentDismissArea = commentDismissArea;
    this.commentBox = commentBox;
    this.commentInput = commentInput;
    this.sendButton = sendButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormFillBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes are dropped, because there is no container
    // to resolve them against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflate returning the layout root instead of the parent, which is what bind
    // expects to receive.
    View root = inflater.inflate(R.layout.form_fill, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormFillBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, so a missing one can be named in the error.
    int id;
    // Every failed lookup breaks out to the throw after this labeled block; the block ends
    // normally only through its return.
    missingId: {
      // The order of the lookups decides which id is reported when several are missing. For
      // example, if toolbar and fab are both absent, the error names toolbar.
      id = R.id.toolbar_background;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Looked up as a plain View because it is the root of an included layout; its children are
      // resolved by the nested bind below, not here.
      id = R.id.toolbar_content;
      View toolbarContentView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContentView == null) {
        break missingId;
      }
      // If FormFillToolbarBinding.bind is missing one of its own views, it throws its own
      // NullPointerException, naming that inner id. That exception leaves this method directly,
      // and none of the later lookups run.
      FormFillToolbarBinding toolbarContent = FormFillToolbarBinding.bind(toolbarContentView);

      id = R.id.header_view;
      LinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.hint_view;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.completed_state;
      View completedStateView = ViewBindings.findChildViewById(rootView, id);
      if (completedStateView == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates straight out of this method, skipping the
      // remaining lookups.
      FormCompletedBinding completedState = FormCompletedBinding.bind(completedStateView);

      id = R.id.status_bar;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }
      // Whatever StatusBarBinding.bind throws also leaves this method at once, before the list
      // container is looked up.
      StatusBarBinding statusBar = StatusBarBinding.bind(statusBarView);

      id = R.id.form_fill_list_container;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.form_fill_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroll_to_current_button;
      ImageButton scrollToCurrentButton = ViewBindings.findChildViewById(rootView, id);
      if (scrollToCurrentButton == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.footer;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      // The footer is the last included layout; a failure inside its bind stops the method before
      // the comment views are looked up.
      FormFooterBinding footer = FormFooterBinding.bind(footerView);

      id = R.id.form_fill_comment_dismiss_area;
      View commentDismissArea = ViewBindings.findChildViewById(rootView, id);
      if (commentDismissArea == null) {
        break missingId;
      }

      id = R.id.comment_box;
      LinearLayout commentBox = ViewBindings.findChildViewById(rootView, id);
      if (commentBox == null) {
        break missingId;
      }

      id = R.id.comment_input;
      EditTextBackEvent commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.send_button;
      ImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root of the wrong type surfaces
      // as ClassCastException rather than as a missing-view error.
      return new FormFillBinding((LinearLayout) rootView, toolbarBackground, toolbar, toolbarContent, headerView, hintView, progressText, progressBar, completedState, statusBar, listContainer, recyclerView, scrollToCurrentButton, fab, footer, commentDismissArea, commentBox, commentInput, sendButton);
    }
    // id holds the lookup that failed; nested bindings report their own ids, not this one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
