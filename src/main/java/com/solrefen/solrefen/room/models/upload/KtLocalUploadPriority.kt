/*
 * Pairs an upload entity type with an integer priority level, exposed only through getters because
 * both fields are private. Equality, hashing and text form use just these two values.
 */
package com.solrefen.solrefen.room.models.upload

import app.model.LocalEntityToUploadRecord

class KtLocalUploadPriority(
    private var uploadEntityType: String? = null,
    private var level: Int? = 0
) : LocalEntityToUploadRecord() {
    /**
     * Can return null even though the default is 0, since null may be passed in explicitly.
     */
    fun getLevel() = level

    fun getUploadEntityType() = uploadEntityType

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtLocalUploadPriority) return false

        if (uploadEntityType != other.uploadEntityType) return false
        if (level != other.level) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uploadEntityType?.hashCode() ?: 0
        result = 31 * result + (level?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "KtLocalUploadPriority(uploadEntityType=$uploadEntityType, level=$level)"
    }
}
