/*
 * Writes the fragment's meetingId into a Bundle under the key "meetingId" and reads it back into
 * the field; StateSaver calls save from onSaveInstanceState and restore from onCreate.
 */
package com.solrefen.solrefen.features.meeting.addmeeting.signatures;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class MeetingSignaturesFragment$$StateSaver<T extends  MeetingSignaturesFragment> extends Injector.Object<T>
{
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  /**
   * BUNDLERS stays empty since the only saved field is a String; HELPER is keyed by this class's
   * full name.
   */
  private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.meeting.addmeeting.signatures.MeetingSignaturesFragment$$StateSaver", BUNDLERS);

  @Override
  public void restore(T target, Bundle state)
  {
    String meetingIdClass = HELPER.getString(state, "meetingId");
    target.meetingId = meetingIdClass;
  }

  @Override
  public void save(T target, Bundle state)
  {
    String meetingIdClass = target.meetingId;
    HELPER.putString(state, "meetingId", (String)meetingIdClass);
  }
}
