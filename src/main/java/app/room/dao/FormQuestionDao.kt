/*
 * Lists the questions that belong to one form template.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.form.KtFormQuestion

interface FormQuestionDao : EntityDao<KtFormQuestion> {

    fun getQuestionsByTemplate(formTemplateId: String?): List<KtFormQuestion>

}
