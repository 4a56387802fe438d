/*
 * Holds typed references to the search form's views: a header, a filter strip, search input,
 * result and suggestion lists, seven text inputs, a progress bar, a footer and a close button.
 * Each text input is split into its edit view and its TextInputLayout. inflate creates the tree
 * from R.layout.search_form and hands its root to bind, which looks up all thirty-four descendants
 * in a fixed order. bind returns an instance only when every lookup succeeds; the first absent id
 * ends the search and becomes the message of a NullPointerException. Fields are final and set
 * once, so a binding never changes which views it refers to.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.views.EditTextBackEvent;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SearchFormBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final HorizontalScrollView filterScroll;

  @NonNull
  public final LinearLayout chipContainer;

  /**
   * Uses the EditTextBackEvent type, so the view with this id must be that class or a subclass for
   * the lookup's assignment to succeed.
   */
  @NonNull
  public final EditTextBackEvent searchInput;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView suggestionsList;

  /**
   * Each input is bound twice, as the TextInputEditText and as its TextInputLayout; both ids are
   * required, and the edit view is checked before its layout, so if both are absent the edit id is
   * reported.
   */
  @NonNull
  public final TextInputEditText nameEdit;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputEditText emailEdit;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText phoneEdit;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final TextInputEditText addressEdit;

  @NonNull
  public final TextInputLayout addressLayout;

  @NonNull
  public final TextInputEditText cityEdit;

  @NonNull
  public final TextInputLayout cityLayout;

  @NonNull
  public final TextInputEditText zipEdit;

  @NonNull
  public final TextInputLayout zipLayout;

  @NonNull
  public final TextInputEditText noteEdit;

  @NonNull
  public final TextInputLayout noteLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final TextView footerLabel;

  @NonNull
  public final TextView footerValue;

  @NonNull
  public final TextView footerHint;

  @NonNull
  public final TextView footerNote;

  @NonNull
  public final AppCompatImageView footerIcon;

  /**
   * Looked up last, so a missing close button is reported only when every other view is present.
   */
  @NonNull
  public final ImageButton closeButton;

  /**
   * Private, so instances come only from bind, which passes only views it has found and checked
   * for null.
   */
  private SearchFormBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout headerContainer, @NonNull TextView headerTitle,
      @NonNull LinearLayout filterContainer, @NonNull HorizontalScrollView filterScroll,
      @NonNull LinearLayout chipContainer, @NonNull EditTextBackEvent searchInput,
      @NonNull ImageView searchIcon, @NonNull LinearLayout listContainer,
      @NonNull LinearLayout emptyContainer, @NonNull RecyclerView resultsList,
      @NonNull TextView emptyText, @NonNull RecyclerView suggestionsList,
      @NonNull TextInputEditText nameEdit, @NonNull TextInputLayout nameLayout,
      @NonNull TextInputEditText emailEdit, @NonNull TextInputLayout emailLayout,
      @NonNull TextInputEditText phoneEdit, @NonNull TextInputLayout phoneLayout,
      @NonNull TextInputEditText addressEdit, @NonNull TextInputLayout addressLayout,
      @NonNull TextInputEditText cityEdit, @NonNull TextInputLayout cityLayout,
      @NonNull TextInputEditText zipEdit, @NonNull TextInputLayout zipLayout,
      @NonNull TextInputEditText noteEdit, @NonNull TextInputLayout noteLayout,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout footerContainer,
      @NonNull TextView footerLabel, @NonNull TextView footerValue, @NonNull TextView footerHint,
      @NonNull TextView footerNote, @NonNull AppCompatImageView footerIcon,
      @NonNull ImageButton closeButton) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.headerTitle = headerTitle;
    this.filterContainer = filterContainer;
    this.filterScroll = filterScroll;
    this.chipContainer = chipContainer;
    this.searchInput = searchInput;
    this.searchIcon = searchIcon;
    this.listContainer = listContainer;
    this.emptyContainer = emptyContainer;
    this.resultsList = resultsList;
    this.emptyText = emptyText;
    this.suggestionsList = suggestionsList;
    this.nameEdit = nameEdit;
    this.nameLayout = nameLayout;
    this.emailEdit = emailEdit;
    this.emailLayout = emailLayout;
    this.phoneEdit = phoneEdit;
    this.phoneLayout = phoneLayout;
    this.addressEdit = addressEdit;
    this.addressLayout = addressLayout;
    this.cityEdit = cityEdit;
    this.cityLayout = cityLayout;
    this.zipEdit = zipEdit;
    this.zipLayout = zipLayout;
    this.noteEdit = noteEdit;
    this.noteLayout = noteLayout;
    this.progressBar = progressBar;
    this.footerContainer = footerContainer;
    this.footerLabel = footerLabel;
    this.footerValue = footerValue;
    this.footerHint = footerHint;
    this.footerNote = footerNote;
    this.footerIcon = footerIcon;
    this.closeButton = closeButton;
  }

  /**
   * Returns the same RelativeLayout that bind cast from its argument, which is also the view
   * inflate created.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the form's own root for bind; the parent, if any,
    // only supplies layout params, and attaching, when requested, is done by addView below.
    View root = inflater.inflate(R.layout.search_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so when an id is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Checks run in the order the fields are declared; for example, if note_layout and close_button
   * are both absent, the message names note_layout because its check comes first and the break
   * skips the rest.
   */
  @NonNull
  public static SearchFormBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.filter_container;
      LinearLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.filter_scroll;
      // Found directly under the root by id, not through filterContainer; findChildViewById
      // searches the whole tree below rootView, so nesting depth does not matter.
      HorizontalScrollView filterScroll = ViewBindings.findChildViewById(rootView, id);
      if (filterScroll == null) {
        break missingId;
      }

      id = R.id.chip_container;
      LinearLayout chipContainer = ViewBindings.findChildViewById(rootView, id);
      if (chipContainer == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditTextBackEvent searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.list_container;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.empty_container;
      // The empty-state container and its text are separate required views; bind only checks that
      // both exist somewhere under the root, not that one sits inside the other.
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.results_list;
      RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.suggestions_list;
      // results_list and suggestions_list are two separate RecyclerViews, each looked up on its
      // own, so swapping their ids in the layout would bind them to the wrong fields without any
      // error.
      RecyclerView suggestionsList = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsList == null) {
        break missingId;
      }

      id = R.id.name_edit;
      TextInputEditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.name_layout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.email_edit;
      TextInputEditText emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.email_layout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.phone_edit;
      TextInputEditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.address_edit;
      TextInputEditText addressEdit = ViewBindings.findChildViewById(rootView, id);
      if (addressEdit == null) {
        break missingId;
      }

      id = R.id.address_layout;
      TextInputLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.city_edit;
      TextInputEditText cityEdit = ViewBindings.findChildViewById(rootView, id);
      if (cityEdit == null) {
        break missingId;
      }

      id = R.id.city_layout;
      TextInputLayout cityLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      id = R.id.zip_edit;
      TextInputEditText zipEdit = ViewBindings.findChildViewById(rootView, id);
      if (zipEdit == null) {
        break missingId;
      }

      id = R.id.zip_layout;
      TextInputLayout zipLayout = ViewBindings.findChildViewById(rootView, id);
      if (zipLayout == null) {
        break missingId;
      }

      id = R.id.note_edit;
      TextInputEditText noteEdit = ViewBindings.findChildViewById(rootView, id);
      if (noteEdit == null) {
        break missingId;
      }

      id = R.id.note_layout;
      TextInputLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // A single required progress bar; like every view here it is found by id alone, so moving it
      // within the layout needs no change here as long as its id and type stay the same.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.footer_container;
      LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.footer_label;
      // The four footer texts are checked in the order label, value, hint, note, which decides
      // which one is named when several are absent.
      TextView footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      id = R.id.footer_value;
      TextView footerValue = ViewBindings.findChildViewById(rootView, id);
      if (footerValue == null) {
        break missingId;
      }

      id = R.id.footer_hint;
      TextView footerHint = ViewBindings.findChildViewById(rootView, id);
      if (footerHint == null) {
        break missingId;
      }

      id = R.id.footer_note;
      TextView footerNote = ViewBindings.findChildViewById(rootView, id);
      if (footerNote == null) {
        break missingId;
      }

      id = R.id.footer_icon;
      // Typed as AppCompatImageView, so a view of another class with this id passes the null check
      // but fails this assignment with ClassCastException.
      AppCompatImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
      if (footerIcon == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; getRoot returns the same object.
      return new SearchFormBinding((RelativeLayout) rootView, headerContainer, headerTitle,
          filterContainer, filterScroll, chipContainer, searchInput, searchIcon, listContainer,
          emptyContainer, resultsList, emptyText, suggestionsList, nameEdit, nameLayout, emailEdit,
          emailLayout, phoneEdit, phoneLayout, addressEdit, addressLayout, cityEdit, cityLayout,
          zipEdit, zipLayout, noteEdit, noteLayout, progressBar, footerContainer, footerLabel,
          footerValue, footerHint, footerNote, footerIcon, closeButton);
    }
    // Reached only through a break; getResourceName turns the stored id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
