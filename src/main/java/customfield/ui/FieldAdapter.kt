/*
 * Shows a list of custom field models in a RecyclerView, picking one of two row layouts from each
 * model's type code. Free text and free number fields get FreeTextViewHolder, and predefined
 * string and number fields get PredefinedViewHolder. Every bind receives the view-only flag and
 * listener given at construction.
 */
package customfield.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import customfields.CustomFieldModel
import app.formreport.FormFieldType
import com.solrefen.solrefen.R

class FieldAdapter(itemsList: MutableList<CustomFieldModel>,
                   isViewOnly: Boolean,
                   customFieldChangeListener: FieldListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The caller's list is held by reference, so replaceItems also clears and refills the caller's
     * own list.
     */
    private var items = itemsList
    private var viewOnly = isViewOnly
    private val listener = customFieldChangeListener
    private val freeTextViewType = 1002
    private val predefinedViewType = 1003

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // A null type becomes -1 before lookup. Any type outside the four listed falls back to the
        // base adapter's default view type, 0.
        return when (FormFieldType.fromCode(items[position].type ?: -1)) {
            FormFieldType.FreeText, FormFieldType.FreeNumber -> freeTextViewType
            FormFieldType.PredefinedString, FormFieldType.PredefinedNumber -> predefinedViewType
            else -> super.getItemViewType(position)
        }
    }

    fun replaceItems(models: List<CustomFieldModel>) {
        items.clear()
        items.addAll(models)
        // Rebinds every row, since no finer change range is tracked.
        notifyDataSetChanged()
    }

    fun getItem(position: Int) = items[position]

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CustomFieldViewHolder) {
            holder.bind(viewOnly, items[position])
        }
    }

    /**
     * Any view type other than 1002 inflates the predefined layout, including 1003 and the default
     * 0.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == freeTextViewType) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_field_free_text, parent, false)
            FreeTextViewHolder(view, listener)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_field_pre_defined, parent, false)
            PredefinedViewHolder(view, listener)
        }
    }
}
