package app.room.dao

import com.solrefen.solrefen.room.models.form.KtFormQuestion

/**
 * Template questions are looked up by templateId rather than a form id.
 */
interface FormQuestionDao : EntityDao<KtFormQuestion> {

    fun listQuestionsForTemplate(templateId: String): MutableList<KtFormQuestion>

}
