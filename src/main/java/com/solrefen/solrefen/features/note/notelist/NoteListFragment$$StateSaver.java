/*
 * Saves and restores the three @State fields of NoteListFragment (the note whose status is being
 * changed, and the note id and row position whose comments are expanded) to and from a Bundle.
 * Each method calls super first, so the base list fragment's state is handled before these fields.
 * Every value is stored under a key equal to its field name, and save and restore must use the
 * same key strings.
 */
package com.solrefen.solrefen.features.note.notelist;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class NoteListFragment$$StateSaver<T extends NoteListFragment> extends NoteBaseListFragment$$StateSaver<T> {

  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.note.notelist.NoteListFragment$$StateSaver", BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);

    // The restored position keeps -1 as its "no comments expanded" value whenever -1 was saved.
    target.changingStatusNoteId = HELPER.getString(state, "changingStatusNoteId");
    target.noteWithCommentsId = HELPER.getString(state, "noteWithCommentsId");
    target.noteWithCommentsPosition = HELPER.getInt(state, "noteWithCommentsPosition");

  }

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);

    HELPER.putString(state, "changingStatusNoteId", target.changingStatusNoteId);
    HELPER.putString(state, "noteWithCommentsId", target.noteWithCommentsId);
    HELPER.putInt(state, "noteWithCommentsPosition", target.noteWithCommentsPosition);

  }

}
