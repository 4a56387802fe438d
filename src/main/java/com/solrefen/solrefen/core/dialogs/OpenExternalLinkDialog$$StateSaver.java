/*
 * Saves clickedUrl into the state Bundle and reads it back under the same key, so the link
 * survives recreation of the dialog.
 */
package com.solrefen.solrefen.core.dialogs;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class OpenExternalLinkDialog$$StateSaver<T extends OpenExternalLinkDialog> extends Injector.Object<T> {
  private final static HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private final static InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.core.dialogs.OpenExternalLinkDialog$$StateSaver", BUNDLERS);;

  @Override
  public void restore(T target, Bundle state) {
    // Direct field assignment requires clickedUrl to stay non-private and in this package.
    target.clickedUrl = HELPER.getString(state, "clickedUrl");
  }

  @Override
  public void save(T source, Bundle state) {
    HELPER.putString(state, "clickedUrl", source.clickedUrl);
  }
}
