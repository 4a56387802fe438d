/*
 * Links a package to a module by two foreign keys and a canShare flag, as a LabeledItem keyed for
 * JSON by the annotations. Equality and hashing use those three fields, and KtPackage compares its
 * module lists through this equals.
 */
package com.solrefen.solrefen.room.models.packages

import app.model.ForeignKey
import app.model.LabeledItem
import json.JsonFieldName

class KtPackageModule(

    @JsonFieldName("Package")
    var packageId: ForeignKey? = null,

    @JsonFieldName("Module")
    var moduleId: ForeignKey? = null,

    @JsonFieldName("CanShare")
    var canShare: Boolean? = false
) : LabeledItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtPackageModule) return false
        if (packageId != other.packageId) return false
        if (moduleId != other.moduleId) return false
        if (canShare != other.canShare) return false
        return true
    }

    override fun hashCode(): Int {
        // A null packageId hashes to 0 through Kotlin's Any?.hashCode.
        var result = packageId.hashCode()
        result = 31 * result + (moduleId?.hashCode() ?: 0)
        result = 31 * result + (canShare?.hashCode() ?: 0)
        return result
    }

    override fun getLabel(): String {
        var label = packageId?.id ?: ""
        // The package id comes before the module id, so "P1" and "M2" give "P1, M2"; canShare
        // never appears in the label.
        moduleId?.let { label += "${if (label.isNotEmpty()) ", " else ""}${it.id}" }
        return label
    }

    override fun getTypeName(): String {
        return "PackageModule"
    }

    override fun toString(): String {
        return "KtPackageModule(packageId=$packageId, moduleId=$moduleId, canShare=$canShare)"
    }
}
