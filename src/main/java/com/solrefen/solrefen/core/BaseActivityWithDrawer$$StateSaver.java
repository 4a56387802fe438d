/*
 * Extends BaseActivity's saver so drawer activities save and restore their two Parcelable @State
 * fields, checkedIntent and pickedStringURI, after the inherited shouldCloseLoadingDialog flag.
 * Calling super first in both save and restore keeps the base fields in the same Bundle.
 * pickerPending is not handled here because the activity stores it under its own key.
 */
package com.solrefen.solrefen.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

@SuppressWarnings("unchecked")
public class BaseActivityWithDrawer$$StateSaver<T extends BaseActivityWithDrawer> extends BaseActivity$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.core.BaseActivityWithDrawer$$StateSaver", BUNDLERS);

  public BaseActivityWithDrawer$$StateSaver() {
  }

  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);
    target.checkedIntent = (Intent)HELPER.getParcelable(state, "checkedIntent");
    target.pickedStringURI = (Uri)HELPER.getParcelable(state, "pickedStringURI");
  }

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putParcelable(state, "checkedIntent", target.checkedIntent);
    HELPER.putParcelable(state, "pickedStringURI", target.pickedStringURI);
  }
}
