/*
 * Holds one license record whose properties are filled from the JSON keys named by @JsonFieldName.
 * It carries dates, size and count limits, and links to the user, buyer and contact details kept
 * as ForeignKey values. As a LabeledItem it supplies a display label built from the user and buyer
 * keys and the fixed type name "License". Equality and hashing are value-based over all fourteen
 * constructor properties, including the nested package list, so two records read from the same
 * JSON compare equal.
 */
package com.solrefen.solrefen.room.models.licenses

import app.model.ForeignKey
import app.model.LabeledItem
import json.JsonFieldName
import java.util.Date

/**
 * Numeric limits default to 0 and canShare defaults to false, while dates and keys default to
 * null; the nullable types still let a caller or parser store null in any of them.
 */
class KtLicense(
    @JsonFieldName("EndDate") var endDate: Date? = null,
    @JsonFieldName("StartDate") var startDate: Date? = null,
    @JsonFieldName("Packages") val packages: List<KtLicensePackage>? = null,
    @JsonFieldName("User") var userId: ForeignKey? = null,
    @JsonFieldName("DownloadSize") var downloadSize: Long? = 0,
    @JsonFieldName("StorageSize") var storageSize: Long? = 0,
    @JsonFieldName("MaxProject") var maxProject: Long? = 0,
    @JsonFieldName("MaxRemarksByYear") var maxRemarksByYear: Int? = 0,
    @JsonFieldName("CanShare") var canShare: Boolean? = false,
    @JsonFieldName("CurrentRemarksByYear") var currentRemarksByYear: Int? = 0,
    @JsonFieldName("NbReport") var nbReport: Int? = 0,
    @JsonFieldName("Buyer") var buyerId: ForeignKey? = null,
    @JsonFieldName( "LicenseType") var licenseType: Int? = 0,
    @JsonFieldName("ContactDetails") var contactDetailsId: ForeignKey? = null
) : LabeledItem() {


    /**
     * Reads maxRemarksByYear with null mapped to 0, so callers comparing against the yearly remark
     * limit need no null check.
     */
    val maxRemarksByYearInt: Int
        get() = maxRemarksByYear ?: 0

    override fun toString(): String {
        return "KtLicense(endDate=$endDate, startDate=$startDate, packages=$packages, userId=$userId, downloadSize=$downloadSize, storageSize=$storageSize, maxProject=$maxProject, maxRemarksByYear=$maxRemarksByYear, canShare=$canShare, currentRemarksByYear=$currentRemarksByYear, nbReport=$nbReport, buyerId=$buyerId, licenseType=$licenseType, contactDetailsId=$contactDetailsId)"
    }

    /**
     * Compares every constructor property in turn and returns at the first difference. The
     * packages property compares as lists, which applies KtLicensePackage.equals element by
     * element in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtLicense) return false

        if (endDate != other.endDate) return false
        if (startDate != other.startDate) return false
        if (packages != other.packages) return false
        if (userId != other.userId) return false
        if (downloadSize != other.downloadSize) return false
        if (storageSize != other.storageSize) return false
        if (maxProject != other.maxProject) return false
        if (maxRemarksByYear != other.maxRemarksByYear) return false
        if (canShare != other.canShare) return false
        if (currentRemarksByYear != other.currentRemarksByYear) return false
        if (nbReport != other.nbReport) return false
        if (buyerId != other.buyerId) return false
        if (licenseType != other.licenseType) return false
        if (contactDetailsId != other.contactDetailsId) return false

        return true
    }

    /**
     * Combines the same fields as equals, in the same order, with the 31-multiplier scheme,
     * counting null as 0. Every field except packages is var, so changing one after the object is
     * stored in a hash-based set or map changes its hash.
     */
    override fun hashCode(): Int {
        var result = endDate?.hashCode() ?: 0
        result = 31 * result + (startDate?.hashCode() ?: 0)
        result = 31 * result + (packages?.hashCode() ?: 0)
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (downloadSize?.hashCode() ?: 0)
        result = 31 * result + (storageSize?.hashCode() ?: 0)
        result = 31 * result + (maxProject?.hashCode() ?: 0)
        result = 31 * result + (maxRemarksByYear?.hashCode() ?: 0)
        result = 31 * result + (canShare?.hashCode() ?: 0)
        result = 31 * result + (currentRemarksByYear?.hashCode() ?: 0)
        result = 31 * result + (nbReport?.hashCode() ?: 0)
        result = 31 * result + (buyerId?.hashCode() ?: 0)
        result = 31 * result + (licenseType?.hashCode() ?: 0)
        result = 31 * result + (contactDetailsId?.hashCode() ?: 0)
        return result
    }

    /**
     * Joins the user key id and the buyer key id with a comma and skips a missing key: user id
     * "12" and buyer id "7" give "12, 7", a buyer alone gives "7", and neither gives an empty
     * string.
     */
    override fun getLabel(): String {
        var result = ""

        if (userId != null) {
            result += userId?.id ?: ""
        }

        if (buyerId != null) {
            if (result.isNotEmpty()) {
                result += ", "
            }


            result += buyerId?.id
        }

        return result
    }

    override fun getTypeName(): String {
        return "License"
    }
}
