/*
 * Adds a by-form signature lookup to the shared entity operations.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.form.KtSignature

interface SignatureDao : EntityDao<KtSignature> {

    fun findByFormId(formId: String?): List<KtSignature>

}
