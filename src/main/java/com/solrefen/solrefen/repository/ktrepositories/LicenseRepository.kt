/*
 * Reads and stores licenses and their packages through a Room DAO taken from the shared database
 * instance. saveEntitiesOfType inserts each license's packages, then the licenses, and then sends
 * a NEW_LICENSE_AVAILABLE broadcast. The two license lookups pass the current clock time to the
 * DAO and wrap the query in a named performance trace. That trace is stopped as failed just before
 * an EntityException is thrown when nothing comes back, and as successful otherwise.
 * getAccountType returns the description of the package found for a license and throws the same
 * exception type when the package or its description is missing.
 */
package com.solrefen.solrefen.repository.ktrepositories

import app.model.BaseEntity
import app.room.dao.LicenseDao
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.repository.exceptions.EntityException
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.licenses.KtLicense
import com.solrefen.solrefen.utils.PerformanceTraces
import com.solrefen.solrefen.utils.BroadcastUtils

class LicenseRepository : BaseRepository<KtLicense>() {

    override fun getDao(): LicenseDao? {
        return SolrefenDatabase.instance?.licenseDao()
    }

    override fun getEntityClass(): Class<KtLicense> {
        return KtLicense::class.java
    }

    override fun getLogTag(): String {
        return "LicenseRepositoryKt"
    }

    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        // Only KtLicense items are kept; entities of any other type are ignored.
        val licenses = entities.filterIsInstance<KtLicense>()

        // Save license packages for each license
        for (license in licenses) {
            val packages = license.packages
            packages?.let { getDao()?.insertLicensePackages(it) }
        }

        getDao()?.insertAll(licenses)
        // The broadcast goes out after the inserts, and it is sent even when the list held no
        // licenses or the DAO was null.
        BroadcastUtils.sendBroadcast("NEW_LICENSE_AVAILABLE")
    }

    @Throws(EntityException::class)
    fun getLicenseForProject(projectId: String): KtLicense {
        val trace = PerformanceTraces.startTrace("query_project_license")
        val currentUserId = SolreFenApplication.getInstance().projectIdOrDefault
        // Epoch milliseconds at call time are passed to the DAO together with the two ids.
        val currentTime = System.currentTimeMillis()
        // A null DAO and a missing row both fall into the run block, so in either case the trace
        // is marked failed and ENTITY_NOT_FOUND is thrown.
        val license = getDao()?.findLicenseForProject(currentUserId, projectId, currentTime)
            ?: run {
                // Handle error if we can't find the license
                PerformanceTraces.stopTraceFailed(trace)

                throw EntityException(
                    EntityException.EntityErrorType.ENTITY_NOT_FOUND,
                    "Could not get License for project $projectId"
                )
            }
        // Reached only when a license was found, so the trace is stopped exactly once on each
        // path.
        PerformanceTraces.stopTraceSuccess(trace)

        return license

    }

    @Throws(EntityException::class)
    fun getLicenseForUser(userId: String): KtLicense {
        val trace = PerformanceTraces.startTrace("query_user_license")
        val currentTime = System.currentTimeMillis()
        // As in getLicenseForProject, a null DAO or no matching license ends the trace as failed
        // and throws.
        val license = getDao()?.findCurrentLicense(userId, currentTime)
            ?: run {
                // Handle error if we can't find the license
                PerformanceTraces.stopTraceFailed(trace)

                throw EntityException(
                    EntityException.EntityErrorType.ENTITY_NOT_FOUND,
                    "Could not get License for user $userId"
                )
            }
        PerformanceTraces.stopTraceSuccess(trace)
        return license
    }

    @Throws(EntityException::class)
    fun getAccountType(licenseId: String): String {
        // A null DAO, a missing package and a null description all fall through to the throw
        // below; a non-null description returns early from the function.
        val klp = getDao()?.findPackageByLicenseId(licenseId)
        klp?.let {
            it.description?.let { description ->
                return description
            }
        }
        // Handle the case where description is null or if klp is null
        throw EntityException(
            EntityException.EntityErrorType.ENTITY_NOT_FOUND,
            "Could not get account type (LicensePackage) from License $licenseId"
        )
    }

    companion object {
    }
}
