/*
 * Signatures of a form: all of them, one by form and signature pair (nullable), and a Cursor of
 * form subjects for an entity.
 */
package app.room.dao

import android.database.Cursor
import com.solrefen.solrefen.room.models.form.KtFormSignature

interface FormSignatureDao : EntityDao<KtFormSignature> {

    fun findByFormId(formId: String?): List<KtFormSignature>

    fun findByFormAndSignature(formId: String?, signatureId: String?): KtFormSignature?

    fun queryFormSubjects(entityId: String?): Cursor?

}
