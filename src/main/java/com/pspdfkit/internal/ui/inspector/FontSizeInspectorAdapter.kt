/*
 * Lists font sizes as selectable rows with a checkmark on the chosen size. When the caller
 * supplies text for an unsupported initial value, a sentinel row holding that text is placed
 * first, shown checked, italic and dimmed. Each click notifies the listener, clears the previous
 * row's checkmark and records the new size. If the previous row was the sentinel, it is removed,
 * so the sentinel disappears once a real size is picked. With no selection, the previous row is
 * taken to be position 0.
 */
package com.pspdfkit.internal.ui.inspector

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pspdfkit.R
import com.pspdfkit.ui.inspector.views.FontPickerInspectorView

internal class FontSizeInspectorAdapter(
    context: Context,
    private val parent: RecyclerView,
    initialFontSizes: List<Int>,
    private var selectedFontSize: Int?,
    private val unsupportedInitialValue: String?,
    private val listener: FontPickerInspectorView.FontSizePickerListener
) : RecyclerView.Adapter<FontSizeInspectorAdapter.FontSizeInspectorViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * With non-null text and sizes [8, 10, 12], the list becomes [-1, 8, 10, 12], and the sentinel
     * sits at position 0.
     */
    private val availableFontSizes: MutableList<Int> =
        (if (unsupportedInitialValue != null) listOf(UNSUPPORTED_VALUE) + initialFontSizes else initialFontSizes).toMutableList()

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): FontSizeInspectorViewHolder {
        val view = inflater.inflate(R.layout.pspdf__view_inspector_font_list_item, parent, false)
        return FontSizeInspectorViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: FontSizeInspectorViewHolder, position: Int) {
        val fontSize = availableFontSizes[position]

        // Mark the item as selected.
        if (selectedFontSize != null && fontSize == selectedFontSize ||
            fontSize == UNSUPPORTED_VALUE && position == 0
        ) {
            viewHolder.fontSizeCheckmark.visibility = View.VISIBLE
        } else {
            viewHolder.fontSizeCheckmark.visibility = View.INVISIBLE
        }

        // The sentinel row shows the caller's text, and every other row shows the number.
        viewHolder.fontSizeText.text = if (fontSize == UNSUPPORTED_VALUE) {
            unsupportedInitialValue
        } else {
            fontSize.toString()
        }

        // Disable the item if font matches unsupported FontSize
        viewHolder.setEnabled(fontSize != UNSUPPORTED_VALUE)

        // Apply the click listener for the item
        viewHolder.itemView.setOnClickListener {
            // Notify the listener.
            listener.onFontSelected(fontSize)
            // Hide the old selected checkmark.
            val oldSelectedFontSizePosition: Int = if (selectedFontSize == null) 0 else availableFontSizes.indexOf(
                selectedFontSize
            )
            val oldSelectedFontSizeInspectorViewHolder =
                parent.findViewHolderForAdapterPosition(oldSelectedFontSizePosition) as? FontSizeInspectorViewHolder
            // A null holder means the old row is not laid out, so it is rebound instead of edited
            // in place.
            if (oldSelectedFontSizeInspectorViewHolder != null) {
                oldSelectedFontSizeInspectorViewHolder.fontSizeCheckmark.visibility = View.INVISIBLE
                // The sentinel can only be added in the constructor, so once removed it never
                // comes back.
                if (shouldRemoveUnselectedItem(oldSelectedFontSizePosition)) {
                    removeItem(oldSelectedFontSizePosition)
                }
            } else {
                notifyItemChanged(oldSelectedFontSizePosition)
            }
            // Save the new selected font size and show the selected checkmark on the new item.
            selectedFontSize = fontSize
            viewHolder.fontSizeCheckmark.visibility = View.VISIBLE
        }

        // Save the fontSize on the item tag,
        viewHolder.itemView.tag = fontSize
    }

    /**
     * True only for a sentinel entry. The index must be within the list, or this throws.
     */
    protected fun shouldRemoveUnselectedItem(index: Int): Boolean {
        return availableFontSizes[index] == UNSUPPORTED_VALUE
    }

    private fun applyEnabledStateToViewHolder(viewHolder: FontSizeInspectorViewHolder, enabled: Boolean) {
        viewHolder.setEnabled(enabled)
    }

    override fun getItemCount(): Int {
        return availableFontSizes.size
    }

    private fun removeItem(position: Int) {
        try {
            availableFontSizes.removeAt(position)
            notifyItemRemoved(position)
        } catch (e: Exception) {
            // do nothing.
        }
    }

    internal class FontSizeInspectorViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val fontSizeText: TextView = root.findViewById(R.id.pspdf__font_view)!!
        val fontSizeCheckmark: ImageView = root.findViewById(R.id.pspdf__font_checkmark)!!

        /**
         * Disabled rows get italic text, and both text and checkmark drop to half opacity. Enabled
         * rows are restored to normal.
         */
        fun setEnabled(enabled: Boolean) {
            itemView.isEnabled = enabled
            if (enabled) {
                fontSizeText.setTypeface(null, Typeface.NORMAL)
                fontSizeText.alpha = 1f
                fontSizeCheckmark.alpha = 1f
            } else {
                fontSizeText.setTypeface(null, Typeface.ITALIC)
                fontSizeText.alpha = 0.5f
                fontSizeCheckmark.alpha = 0.5f
            }
        }

        val isEnabled: Boolean
            get() = itemView.isEnabled
    }

    companion object {
        /**
         * Marks the sentinel row. Any -1 in the supplied sizes would be treated the same way.
         */
        const val UNSUPPORTED_VALUE = -1
    }
}
