/*
 * Form signature rules use only the shared EntityDao operations and add no queries of their own.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.form.KtFormSignatureRule

interface FormSignatureRuleDao : EntityDao<KtFormSignatureRule>
