package customfield.ui

import android.text.Editable
import android.view.View
import watchers.SimpleTextWatcher
import customfields.CustomFieldModel

class FreeTextViewHolder(view: View, changeListener: FieldListener?) : CustomFieldViewHolder(view, changeListener) {

    override fun bind(viewOnly: Boolean, customFieldModel: CustomFieldModel) {
        super.bind(viewOnly, customFieldModel)
        
        getEditText().apply {
            // The base bind leaves the field enabled, so view-only mode blocks editing through
            // focus and keeps normal styling.
            isFocusable = !viewOnly
            isFocusableInTouchMode = !viewOnly
            addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    customFieldModel.value = s.toString()
                }
            })
        }
    }
}
