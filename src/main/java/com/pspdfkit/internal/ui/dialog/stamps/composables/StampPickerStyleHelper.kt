package com.pspdfkit.internal.ui.dialog.stamps.composables

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.pspdfkit.R
import com.pspdfkit.internal.utilities.ThemeUtils
import com.pspdfkit.internal.utilities.ViewUtils

/** Helper styling class for the Stamp Picker. This class enables styling of the Stamp picker through the user defined theme. */
internal class StampPickerStyleHelper(context: Context) {

    /** Default background color of the stamp grid. */
    val gridBackground: Int

    /** TextColor default color of the grid item texts. */
    var textColor: Int

    /** Hint text default color of the stroke color item. */
    val hintColor: Int

    /** Primary (Accent) color of the stamp picker. */
    val primaryColor: Int = ContextCompat.getColor(context, R.color.design_default_color_primary)

    /** Drawable of the Accept (Tick) icon of the FAB. */
    val customStampAcceptIcon: Drawable?

    /** Color of the Accept (Tick) icon of the FAB. */
    val customStampAcceptIconColor: Int

    /** Color of the Accept (Tick) icon background of the FAB. */
    val customStampAcceptIconBackgroundColor: Int

    /**
     * Each attribute falls back to its own default when the theme does not set it. The icon
     * background falls back to the theme's colorAccent.
     */
    init {

        // Null attributes mean the values come only from the theme, the pspdf__stampPickerStyle
        // attribute and the PSPDFKit_StampPicker style.
        val typedArray = context.theme.obtainStyledAttributes(null, ATTRS, DEF_STYLE_ATTR, DEF_STYLE_RES)
        gridBackground = typedArray.getColor(R.styleable.pspdf__StampPicker_pspdf__stamp_grid_backgroundColor, Color.WHITE)
        textColor = typedArray.getColor(R.styleable.pspdf__StampPicker_pspdf__textColor, ContextCompat.getColor(context, R.color.pspdf__color_gray_dark))
        hintColor = typedArray.getColor(R.styleable.pspdf__StampPicker_pspdf__hintColor, ContextCompat.getColor(context, R.color.pspdf__color_gray))
        customStampAcceptIconColor = typedArray.getColor(R.styleable.pspdf__StampPicker_pspdf__acceptCustomStampIconColor, Color.WHITE)
        customStampAcceptIconBackgroundColor = typedArray.getColor(R.styleable.pspdf__StampPicker_pspdf__acceptCustomStampIconBackgroundColor, ThemeUtils.getThemeColor(context, R.attr.colorAccent))
        // The themed icon is tinted with the icon colour. If it cannot be loaded, the stock done
        // icon is loaded with the same tint, so both paths give the same colour.
        customStampAcceptIcon = ViewUtils.getDrawable(context, typedArray.getResourceId(R.styleable.pspdf__StampPicker_pspdf__acceptCustomStampIcon, R.drawable.pspdf__ic_done))
            ?.let { drawable -> ViewUtils.tintDrawable(drawable, customStampAcceptIconColor) }
            ?: ViewUtils.getDrawable(context, R.drawable.pspdf__ic_done, customStampAcceptIconColor)
        // Recycled only after every read, since the typed array cannot be used afterwards.
        typedArray.recycle()
    }

    /**
     * These are fixed resource IDs shared by every instance.
     */
    companion object {
        private val ATTRS: IntArray = R.styleable.pspdf__StampPicker
        private val DEF_STYLE_ATTR: Int = R.attr.pspdf__stampPickerStyle
        private val DEF_STYLE_RES: Int = R.style.PSPDFKit_StampPicker
    }
}
