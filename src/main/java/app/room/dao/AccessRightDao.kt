package app.room.dao

import com.solrefen.solrefen.room.models.users.KtAccessRightEntity

/**
 * Declares nothing beyond the EntityDao operations for KtAccessRightEntity.
 */
interface AccessRightDao : EntityDao<KtAccessRightEntity>
