package app.report

import com.solrefen.solrefen.room.models.report.KtReportGroupAndSort
import com.solrefen.solrefen.room.models.report.KtReportLogo
import com.solrefen.solrefen.room.models.report.KtReportNoteColumn
import java.io.Serializable
import app.model.ForeignKey
import app.model.LabeledItem
import n8.c_2

/**
 * Fields map to the keys named in each c_2 annotation. Nullable wrappers keep a missing key
 * distinct from an explicit false or 0, and the accessors below collapse null to false or 0.
 */
abstract class ReportDefinition : LabeledItem(), Serializable {
    @c_2("AdditionalInformation")
    var additionalInformation: String? = null

    @c_2("CoverPdfPath")
    var coverPdfPath: String? = null

    @c_2("User")
    var user: ForeignKey? = null

    @c_2("Company")
    var company: ForeignKey? = null

    @c_2("NotesColumns")
    var notesColumns: List<KtReportNoteColumn?>? = null

    @c_2("Logos")
    var logos: List<KtReportLogo?>? = null

    @c_2("GroupAndSorts")
    var groupAndSorts: List<KtReportGroupAndSort?>? = null

    @c_2("EntityDiscriminator")
    var entityDiscriminator: String? = null

    @c_2("ReportV2TemplatePath")
    var templatePath: String? = null

    /**
     * Write-only from outside: set through setTaskId, and read by nothing shown.
     */
    @c_2("GBTaskId")
    private var taskId: String? = null

    /**
     * Write-only from outside like taskId, set through setAuthToken.
     */
    @c_2("GBAuthToken")
    private var authToken: String? = null

    @c_2("Code")
    var code: String? = null

    @c_2("Name")
    var name: String? = null

    @c_2("IsSystem")
    var system: Boolean? = false

    /**
     * Starts as true, unlike every other flag here, which defaults to false.
     */
    @c_2("IsTemplate")
    private var isTemplate: Boolean? = true

    @c_2("NoteList")
    var noteList: Int? = 0

    @c_2("CommentAuthor")
    var commentAuthor: Int? = 0

    @c_2("PlanPreviewPin")
    var planPreviewPin: Int? = 0

    @c_2("NotesDetail")
    var notesDetail: Int? = 0

    @c_2("IsNdOneNoteByPage")
    var ndOneNoteByPage: Boolean? = false

    @c_2("HasSubjectLikeRow")
    var subjectLikeRow: Boolean? = false

    @c_2("IsPictureA5")
    var pictureA5: Boolean? = false

    @c_2("JoinOriginalPlanSize")
    var joinOriginalPlanSize: Boolean? = false

    @c_2("JoinExcel")
    var joinExcel: Boolean? = false

    /**
     * Kept under a different name from its key IsIndividualReport, so callers set it through
     * setDifferentReport.
     */
    @c_2("IsIndividualReport")
    private var isDifferentReport: Boolean? = false

    @c_2("HasAdditionalInformation")
    var isAdditionalInformationA: Boolean? = false

    @c_2("HideDateTimePhoto")
    var isHideDateTimePhoto: Boolean? = false

    @c_2("IsActive")
    var isActive: Boolean? = false

    @c_2("IsReportV2")
    var isReportV2: Boolean? = false

    /**
     * Returns an empty string, never null, when no user reference or id is present.
     */
    override fun getUserId(): String {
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
     * Named get rather than is because isReportV2 is already the property holding the raw nullable
     * flag.
     */
    fun getReportV2(): Boolean {
        return isReportV2 ?: false
    }

    fun isSystem(): Boolean {
        return system ?: false
    }

    /**
     * The Int settings fall back to 0 when absent, which matches their initial value.
     */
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

    /**
     * Changing this breaks Java deserialization of instances serialized with the current value.
     */
    companion object {
        private const val serialVersionUID: Long = 120L
    }
}
