/*
 * Writes the presenter's formId and launchType into a Bundle under keys of the same names and
 * reads both back on restore. A recreated presenter therefore keeps the last id given to loadForm
 * and its launch type, and reloadForm has an id to use after restoration.
 */
package com.solrefen.solrefen.features.forms;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class FormHeaderPresenter$$StateSaver<T extends FormHeaderPresenter> extends Injector.Object<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.forms.FormHeaderPresenter$$StateSaver", BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    target.formId = HELPER.getString(state, "formId");
    target.launchType = HELPER.getInt(state, "launchType");
  }

  @Override
  public void save(T target, Bundle state) {
    HELPER.putString(state, "formId", target.formId);
    HELPER.putInt(state, "launchType", target.launchType);
  }
}
