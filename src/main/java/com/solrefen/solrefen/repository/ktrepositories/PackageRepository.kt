/*
 * Stores packages and their module links through the Room package DAO, and looks packages up by
 * license. A batch save writes each package's modules before the packages themselves, then
 * broadcasts that new packages are available.
 */
package com.solrefen.solrefen.repository.ktrepositories

import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.packages.KtPackage
import app.room.dao.PackageDao
import app.model.BaseEntity
import com.solrefen.solrefen.utils.BroadcastUtils

/**
 * Repository for Package entity.
 * Handles package data including linked modules.
 */
class PackageRepository : BaseRepository<KtPackage>() {
    override fun getLogTag(): String = "PackageRepositoryKt"

    override fun getEntityClass(): Class<KtPackage> = KtPackage::class.java

    override fun getDao(): PackageDao? = SolrefenDatabase.instance?.packageDao()

    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        val packages = entities.filterIsInstance<KtPackage>()

        // First, save all linked modules
        packages.forEach { pkg ->
            pkg.modules?.let { modules ->
                getDao()?.insertPackageModules(modules)
            }
        }

        // Then save packages
        getDao()?.insertAll(packages)
        // Sent after every save call, including batches with no packages.
        BroadcastUtils.sendBroadcast("NEW_PACKAGE_AVAILABLE")
    }

    /**
     * Get packages for a license.
     */
    fun getPackagesByLicense(licenseId: String): List<KtPackage> {
        // Falls back to an empty list when no database instance exists.
        return getDao()?.findPackagesByLicenseId(licenseId) ?: emptyList()
    }
}
