/*
 * Models a section header in the participant list, tied to one access group by headerType and
 * holding a running count of participants. It is Parceler-annotated, so its public fields are the
 * state that gets parceled.
 */
package com.solrefen.solrefen.features.meeting.addmeeting.participants;

import org.parceler.Parcel;

@Parcel
public class ParticipantHeaderViewModel extends ParticipantViewModel {

    public static final int HEADER_TYPE_ADMIN = 0;
    public static final int HEADER_TYPE_MANAGER = 1;
    public static final int HEADER_TYPE_CONTRIBUTOR = 2;
    public static final int HEADER_TYPE_GUEST = 3;
    public static final int HEADER_TYPE_SUB_CONTRUCTOR = 4;

    /**
     * Hides the parent's TAG field. Both copies exist and both are parceled.
     */
    protected String TAG = ParticipantHeaderViewModel.class.getSimpleName();

    public int headerType;
    public int count;

    public ParticipantHeaderViewModel() {
    }

    public ParticipantHeaderViewModel(String title, int headerType, int count) {
        super(title, ParticipantViewModel.TYPE_HEADER, false);
        this.headerType = headerType;
        this.count = count;
    }

    public void addCount(){
        count++;
    }

    /**
     * The count never goes below zero, so an extra reduce on an empty header leaves it at 0.
     */
    public void reduceCount(){
        if (count > 0){
            count--;
        }
    }

    public int getCount() {
        return count;
    }

    /**
     * Maps a header group to an access right number. HEADER_TYPE_GUEST has no case, so it and any
     * unknown value fall to the default: for example, 3 gives 1, and HEADER_TYPE_SUB_CONTRUCTOR
     * gives 0.
     */
    public static int getAccessRightFromHeaderType(int headerType){
        int accessRight;
        switch (headerType){
            case ParticipantHeaderViewModel.HEADER_TYPE_ADMIN:
                accessRight = 4;
                break;
            case ParticipantHeaderViewModel.HEADER_TYPE_MANAGER:
                accessRight = 3;
                break;
            case ParticipantHeaderViewModel.HEADER_TYPE_CONTRIBUTOR:
                accessRight = 2;
                break;
            case ParticipantHeaderViewModel.HEADER_TYPE_SUB_CONTRUCTOR:
                accessRight = 0;
                break;
            default:
                accessRight = 1;
        }
        return accessRight;
    }

    public int getHeaderType() {
        return headerType;
    }

    @Override
    public String getLogTag() {

        // Lazily initialize the log tag
        if (TAG == null){
            TAG = getClass().getSimpleName();
        }
        return TAG;
    }
}
