/*
 * Extends report settings with participant columns and four meeting-section flags. Each flag has
 * three access paths: get returns the raw nullable value, set stores it unchanged (including
 * null), and the is property treats null as false.
 */
package app.report

import com.solrefen.solrefen.room.models.report.KtReportParticipantColumn
import com.google.gson.annotations.SerializedName

abstract class ReportSections : ReportDefinition() {
    /**
     * Null when the JSON lacks ParticipantsColumns, and individual elements may also be null.
     */
    @SerializedName("ParticipantsColumns")
    var participantsColumns: List<KtReportParticipantColumn?>? = null

    @SerializedName("HasMeetingHeader")
    private var hasMeetingHeader: Boolean? = false

    @SerializedName("HasMeetingFooter")
    private var hasMeetingFooter: Boolean? = false

    @SerializedName("HasParticipants")
    private var hasParticipants: Boolean? = false

    @SerializedName("HasTransferredDocs")
    private var hasTransferredDocs: Boolean? = false

    /**
     * Can return null, for example after setMeetingHeader(null); use isMeetingHeader to get a
     * plain Boolean.
     */
    fun getMeetingHeader(): Boolean? {
        return hasMeetingHeader
    }

    fun setMeetingHeader(meetingHeader: Boolean?) {
        this.hasMeetingHeader = meetingHeader
    }

    /**
     * Null and false both read as false here, so only getMeetingHeader can tell them apart.
     */
    val isMeetingHeader: Boolean
        get() = hasMeetingHeader ?: false

    fun getMeetingFooter(): Boolean? {
        return hasMeetingFooter
    }

    fun setMeetingFooter(meetingFooter: Boolean?) {
        this.hasMeetingFooter = meetingFooter
    }

    val isMeetingFooter: Boolean
        get() = hasMeetingFooter ?: false

    fun getParticipants(): Boolean? {
        return hasParticipants
    }

    fun setParticipants(participants: Boolean?) {
        this.hasParticipants = participants
    }

    val isParticipants: Boolean
        get() = hasParticipants ?: false

    fun getTransferredDocs(): Boolean? {
        return hasTransferredDocs
    }

    fun setTransferredDocs(transferredDocs: Boolean?) {
        this.hasTransferredDocs = transferredDocs
    }

    val isTransferredDocs: Boolean
        get() = hasTransferredDocs ?: false
}
