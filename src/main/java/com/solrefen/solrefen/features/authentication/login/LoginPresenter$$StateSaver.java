/*
 * Copies the four @State fields of LoginPresenter into a Bundle and back, each under a key equal
 * to its field name. Save and restore must use the same keys and types, so renaming a field means
 * changing both methods.
 */
package com.solrefen.solrefen.features.authentication.login;

import android.os.Bundle;

import com.solrefen.solrefen.room.models.authentication.AuthenticationFullInfo;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class LoginPresenter$$StateSaver<T extends LoginPresenter> extends Injector.Object<T> {
  /**
   * Left empty, so no custom bundler is registered and each field uses the helper's built-in
   * parcelable or string handling.
   */
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.authentication.login.LoginPresenter$$StateSaver", BUNDLERS);

  @Override()
  public void restore(T target, Bundle state) {
    // The cast holds because save writes this key only through putParcelable with the same field
    // type.
    target.authenticationFullInfo = (AuthenticationFullInfo) HELPER.getParcelable(state, "authenticationFullInfo");
    target.email = HELPER.getString(state, "email");
    target.loginJson = HELPER.getString(state, "loginJson");
    target.password = HELPER.getString(state, "password");
  }

  @Override()
  public void save(T source, Bundle state) {
    HELPER.putParcelable(state, "authenticationFullInfo", source.authenticationFullInfo);
    HELPER.putString(state, "email", source.email);
    HELPER.putString(state, "loginJson", source.loginJson);
    HELPER.putString(state, "password", source.password);
  }
}
