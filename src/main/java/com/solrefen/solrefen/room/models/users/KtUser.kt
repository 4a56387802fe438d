/*
 * Holds one user's profile as mutable nullable properties, most bound to a JSON key through
 * JsonFieldName, while shouldSendInvitationEmail carries no such key. As a LabeledItem it reports
 * the person id as its label and the constant User as its type name. Equality and hashing are
 * written out by hand over all nineteen constructor properties, so two instances match only when
 * every field matches. Changing any var after the object is stored in a hash-based collection
 * changes its hash.
 */
package com.solrefen.solrefen.room.models.users

import app.model.ForeignKey
import app.model.LabeledItem
import json.JsonFieldName
import java.util.Date

/**
 * Defaults make every property optional at construction; isDemo and showPSPDFKit start false and
 * nbReportGenerated starts at 0 rather than null.
 */
data class KtUser(
    @JsonFieldName("Alias")
    var alias: String? = null,
    @JsonFieldName("DefaultEmail")
    var defaultEmail: String? = null,
    @JsonFieldName("LastLogin")
    var lastLogin: Date? = null,
    @JsonFieldName("FirstConnectionDate")
    var firstConnectionDate: Date? = null,
    @JsonFieldName("DisplayName")
    var displayName: String? = null,
    @JsonFieldName("LanguageCode")
    var languageCode: String? = null,
    @JsonFieldName("Person")
    var personId: ForeignKey? = null,
    @JsonFieldName("IsDemo")
    var isDemo: Boolean? = false,
    @JsonFieldName("LogoFolderId")
    var logoFolderId: String? = null,
    @JsonFieldName("LogoUrl")
    var logoUrl: String? = null,
    @JsonFieldName("CompanyName")
    var companyName: String? = null,
    @JsonFieldName("Role")
    var role: String? = null,
    @JsonFieldName("Street")
    var street: String? = null,
    @JsonFieldName("Zip")
    var zip: String? = null,
    @JsonFieldName("City")
    var city: String? = null,
    @JsonFieldName("NbReportGenerated")
    var nbReportGenerated: Int? = 0,
    @JsonFieldName("AvatarFileName")
    var avatarFileName: String? = null,
    @JsonFieldName("ShowPSPDFKit")
    var showPSPDFKit: Boolean? = false,
    var shouldSendInvitationEmail: Boolean? = false
) : LabeledItem() {

    /**
     * A null personId yields an empty label instead of null, so callers always get a String.
     */
    override fun getLabel(): String = personId?.id ?: ""

    override fun getTypeName(): String = "User"

    /**
     * Nullable Booleans and Ints compare by value with null distinct from any value, so isDemo
     * null and isDemo false make two users unequal; dates compare by their millisecond time.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtUser) return false

        if (alias != other.alias) return false
        if (defaultEmail != other.defaultEmail) return false
        if (lastLogin != other.lastLogin) return false
        if (firstConnectionDate != other.firstConnectionDate) return false
        if (displayName != other.displayName) return false
        if (languageCode != other.languageCode) return false
        if (personId != other.personId) return false
        if (isDemo != other.isDemo) return false
        if (logoFolderId != other.logoFolderId) return false
        if (logoUrl != other.logoUrl) return false
        if (companyName != other.companyName) return false
        if (role != other.role) return false
        if (street != other.street) return false
        if (zip != other.zip) return false
        if (city != other.city) return false
        if (nbReportGenerated != other.nbReportGenerated) return false
        if (avatarFileName != other.avatarFileName) return false
        if (showPSPDFKit != other.showPSPDFKit) return false
        if (shouldSendInvitationEmail != other.shouldSendInvitationEmail) return false

        return true
    }

    /**
     * Folds each property's hash with multiplier 31 in the same order as equals, counting a null
     * as 0, so equal users hash alike; Int overflow just wraps around.
     */
    override fun hashCode(): Int {
        var result = alias?.hashCode() ?: 0
        result = 31 * result + (defaultEmail?.hashCode() ?: 0)
        result = 31 * result + (lastLogin?.hashCode() ?: 0)
        result = 31 * result + (firstConnectionDate?.hashCode() ?: 0)
        result = 31 * result + (displayName?.hashCode() ?: 0)
        result = 31 * result + (languageCode?.hashCode() ?: 0)
        result = 31 * result + (personId?.hashCode() ?: 0)
        result = 31 * result + (isDemo?.hashCode() ?: 0)
        result = 31 * result + (logoFolderId?.hashCode() ?: 0)
        result = 31 * result + (logoUrl?.hashCode() ?: 0)
        result = 31 * result + (companyName?.hashCode() ?: 0)
        result = 31 * result + (role?.hashCode() ?: 0)
        result = 31 * result + (street?.hashCode() ?: 0)
        result = 31 * result + (zip?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (nbReportGenerated?.hashCode() ?: 0)
        result = 31 * result + (avatarFileName?.hashCode() ?: 0)
        result = 31 * result + (showPSPDFKit?.hashCode() ?: 0)
        result = 31 * result + (shouldSendInvitationEmail?.hashCode() ?: 0)
        return result
    }

    /**
     * An empty companion still allows extension functions declared on KtUser.Companion, called as
     * KtUser.name().
     */
    companion object
}
