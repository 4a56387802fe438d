/*
 * Serializable, Gson-mapped report settings shared by report subtypes. Plain Boolean and Int
 * accessors sit beside the raw fields, and getLabel derives the label from the referenced user. A
 * few fields are private with only a setter, so callers and deserialization can write them, but
 * this class offers no getter for them.
 */
package app.report

import com.solrefen.solrefen.room.models.report.KtReportGroupAndSort
import com.solrefen.solrefen.room.models.report.KtReportLogo
import com.solrefen.solrefen.room.models.report.KtReportNoteColumn
import java.io.Serializable
import app.model.ForeignKey
import app.model.LabeledItem
import com.google.gson.annotations.SerializedName

/**
 * Fields map to the keys named in each SerializedName annotation. Nullable wrappers keep a missing key
 * distinct from an explicit false or 0, and the accessors below collapse null to false or 0.
 */
abstract class ReportDefinition : LabeledItem(), Serializable {
    @SerializedName("AdditionalInformation")
    var additionalInformation: String? = null

    @SerializedName("CoverPdfPath")
    var coverPdfPath: String? = null

    @SerializedName("User")
    var user: ForeignKey? = null

    @SerializedName("Company")
    var company: ForeignKey? = null

    @SerializedName("NotesColumns")
    var notesColumns: List<KtReportNoteColumn?>? = null

    @SerializedName("Logos")
    var logos: List<KtReportLogo?>? = null

    @SerializedName("GroupAndSorts")
    var groupAndSorts: List<KtReportGroupAndSort?>? = null

    @SerializedName("EntityDiscriminator")
    var entityDiscriminator: String? = null

    @SerializedName("ReportV2TemplatePath")
    var templatePath: String? = null

    /**
     * Private, with a setter but no getter. Gson reads and writes private fields by reflection, so
     * the value still travels in the JSON under GBTaskId.
     */
    @SerializedName("GBTaskId")
    private var taskId: String? = null

    /**
     * Same pattern as taskId: settable from outside and carried in the JSON under GBAuthToken.
     */
    @SerializedName("GBAuthToken")
    private var authToken: String? = null

    @SerializedName("Code")
    var code: String? = null

    @SerializedName("Name")
    var name: String? = null

    @SerializedName("IsSystem")
    var system: Boolean? = false

    /**
     * Defaults to true on construction, unlike every other Boolean flag in this class, which
     * defaults to false.
     */
    @SerializedName("IsTemplate")
    private var isTemplate: Boolean? = true

    /**
     * The integer settings default to 0 and are read through the Value accessors below, which also
     * turn null into 0.
     */
    @SerializedName("NoteList")
    var noteList: Int? = 0

    @SerializedName("CommentAuthor")
    var commentAuthor: Int? = 0

    @SerializedName("PlanPreviewPin")
    var planPreviewPin: Int? = 0

    @SerializedName("NotesDetail")
    var notesDetail: Int? = 0

    @SerializedName("IsNdOneNoteByPage")
    var ndOneNoteByPage: Boolean? = false

    @SerializedName("HasSubjectLikeRow")
    var subjectLikeRow: Boolean? = false

    @SerializedName("IsPictureA5")
    var pictureA5: Boolean? = false

    @SerializedName("JoinOriginalPlanSize")
    var joinOriginalPlanSize: Boolean? = false

    @SerializedName("JoinExcel")
    var joinExcel: Boolean? = false

    /**
     * JSON key IsIndividualReport. It is written through setDifferentReport and has no getter in
     * this class.
     */
    @SerializedName("IsIndividualReport")
    private var isDifferentReport: Boolean? = false

    @SerializedName("HasAdditionalInformation")
    var isAdditionalInformationA: Boolean? = false

    @SerializedName("HideDateTimePhoto")
    var isHideDateTimePhoto: Boolean? = false

    @SerializedName("IsActive")
    var isActive: Boolean? = false

    @SerializedName("IsReportV2")
    var isReportV2: Boolean? = false

    /**
     * The label is the referenced user's id. A missing user or a null id gives an empty string.
     */
    override fun getLabel(): String {
        return user?.id ?: ""
    }

    fun setTaskId(taskId: String?) {
        this.taskId = taskId
    }

    fun setAuthToken(authToken: String?) {
        this.authToken = authToken
    }

    fun setDifferentReport(differentReport: Boolean?) {
        this.isDifferentReport = differentReport
    }

    /**
     * Reads the isAdditionalInformationA flag (key HasAdditionalInformation), not the
     * additionalInformation text, and treats a null flag as false.
     */
    fun isAdditionalInformation(): Boolean {
        return isAdditionalInformationA ?: false
    }

    val isSubjectLike: Boolean
        get() = subjectLikeRow ?: false

    fun isHideDateTime(): Boolean {
        return isHideDateTimePhoto ?: false
    }

    fun isJoinExcel(): Boolean {
        return joinExcel ?: false
    }

    fun isJoinOriginalPlanSize(): Boolean {
        return joinOriginalPlanSize ?: false
    }

    fun isNdOneNoteByPage(): Boolean {
        return ndOneNoteByPage ?: false
    }

    fun isPictureA5(): Boolean {
        return pictureA5 ?: false
    }

    /**
     * The name differs from the property isReportV2, whose own Kotlin getter returns the raw
     * nullable value.
     */
    fun getReportV2(): Boolean {
        return isReportV2 ?: false
    }

    fun isSystem(): Boolean {
        return system ?: false
    }

    fun getNoteListValue(): Int {
        return noteList ?: 0
    }

    fun getCommentAuthorValue(): Int {
        return commentAuthor ?: 0
    }

    fun getPlanPreviewPinValue(): Int {
        return planPreviewPin ?: 0
    }

    val notesDetailValue: Int
        get() = notesDetail ?: 0

    companion object {
        /**
         * Fixed version for Java serialization; a stream written with a different value fails to
         * deserialize.
         */
        private const val serialVersionUID: Long = 120L
    }
}
