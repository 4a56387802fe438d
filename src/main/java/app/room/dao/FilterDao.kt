package app.room.dao

import app.document.model.FilterModel
import com.solrefen.solrefen.room.models.filters.KtFilter

/**
 * Saved list filters, one set per project, user and type (table Filter). At most one of a set is
 * selected.
 */
interface FilterDao : EntityDao<KtFilter> {

    /** `SELECT name FROM Filter WHERE entityId = ? LIMIT 1` */
    fun getTitleById(entityId: String?): String?

    /**
     * `SELECT entityId, name FROM Filter WHERE projectId = ? AND userId = ? AND type = ? AND
     * isDeleted = 0 ORDER BY name`
     */
    fun findListByProjectUserType(projectId: String?, userId: String?, type: Int): List<FilterModel>

    /**
     * The selected one: `SELECT * FROM Filter WHERE projectId = ? AND userId = ? AND type = ? AND
     * selected = 1 AND isDeleted = 0 LIMIT 1`
     */
    fun findByProjectUserType(projectId: String?, userId: String?, type: Int): KtFilter?

    /**
     * `SELECT * FROM Filter WHERE name = ? AND projectId = ? AND userId = ? AND type = ? AND
     * isDeleted = 0 LIMIT 1`
     */
    fun findByTitleProjectUserType(title: String?, projectId: String?, userId: String?, type: Int): KtFilter?

    /** `UPDATE Filter SET selected = 0 WHERE projectId = ? AND userId = ? AND type = ?` */
    fun clearByProjectUserType(projectId: String?, userId: String?, type: Int)

}
