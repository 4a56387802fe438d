/*
 * Packs picker options into a Bundle and turns that Bundle back into fields of a
 * ChoicePickerFragment. The constructor writes every option under a fixed string key. build
 * attaches the Bundle to a new fragment, and injectArguments reads it back once the fragment holds
 * its arguments. newInstance simply chains the constructor and build. Plain values use Bundle
 * putters, while the three lists go through a shared ParcelerArgsBundler and each also gets a
 * boolean marker key, because injectArguments tests that marker rather than the bundler's key to
 * decide whether the list was supplied.
 */
package com.solrefen.solrefen.views.popup.picker;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;

import java.util.List;

public final class ChoicePickerFragmentBuilder {
  private final Bundle args = new Bundle();

  /**
   * One static instance serves every builder; it wraps each list with Parceler on put and unwraps
   * it on get.
   */
  private static final ParcelerArgsBundler bundler = new ParcelerArgsBundler();

  public ChoicePickerFragmentBuilder(int anchorId, boolean canAdd,
      String collapseStoragePreferenceKey, boolean checkable, boolean multipleChoice,
      boolean preventEmpty, boolean searchable, List<ChoicePickerFragment.ChoiceModelList> choiceModelLists, List<ChoiceDataLoaderInfo> loaderInfos, int requestCode,
      List<String> tabTitles) {
    // Keys do not always match parameter names: checkable is stored as "isHideSelected",
    // preventEmpty as "isNonEmptyMode" and canAdd as "canAddNew", and injectArguments must read
    // exactly these strings.
    args.putInt("anchorViewId", anchorId);
    args.putBoolean("canAddNew", canAdd);
    // A null collapseStoragePreferenceKey is still stored as a mapping, so the later containsKey
    // check passes and storageKey comes back null.
    args.putString("collapsedPrefKey", collapseStoragePreferenceKey);
    args.putBoolean("isHideSelected", checkable);
    args.putBoolean("isMultipleChoiceMode", multipleChoice);
    args.putBoolean("isNonEmptyMode", preventEmpty);
    args.putBoolean("isShowSearchBar", searchable);
    // Marker entry that must be written next to every bundler.put, since the presence check in
    // injectArguments looks only at this key.
    args.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.listOfChoiceList", true);
    bundler.put("listOfChoiceList", choiceModelLists, args);
    args.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.loaderInfos", true);
    bundler.put("loaderInfos", loaderInfos, args);
    args.putInt("requestCode", requestCode);
    args.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.tabNames", true);
    bundler.put("tabNames", tabTitles, args);
  }

  /**
   * Copies each argument into its fragment field and checks presence before each read. A missing
   * key throws IllegalStateException partway through, leaving the fields read before it already
   * set. The read order differs from the write order, which is harmless because every value is
   * looked up by key. For example, "isNonEmptyMode" fills allowDeselect and "canAddNew" fills
   * showAddButton.
   */
  public static final void injectArguments(ChoicePickerFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("isHideSelected")) {
      throw new IllegalStateException("required argument isHideSelected is not set");
    }
    fragment.checkable = args.getBoolean("isHideSelected");
    if (!args.containsKey("isNonEmptyMode")) {
      throw new IllegalStateException("required argument isNonEmptyMode is not set");
    }
    fragment.allowDeselect = args.getBoolean("isNonEmptyMode");
    if (!args.containsKey("isShowSearchBar")) {
      throw new IllegalStateException("required argument isShowSearchBar is not set");
    }
    fragment.searchable = args.getBoolean("isShowSearchBar");
    if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.listOfChoiceList")) {
      throw new IllegalStateException("required argument listOfChoiceList is not set");
    }
    // Raw List cast; the element type is whatever Parceler unwraps and is not checked here.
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
    fragment.showAddButton = args.getBoolean("canAddNew");
    if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.loaderInfos")) {
      throw new IllegalStateException("required argument loaderInfos is not set");
    }
    fragment.loaderInfos = (List) bundler.get("loaderInfos", args);
  }

  public static ChoicePickerFragment newInstance(int anchorId, boolean canAdd,
      String collapseStoragePreferenceKey, boolean checkable, boolean multipleChoice,
      boolean preventEmpty, boolean searchable, List<ChoicePickerFragment.ChoiceModelList> choiceModelLists, List<ChoiceDataLoaderInfo> loaderInfos, int requestCode,
      List<String> tabTitles) {
    return new ChoicePickerFragmentBuilder(anchorId, canAdd, collapseStoragePreferenceKey, checkable, multipleChoice, preventEmpty, searchable, choiceModelLists, loaderInfos, requestCode, tabTitles).build();
  }

  /**
   * Each call creates a fresh fragment and hands it this builder's own args Bundle.
   */
  public ChoicePickerFragment build() {
    ChoicePickerFragment fragment = new ChoicePickerFragment();
    fragment.setArguments(args);
    return fragment;
  }
}
