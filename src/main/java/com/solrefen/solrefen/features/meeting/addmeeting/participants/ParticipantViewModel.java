/*
 * Base row model for the participant list, told apart by type (TYPE_HEADER or TYPE_PARTICIPANT),
 * with a title and a drag flag; subclasses add header and participant data.
 */
package com.solrefen.solrefen.features.meeting.addmeeting.participants;

import org.parceler.Parcel;

@Parcel
public class ParticipantViewModel {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_PARTICIPANT = 1;

    /**
     * Subclasses declare their own TAG that hides this one, so getLogTag is overridden to return
     * the subclass copy.
     */
    protected String TAG = ParticipantViewModel.class.getSimpleName();

    public int type;
    public String title;
    public boolean isDraggable;

    public ParticipantViewModel() {
    }

    public ParticipantViewModel(String title, int type, boolean isDraggable) {
        this.title = title;
        this.type = type;
        this.isDraggable = isDraggable;
    }

    public int getType() {
        return type;
    }

    public boolean isDraggable() {
        return isDraggable;
    }

    public String getTitle() {
        return title;
    }

    public String getLogTag() {

        // Lazily initialize the log tag
        if (TAG == null){
            TAG = getClass().getSimpleName();
        }
        return TAG;
    }
}
