/*
 * Copies MeetingAddPresenter's three @State fields into and out of a Bundle through the
 * Android-State library. save writes the deleted document id list, meetingId and projectId under
 * their own field names, and restore reads them back by the same keys. The presenter reaches this
 * class through StateSaver.saveInstanceState and restoreInstanceState, so a new @State field needs
 * matching lines in both methods.
 */
package com.solrefen.solrefen.features.meeting.addmeeting;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class MeetingAddPresenter$$StateSaver<T extends MeetingAddPresenter> extends Injector.Object<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.meeting.addmeeting.MeetingAddPresenter$$StateSaver", BUNDLERS);

    public void restore(T target, Bundle state) {
        target.deletedMeetingDocumentIdList = HELPER.getStringArrayList(state, "deletedMeetingDocumentIdList");
        target.meetingId = HELPER.getString(state, "meetingId");
        target.projectId = HELPER.getString(state, "projectId");
    }

    public void save(T target, Bundle state) {
        HELPER.putStringArrayList(state, "deletedMeetingDocumentIdList", target.deletedMeetingDocumentIdList);
        HELPER.putString(state, "meetingId", target.meetingId);
        HELPER.putString(state, "projectId", target.projectId);
    }
}
