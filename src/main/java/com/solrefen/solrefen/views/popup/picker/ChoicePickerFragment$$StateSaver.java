/*
 * Copies the picker's search text and selected tab index into a Bundle and back, keyed by the
 * field names, so they survive recreation of the fragment. save and restore must use identical
 * keys. The helper is built over an empty bundler map, so only its plain string and int accessors
 * are used here.
 */
package com.solrefen.solrefen.views.popup.picker;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

/**
 * This code is generated. Do not modify!
 */
@SuppressWarnings("ALL")
public class ChoicePickerFragment$$StateSaver<T extends com.solrefen.solrefen.views.popup.picker.ChoicePickerFragment> extends Injector.Object<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.views.popup.picker.ChoicePickerFragment$$StateSaver", BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    target.currentKeySearch = HELPER.getString(state, "currentKeySearch");
    target.currentTab = HELPER.getInt(state, "currentTab");
  }

  @Override
  public void save(T target, Bundle state) {
    HELPER.putString(state, "currentKeySearch", target.currentKeySearch);
    HELPER.putInt(state, "currentTab", target.currentTab);
  }
}
