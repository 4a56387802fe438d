/*
 * Callback contract for custom-field rows: handling a tap and supplying each row's optional hint
 * text.
 */
package app.ui.customfields

import android.view.View
import com.solrefen.solrefen.room.models.customfields.KtCustomField

interface FieldClickListener {
    fun onFieldClicked(customField: KtCustomField, view: View?)

	fun buildHint(customFieldId: String, customFieldTitle: String): String?
}
