/*
 * Holds one line of a license: a quantity of a package, with ForeignKey links to that package and
 * to its license, plus a free-text description, all read from JSON keys named by @JsonFieldName.
 * All four properties are read-only, so the value-based equals and hashCode stay stable for the
 * object's lifetime. KtLicense relies on this when it compares its package lists.
 */
package com.solrefen.solrefen.room.models.licenses

import app.model.ForeignKey
import app.model.LabeledItem
import json.JsonFieldName

class KtLicensePackage(
    @JsonFieldName("Quantity") val quantity: Int? = 0,
    @JsonFieldName("Package") val packageId: ForeignKey? = null,
    @JsonFieldName("License") val licenseId: ForeignKey? = null,
    @JsonFieldName("Description") val description: String? = null
) : LabeledItem() {

    override fun toString(): String {
        return "KtLicensePackage(quantity=$quantity, packageId=$packageId, licenseId=$licenseId, description=$description)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtLicensePackage) return false

        if (quantity != other.quantity) return false
        if (packageId != other.packageId) return false
        if (licenseId != other.licenseId) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        var result = quantity?.hashCode() ?: 0
        result = 31 * result + (packageId?.hashCode() ?: 0)
        result = 31 * result + (licenseId?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    /**
     * Builds "package id, license id" the same way KtLicense builds its label, and a missing
     * package key leaves only the license id.
     */
    override fun getLabel(): String {
        var result = ""

        if (packageId != null) {
            result = packageId?.id ?: ""
        }

        if (licenseId != null) {
            if (result.isNotEmpty()) {
                result += ", "
            }

            result += licenseId?.id
        }

        return result
    }

    override fun getTypeName(): String {
        return "LicensePackage"
    }
}
