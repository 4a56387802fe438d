/*
 * Shows custom fields in a RecyclerView with one two-text row each. Rows display the field title
 * and take their hint from the optional listener. Row taps are forwarded to that listener with the
 * tapped field and its title view.
 */
package app.ui.customfields

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TwoTextBinding
import com.solrefen.solrefen.room.models.customfields.KtCustomField

/**
 * When clickListener is null, rows get a null hint and taps do nothing.
 */
class CustomFieldAdapter(private var items: List<KtCustomField>, private val clickListener: FieldClickListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = items.size

    fun getItem(position: Int): KtCustomField = items[position]

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Other holder types would stay unbound, but onCreateViewHolder only creates this type.
        if (holder is CustomFieldAdapter.ViewHolder) {
            val customField = getItem(position)
            holder.bind(customField)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = TwoTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, clickListener)
    }

    inner class ViewHolder(
        private val binding: TwoTextBinding,
        private val fieldClickListener: FieldClickListener?
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(customField: KtCustomField) {
            binding.firstText.text = customField.title
            // A null id or title is passed as an empty string, since buildHint takes non-null
            // values.
            val hint = fieldClickListener?.buildHint(customField.id ?: "", customField.title ?: "")
            binding.secondText.hint = hint
            binding.container.setOnClickListener { _ ->
                if (fieldClickListener == null) {
                    return@setOnClickListener
                }
                // The position is read at click time rather than captured at bind, so the field
                // matches the row's current place.
                val clickedField = getItem(absoluteAdapterPosition)
                fieldClickListener.onFieldClicked(clickedField, binding.firstText)
            }
        }
    }
}
