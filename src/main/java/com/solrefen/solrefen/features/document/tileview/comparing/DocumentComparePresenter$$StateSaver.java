/*
 * Copies the three @State fields of DocumentComparePresenter into and out of a Bundle for the
 * android-state library, which the presenter drives through StateSaver.saveInstanceState and
 * restoreInstanceState.
 */
package com.solrefen.solrefen.features.document.tileview.comparing;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class DocumentComparePresenter$$StateSaver<T extends DocumentComparePresenter> extends Injector.Object<T> {
  private static final java.util.HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.document.tileview.comparing.DocumentComparePresenter$$StateSaver", BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    InjectionHelper helper = HELPER;
    // The keys are the field names and must match the ones written in save; restore runs before
    // the presenter picks default versions, so restored values take the place of the -1 defaults.
    target.fromVersion = helper.getInt(state, "fromVersion");
    target.isShowCompareView = helper.getBoolean(state, "isShowCompareView");
    target.toVersion = helper.getInt(state, "toVersion");
  }

  @Override
  public void save(T source, Bundle state) {
    InjectionHelper helper = HELPER;
    helper.putInt(state, "fromVersion", source.fromVersion);
    helper.putBoolean(state, "isShowCompareView", source.isShowCompareView);
    helper.putInt(state, "toVersion", source.toVersion);
  }
}
