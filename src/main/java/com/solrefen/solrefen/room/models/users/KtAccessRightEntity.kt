/*
 * Holds one set of permission flags plus a level and a module name, each tied to a capitalized
 * JSON key through JsonFieldName, and hands them to code that works with LabeledItem. Every flag
 * is a nullable Boolean that defaults to false, so an omitted argument reads as denied while an
 * explicit null stays a distinct value. Equality, hashing and the text form are written by hand
 * over the same 38 properties in declaration order. Adding or renaming a property therefore means
 * updating the constructor, equals, hashCode and toString together. The LabeledItem overrides
 * return fixed strings and read no property.
 */
package com.solrefen.solrefen.room.models.users

import json.JsonFieldName
import app.model.LabeledItem

class KtAccessRightEntity(
    @field:JsonFieldName("CanConfig")
    val canConfig: Boolean? = false,
    @field:JsonFieldName("CanAddFolder")
    val canAddFolder: Boolean? = false,
    @field:JsonFieldName("CanUploadDoc")
    val canUploadDoc: Boolean? = false,
    @field:JsonFieldName("CanDownloadDoc")
    val canDownloadDoc: Boolean? = false,
    @field:JsonFieldName("CanArchiveDoc")
    val canArchiveDoc: Boolean? = false,
    @field:JsonFieldName("CanDeleteFolder")
    val canDeleteFolder: Boolean? = false,
    @field:JsonFieldName("CanEditFolder")
    val canEditFolder: Boolean? = false,
    @field:JsonFieldName("CanEditAllFolder")
    val canEditAllFolder: Boolean? = false,
    @field:JsonFieldName("CanEditDoc")
    val canEditDoc: Boolean? = false,
    @field:JsonFieldName("CanDeleteDoc")
    val canDeleteDoc: Boolean? = false,
    @field:JsonFieldName("CanEditAllDoc")
    val canEditAllDoc: Boolean? = false,
    @field:JsonFieldName("CanAddMeeting")
    val canAddMeeting: Boolean? = false,
    @field:JsonFieldName("CanEditAllList")
    val canEditAllList: Boolean? = false,
    @field:JsonFieldName("CanSkipFolderVisibility")
    val canSkipFolderVisibility: Boolean? = false,
    @field:JsonFieldName("CanAddVersion")
    val canAddVersion: Boolean? = false,
    @field:JsonFieldName("CanDeleteVersion")
    val canDeleteVersion: Boolean? = false,
    @field:JsonFieldName("CanMoveDoc")
    val canMoveDoc: Boolean? = false,
    @field:JsonFieldName("CanViewContactStats")
    val canViewContactStats: Boolean? = false,
    @field:JsonFieldName("CanAddPoint")
    val canAddPoint: Boolean? = false,
    @field:JsonFieldName("CanEditPoint")
    val canEditPoint: Boolean? = false,
    @field:JsonFieldName("CanDeletePoint")
    val canDeletePoint: Boolean? = false,
    @field:JsonFieldName("CanEditPointStatus")
    val canEditPointStatus: Boolean? = false,
    @field:JsonFieldName("CanEditPointIssueType")
    val canEditPointIssueType: Boolean? = false,
    @field:JsonFieldName("CanEditPointInCharge")
    val canEditPointInCharge: Boolean? = false,
    @field:JsonFieldName("CanAddComment")
    val canAddComment: Boolean? = false,
    @field:JsonFieldName("CanDeleteComment")
    val canDeleteComment: Boolean? = false,
    @field:JsonFieldName("CanArchiveComment")
    val canArchiveComment: Boolean? = false,
    @field:JsonFieldName("CanAddPointDocument")
    val canAddPointDocument: Boolean? = false,
    @field:JsonFieldName("CanDeletePointDocument")
    val canDeletePointDocument: Boolean? = false,
    @field:JsonFieldName("CanAddDoc")
    val canAddDoc: Boolean? = false,
    @field:JsonFieldName("CanGenerateReport")
    val canGenerateReport: Boolean? = false,
    @field:JsonFieldName("CanCreateNextMeeting")
    val canCreateNextMeeting: Boolean? = false,
    @field:JsonFieldName("CanEditAllPoint")
    val canEditAllPoint: Boolean? = false,
    @field:JsonFieldName("CanEdit")
    val canEdit: Boolean? = false,
    @field:JsonFieldName("CanViewParticipant")
    val canViewParticipant: Boolean? = false,
    @field:JsonFieldName("CanViewOnlyPointInCharge")
    val canViewOnlyPointInCharge: Boolean? = false,
    @field:JsonFieldName("Level")
    val level: Int? = 0,
    @field:JsonFieldName("ModuleName")
    val moduleName: String? = null,
) : LabeledItem() {

    // Compares all 38 constructor properties one by one and returns false at the first mismatch,
    // so the order of checks only affects speed, not the result.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is not open, so this smart-cast check admits only exact KtAccessRightEntity
        // instances, which keeps equals symmetric.
        if (other !is KtAccessRightEntity) return false

        // The != on Boolean? compares nulls too, so a flag that is null on one side and false on
        // the other makes the objects unequal, even though both would usually be read as denied.
        if (canConfig != other.canConfig) return false
        if (canAddFolder != other.canAddFolder) return false
        if (canUploadDoc != other.canUploadDoc) return false
        if (canDownloadDoc != other.canDownloadDoc) return false
        if (canArchiveDoc != other.canArchiveDoc) return false
        if (canDeleteFolder != other.canDeleteFolder) return false
        if (canEditFolder != other.canEditFolder) return false
        if (canEditAllFolder != other.canEditAllFolder) return false
        if (canEditDoc != other.canEditDoc) return false
        if (canDeleteDoc != other.canDeleteDoc) return false
        if (canEditAllDoc != other.canEditAllDoc) return false
        if (canAddMeeting != other.canAddMeeting) return false
        if (canEditAllList != other.canEditAllList) return false
        if (canSkipFolderVisibility != other.canSkipFolderVisibility) return false
        if (canAddVersion != other.canAddVersion) return false
        if (canDeleteVersion != other.canDeleteVersion) return false
        if (canMoveDoc != other.canMoveDoc) return false
        if (canViewContactStats != other.canViewContactStats) return false
        if (canAddPoint != other.canAddPoint) return false
        if (canEditPoint != other.canEditPoint) return false
        if (canDeletePoint != other.canDeletePoint) return false
        if (canEditPointStatus != other.canEditPointStatus) return false
        if (canEditPointIssueType != other.canEditPointIssueType) return false
        if (canEditPointInCharge != other.canEditPointInCharge) return false
        if (canAddComment != other.canAddComment) return false
        if (canDeleteComment != other.canDeleteComment) return false
        if (canArchiveComment != other.canArchiveComment) return false
        if (canAddPointDocument != other.canAddPointDocument) return false
        if (canDeletePointDocument != other.canDeletePointDocument) return false
        if (canAddDoc != other.canAddDoc) return false
        if (canGenerateReport != other.canGenerateReport) return false
        if (canCreateNextMeeting != other.canCreateNextMeeting) return false
        if (canEditAllPoint != other.canEditAllPoint) return false
        if (canEdit != other.canEdit) return false
        if (canViewParticipant != other.canViewParticipant) return false
        if (canViewOnlyPointInCharge != other.canViewOnlyPointInCharge) return false
        // Here too null and 0 are different values, so level=null never equals level=0.
        if (level != other.level) return false
        // String comparison is by content and case-sensitive, and two null module names count as
        // equal.
        if (moduleName != other.moduleName) return false

        // Any state held by LabeledItem is not consulted, so equality depends only on the
        // properties listed above.
        return true
    }

    // Folds the same 38 properties as equals, in the same order, using the usual multiply-by-31
    // scheme, so objects that are equal always produce the same hash. The nullable hashCode
    // extension returns 0 for null, while java.lang.Boolean gives 1231 for true and 1237 for
    // false.
    override fun hashCode(): Int {
        // Example: with canConfig=false the seed is 1237. If canAddFolder is true, the next step
        // gives 31*1237+1231 = 39578.
        var result = canConfig.hashCode()
        result = 31 * result + canAddFolder.hashCode()
        result = 31 * result + canUploadDoc.hashCode()
        result = 31 * result + canDownloadDoc.hashCode()
        result = 31 * result + canArchiveDoc.hashCode()
        result = 31 * result + canDeleteFolder.hashCode()
        result = 31 * result + canEditFolder.hashCode()
        result = 31 * result + canEditAllFolder.hashCode()
        result = 31 * result + canEditDoc.hashCode()
        result = 31 * result + canDeleteDoc.hashCode()
        result = 31 * result + canEditAllDoc.hashCode()
        result = 31 * result + canAddMeeting.hashCode()
        result = 31 * result + canEditAllList.hashCode()
        result = 31 * result + canSkipFolderVisibility.hashCode()
        result = 31 * result + canAddVersion.hashCode()
        result = 31 * result + canDeleteVersion.hashCode()
        result = 31 * result + canMoveDoc.hashCode()
        result = 31 * result + canViewContactStats.hashCode()
        result = 31 * result + canAddPoint.hashCode()
        result = 31 * result + canEditPoint.hashCode()
        result = 31 * result + canDeletePoint.hashCode()
        result = 31 * result + canEditPointStatus.hashCode()
        result = 31 * result + canEditPointIssueType.hashCode()
        result = 31 * result + canEditPointInCharge.hashCode()
        result = 31 * result + canAddComment.hashCode()
        result = 31 * result + canDeleteComment.hashCode()
        result = 31 * result + canArchiveComment.hashCode()
        result = 31 * result + canAddPointDocument.hashCode()
        result = 31 * result + canDeletePointDocument.hashCode()
        result = 31 * result + canAddDoc.hashCode()
        result = 31 * result + canGenerateReport.hashCode()
        result = 31 * result + canCreateNextMeeting.hashCode()
        result = 31 * result + canEditAllPoint.hashCode()
        result = 31 * result + canEdit.hashCode()
        result = 31 * result + canViewParticipant.hashCode()
        result = 31 * result + canViewOnlyPointInCharge.hashCode()
        // Both a null level and a level of 0 hash to 0, so they collide even though equals keeps
        // them apart. This is allowed, because only equal objects must share a hash.
        result = 31 * result + level.hashCode()
        result = 31 * result + moduleName.hashCode()
        // Int multiplication wraps silently on overflow, which is expected over 38 steps and does
        // not break the equals and hash contract.
        return result
    }

    // Prints every property in declaration order, with nulls shown as the text null. Any new
    // property must be added here by hand to appear in logs.
    override fun toString(): String =
        "KtAccessRightEntity(canConfig=$canConfig, canAddFolder=$canAddFolder, canUploadDoc=$canUploadDoc" +
            ", canDownloadDoc=$canDownloadDoc, canArchiveDoc=$canArchiveDoc, canDeleteFolder=$canDeleteFolder" +
            ", canEditFolder=$canEditFolder, canEditAllFolder=$canEditAllFolder, canEditDoc=$canEditDoc" +
            ", canDeleteDoc=$canDeleteDoc, canEditAllDoc=$canEditAllDoc, canAddMeeting=$canAddMeeting" +
            ", canEditAllList=$canEditAllList, canSkipFolderVisibility=$canSkipFolderVisibility" +
            ", canAddVersion=$canAddVersion, canDeleteVersion=$canDeleteVersion, canMoveDoc=$canMoveDoc" +
            ", canViewContactStats=$canViewContactStats, canAddPoint=$canAddPoint, canEditPoint=$canEditPoint" +
            ", canDeletePoint=$canDeletePoint, canEditPointStatus=$canEditPointStatus" +
            ", canEditPointIssueType=$canEditPointIssueType, canEditPointInCharge=$canEditPointInCharge" +
            ", canAddComment=$canAddComment, canDeleteComment=$canDeleteComment" +
            ", canArchiveComment=$canArchiveComment, canAddPointDocument=$canAddPointDocument" +
            ", canDeletePointDocument=$canDeletePointDocument, canAddDoc=$canAddDoc" +
            ", canGenerateReport=$canGenerateReport, canCreateNextMeeting=$canCreateNextMeeting" +
            ", canEditAllPoint=$canEditAllPoint, canEdit=$canEdit, canViewParticipant=$canViewParticipant" +
            ", canViewOnlyPointInCharge=$canViewOnlyPointInCharge, level=$level, moduleName=$moduleName)"

    // With no members, the companion adds no factory or constant. It only makes
    // KtAccessRightEntity.Companion available as a receiver for extensions.
    companion object {}

    // Returns the same empty label for every instance, so moduleName and level are not used to
    // label this item.
    override fun getLabel() = ""

    // The type name is a fixed literal without the Kt prefix of the class name, so renaming the
    // class does not change what callers of getTypeName receive.
    override fun getTypeName() = "AccessRightEntity"
}
