/*
 * Packages are found by license id, and package modules are inserted in bulk through this DAO.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.packages.KtPackage
import com.solrefen.solrefen.room.models.packages.KtPackageModule

interface PackageDao : EntityDao<KtPackage> {

    fun insertPackageModules(models: List<KtPackageModule>)

    fun findPackagesByLicenseId(licenseId: String?): List<KtPackage>

}
