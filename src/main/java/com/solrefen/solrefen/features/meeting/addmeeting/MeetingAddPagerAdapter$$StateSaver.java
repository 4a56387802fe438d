/*
 * Copies the pager adapter's four tab-count integers into a Bundle and reads them back, so the
 * counts shown in tab titles survive state saving; save and restore use the same four string keys.
 */
package com.solrefen.solrefen.features.meeting.addmeeting;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

/**
 * Saves and restores the instance state of {@link MeetingAddPagerAdapter}.
 * @see MeetingAddPagerAdapter
 */
public class MeetingAddPagerAdapter$$StateSaver<T extends MeetingAddPagerAdapter> extends Injector.Object<T> {

  /**
   * Nothing in this class adds to the map, since every field handled here is a plain int; the map
   * is passed to the helper.
   */
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  /**
   * The helper is built from this class's full name and the bundler map, and it performs the typed
   * Bundle writes and reads used by both methods.
   */
  private static final InjectionHelper HELPER = new InjectionHelper(
      "com.solrefen.solrefen.features.meeting.addmeeting.MeetingAddPagerAdapter$$StateSaver",
      MeetingAddPagerAdapter$$StateSaver.BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    // Each key must match the one written in save; renaming it on only one side would restore the
    // wrong value or none.
    target.meetingPlanTabCount = HELPER.getInt(state, "meetingPlanTabCount");
    target.participantHasSignedCount = HELPER.getInt(state, "participantHasSignedCount");
    target.participantItemsCount = HELPER.getInt(state, "participantItemsCount");
    target.participantMustSignCount = HELPER.getInt(state, "participantMustSignCount");
  }

  @Override
  public void save(T target, Bundle state) {
    HELPER.putInt(state, "meetingPlanTabCount", target.meetingPlanTabCount);
    HELPER.putInt(state, "participantHasSignedCount", target.participantHasSignedCount);
    HELPER.putInt(state, "participantItemsCount", target.participantItemsCount);
    HELPER.putInt(state, "participantMustSignCount", target.participantMustSignCount);
  }
}
