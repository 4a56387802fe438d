/*
 * Copies the InviteNewContactDialog fields marked @State (a chosen parent entity id and a
 * code-edited flag) into a Bundle on save and back onto the dialog on restore, using the Evernote
 * state library's InjectionHelper.
 */
package com.solrefen.solrefen.features.participant.invitecontact;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class InviteNewContactDialog$$StateSaver<T extends InviteNewContactDialog> extends Injector.Object<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.participant.invitecontact.InviteNewContactDialog$$StateSaver", BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    // Restore reads the same string keys that save writes, so a key renamed in one method must be
    // renamed in the other or the value comes back as its default.
    target.chosenParentEntityId = HELPER.getString(state, "chosenParentEntityId");
    target.isCodeEdited = HELPER.getBoolean(state, "isCodeEdited");
  }

  @Override
  public void save(T target, Bundle state) {
    HELPER.putString(state, "chosenParentEntityId", target.chosenParentEntityId);
    HELPER.putBoolean(state, "isCodeEdited", target.isCodeEdited);
  }
}
