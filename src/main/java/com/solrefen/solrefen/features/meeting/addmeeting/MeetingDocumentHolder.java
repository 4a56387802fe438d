/*
 * Parceler-serializable record of a document attached to a meeting, with a log tag that falls back
 * to the class name when null.
 */
package com.solrefen.solrefen.features.meeting.addmeeting;

import org.parceler.Parcel;

@Parcel
public class MeetingDocumentHolder {
    protected String TAG = "MeetingDocumentHolder";

    public String documentId;
    public String randomMeetingId;
    public String meetingId;

    public String getLogTag() {
        if (this.TAG == null) {
            this.TAG = this.getClass().getSimpleName();
        }
        return TAG;
    }

    /**
     * Used by MeetingDocumentHolder$$Parcelable.read, which fills the public fields afterwards.
     */
    public MeetingDocumentHolder() {
    }

    /**
     * randomMeetingId is the key MeetingAddPresenter.removeDocument matches; meetingId is null
     * when the meeting is not yet saved.
     */
    public MeetingDocumentHolder(String meetingId, String documentId, String randomMeetingId) {
        this.meetingId = meetingId;
        this.documentId = documentId;
        this.randomMeetingId = randomMeetingId;
    }
}
