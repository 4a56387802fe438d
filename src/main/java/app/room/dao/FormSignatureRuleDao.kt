package app.room.dao

import com.solrefen.solrefen.room.models.form.KtFormSignatureRule

/**
 * Declares nothing beyond the EntityDao operations for KtFormSignatureRule.
 */
interface FormSignatureRuleDao : EntityDao<KtFormSignatureRule>
