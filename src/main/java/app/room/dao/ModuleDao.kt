/*
 * Extends EntityDao with a lookup of the modules tied to a license id.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.licenses.KtModuleEntity

interface ModuleDao : EntityDao<KtModuleEntity> {

    fun findByLicenseId(id: String?): List<KtModuleEntity>

}
