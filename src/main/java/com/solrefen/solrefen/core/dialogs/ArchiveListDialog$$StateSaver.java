/*
 * Copies the dialog's meetingId and meetingTitle into a state Bundle and back, under keys matching
 * the field names, so both survive the dialog being recreated.
 */
package com.solrefen.solrefen.core.dialogs;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class ArchiveListDialog$$StateSaver<T extends ArchiveListDialog> extends Injector.Object<T> {
  private final static HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private final static InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.core.dialogs.ArchiveListDialog$$StateSaver", BUNDLERS);;

  @Override
  public void restore(T target, Bundle state) {
    // Fields are assigned directly, so they must stay non-private and in this package, and these
    // keys must match the ones written by save.
    target.meetingId = HELPER.getString(state, "meetingId");
    target.meetingTitle = HELPER.getString(state, "meetingTitle");
  }

  @Override
  public void save(T source, Bundle state) {
    HELPER.putString(state, "meetingId", source.meetingId);
    HELPER.putString(state, "meetingTitle", source.meetingTitle);
  }
}
