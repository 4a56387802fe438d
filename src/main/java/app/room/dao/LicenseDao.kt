package app.room.dao

import com.solrefen.solrefen.room.models.licenses.KtLicense
import com.solrefen.solrefen.room.models.licenses.KtLicensePackage

/**
 * Lookups by user may return null, and getActiveLicense accepts a null projectId.
 */
interface LicenseDao : EntityDao<KtLicense> {

    fun getLicenseAtTime(userId: String, time: Long): KtLicense?

    fun getActiveLicense(userId: String, projectId: String?, currentTimeMillis: Long): KtLicense?

    fun getLicensePackage(licenseId: String): KtLicensePackage?

    fun insertLicensePackages(licensePackages: MutableList<KtLicensePackage>)

}
