/*
 * Saves and restores the four @State fields of NoteActivityFragment to and from a Bundle for the
 * android-state library, each under a key equal to the field's name.
 */
package com.solrefen.solrefen.features.note.details.activity;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class NoteActivityFragment$$StateSaver<T extends NoteActivityFragment> extends Injector.Object<T> {
  /**
   * This map stays empty, so every value goes through the helper's typed get and put calls.
   */
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final InjectionHelper HELPER = new InjectionHelper(NoteActivityFragment$$StateSaver.class.getName(), NoteActivityFragment$$StateSaver.BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    // These keys must match the ones used in save. Restore assigns the fields directly, so they
    // need package access or wider.
    target.currentEditCommentEntityVersion = HELPER.getInt(state, "currentEditCommentEntityVersion");
    target.currentEditCommentId = HELPER.getString(state, "currentEditCommentId");
    target.isFocusedOnUnreadComment = HELPER.getBoolean(state, "isFocusedOnUnreadComment");
    target.launchType = HELPER.getInt(state, "launchType");
  }

  @Override
  public void save(T target, Bundle state) {
    HELPER.putInt(state, "currentEditCommentEntityVersion", target.currentEditCommentEntityVersion);
    HELPER.putString(state, "currentEditCommentId", target.currentEditCommentId);
    HELPER.putBoolean(state, "isFocusedOnUnreadComment", target.isFocusedOnUnreadComment);
    HELPER.putInt(state, "launchType", target.launchType);
  }
}
