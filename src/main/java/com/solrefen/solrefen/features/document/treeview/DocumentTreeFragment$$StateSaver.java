/*
 * Keeps the fragment's currentView and launchType ints across recreation. save writes both into
 * the Bundle, and restore reads them back under the same two keys, so the key strings in both
 * methods must stay identical.
 */
package com.solrefen.solrefen.features.document.treeview;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class DocumentTreeFragment$$StateSaver<T extends DocumentTreeFragment> extends Injector.Object<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.document.treeview.DocumentTreeFragment$$StateSaver", BUNDLERS);

  /**
   * Only the two int fields are handled here; the fragment's pending flags are saved separately in
   * its own onSaveInstanceState.
   */
  @Override
  public void restore(T target, Bundle state) {
    target.currentView = HELPER.getInt(state, "currentView");
    target.launchType = HELPER.getInt(state, "launchType");
  }

  @Override
  public void save(T target, Bundle state) {
    HELPER.putInt(state, "currentView", target.currentView);
    HELPER.putInt(state, "launchType", target.launchType);
  }

}
