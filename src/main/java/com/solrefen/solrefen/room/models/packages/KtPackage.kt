/*
 * Holds a named package with its list of KtPackageModule entries and three numeric limits, as a
 * LabeledItem keyed for JSON by the annotations. Equality compares the module lists element by
 * element through KtPackageModule.equals, and hashing uses the same five fields, so equal packages
 * hash alike.
 */
package com.solrefen.solrefen.room.models.packages

import app.model.LabeledItem
import json.JsonFieldName

class KtPackage(

    @JsonFieldName("Name")
    var name: String? = null,

    @JsonFieldName("Modules")
    var modules: MutableList<KtPackageModule>? = null,

    @JsonFieldName("MaxProject")
    var maxProject: Int? = 0,

    @JsonFieldName("MaxRemarksByYear")
    var maxRemarksByYear: Int? = 0,

    @JsonFieldName("NbReport")
    var nbReport: Int? = 0
) : LabeledItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtPackage) return false
        if (name != other.name) return false
        if (modules != other.modules) return false
        if (maxProject != other.maxProject) return false
        if (maxRemarksByYear != other.maxRemarksByYear) return false
        return nbReport == other.nbReport
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (modules?.hashCode() ?: 0)
        result = 31 * result + (maxProject?.hashCode() ?: 0)
        result = 31 * result + (maxRemarksByYear?.hashCode() ?: 0)
        result = 31 * result + (nbReport?.hashCode() ?: 0)
        return result
    }

    override fun getLabel(): String {
        // The label is empty whatever the fields hold.
        return ""
    }

    override fun getTypeName(): String {
        return "Package"
    }

    fun getNbReportValue(): Int {
        // Reads nbReport as a plain Int, turning null into 0 so callers need no null check; the
        // constructor default is also 0.
        return nbReport ?: 0
    }

    override fun toString(): String {
        return "KtPackage(name=$name, packageModules=$modules, maxProject=$maxProject, maxRemarksByYear=$maxRemarksByYear, nbReport=$nbReport)"
    }
}
