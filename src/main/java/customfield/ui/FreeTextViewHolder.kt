/*
 * Binds free text rows so that typing writes straight back into the bound model's value. In
 * view-only mode, focus is blocked instead of disabling the field.
 */
package customfield.ui

import android.text.Editable
import android.view.View
import watchers.SimpleTextWatcher
import customfields.CustomFieldModel

class FreeTextViewHolder(view: View, changeListener: FieldListener?) : CustomFieldViewHolder(view, changeListener) {

    private var textWatcher: SimpleTextWatcher? = null

    override fun bind(viewOnly: Boolean, customFieldModel: CustomFieldModel) {
        // The old watcher must be removed before super.bind sets the new text. Otherwise the new
        // value would be written into the previous model, and watchers would pile up across
        // recycles.
        textWatcher?.let { getEditText().removeTextChangedListener(it) }
        super.bind(viewOnly, customFieldModel)
        
        getEditText().apply {
            isFocusable = !viewOnly
            isFocusableInTouchMode = !viewOnly
            textWatcher = object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    // Updates the model only; the listener is never called from here.
                    customFieldModel.value = s.toString()
                }
            }.also { addTextChangedListener(it) }
        }
    }
}
