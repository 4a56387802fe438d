/*
 * Holds one local entity record as a read-only value with only nullable properties.
 */
package app.form

/**
 * No property has a default, so every constructor call must supply all twelve.
 */
data class LocalEntityTemp(
    val entityId: String?,
    val uploadActionType: Int?,
    val uploadEntityType: String?,
    val entityVersion: Int?,
    val transactionId: String?,
    val dependentEntityId: String?,
    val hasFailed: Int?,
    val linkedToEntityId: String?,
    val projectId: String?,
    val apiVersionToSend: Int?,
    val mustWaitBeforeSending: Int?,
    val Id: Int?
)
