package app.room.dao

import android.database.Cursor
import com.solrefen.solrefen.room.models.form.KtFormSignature

/**
 * getSignature returns null when there is no match for that formId and signatureId pair. Callers
 * close the Cursor.
 */
interface FormSignatureDao : EntityDao<KtFormSignature> {

    fun querySignature(signatureId: String): Cursor

    fun getSignature(formId: String, signatureId: String): KtFormSignature?

    fun listSignatures(formId: String): MutableList<KtFormSignature>

}
