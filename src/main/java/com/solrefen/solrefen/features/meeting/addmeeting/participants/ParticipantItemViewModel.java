/*
 * Models one participant row in the meeting participant list, with contact data, access level,
 * attendance status and signature data, on top of the shared title, type and drag flag. It is
 * Parceler-annotated, so its public fields travel through the generated parcelable.
 */
package com.solrefen.solrefen.features.meeting.addmeeting.participants;

import com.solrefen.solrefen.utils.AnalyticsTracker;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class ParticipantItemViewModel extends ParticipantViewModel {

    /**
     * Values stored in status; setStatus accepts any int and does not check it against these.
     */
    public static final int STATUS_PRESENT = 0;
    public static final int STATUS_ABSENT = 1;
    public static final int STATUS_EXCUSED = 2;

    /**
     * Hides ParticipantViewModel.TAG, so an instance holds two TAG fields.
     */
    protected String TAG = ParticipantItemViewModel.class.getSimpleName();

    public String email;
    public int accessRightLevel;
    public boolean isOwner;
    public String userId;
    public int status;
    public Date signatureDate;
    public String signaturePointString;

    public ParticipantItemViewModel() {
    }

    public ParticipantItemViewModel(String fullName,
                                    String email,
                                    int accessRightLevel,
                                    boolean isOwner,
                                    String userId,
                                    int status,
                                    String signaturePointString,
                                    Date signatureDate,
                                    boolean ignoredStatus) {
        // Every item is typed TYPE_PARTICIPANT, and the ignoredStatus argument becomes the
        // parent's isDraggable flag.
        super(fullName, ParticipantViewModel.TYPE_PARTICIPANT, ignoredStatus);

        this.email = email;
        this.accessRightLevel = accessRightLevel;
        this.isOwner = isOwner;
        this.userId = userId;
        this.status = status;
        this.signaturePointString = signaturePointString;
        this.signatureDate = signatureDate;
    }

    public void setAccessRightLevel(int accessRightLevel){
        this.accessRightLevel = accessRightLevel;
    }

    /**
     * Logs an analytics presence edit with the fixed argument 4 on every call, even when the
     * status does not change, and only then stores the new value.
     */
    public void setStatus(int status){
        AnalyticsTracker.logEditPresence(4);
        this.status = status;
    }

    public String getEmail() {
        return email;
    }

    public String getUserId() {
        return userId;
    }

    public String getSignaturePointString() {
        return signaturePointString;
    }

    public void setSignaturePointString(String signaturePointString) {
        this.signaturePointString = signaturePointString;
    }

    public void setSignatureDate(Date signatureDate) {
        this.signatureDate = signatureDate;
    }

    public int getStatus() {
        return status;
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
