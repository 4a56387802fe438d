package com.pspdfkit.internal.views.inspector.bottomsheet

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pspdfkit.R
import com.pspdfkit.internal.utilities.MathUtils
import com.pspdfkit.internal.utilities.ViewUtils
import com.pspdfkit.internal.views.inspector.PropertyInspectorViewHelper
import kotlin.math.min

/**
 * A generic BottomSheetView that can wrap any view and make it appear as a bottom sheet.
 */
internal class BottomSheetLayout<V> : FrameLayout where V :View, V:BottomSheetContentViewInterface {

    /**
     * Listener notified when the `BottomSheetLayout` is hidden or shown.
     */
    interface BottomSheetVisibilityListener {
        /**
         * Called when the bottom sheet has been shown.
         *
         * @param bottomSheetLayout Instance of the `BottomSheetLayout` that sent the event.
         */
        fun onShow(bottomSheetLayout: BottomSheetLayout<*>)

        /**
         * Called when the bottom sheet has been hidden.
         *
         * @param bottomSheetLayout Instance of the `BottomSheetLayout` that sent the event.
         */
        fun onHide(bottomSheetLayout: BottomSheetLayout<*>)
    }


    /** Helper class that will drive all animations involving bottom sheet.  */
    private val animationCoordinator = BottomSheetAnimationCoordinator(this@BottomSheetLayout)

    private lateinit var contentView: V

    private var lastContentHeight = 0
    private var minBottomSheetHeight = 0
    private var maxBottomSheetHeight = 0
    private var parentHeight = Int.MAX_VALUE
    private var bottomInset = 0

    private var callback: BottomSheetVisibilityListener? = null

    /** Returns max bottom sheet height. Max height can't be greater than the parent's height.  */
    private val maxHeight: Int
        get() = min(maxBottomSheetHeight, contentView.maximumHeight).coerceAtMost(parentHeight)

    /**
     * Returns the larger value of `minBottomSheetHeight + bottomInset` and the content view's
     * minimum height, but not greater than `maxHeight`.
     */
    private val minHeight: Int
        get() {
            val minimumHeight = minBottomSheetHeight + bottomInset
            return min(minimumHeight.coerceAtLeast(contentView.minimumHeight), maxHeight)
        }

    /**
     * Returns bottom sheet behavior instance used by this `BottomSheetLayout`.
     */
    lateinit var behavior: BottomSheetBehavior<BottomSheetLayout<V>>
        private set

    /**
     * init runs before setContentView, so behavior exists before the content is attached; with the
     * other constructor contentView stays uninitialized until setContentView, and measuring before
     * that throws.
     */
    constructor(context: Context, contentView: V) : super(context) {
        init()
        setContentView(contentView)
    }

    private fun init() {
        val context = context
        val attributes = PropertyInspectorViewHelper.getPropertyInspectorStyle(context)
        minBottomSheetHeight = attributes.getDimensionPixelSize(R.styleable.pspdf__PropertyInspector_pspdf__minHeight, ViewUtils.dpToPx(context, DEFAULT_MIN_HEIGHT_DP))
        maxBottomSheetHeight = attributes.getDimensionPixelSize(R.styleable.pspdf__PropertyInspector_pspdf__maxHeight, ViewUtils.dpToPx(context, DEFAULT_MAX_HEIGHT_DP))
        val maxBottomSheetWidth = attributes.getDimensionPixelSize(R.styleable.pspdf__PropertyInspector_pspdf__maxWidth, ViewUtils.dpToPx(context, DEFAULT_MAX_WIDTH_DP))
        val bottomSheetBackgroundColor = attributes.getColor(R.styleable.pspdf__PropertyInspector_pspdf__backgroundColor, Color.WHITE)
        // The style attributes are read into locals first because they cannot be used after
        // recycle.
        attributes.recycle()

        ViewCompat.setElevation(this, ViewUtils.dpToPx(context, BOTTOM_SHEET_ELEVATION_DP).toFloat())

        val displayWidth = resources.displayMetrics.widthPixels
        if (displayWidth < maxBottomSheetWidth) {
            // Let's not round bottom corners for compact width layouts.
            setBackgroundColor(bottomSheetBackgroundColor)
        } else {
            // The radius is the dimension plus 2 px; only the four top values are non-zero, so
            // bottom corners stay square.
            val cornerRadius = resources.getDimensionPixelSize(R.dimen.pspdf__inspector_corner_radius) + 2.toFloat()
            ViewUtils.setRoundedCornersBackground(this, bottomSheetBackgroundColor, floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f, 0f, 0f))
        }

        // Compact displays use the full width; wider ones are capped at maxBottomSheetWidth and
        // centered.
        val params = CoordinatorLayout.LayoutParams(if (displayWidth < maxBottomSheetWidth) ViewGroup.LayoutParams.MATCH_PARENT else maxBottomSheetWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER_HORIZONTAL
        behavior = BottomSheetBehavior(context, null)
        behavior.setHideable(true)
        behavior.setFitToContents(true)
        behavior.setSkipCollapsed(true)
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // 5 is the hidden state.
                if (newState == 5) {
                    // Dragging the sheet into the hidden state takes the same path as hide(), so
                    // the view becomes GONE and the listener is notified.
                    onHide()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Do nothing.
            }
        })

        params.setBehavior(behavior)

        layoutParams = params
        id = R.id.pspdf__bottom_sheet_layout

    }

    constructor(context: Context) : super(context) {
        init()
    }

    override fun onMeasure(parentWidthMeasureSpec: Int, parentHeightMeasureSpec: Int) {
        val availableWidth = View.MeasureSpec.getSize(parentWidthMeasureSpec)
        val parentView = parent as View
        // The bottom sheet width should never be greater than the parents.
        // It can be the parents width if it's smaller than the defined or default width.
        val widthMeasureSpec: Int = if (parentView.width < availableWidth) {
            // Keeps the parent's mode but limits the size to the parent's actual width.
            View.MeasureSpec.makeMeasureSpec(parentView.width, View.MeasureSpec.getMode(parentWidthMeasureSpec))
        } else {
            parentWidthMeasureSpec
        }

        // Measure the content view with at most the parent's height first, so that its desired
        // height is known before the bottom sheet height is calculated.
        parentHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec)
        // The first pass uses AT_MOST so the content reports its desired height before the sheet
        // height is fixed; minHeight and maxHeight read the content's limits afterwards.
        contentView.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(parentHeight, View.MeasureSpec.AT_MOST))
        // Read before setMeasuredDimension below, so this is the height from the previous pass, or
        // 0 after resetMeasurementState.
        val previousLayoutHeight = measuredHeight

        // The clamp takes the content's desired height as the value, so the sheet height lies
        // between minHeight and maxHeight; minHeight is itself capped at maxHeight, and both are
        // capped at parentHeight. Example: max 400, content max 300, min 100, desired 200 → 200.
        val measuredContentHeight = MathUtils.clamp(contentView.measuredHeight, minHeight, maxHeight)

        // Measure the contentView again with the exact height of the bottom sheet.
        contentView.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(measuredContentHeight, View.MeasureSpec.EXACTLY))

        var layoutHeight = measuredContentHeight

        // If the calculated height of the contentView is smaller than the previous calculated one,
        // then use the previous one, but trigger an animation so that we can make a smooth shrinking animation.
        // 3 is the expanded state.
        if (previousLayoutHeight != 0 && previousLayoutHeight != measuredContentHeight && behavior.state == 3) {
            // Set the layout height to previous layout height until the animation is finished
            if (measuredContentHeight < previousLayoutHeight) {
                // Keeping the taller height lets the shrink animation slide the content down
                // inside the old bounds; the coordinator applies the target height when it ends.
                layoutHeight = previousLayoutHeight
            }

            // Only animate when the content height changed since the last measurement.
            if (lastContentHeight != measuredContentHeight) {
                // Animate the layout height change
                animationCoordinator.animateLayoutHeightChange(previousLayoutHeight, measuredContentHeight)
            }
        }

        // Recorded on every pass so an unchanged height on the next pass does not start the
        // animation again.
        lastContentHeight = measuredContentHeight
        // The final measured layout height will be at most the height of the parent.
        setMeasuredDimension(View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), MathUtils.clamp(layoutHeight, suggestedMinimumHeight, parentHeight))
    }

    /**
     * Resets the measurement state of this bottom sheet layout. This needs to be done if
     * `requestLayout()` needs to be called.
     */
    private fun resetMeasurementState() {
        lastContentHeight = 0
        // A zero measured height makes the next onMeasure skip the height-change animation, since
        // previousLayoutHeight is 0.
        setMeasuredDimension(0, 0)
    }

    /**
     * Sets the content view for this bottom sheet.
     *
     * @param contentView Content view instance.
     */
    fun setContentView(contentView: V) {
        this.contentView = contentView
        removeAllViews()
        resetMeasurementState()
        addView(contentView)
    }

    /**
     * Sets the listener notified about hide and show events.
     */
    fun setCallback(listener: BottomSheetVisibilityListener?) {
        callback = listener
    }

    /**
     * Sets the measured height of this layout and requests a new layout pass.
     */
    internal fun setMeasuredHeight(height: Int) {
        setMeasuredDimension(measuredWidth, height)
        requestLayout()
    }

    /**
     * Shows the bottom sheet layout.
     */
    fun show(animate: Boolean) {
        visibility = View.VISIBLE
        // 3 is the expanded state.
        behavior.state = 3
        if (animate) {
            // Deferred to pre-draw so height is measured; animateShow starts from translationY
            // equal to the height.
            ViewUtils.runOnceOnPreDraw(this) { animationCoordinator.animateShow(); true }
        } else {
            // A running hide animation would otherwise end with onHide and make the view GONE
            // after it was shown.
            animationCoordinator.cancel()
            translationY = 0.toFloat()
            onShow()
        }
    }

    /**
     * Hides the bottom sheet layout.
     */
    fun hide(animate: Boolean) {
        // 5 is the hidden state.
        behavior.state = 5
        if (animate) {
            animationCoordinator.animateHide()
        } else {
            onHide()
        }
    }

    /**
     * Called when the bottom sheet has been hidden, to hide this view and notify the listener.
     */
    internal fun onHide() {
        // Set before the listener is called, so it already sees the sheet as GONE.
        visibility = View.GONE
        callback?.onHide(this)
    }

    /**
     * Called when the bottom sheet has been shown, to notify the listener.
     */
    internal fun onShow() {
        callback?.onShow(this)
    }

    /**
     * Sets the bottom inset for this bottom sheet.
     *
     * @param bottomInset Bottom inset to use for this bottom sheet.
     */
    fun setBottomInset(bottomInset: Int) {
        // Skipping equal values avoids a needless layout pass and animation reset.
        if (this.bottomInset == bottomInset) return
        this.bottomInset = bottomInset
        // Clearing this forces the next measure pass to animate towards the height that includes
        // the new inset.
        this.lastContentHeight = 0
        requestLayout()
    }

    companion object {
        private const val BOTTOM_SHEET_ELEVATION_DP = 16
        private const val DEFAULT_MIN_HEIGHT_DP = 100
        private const val DEFAULT_MAX_HEIGHT_DP = 400
        private const val DEFAULT_MAX_WIDTH_DP = 480
    }
}
