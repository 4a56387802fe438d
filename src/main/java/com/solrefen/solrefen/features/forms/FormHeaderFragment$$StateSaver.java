/*
 * Saves the fragment's selectedNoteId into a Bundle under the key selectedNoteId and reads it back
 * on restore, so the note last selected or launched is still known after the fragment is
 * recreated.
 */
package com.solrefen.solrefen.features.forms;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class FormHeaderFragment$$StateSaver<T extends FormHeaderFragment> extends Injector.Object<T> {
  /**
   * Nothing is ever added to this map, because the only saved field is a plain String.
   */
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.forms.FormHeaderFragment$$StateSaver", BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    target.selectedNoteId = HELPER.getString(state, "selectedNoteId");
  }

  @Override
  public void save(T target, Bundle state) {
    HELPER.putString(state, "selectedNoteId", target.selectedNoteId);
  }
}
