/*
 * Binds the search form layout, whose header is a nested layout bound through ToolbarTitleBinding.
 * Callers either inflate, with or without a parent, or bind an existing view. bind resolves the
 * header first, then nine more children in order, and passes everything to the private constructor
 * with the root cast to LinearLayout. A missing id stops binding and throws a NullPointerException
 * naming it. Exceptions from the nested header binding pass out of bind unchanged.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

public final class SearchFormBinding2 {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view, built by passing the header view to
   * ToolbarTitleBinding.bind, so what it exposes is decided by that class.
   */
  @NonNull
  public final ToolbarTitleBinding headerBinding;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final TextInputEditText addressInput;

  @NonNull
  public final TextInputEditText cityInput;

  @NonNull
  public final TextInputEditText zipInput;

  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final ImageView photoImage;

  private SearchFormBinding2(@NonNull LinearLayout rootView,
      @NonNull ToolbarTitleBinding headerBinding, @NonNull TextInputEditText nameInput,
      @NonNull TextInputEditText emailInput, @NonNull TextInputEditText phoneInput,
      @NonNull TextInputEditText addressInput, @NonNull TextInputEditText cityInput,
      @NonNull TextInputEditText zipInput, @NonNull RecyclerView itemsList,
      @NonNull TextInputLayout nameLayout, @NonNull TextInputLayout emailLayout,
      @NonNull ImageView photoImage) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.addressInput = addressInput;
    this.cityInput = cityInput;
    this.zipInput = zipInput;
    this.itemsList = itemsList;
    this.nameLayout = nameLayout;
    this.emailLayout = emailLayout;
    this.photoImage = photoImage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the inflated root gets no layout parameters from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static SearchFormBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  @NonNull
  public static SearchFormBinding2 bind(@NonNull View rootView) {
    View headerView;
    int id;
    missingId: {
      id = R.id.headerView;
      headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // The header is bound as soon as its view is found, before the remaining lookups. An
      // exception from ToolbarTitleBinding.bind is not handled by this block, so it escapes
      // directly instead of reaching the missing-id path below.
      ToolbarTitleBinding headerBinding = ToolbarTitleBinding.bind(headerView);

      id = R.id.nameInput;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.emailInput;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.addressInput;
      TextInputEditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.cityInput;
      TextInputEditText cityInput = ViewBindings.findChildViewById(rootView, id);
      if (cityInput == null) {
        break missingId;
      }

      id = R.id.zipInput;
      TextInputEditText zipInput = ViewBindings.findChildViewById(rootView, id);
      if (zipInput == null) {
        break missingId;
      }

      // itemsList is bound from R.id.partnersList, whose name differs from the field; search the
      // layout by that id when changing this list.
      id = R.id.partnersList;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.photoImage;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout; other roots throw
      // ClassCastException here.
      return new SearchFormBinding2((LinearLayout) rootView, headerBinding, nameInput, emailInput,
          phoneInput, addressInput, cityInput, zipInput, itemsList, nameLayout, emailLayout,
          photoImage);
    }
    // id names the first lookup in sequence that returned null. For example, it is R.id.emailInput
    // if nameInput was found but emailInput was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
