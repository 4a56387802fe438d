package app.upload

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Lists the fields of an entity waiting for upload: the field name above its value.
 */
internal class SearchModels(
    val mContext: Context,
    private val items: List<Pair<String, String>>
) : RecyclerView.Adapter<SearchModels.FieldViewHolder>() {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FieldViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(android.R.layout.simple_list_item_2, parent, false)
        return FieldViewHolder(view)
    }

    override fun onBindViewHolder(holder: FieldViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class FieldViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name: TextView = view.findViewById(android.R.id.text1)!!
        private val value: TextView = view.findViewById(android.R.id.text2)!!

        fun bind(field: Pair<String, String>) {
            name.text = field.first
            value.text = field.second
        }
    }
}
