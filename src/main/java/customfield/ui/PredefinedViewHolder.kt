/*
 * Binds predefined-value rows, which are picked by tapping rather than typing. A tap reports the
 * row's position to the listener.
 */
package customfield.ui

import android.view.View
import androidx.core.content.ContextCompat
import com.solrefen.solrefen.R
import customfields.CustomFieldModel

class PredefinedViewHolder(view: View, changeListener: FieldListener?) : CustomFieldViewHolder(view, changeListener) {

    override fun bind(viewOnly: Boolean, customFieldModel: CustomFieldModel) {
        super.bind(viewOnly, customFieldModel)

        // View-only mode disables, greys and strips the compound drawables. A disabled view gets
        // no clicks, so the tap listener below stays silent.
        if (viewOnly) {
            getEditText().apply {
                isEnabled = false
                setTextColor(ContextCompat.getColor(getView().context, R.color.text_220))
                setCompoundDrawables(null, null, null, null)
            }
        }

        getEditText().setOnClickListener {
            // adapterPosition is read at tap time and can be NO_POSITION (-1) while the row is
            // being removed.
            getListener()?.onItemChanged(adapterPosition)
        }
    }
}
