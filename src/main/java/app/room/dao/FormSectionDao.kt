/*
 * Lists the sections that belong to one form.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.form.KtFormSection

interface FormSectionDao : EntityDao<KtFormSection> {

    fun getSectionsByFormId(formId: String?): List<KtFormSection>

}
