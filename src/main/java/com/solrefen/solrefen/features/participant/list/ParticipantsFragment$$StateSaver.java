/*
 * Copies ParticipantsFragment's four @State fields, three strings and one int, into a Bundle on
 * save and back onto the fragment on restore, through InjectionHelper. Each value is stored under
 * a key equal to its field name. Restore reads the same keys that save writes, so the two methods
 * must stay in step.
 */
package com.solrefen.solrefen.features.participant.list;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class ParticipantsFragment$$StateSaver<T extends ParticipantsFragment> extends Injector.Object<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.participant.list.ParticipantsFragment$$StateSaver", BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    target.documentId = HELPER.getString(state, "documentId");
    // launchType goes through the int accessors to match putInt in save.
    target.launchType = HELPER.getInt(state, "launchType");
    target.meetingId = HELPER.getString(state, "meetingId");
    target.projectId = HELPER.getString(state, "projectId");
  }

  @Override
  public void save(T target, Bundle state) {
    HELPER.putString(state, "documentId", target.documentId);
    HELPER.putInt(state, "launchType", target.launchType);
    HELPER.putString(state, "meetingId", target.meetingId);
    HELPER.putString(state, "projectId", target.projectId);
  }
}
