package app.room.dao

import com.solrefen.solrefen.room.models.packages.KtPackage
import com.solrefen.solrefen.room.models.packages.KtPackageModule

/**
 * insertPackageModules stores KtPackageModule rows, not the DAO's own KtPackage type.
 */
interface PackageDao : EntityDao<KtPackage> {

    fun listPackagesForLicense(licenseId: String): MutableList<KtPackage>

    fun insertPackageModules(packageModules: MutableList<KtPackageModule>)

}
