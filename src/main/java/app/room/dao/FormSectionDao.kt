package app.room.dao

import com.solrefen.solrefen.room.models.form.KtFormSection

/**
 * Sections are listed by formId; everything else comes from EntityDao.
 */
interface FormSectionDao : EntityDao<KtFormSection> {

    fun listSectionsForForm(formId: String): MutableList<KtFormSection>

}
