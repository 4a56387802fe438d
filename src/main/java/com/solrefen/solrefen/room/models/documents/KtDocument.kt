/*
 * Defines the document record that is read from and written to JSON through @JsonFieldName keys.
 * preloadStatus, isDownloadedThumb, countNotes, countVersions, extraId and lastOpenDate have no
 * such key. Many fields are nullable, so paired getters either return the raw value or, in the
 * *Value, OrEmpty and isArchived forms, fold null to 0, "" or false. equals and hashCode use the
 * same sixteen constructor fields, which keeps them consistent. PreloadOrderComparator orders
 * documents by their preloadStatus string.
 */
package com.solrefen.solrefen.room.models.documents

import app.model.Document
import app.model.ForeignKey
import json.JsonFieldName
import java.util.Comparator
import java.util.Date

/**
 * Numeric fields default to 0 and flags to false, but their nullable types let setters store null
 * later, so callers that need a plain value should use the defaulting getters.
 */
class KtDocument (

    @JsonFieldName("Folder")
    private var folder: ForeignKey? = null,

    @JsonFieldName("Name")
    private var name: String? = null,

    @JsonFieldName("PagesCount")
    private var pagesCount: Int? = 0,

    @JsonFieldName("Status")
        private var status: Int? = 0,

    @JsonFieldName("PlanStatus")
    private var planStatus: String? = null,

    @JsonFieldName("Versions")
    private var versions: List<KtVersion>? = null,

    @JsonFieldName("IsArchived")
        private var isArchived: Boolean? = false,

    @JsonFieldName("DisplayOrder")
        private var displayOrder: Int? = 0,

    private var preloadStatus: String? =null,

    private var isDownloadedThumb: Boolean? = false,

    @JsonFieldName("RotateAngle")
        private var rotateAngle: Int? = 0,

    @JsonFieldName("PhysicalFolderId")
        private var physicalFolderId: String? = null,

    private var countNotes: Int = 0,
    private var countVersions: Int = 0,
    private var extraId: String? = null,

    private var lastOpenDate: Date? = null

) : Document () {
    /**
     * Empty companion object, which lets companion extension functions be declared as
     * KtDocument.Companion members.
     */
    companion object {}

    /**
     * Documents that are being preloaded are listed first.
     */
    class PreloadOrderComparator : Comparator<KtDocument> {
        /**
         * A "preloading" status scores 2 and any other status, including null, scores 1, and right
         * minus left puts higher scores first: a preloading left with a non-preloading right gives
         * 1 - 2 = -1, so left sorts earlier; two preloading documents give 0 and keep their
         * relative order under a stable sort.
         */
        override fun compare(left: KtDocument, right: KtDocument): Int {
            val oa = if ("preloading" == left.preloadStatus) 2 else 1
            val ob = if ("preloading" == right.preloadStatus) 2 else 1
            return ob - oa
        }
    }

    fun getRotateAngle() = rotateAngle

    /**
     * Same field as getRotateAngle, with null read as 0.
     */
    fun getRotateAngleValue() = rotateAngle ?: 0
    fun getStatus() = status
    fun getStatusValue() = status ?: 0
    fun getVersions() = versions
    fun getIsArchived() = isArchived

    /**
     * Boolean view of the nullable flag, with null read as false, unlike getIsArchived, which
     * returns it raw.
     */
    fun isArchived()  = isArchived ?: false
    fun getIsDownloadedThumb() = isDownloadedThumb
    fun setIsArchived(isArchived: Boolean?) { this.isArchived = isArchived }
    fun setCountNotes(countNotes: Int) { this.countNotes = countNotes }
    fun setCountVersions(countVersions: Int) { this.countVersions = countVersions }
    fun setDisplayOrder(displayOrder: Int?) { this.displayOrder = displayOrder }
    fun setIsDownloadedThumb(isDownloadedThumb: Boolean?) { this.isDownloadedThumb = isDownloadedThumb }
    fun setExtraId(extraId: String?) { this.extraId = extraId }
    fun setFolder(folderId: ForeignKey?) { this.folder = folderId }
    fun setLastOpenDate(lastOpenDate: Date?) { this.lastOpenDate = lastOpenDate }
    fun setName(name: String?) { this.name = name }
    fun setPagesCount(pagesCount: Int?) { this.pagesCount = pagesCount }
    fun setPhysicalFolderId(physicalFolderId: String?) { this.physicalFolderId = physicalFolderId }
    fun setPlanStatus(planStatus: String?) { this.planStatus = planStatus }
    fun setPreloadStatus(preloadStatus: String?) { this.preloadStatus = preloadStatus }
    fun setRotateAngle(rotateAngle: Int?) { this.rotateAngle = rotateAngle }
    fun setStatus(status: Int?) { this.status = status }

    /**
     * Compares all sixteen constructor fields with null-aware ==, with versions compared through
     * List equality and so through KtVersion.equals. Pages and any state inherited from Document
     * are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtDocument) return false

        if (folder != other.folder) return false
        if (name != other.name) return false
        if (pagesCount != other.pagesCount) return false
        if (status != other.status) return false
        if (planStatus != other.planStatus) return false
        if (versions != other.versions) return false
        if (isArchived != other.isArchived) return false
        if (displayOrder != other.displayOrder) return false
        if (preloadStatus != other.preloadStatus) return false
        if (isDownloadedThumb != other.isDownloadedThumb) return false
        if (rotateAngle != other.rotateAngle) return false
        if (physicalFolderId != other.physicalFolderId) return false
        if (countNotes != other.countNotes) return false
        if (countVersions != other.countVersions) return false
        if (extraId != other.extraId) return false
        if (lastOpenDate != other.lastOpenDate) return false

        return true
    }



    /**
     * Standard 31-multiplier hash over the same fields equals checks, in the same order, so equal
     * documents hash equally. A null field adds 0, and the non-null Int counts are added directly.
     */
    override fun hashCode(): Int {
        var result = folder?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (pagesCount?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (planStatus?.hashCode() ?: 0)
        result = 31 * result + (versions?.hashCode() ?: 0)
        result = 31 * result + (isArchived?.hashCode() ?: 0)
        result = 31 * result + (displayOrder?.hashCode() ?: 0)
        result = 31 * result + (preloadStatus?.hashCode() ?: 0)
        result = 31 * result + (isDownloadedThumb?.hashCode() ?: 0)
        result = 31 * result + (rotateAngle?.hashCode() ?: 0)
        result = 31 * result + (physicalFolderId?.hashCode() ?: 0)
        result = 31 * result + countNotes
        result = 31 * result + countVersions
        result = 31 * result + (extraId?.hashCode() ?: 0)
        result = 31 * result + (lastOpenDate?.hashCode() ?: 0)
        return result
    }

    /**
     * Joins the inherited authorId's id and the folder's id with ", ": both present gives "a, f",
     * only a folder gives "f", and neither gives "". Because folder is a mutable property it
     * cannot be smart-cast after the null check, hence the !!.
     */
    override fun getLabel(): String {
        var label = authorId?.id ?: ""
        if (folder != null) {
            if (label.isNotEmpty()) {
                label += ", "
            }
            label += folder!!.id
        }
        return label
    }

    override fun getTypeName(): String {
        return "Document"
    }

    /** The document's pages as the server sends them (JSON only, no column). */
    @JsonFieldName("Pages")
    private var pages: List<KtPage>? = null

    fun getPages() = pages

    fun setPages(pages: List<KtPage>?) { this.pages = pages }

    fun getCountNotes() = countNotes

    fun getCountVersions() = countVersions

    fun getDisplayOrder() = displayOrder

    fun getExtraId() = extraId

    fun getFolder() = folder

    fun getLastOpenDate() = lastOpenDate

    fun getName() = name

    override fun toString(): String {
        return "KtDocument(folderId=$folder, name=$name, pagesCount=$pagesCount, status=$status, planStatus=$planStatus, versions=$versions, isArchived=$isArchived, displayOrder=$displayOrder, preloadStatus=$preloadStatus, isDownloadedThumb=$isDownloadedThumb, rotateAngle=$rotateAngle, physicalFolderId=$physicalFolderId, countNotes=$countNotes, countVersions=$countVersions, extraId=$extraId, lastOpenDate=$lastOpenDate)"
    }

    /**
     * Non-null name for display or comparison, with null read as "".
     */
    fun getNameOrEmpty() = name ?: ""

    fun getPagesCount() = pagesCount

    /**
     * Page count with null read as 0.
     */
    fun getPagesCountValue() = pagesCount ?: 0

    fun getPhysicalFolderId() = physicalFolderId

    fun getPlanStatus() = planStatus

    fun getPreloadStatus() = preloadStatus

}
