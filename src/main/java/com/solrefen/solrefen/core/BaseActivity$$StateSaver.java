/*
 * Saves and restores BaseActivity's single @State flag, shouldCloseLoadingDialog, under a key
 * equal to the field name. BaseActivityWithDrawer's saver extends this class and calls super
 * first, so drawer activities keep this flag alongside their own fields.
 */
package com.solrefen.solrefen.core;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

@SuppressWarnings("unchecked")
public class BaseActivity$$StateSaver<T extends BaseActivity> extends Injector.Object<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.core.BaseActivity$$StateSaver", BUNDLERS);

  public BaseActivity$$StateSaver() {
  }

  @Override
  public void restore(T target, Bundle state) {
    target.shouldCloseLoadingDialog = HELPER.getBoolean(state, "shouldCloseLoadingDialog");
  }

  @Override
  public void save(T target, Bundle state) {
    HELPER.putBoolean(state, "shouldCloseLoadingDialog", target.shouldCloseLoadingDialog);
  }
}
