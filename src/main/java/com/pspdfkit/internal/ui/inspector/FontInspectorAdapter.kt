/*
 * Lists the available fonts as selectable rows, each drawn in its own typeface, with a checkmark
 * on the currently selected font. Binding asks overridable hooks whether a font is enabled and how
 * to style it, and only enabled rows get a click handler. A click notifies the listener and then
 * moves the checkmark. The old row is cleared directly through the parent RecyclerView when it is
 * laid out, and is rebound otherwise. Subclasses can also choose to drop the row that was just
 * deselected, which this base class never does.
 */
package com.pspdfkit.internal.ui.inspector

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pspdfkit.R
import com.pspdfkit.internal.utilities.LocalizationUtils
import com.pspdfkit.ui.fonts.Font
import com.pspdfkit.ui.inspector.views.FontPickerInspectorView

/**
 * Open so subclasses can change enablement, the disabled label and removal of the deselected row.
 * `parent` must be the RecyclerView showing this adapter, since click handlers look up the old
 * row's holder through it.
 */
internal open class FontInspectorAdapter(
    val context: Context,
    private val parent: RecyclerView,
    initialFonts: List<Font>,
    defaultFont: Font,
    private val listener: FontPickerInspectorView.FontPickerListener
) : RecyclerView.Adapter<FontInspectorAdapter.FontInspectorViewHolder>() {
    /**
     * Mutable copy, so removeItem can drop entries without touching the caller's list. Indexes
     * here are adapter positions.
     */
    private val availableFonts = initialFonts.toMutableList()
    private val inflater = LayoutInflater.from(context)
    /**
     * Compared with equals against each bound font. If it matches no entry, no row shows a
     * checkmark.
     */
    private var selectedFont: Font = defaultFont

    /**
     * RecyclerView passes the view type in the second argument, and one row layout serves every
     * item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): FontInspectorViewHolder {
        val view = inflater.inflate(R.layout.pspdf__view_inspector_font_list_item, parent, false)
        return FontInspectorViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: FontInspectorViewHolder, position: Int) {
        val font = availableFonts[position]

        // Set the font on the TextView
        viewHolder.fontText.typeface = font.defaultTypeface

        // Disable the item if typeface is null (font not present on the device).
        val isEnabled = isItemEnabled(font)
        // In the base version this shows the font name at full opacity, or the missing-font text
        // at half opacity, and sets the row's enabled flag to match.
        enableViewHolderItem(viewHolder, isEnabled, font)

        // Mark the item as selected.
        viewHolder.fontCheckmark.visibility = if (font == selectedFont) View.VISIBLE else View.INVISIBLE

        // Fonts that fail isItemEnabled get no click handler here, so they cannot be picked.
        if (isEnabled) {
            // Apply the click listener for the item
            viewHolder.itemView.setOnClickListener {
                // Notify the listener.
                listener.onFontSelected(font)
                // Hide the old selected checkmark.
                val oldSelectedFontPosition = availableFonts.indexOf(selectedFont)
                // This holder lookup returns null when the old row is not laid out. The else
                // branch then rebinds it, so its checkmark is cleared when it comes back on
                // screen.
                val oldSelectedFontInspectorViewHolder =
                    parent.findViewHolderForAdapterPosition(oldSelectedFontPosition) as?
                        FontInspectorViewHolder
                if (oldSelectedFontInspectorViewHolder != null) {
                    oldSelectedFontInspectorViewHolder.fontCheckmark.visibility = View.INVISIBLE
                    // The checkmark is hidden before the possible removal. The position passed is
                    // that of the previous selection, not the clicked row.
                    if (shouldRemoveUnselectedItem(oldSelectedFontPosition)) {
                        this@FontInspectorAdapter.removeItem(oldSelectedFontPosition)
                    }
                } else {
                    notifyItemChanged(oldSelectedFontPosition)
                }
                // Save the new selected font and show the selected checkmark on the new item.
                selectedFont = font
                // Updates the clicked holder in place instead of requesting a rebind.
                viewHolder.fontCheckmark.visibility = View.VISIBLE
            }
        }

        // Save the font on the item tag,
        viewHolder.itemView.tag = font
    }

    protected open fun shouldRemoveUnselectedItem(index: Int): Boolean {
        return false
    }

    /**
     * Label for disabled rows, built from the pspdf__font_missing string with the font name as its
     * argument.
     */
    protected open fun getUnsupportedFontText(view: View, font: Font): String {
        return LocalizationUtils.getString(context, R.string.pspdf__font_missing, view, font.name)
    }

    /**
     * A font counts as usable exactly when it has a default typeface.
     */
    protected open fun isItemEnabled(font: Font): Boolean {
        return font.defaultTypeface != null
    }

    protected open fun enableViewHolderItem(viewHolder: FontInspectorViewHolder, enable: Boolean, font: Font) {
        val view = viewHolder.itemView
        if (enable) {
            viewHolder.fontText.text = font.name
            viewHolder.fontText.alpha = 1f
            view.isEnabled = true
        } else {
            viewHolder.fontText.text = getUnsupportedFontText(viewHolder.fontText, font)
            viewHolder.fontText.alpha = 0.5f
            view.isEnabled = false
        }
    }

    override fun getItemCount(): Int {
        return availableFonts.size
    }

    /**
     * Returns null for an out-of-range index instead of throwing.
     */
    protected fun getFontAtPosition(index: Int): Font? {
        return availableFonts.getOrNull(index)
    }

    /**
     * Removes the entry and notifies RecyclerView so later rows shift up. Any exception from
     * either call is swallowed.
     */
    private fun removeItem(position: Int) {
        try {
            availableFonts.removeAt(position)
            notifyItemRemoved(position)
        } catch (e: Exception) {
            // do nothing.
        }
    }

    /**
     * The `!!` calls fail while the holder is being constructed if the row layout lacks one of
     * these ids.
     */
    internal class FontInspectorViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val fontText: TextView = root.findViewById(R.id.pspdf__font_view)!!
        val fontCheckmark: View = root.findViewById(R.id.pspdf__font_checkmark)!!
        val fontImage: ImageView = root.findViewById(R.id.pspdf__fontname_image)!!
    }
}
