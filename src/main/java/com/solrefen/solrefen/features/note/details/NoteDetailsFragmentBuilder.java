/*
 * Packs the launch type, note id, project id and back-icon flag into a Bundle, attaches it to a
 * new NoteDetailsFragment, and later copies those values back onto the fragment's fields. build
 * must have set the arguments before bindArguments runs, or bindArguments throws.
 */
package com.solrefen.solrefen.features.note.details;

import android.os.Bundle;

public final class NoteDetailsFragmentBuilder {
  private final Bundle arguments = new Bundle();

  public NoteDetailsFragmentBuilder(int launchType, String noteId,
      String projectId, boolean shouldShowBackNavigationIcon) {
    arguments.putInt("launchType", launchType);
    arguments.putString("extra_note_id", noteId);
    arguments.putString("projectId", projectId);
    arguments.putBoolean("shouldShowBackNavigationIcon", shouldShowBackNavigationIcon);
  }

  public NoteDetailsFragment build() {
    NoteDetailsFragment fragment = new NoteDetailsFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  /**
   * Each key is checked before it is read, so a bundle missing any of the four throws
   * IllegalStateException naming that key; the back-icon flag is stored into startOnActivityTab.
   */
  public static final void bindArguments(NoteDetailsFragment f) {
    Bundle args = f.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("shouldShowBackNavigationIcon")) {
      throw new IllegalStateException("required argument shouldShowBackNavigationIcon is not set");
    }
    f.startOnActivityTab = args.getBoolean("shouldShowBackNavigationIcon");
    if (!args.containsKey("extra_note_id")) {
      throw new IllegalStateException("required argument extra_note_id is not set");
    }
    f.noteId = args.getString("extra_note_id");
    if (!args.containsKey("projectId")) {
      throw new IllegalStateException("required argument projectId is not set");
    }
    f.projectId = args.getString("projectId");
    if (!args.containsKey("launchType")) {
      throw new IllegalStateException("required argument launchType is not set");
    }
    f.launchType = args.getInt("launchType");
  }
}
