/*
 * Base RecyclerView row for one custom field. It finds the text input layout and its edit text
 * once, when the holder is built. bind re-enables the field, shows the model's title as the hint
 * and shows its value, or empty text when the value is null. Subclasses extend bind and reach the
 * listener, edit text and root view through the getters.
 */
package customfield.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.solrefen.solrefen.R
import com.google.android.material.textfield.TextInputLayout
import customfields.CustomFieldModel

abstract class CustomFieldViewHolder(
    private val view: View,
    changeListener: FieldListener?
) : RecyclerView.ViewHolder(view) {

    private val listener: FieldListener? = changeListener
    /**
     * Both lookups use !!, so each layout passed to a subclass must contain both ids or
     * construction throws.
     */
    private var inputLayout: TextInputLayout = view.findViewById<TextInputLayout>(R.id.til_custom_field)!!
    private var editText: TextInputEditText = view.findViewById<TextInputEditText>(R.id.et_custom_field)!!

    open fun bind(viewOnly: Boolean, customFieldModel: CustomFieldModel) {
        // Re-enabling comes first because holders are recycled, and a view-only predefined bind
        // may have disabled this same field.
        editText.isEnabled = true
        inputLayout.hint = customFieldModel.title
        (editText as TextView).text = customFieldModel.value ?: ""
    }

    fun getListener(): FieldListener? = listener

    fun getEditText(): TextInputEditText = editText

    fun getView(): View = view
}
