/*
 * Copies the dialog's initString field into a Bundle under the key "initString" and back again, so
 * the encoded signature survives recreation; StateSaver calls save from onSaveInstanceState and
 * restore from onCreate.
 */
package com.solrefen.solrefen.features.meeting.addmeeting.signatures;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class DrawSignatureDialogFragment$$StateSaver<T extends  DrawSignatureDialogFragment> extends Injector.Object<T>
{
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  /**
   * HELPER is keyed by this class's full name, and BUNDLERS stays empty because the only saved
   * field is a plain String that needs no custom bundler.
   */
  private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.meeting.addmeeting.signatures.DrawSignatureDialogFragment$$StateSaver", BUNDLERS);

  @Override
  public void restore(T target, Bundle state)
  {
    String initStringClass = HELPER.getString(state, "initString");
    target.initString = initStringClass;
  }

  @Override
  public void save(T target, Bundle state)
  {
    String initStringClass = target.initString;
    HELPER.putString(state, "initString", (String)initStringClass);
  }
}
