package com.pspdfkit.internal.ui.tabs

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import com.pspdfkit.R

/**
 * Contains values affecting the rendering of PdfTabBar.
 *
 * Values that are not set in the PdfTabBar style configured in the theme that is applied to the context
 * fall back to the default resources.
 *
 * @property backgroundColor Background color of the tab bar
 * @property tabColor Background color of the single tab
 * @property tabIndicatorColor Color of the single tab if it is currently displayed
 * @property tabTextColor Text color of the single tab if it isn't selected
 * @property tabTextColorSelected Text color of the single tab if it is selected
 * @property tabIconColor Icon color of the single tab if it isn't selected
 * @property tabIconColorSelected Icon color of the single tab if it is selected
 * @property tabBarHeight Height of the whole tab bar in pixels
 * @property tabBarMinimumWidth Minimum width of the single tab in pixels
 * @property tabBarMaximumWidth Maximum width of the single tab in pixels
 * @property tabBarTextSize Size of text of the single tab in pixels
 */
internal class PdfTabBarThemeConfiguration(private val context: Context) {

    @get:ColorInt
    val backgroundColor: Int

    @get:ColorInt
    val tabColor: Int

    @get:ColorInt
    val tabIndicatorColor: Int

    @get:ColorInt
    val tabTextColor: Int

    @get:ColorInt
    val tabTextColorSelected: Int

    @get:ColorInt
    val tabIconColor: Int

    @get:ColorInt
    val tabIconColorSelected: Int

    @get:Px
    val tabBarHeight: Int

    @get:Px
    val tabBarMinimumWidth: Int

    @get:Px
    val tabBarMaximumWidth: Int

    @get:Px
    val tabBarTextSize: Int

    @get:Px
    val tabBarItemMarginWidth: Int

    init {
        // Attributes resolve in order: the pspdf__tabBarStyle theme attribute, then the
        // PSPDFKit_TabBar default style. Only when neither defines a value does the explicit
        // fallback passed to each getter below apply.
        val typedArray = context.theme.obtainStyledAttributes(null, ATTRIBUTES, ATTRIBUTES_RESOURCE, DEFAULT_STYLE_RESOURCE)

        backgroundColor = typedArray.getColor(R.styleable.pspdf__TabBar_pspdf__backgroundColor, ContextCompat.getColor(context, R.color.pspdf__color))

        // With no themed value, the single tab has no background of its own, so backgroundColor
        // shows through.
        tabColor = typedArray.getColor(R.styleable.pspdf__TabBar_pspdf__tabColor, Color.TRANSPARENT)

        tabIndicatorColor = typedArray.getColor(R.styleable.pspdf__TabBar_pspdf__tabIndicatorColor, ContextCompat.getColor(context, R.color.pspdf__color_white_quarter_translucent))

        tabTextColor = typedArray.getColor(R.styleable.pspdf__TabBar_pspdf__tabTextColor, ContextCompat.getColor(context, R.color.pspdf__color_gray_light))

        tabTextColorSelected = typedArray.getColor(R.styleable.pspdf__TabBar_pspdf__tabTextColorSelected, ContextCompat.getColor(context, R.color.pspdf__color_white))

        tabIconColor = typedArray.getColor(R.styleable.pspdf__TabBar_pspdf__tabIconColor, ContextCompat.getColor(context, R.color.pspdf__color_gray_light))

        tabIconColorSelected = typedArray.getColor(R.styleable.pspdf__TabBar_pspdf__tabIconColorSelected, ContextCompat.getColor(context, R.color.pspdf__color_white))

        // getDimensionPixelSize rounds to whole pixels and keeps any nonzero size at one pixel or
        // more.
        tabBarHeight = typedArray.getDimensionPixelSize(R.styleable.pspdf__TabBar_pspdf__tabBarHeight, context.resources.getDimensionPixelSize(R.dimen.pspdf__tab_bar_height))

        tabBarMinimumWidth = typedArray.getDimensionPixelSize(R.styleable.pspdf__TabBar_pspdf__tabBarMinimumWidth, context.resources.getDimensionPixelSize(R.dimen.pspdf__tab_bar_minimum_width))

        tabBarMaximumWidth = typedArray.getDimensionPixelSize(R.styleable.pspdf__TabBar_pspdf__tabBarMaximumWidth, context.resources.getDimensionPixelSize(R.dimen.pspdf__tab_bar_maximum_width))

        tabBarTextSize = typedArray.getDimensionPixelSize(R.styleable.pspdf__TabBar_pspdf__tabBarTextSize, context.resources.getDimensionPixelSize(R.dimen.pspdf__tab_bar_text_size))

        // This margin is never read from the theme. It always comes from the dimension resource,
        // so a style cannot override it.
        tabBarItemMarginWidth = context.resources.getDimensionPixelSize(R.dimen.pspdf__tab_bar_item_margin_width)

        // The TypedArray must be recycled, and every value is read before this point. Reading
        // after recycle is not allowed.
        typedArray.recycle()
    }

    companion object {
        /**
         * The styleable indices used in init refer to positions in this array, so the same
         * styleable has to be passed to obtainStyledAttributes.
         */
        private val ATTRIBUTES: IntArray = R.styleable.pspdf__TabBar
        private val ATTRIBUTES_RESOURCE: Int = R.attr.pspdf__tabBarStyle
        private val DEFAULT_STYLE_RESOURCE: Int = R.style.PSPDFKit_TabBar
    }
}
