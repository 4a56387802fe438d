/*
 * Adds one lookup to EntityDao: a project's custom fields as a list.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.customfields.KtCustomField

interface CustomFieldDao : EntityDao<KtCustomField> {

    fun findByProject(project: String?): List<KtCustomField>

}
