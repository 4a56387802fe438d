package com.pspdfkit.internal.utilities

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.TransitionDrawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.NonNull
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.pspdfkit.R
import com.pspdfkit.utils.PdfLog
import com.pspdfkit.utils.Size
import androidx.appcompat.content.res.AppCompatResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.pow

/**
 * General utilities for managing Android UI elements.
 */
internal object ViewUtils {

    private const val LOG_TAG = "PSPDF.ViewUtils"

    /** Defines by how much a rectangle is enlarged on each side by [ensureTouchableRect].  */
    private const val TOUCH_RECT_SIZE_INCREASE_DP = 10

    /**
     * Adds a footer view to the list. A non-selectable footer is preceded by an empty, selectable footer view.
     */
    @JvmStatic
    fun addListViewFooter(listView: ListView, footerView: View, isSelectable: Boolean) {
        // Only a non-selectable footer gets the zero-height, selectable spacer view, and the
        // spacer is always added before the given footer. With zero height it takes no visible
        // space.
        if (!isSelectable) {
            val view = View(listView.context)
            view.layoutParams = AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0
            )
            listView.addFooterView(view, null, true)
        }
        listView.addFooterView(footerView, null, isSelectable)
    }

    @JvmStatic
    fun animateBackgroundChange(view: View, background: Drawable, duration: Int) {
        var existingBackground = view.background
        val transparentDrawable by lazy {
            ColorDrawable(android.graphics.Color.TRANSPARENT)
        }

        // TransitionDrawable needs two layers, so a missing background is replaced by a
        // transparent one. The fade then starts from nothing.
        if (existingBackground == null) {
            existingBackground = transparentDrawable
        }

        // Layer order matters: startTransition fades from index 0 (the old background) to index 1
        // (the new one).
        val transition = TransitionDrawable(arrayOf(existingBackground, background))
        transition.startTransition(duration)
        view.background = transition
    }

    /**
     * This will transform the coordinates of an event relative to this parent view and then dispatch the
     * event to a given child view in the coordinate system of that child view.
     */
    @JvmStatic
    fun dispatchTouchToChildView(view: View, ev: MotionEvent): Boolean {
        var consumed = false

        // A view without a parent is never dispatched to, and the method then returns false.
        if (view.parent != null) {
            // The disallow flag is requested only on ACTION_DOWN. It holds for the rest of the
            // gesture, so there is no need to repeat it on later events.
            if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
                // Prevent any other view from intercepting the information about what happens to
                // the touch event so the GestureDetector can react to any touch events.
                view.parent.requestDisallowInterceptTouchEvent(true)
            }

            val dxToChild = (-view.left).toFloat()
            val dyToChild = (-view.top).toFloat()

            // Shift the event into the child's coordinate system. With child left = 50 and event x
            // = 70, the child sees x = 20.
            ev.offsetLocation(dxToChild, dyToChild)
            consumed = view.dispatchTouchEvent(ev)
            // Undo the shift, because the caller still owns this event and may keep dispatching or
            // reading it with parent coordinates.
            ev.offsetLocation(-dxToChild, -dyToChild)
        }

        return consumed
    }

    /**
     * Helper function that converts a DP value to a PX value.
     */
    @JvmStatic
    fun dpToPx(ctx: Context, dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            ctx.resources.displayMetrics
        ).toInt()
    }

    /**
     * Helperfunction that converts a DP value to a PX value.
     */
    @JvmStatic
    fun dpToPx(ctx: Context, dp: Float): Float = dpToPx(ctx.resources.displayMetrics, dp)

    /**
     * Helper function that converts a DP value to a PX value.
     */
    fun dpToPx(displayMetrics: DisplayMetrics, dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            displayMetrics
        )
    }

    /**
     * If the given rectangle has size smaller than minimumSize in one of the dimensions, it is extended
     * equally on both sides in that dimension until it reaches minimumSize.
     */
    @JvmStatic
    fun ensureMinimumSize(rect: RectF, minimumSize: Size) {
        // The rect grows around its centre. Width 10 with minimum 30 gives dw = 20, so each side
        // moves out by 10. Zero or negative differences leave that dimension untouched.
        val dw = minimumSize.width - rect.width()
        if (dw > 0f) {
            rect.left -= dw / 2f
            rect.right += dw / 2f
        }

        val dh = minimumSize.height - rect.height()
        if (dh > 0f) {
            rect.top -= dh / 2f
            rect.bottom += dh / 2f
        }
    }

    /**
     * Returns the given rectangle rounded out and enlarged on each side by [TOUCH_RECT_SIZE_INCREASE_DP].
     */
    @JvmStatic
    fun ensureTouchableRect(ctx: Context, rect: RectF): Rect {
        // The increase is in pixels. At density 2, 10 dp becomes 20 px, so a rect of 0.2..4.6
        // rounds out to 0..5 and then becomes -20..25.
        val increase = dpToPx(ctx, TOUCH_RECT_SIZE_INCREASE_DP)
        val touchRect = Rect()
        rect.roundOut(touchRect)
        touchRect.left -= increase
        touchRect.right += increase
        touchRect.top -= increase
        touchRect.bottom += increase
        return touchRect
    }

    /**
     * Provides the Activity instance from the given visual within it's context. Some simple edge cases are handled
     * but this is not a generic solution, since it's possible to construct an activity context from services too,
     * which we do not handle here.
     *
     * @param context The context with an activity to be found.
     * @return Returns an instance of an activity that we received from the context, or `null` if not
     * found/available
     */
    @JvmStatic
    fun getActivity(context: Context) : Activity? {
        var ctx : Context = context
        // The walk stops at the first context that is not a ContextWrapper. A chain with no
        // Activity in it yields null.
        while (ctx is ContextWrapper){
            if (ctx is Activity){
                return ctx
            }
            ctx=ctx.baseContext
        }
        return null
    }

    /**
     * Provides the Activity instance from the context of the given view.
     *
     * @throws IllegalStateException if no activity can be found in the view's context.
     */
    @JvmStatic
    fun getActivity(view: View): Activity {
        var ctx: Context? = view.context
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                return ctx
            }
            ctx = ctx.baseContext
        }
        // Reached when the view's context chain holds no Activity, for example an application
        // context.
        throw IllegalStateException("Can't retrieve activity from view context.")
    }

    /**
     * Creates a ValueAnimator and uses it's default duration value at the moment.
     * @see ValueAnimator.getDuration()
     */
    @JvmStatic
    @SuppressLint("Recycle")
    fun getDefaultValueAnimatorDuration() = ValueAnimator().duration

    /**
     * A helper utility that retrieves a drawable from the drawable resources. This MUTATES and WRAPS the drawable so we're aware
     * that it might not be the same instance on each call.
     */
    @JvmStatic
    fun getDrawable(context: Context?, @DrawableRes drawableRes: Int): Drawable? {
        if (drawableRes == 0) {
            // Shortcut: 0 is never a valid resource id.
            return null
        }

        // A null context with a non-zero resource id fails here with an exception. Mutating first
        // gives this drawable its own state, so the later wrapping and tinting do not change other
        // drawables loaded from the same resource.
        val rawDrawable = AppCompatResources.getDrawable(context!!, drawableRes) ?: return null
        return DrawableCompat.wrap(rawDrawable.mutate())
    }

    /**
     * A helper utility that retrieves a drawable from the drawable resources. This MUTATES AND TINTS the drawable so
     * we're aware that it might not be the same instance on each call.
     */
    @JvmStatic
    fun getDrawable(context: Context?, @DrawableRes drawableRes: Int, @ColorInt tint: Int): Drawable? {
        if (drawableRes == 0){
            return null
        }

        // Mutated before tinting so that other users of the same resource keep their original
        // colour.
        val rawDrawable = AppCompatResources.getDrawable(context!!, drawableRes) ?: return null
        return tintDrawable(rawDrawable.mutate(), tint)
    }

    /**
     * @return a support fragment manager that this context is currently contained in, or `null` otherwise.
     */
    @JvmStatic
    fun getFragmentManager(context: Context) : FragmentManager? {
        //We use the support library so we pretty much HAVE TO be in the fragment activity context. Typically, it shouldn't be any
        // other context than just the fragment activity context. Or if it is another context, that context should wrap the fragment activity context in it.
        // Again, warning, this might be an issue down the road if we got contexts that do not wrap fragment activities at all.
        val activity = getActivity(context)
        // A non-fragment Activity gives null, just like having no Activity at all.
        return if (activity is FragmentActivity) activity.supportFragmentManager else null
    }

    /**
     * Generates a simple shadow drawable that fades out to transparent in the given orientation.
     */
    @JvmStatic
    fun getViewShadowDrawable(direction: GradientDrawable.Orientation?): GradientDrawable {
        return GradientDrawable(direction, intArrayOf(
                Color.argb(70, 80, 80, 80),
                Color.TRANSPARENT
        ))
    }

    /**
     * @return Returns `true` when the motion event is located in passed view.
     */
    @JvmStatic
    fun isInView(view: View, e: MotionEvent): Boolean {
        val x = e.x
        val y = e.y

        // The event's x/y are compared with the view's left/top/right/bottom, so the event must be
        // in the parent's coordinate system. Right and bottom edges are exclusive.
        return ( x >= view.left && x < view.right &&
                y >= view.top && y < view.bottom )
    }

    /**
     * Returns whether the layout direction is [View.LAYOUT_DIRECTION_RTL].
     */
    @JvmStatic
    fun isLayoutDirectionRtl(context: Context?): Boolean {
        return context?.resources?.configuration?.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

    /**
     * Runs a global layout listener only once and then unregisters it.
     */
    @JvmStatic
    fun runOnceOnGlobalLayout(view: View, listener: ViewTreeObserver.OnGlobalLayoutListener) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener is removed before it is called, so it runs only once even if the
                // callback triggers another layout pass.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                listener.onGlobalLayout()
            }
        })
    }

    /**
     * Runs the pre-draw listener only once and then unregisters it.
     */
    @JvmStatic
    fun runOnceOnPreDraw(view: View, listener: ViewTreeObserver.OnPreDrawListener) {
        view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removed before calling, as above. The listener's return value is passed through,
                // and false cancels the current draw.
                view.viewTreeObserver.removeOnPreDrawListener(this)
                return listener.onPreDraw()
            }
        })
    }

    @JvmStatic
    fun setAlertDialogBackground(dialog: Dialog, @ColorInt backgroundColor: Int, cornerRadius: Float) {
        val window = dialog.window ?: return

        // The same inset is used on all four sides, so the window background is drawn smaller than
        // the window.
        val insetValue = dialog.context.resources.getDimensionPixelOffset(R.dimen.pspdf__alert_dialog_inset)

        val newBackground = GradientDrawable()
        newBackground.setColor(backgroundColor)
        newBackground.shape = GradientDrawable.RECTANGLE
        newBackground.cornerRadius = cornerRadius

        window.setBackgroundDrawable(InsetDrawable(newBackground, insetValue, insetValue, insetValue, insetValue))
    }

    @JvmStatic
    fun setLayoutDirectionLtr(v: View) {
        v.layoutDirection = View.LAYOUT_DIRECTION_LTR
    }

    /**
     * Sets a rounded corners background with the given color.
     *
     * @param cornerRadii an array of 8 values, 2 per corner: [topLeftX, topLeftY, topRightX, topRightY, bottomRightX, bottomRightY, bottomLeftX, bottomLeftY]
     */
    @JvmStatic
    fun setRoundedCornersBackground(view: View, @ColorInt color: Int, cornerRadii: FloatArray) {
        val background = GradientDrawable()
        background.shape = GradientDrawable.RECTANGLE
        background.cornerRadii = cornerRadii
        background.setColor(color)
        view.background = background
    }

    /**
     * Returns true if the two points differ so much that the touch threshold has been hit.
     */
    @JvmStatic
    fun slopThresholdHit(c: Context, p1: Point, p2: Point) = slopThresholdHit(c, p1.x, p1.y, p2.x, p2.y)

    /**
     * Returns true if the two points differ so much that the touch threshold has been hit.
     */
    @JvmStatic
    fun slopThresholdHit(c: Context, x1: Int, y1: Int, x2: Int, y2: Int): Boolean {
        // Straight-line distance. (0,0) to (3,4) gives 5, which counts as a hit only if it is
        // strictly greater than the touch slop.
        val distance = Math.sqrt((x2 - x1).toDouble().pow(2) + (y2 - y1).toDouble().pow(2))

        val configuration = ViewConfiguration.get(c)
        // The slop is already scaled to the device density, so it can be compared with pixel
        // distances directly.
        val touchSlop =  configuration.scaledTouchSlop
        return distance > touchSlop
    }

    /**
     * Helper function that converts a SP value to a PX value.
     */
    @JvmStatic
    fun spToPx(context: Context, sp: Float): Int {
        // The result is truncated towards zero, not rounded, so 10.9 px becomes 10.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp,
            context.resources.displayMetrics
        ).toInt()
    }

    @JvmStatic
    fun tintCompoundDrawablesWithIntrinsicBounds(textView: TextView, tint: Int) {
        // Get the compound drawables and iterate over them, tinting in place.
        val drawables = TextViewCompat.getCompoundDrawablesRelative(textView)
        // Relative compound drawables come in the order start, top, end, bottom, and that order is
        // kept when setting them back. Missing slots stay null.
        for (i in drawables.indices) {
            val d = drawables[i]
            drawables[i] = if (d != null) tintDrawable(d, tint) else null
        }
        // We use the relative version of the tint so that we get correct behavior on RTL devices.
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(textView, drawables[0], drawables[1], drawables[2], drawables[3])
    }

    /** Returns given [drawable] tinted with given [tint].
     */
    @JvmStatic
    fun tintDrawable(drawable: Drawable, @ColorInt tint: Int): Drawable {
        // The drawable is wrapped before tinting so that the compat tint is applied. Callers
        // should use the returned drawable, which may be a different instance from the argument.
        val wrappedDrawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(wrappedDrawable, tint)
        return wrappedDrawable
    }

    /**
     * Tints given [drawable] with given [tintList].
     */
    @JvmStatic
    fun tintDrawable(drawable: Drawable, tintList: ColorStateList): Drawable {
        val wrappedDrawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTintList(drawable, tintList)
        return wrappedDrawable
    }

    /**
     * Returns given [drawable] tinted with given a pair of [tint] & [tintMode].
     */
    @JvmStatic
    fun tintDrawable(drawable: Drawable, @ColorInt tint: Int, tintMode: PorterDuff.Mode): Drawable {
        // The tint is set first, then the mode on the same wrapped instance, so both apply to the
        // returned drawable.
        val wrappedDrawable = tintDrawable(drawable, tint)
        DrawableCompat.setTintMode(wrappedDrawable, tintMode)
        return wrappedDrawable
    }

    /** Tint the backgound of a [view] with given [tint].
     */
    @JvmStatic
    fun tintView(view: View, @ColorInt tint: Int) {
        val viewBackground = view.background
        // The view must already have a background. A null background fails at this call.
        view.background = tintDrawable(viewBackground, tint)
    }

    /**
     * This method tries to clear focus from the current focused [View] within given [view].
     *
     * @param view, Any View that can provide a [Context].
     *
     * @return [Boolean] indicating if the focus is cleared.
     */
    suspend fun clearCurrentFocus(view: View) : Boolean {
        // The block's final expression, focusCleared, is the value this suspend function returns.
        return withContext(Dispatchers.Main) {
            var focusCleared = false
            // A view whose context has no Activity makes getActivity throw. The exception is only
            // logged, and false is returned.
            try {
                val currentFocus = getActivity(view).currentFocus
                // No focused view means nothing is cleared, and the result is false.
                if (currentFocus != null) {
                    currentFocus.clearFocus()
                    focusCleared = true
                }
            }catch (e : Exception){
                PdfLog.i(LOG_TAG,"Awaiting for safe closing failed and the exception was ignored.")
            }
            focusCleared
        }
    }

    /** Converts px to dp
     */
    fun pxToDp(px: Float, context: Context): Float =
        px / (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)

    /** Converts px to sp
     */
    fun pxToSp(px: Float, context: Context): Float =
        px / context.resources.displayMetrics.scaledDensity

    /**
     * @return a support fragment manager that this view is currently contained in or throws otherwise.
     */
    @NonNull
    fun requireFragmentManager(view: View): FragmentManager {
        val context = view.context
        //We use the support library so we pretty much HAVE TO be in the fragment activity context. Typically, it shouldn't be any
        // other context than just the fragment activity context. Or if it is another context, that context should wrap the fragment activity context in it.
        // Again, warning, this might be an issue down the road if we got contexts that do not wrap fragment activities at all.
        val activity = getActivity(context)
        // Throws instead of returning null, unlike getFragmentManager, whenever the context chain
        // holds no FragmentActivity.
        return if (activity is FragmentActivity) activity.supportFragmentManager else
                throw IllegalStateException("Can't retrieve fragment manager from view context.")
    }

    /**
     * Sets the padding to use for all sides.
     */
    fun setPadding(view: View, context: Context, @DimenRes resId: Int) {
        // One dimension resource sets the padding on all four sides, in pixels.
        val noteIndicatorPadding = context.resources.getDimensionPixelOffset(resId)
        view.setPadding(noteIndicatorPadding, noteIndicatorPadding, noteIndicatorPadding, noteIndicatorPadding)
    }

    /** Tints the drawable of a given [ImageView] and sets the result as the view's background.
     */
    fun tintViewDrawable(view: ImageView, tint: Int) {
        val viewDrawable = view.drawable
        // The tinted image drawable is set as the view's background, not as its image.
        view.background = tintDrawable(viewDrawable, tint)
    }
}
