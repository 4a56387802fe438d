/*
 * Saves and restores BaseDialog's two @State fields under keys equal to their names: the
 * loadingDialog reference through the serializable accessors and the shouldCloseLoadingDialog flag
 * as a boolean. Both methods must use the same keys and types, or restore would read back a value
 * that save never wrote.
 */
package com.solrefen.solrefen.core;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import progress.ProgressDialogFragment;

public class BaseDialog$$StateSaver<T extends BaseDialog> extends Injector.Object<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.core.BaseDialog$$StateSaver", BUNDLERS);

  public BaseDialog$$StateSaver() {
  }

  @Override
  public void restore(T target, Bundle state) {
    target.loadingDialog = (ProgressDialogFragment)HELPER.getSerializable(state, "loadingDialog");
    target.shouldCloseLoadingDialog = HELPER.getBoolean(state, "shouldCloseLoadingDialog");
  }

  @Override
  public void save(T target, Bundle state) {
    HELPER.putSerializable(state, "loadingDialog", target.loadingDialog);
    HELPER.putBoolean(state, "shouldCloseLoadingDialog", target.shouldCloseLoadingDialog);
  }
}
