/*
 * Describes one pending upload of a local entity: its id, action and entity type, version,
 * transaction, related entity ids, project, failure and wait flags, and the API version to send
 * with. Every field is mutable and nullable, so the OrDefault and OrZero getters give callers a
 * non-null value. Equality and hashing cover all eleven fields. Changing any field after an
 * instance is placed in a hash-based collection therefore changes its hash.
 */
package com.solrefen.solrefen.room.models.upload

import actions.ActionType
import app.model.LocalEntityToUploadRecord
import settings.AppSettings

class KtLocalEntityToUpload(
    var entityId: String? = "",
    var uploadActionType: Int? = 0,
    var uploadEntityType: String? = null,
    var entityVersion: Int? = 0,
    var transactionId: String? = null,
    var dependentEntityId: String? = null,
    var hasFailed: Boolean? = null,
    var linkedToEntityId: String? = null,
    var projectId: String? = null,
    var apiVersionToSend: Int? = 0,
    var mustWaitBeforeSending: Boolean? = false
) : LocalEntityToUploadRecord() {

    /**
     * The add action is used only when the type was explicitly set to null, because the
     * constructor default is 0 and 0 is returned unchanged.
     */
    fun getUploadActionTypeOrDefault() = uploadActionType ?: ActionType.ADD_ACTION_TYPE.value

    // Falls back to the API version from the app settings, or 0 when none is set
    fun getApiVersionToSendOrDefault() = apiVersionToSend ?: (AppSettings.getInstance().getApiVersion()?.toInt() ?: 0)

    /**
     * Compares fields only, so two records for the same entity that differ just in hasFailed or
     * mustWaitBeforeSending are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtLocalEntityToUpload) return false

        if (entityId != other.entityId) return false
        if (uploadActionType != other.uploadActionType) return false
        if (uploadEntityType != other.uploadEntityType) return false
        if (entityVersion != other.entityVersion) return false
        if (transactionId != other.transactionId) return false
        if (dependentEntityId != other.dependentEntityId) return false
        if (hasFailed != other.hasFailed) return false
        if (linkedToEntityId != other.linkedToEntityId) return false
        if (projectId != other.projectId) return false
        if (apiVersionToSend != other.apiVersionToSend) return false
        if (mustWaitBeforeSending != other.mustWaitBeforeSending) return false

        return true
    }

    /**
     * Only an explicit null yields 0 here, because the constructor default is already 0.
     */
    fun getEntityVersionOrZero() = entityVersion ?: 0

    /**
     * Folds the fields in the same order as equals, multiplying by 31 and counting null as 0. For
     * example, with every field null each step gives 31 * 0 + 0, so the hash is 0.
     */
    override fun hashCode(): Int {
        var result = entityId?.hashCode() ?: 0
        result = 31 * result + (uploadActionType?.hashCode() ?: 0)
        result = 31 * result + (uploadEntityType?.hashCode() ?: 0)
        result = 31 * result + (entityVersion?.hashCode() ?: 0)
        result = 31 * result + (transactionId?.hashCode() ?: 0)
        result = 31 * result + (dependentEntityId?.hashCode() ?: 0)
        result = 31 * result + (hasFailed?.hashCode() ?: 0)
        result = 31 * result + (linkedToEntityId?.hashCode() ?: 0)
        result = 31 * result + (projectId?.hashCode() ?: 0)
        result = 31 * result + (apiVersionToSend?.hashCode() ?: 0)
        result = 31 * result + (mustWaitBeforeSending?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "KtLocalEntityToUpload(entityId=$entityId, uploadActionType=$uploadActionType, uploadEntityType=$uploadEntityType, entityVersion=$entityVersion, transactionId=$transactionId, dependentEntityId=$dependentEntityId, hasFailed=$hasFailed, linkedToEntityId=$linkedToEntityId, projectId=$projectId, apiVersionToSend=$apiVersionToSend, mustWaitBeforeSending=$mustWaitBeforeSending)"
    }

    /**
     * Declares no members; it still lets code refer to KtLocalEntityToUpload.Companion, for
     * example to attach companion extension functions.
     */
    companion object

}
