/*
 * Licenses and their packages. License lookups take a date as a Long, either for a user alone or
 * for a user and a project, and return a nullable license.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.licenses.KtLicense
import com.solrefen.solrefen.room.models.licenses.KtLicensePackage

interface LicenseDao : EntityDao<KtLicense> {

    fun insertLicensePackages(ktLicensePackages: List<KtLicensePackage>)

    fun findLicenseForProject(userId: String?, projectId: String?, date: Long): KtLicense?

    fun findCurrentLicense(userId: String?, date: Long): KtLicense?

    fun findPackageByLicenseId(licenseId: String?): KtLicensePackage?

}
