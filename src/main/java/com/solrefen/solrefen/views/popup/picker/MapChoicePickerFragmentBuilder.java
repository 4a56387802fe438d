/*
 * Packs the options of a MapChoicePickerFragment into a Bundle and reads them back into its
 * fields. It follows the same scheme as ChoicePickerFragmentBuilder, with the same keys and marker
 * entries. It adds requestMap, stored through MapArgsBundler under
 * "choiceDataLoaderInfoRequestMap". The constructor writes the values, build attaches the Bundle
 * to a new fragment, and injectArguments fills the fields once the fragment holds its arguments.
 * newInstance chains the constructor and build.
 */
package com.solrefen.solrefen.views.popup.picker;

import android.os.Bundle;

import com.solrefen.solrefen.features.note.details.detail.AddNewItemModel;
import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;

import java.util.List;
import java.util.Map;

public final class MapChoicePickerFragmentBuilder {
  private final Bundle args = new Bundle();

  /**
   * Parceler bundler for the three lists; the map goes through mapBundler instead.
   */
  private static final ParcelerArgsBundler bundler = new ParcelerArgsBundler();
  /**
   * Static and shared by all builders; put wraps the map with Parceler and get unwraps it.
   */
  private static final MapChoicePickerFragment.MapArgsBundler mapBundler = new MapChoicePickerFragment.MapArgsBundler();

  public MapChoicePickerFragmentBuilder(int anchorId, boolean canAddNew,
      Map<ChoiceDataLoaderInfo, AddNewItemModel.Request> choiceDataLoaderInfoRequestMap,
      String collapseStoragePreferenceKey, boolean checkable, boolean multipleChoice,
      boolean preventEmpty, boolean searchable, List<ChoicePickerFragment.ChoiceModelList> choiceModelLists, List<ChoiceDataLoaderInfo> loaderInfos, int requestCode,
      List<String> tabTitles) {
    args.putInt("anchorViewId", anchorId);
    args.putBoolean("canAddNew", canAddNew);
    // Marker for the map; injectArguments tests this key rather than the bundler's key, so the two
    // must always be written together.
    args.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.choiceDataLoaderInfoRequestMap", true);
    mapBundler.put("choiceDataLoaderInfoRequestMap", choiceDataLoaderInfoRequestMap, args);
    // A null preference key is still stored, passes the containsKey check and yields a null
    // storageKey, as in ChoicePickerFragmentBuilder.
    args.putString("collapsedPrefKey", collapseStoragePreferenceKey);
    // checkable is stored as "isHideSelected" and preventEmpty as "isNonEmptyMode"; these strings,
    // not the parameter names, link the writer and the reader.
    args.putBoolean("isHideSelected", checkable);
    args.putBoolean("isMultipleChoiceMode", multipleChoice);
    args.putBoolean("isNonEmptyMode", preventEmpty);
    args.putBoolean("isShowSearchBar", searchable);
    args.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.listOfChoiceList", true);
    bundler.put("listOfChoiceList", choiceModelLists, args);
    args.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.loaderInfos", true);
    bundler.put("loaderInfos", loaderInfos, args);
    args.putInt("requestCode", requestCode);
    args.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.tabNames", true);
    bundler.put("tabNames", tabTitles, args);
  }

  /**
   * Fills the inherited picker fields and requestMap, whereas
   * ChoicePickerFragmentBuilder.injectArguments would leave requestMap unset on this subclass.
   * Each key is checked before its read, so a missing one throws IllegalStateException after the
   * earlier fields are already assigned. A Bundle built by ChoicePickerFragmentBuilder lacks the
   * map marker and fails at that check.
   */
  public static final void injectArguments(MapChoicePickerFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("isHideSelected")) {
      throw new IllegalStateException("required argument isHideSelected is not set");
    }
    fragment.checkable = args.getBoolean("isHideSelected");
    if (!args.containsKey("isShowSearchBar")) {
      throw new IllegalStateException("required argument isShowSearchBar is not set");
    }
    fragment.searchable = args.getBoolean("isShowSearchBar");
    if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.listOfChoiceList")) {
      throw new IllegalStateException("required argument listOfChoiceList is not set");
    }
    fragment.choiceModelLists = (java.util.List) bundler.get("listOfChoiceList", args);
    if (!args.containsKey("collapsedPrefKey")) {
      throw new IllegalStateException("required argument collapsedPrefKey is not set");
    }
    fragment.storageKey = args.getString("collapsedPrefKey");
    if (!args.containsKey("isMultipleChoiceMode")) {
      throw new IllegalStateException("required argument isMultipleChoiceMode is not set");
    }
    fragment.multipleChoice = args.getBoolean("isMultipleChoiceMode");
    if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.tabNames")) {
      throw new IllegalStateException("required argument tabNames is not set");
    }
    fragment.tabTitles = (List) bundler.get("tabNames", args);
    if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.choiceDataLoaderInfoRequestMap")) {
      throw new IllegalStateException("required argument choiceDataLoaderInfoRequestMap is not set");
    }
    // Unchecked cast of whatever MapArgsBundler.get unwraps.
    fragment.requestMap = (Map<ChoiceDataLoaderInfo, AddNewItemModel.Request>) mapBundler.get("choiceDataLoaderInfoRequestMap", args);
    if (!args.containsKey("isNonEmptyMode")) {
      throw new IllegalStateException("required argument isNonEmptyMode is not set");
    }
    // The "isNonEmptyMode" value, written from preventEmpty, lands in allowDeselect.
    fragment.allowDeselect = args.getBoolean("isNonEmptyMode");
    if (!args.containsKey("anchorViewId")) {
      throw new IllegalStateException("required argument anchorViewId is not set");
    }
    fragment.anchorId = args.getInt("anchorViewId");
    if (!args.containsKey("requestCode")) {
      throw new IllegalStateException("required argument requestCode is not set");
    }
    fragment.requestCode = args.getInt("requestCode");
    if (!args.containsKey("canAddNew")) {
      throw new IllegalStateException("required argument canAddNew is not set");
    }
    // The "canAddNew" value, written from the canAddNew parameter, lands in showAddButton.
    fragment.showAddButton = args.getBoolean("canAddNew");
    if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.loaderInfos")) {
      throw new IllegalStateException("required argument loaderInfos is not set");
    }
    fragment.loaderInfos = (List) bundler.get("loaderInfos", args);
  }

  public static MapChoicePickerFragment newInstance(int anchorId, boolean canAddNew,
      Map<ChoiceDataLoaderInfo, AddNewItemModel.Request> choiceDataLoaderInfoRequestMap,
      String collapseStoragePreferenceKey, boolean checkable, boolean multipleChoice,
      boolean preventEmpty, boolean searchable, List<ChoicePickerFragment.ChoiceModelList> choiceModelLists, List<ChoiceDataLoaderInfo> loaderInfos, int requestCode,
      List<String> tabTitles) {
    return new MapChoicePickerFragmentBuilder(anchorId, canAddNew, choiceDataLoaderInfoRequestMap, collapseStoragePreferenceKey, checkable, multipleChoice, preventEmpty, searchable, choiceModelLists, loaderInfos, requestCode, tabTitles).build();
  }

  /**
   * Each call makes a new fragment holding this builder's args Bundle, typed as the
   * MapChoicePickerFragment that injectArguments expects.
   */
  public MapChoicePickerFragment build() {
    MapChoicePickerFragment fragment = new MapChoicePickerFragment();
    fragment.setArguments(args);
    return fragment;
  }
}
