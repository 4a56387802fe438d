package com.pspdfkit.internal.ui.dialog.stamps

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.res.TypedArray
import android.graphics.PointF
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.pspdfkit.R
import com.pspdfkit.annotations.stamps.StampPickerItem
import com.pspdfkit.internal.utilities.ViewUtils
import kotlinx.coroutines.launch

/**
 * Dialog that showcases all the available Stamps.
 */
class StampPickerDialog : AppCompatDialogFragment() {

    private var listener: StampPickerDialogListener? = null
    var stampPickerLayout: StampPickerLayout? = null
        private set

    private lateinit var viewmodel: StampPickerViewmodel
    private var stampPickerItems: List<StampPickerItem> = emptyList()

    /**
     *
     * Retrieves the position the user selected the stamp from
     */
    fun getTouchPoint(): PointF? {
        // The getters and setters that use the view model throw until onCreateDialog has assigned
        // it.
        return viewmodel.stampData.value.touchedPoint
    }

    /**
     *
     * Sets the position the user selected the stamp from
     */
    fun setTouchPoint(value: PointF?) {
        viewmodel.updateTouchedPoint(value)
    }

    /**
     * Retrieves the index of the page of the document the user selected the stamp in
     */
    fun getPageIndex(): Int {
        return viewmodel.stampData.value.pageIndex
    }

    /**
     * Sets the index of the page of the document the user selected the stamp in
     */
    fun setPageIndex(value: Int) {
        viewmodel.updatePageIndex(value)
    }

    /**
     * Retrieves a pre-selected custom stamp if the user selected it
     */
    fun getCustomStamp(): StampPickerItem? {
        // A stamp held by the live layout wins over the view model copy, which only covers the
        // time before the layout exists.
        return stampPickerLayout?.getCustomStampAnnotation()
            ?: viewmodel.customStampAnnotation.value
    }

    /**
     * Sets a pre-selected custom stamp if the user selected it
     */
    fun setCustomStamp(customStampAnnotation: StampPickerItem?) {
        viewmodel.updateCustomStampAnnotation(customStampAnnotation)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The view model is scoped to the activity, not to this fragment, so touch point, page
        // index and custom stamp outlive a recreated dialog. It must be assigned before
        // observeViewModel and setupDialog, which both read it.
        viewmodel = ViewModelProvider(
            requireActivity(),
            factory = StampPickerViewmodel.factory
        )[StampPickerViewmodel::class.java]

        observeViewModel()

        // The style must be set before super.onCreateDialog builds the dialog, or it has no effect
        // on this instance.
        setStyle(STYLE_NO_FRAME, R.style.PSPDFKit_Dialog_Light_Panel_Dim)

        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCancelable(true)

        return dialog
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        // The layout starts on whichever screen the view model recorded, so the custom creator
        // stays open after recreation.
        stampPickerLayout = StampPickerLayout(
            requireContext(),
            viewmodel.stampData.value.isCustomCreatorOpen,
            object : StampPickerLayout.StampPickerLayoutListener {
                // Back first leaves the custom stamp creator and only dismisses when the picker
                // list is already showing.
                override fun onBack() {
                    stampPickerLayout?.let {
                        if (it.isCustomStampCreatorOpen) {
                            it.showStampPicker()
                        } else {
                            dismiss()
                        }
                    }
                }

                override fun onStampPicked(stampType: StampPickerItem, openCustomStampCreator: Boolean) {
                    // The creator state is stored before notifying the listener, so a recreation
                    // triggered from the callback restores the right screen.
                    viewmodel.updateStampCreatorOpen(openCustomStampCreator)
                    listener?.onStampPicked(stampType, openCustomStampCreator)
                }
            }
        )

        dialog.setContentView(stampPickerLayout)
    }

    override fun onStart() {
        super.onStart()
        val dialog = getDialog()

        if (dialog != null && dialog.window != null) {
            // The typed array is recycled right after both dimensions are read. It must not be
            // used after recycle.
            val styledAttrs: TypedArray = StampPickerLayout.Companion.getStampPickerStyle(requireContext())

            val maxHeight = styledAttrs.getDimensionPixelSize(
                R.styleable.pspdf__StampPicker_pspdf__maxHeight,
                ViewUtils.dpToPx(requireContext(), DEFAULT_MAX_HEIGHT_DP)
            )

            val maxWidth = styledAttrs.getDimensionPixelSize(
                R.styleable.pspdf__StampPicker_pspdf__maxWidth,
                ViewUtils.dpToPx(requireContext(), DEFAULT_MAX_WIDTH_DP)
            )

            styledAttrs.recycle()

            val screenWidth = resources.displayMetrics.widthPixels
            val screenHeight = resources.displayMetrics.heightPixels
            // The dialog goes full screen only when the display is narrower than the styled
            // maximum width. A short but wide enough display keeps the fixed width and fills the
            // height only.
            val fullscreen: Boolean = screenWidth < maxWidth
            val shorterScreen = screenHeight < maxHeight

            // For example, with the 480dp and 560dp defaults on a 400dp-wide screen, both
            // dimensions become MATCH_PARENT. On a 600x500dp screen the window is 480dp wide and
            // full height.
            dialog.window?.setLayout(
                if (fullscreen) ViewGroup.LayoutParams.MATCH_PARENT else maxWidth,
                if (fullscreen || shorterScreen) {
                    ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    maxHeight
                }
            )

            dialog.window?.setGravity(Gravity.CENTER)

            dialog.window?.addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )

            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

            // The layout is told which mode was chosen, so its appearance matches the window size
            // set above.
            stampPickerLayout?.setFullscreen(fullscreen)
        }
    }

    /**
     * Tells the dialog to show the Custom Stamp Creator screen
     */
    fun showCustomStampCreator(): Unit? = stampPickerLayout?.showCustomStampCreator()

    private fun observeViewModel() {
        lifecycleScope.launch {
            // Collection runs only while the fragment is at least started. By then setupDialog has
            // created the layout, so items reach it.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewmodel.stampData.collect {
                        // Items are cached so getItems still answers while no layout exists.
                        stampPickerItems = it.items

                        stampPickerLayout?.setItems(it.items)
                    }
                }

                launch {
                    viewmodel.customStampAnnotation.collect { stampPickerItem ->
                        // Restored annotations are pushed to the StampPickerLayout here
                        stampPickerItem?.let {
                            stampPickerLayout?.setCustomStampAnnotation(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Listener for the StampPickerDialog. Is triggered when the user picks the stamp
     * that they access from the dialog
     */
    interface StampPickerDialogListener {
        /**
         * @param stampType - The chosen stamp type by the user
         * @param openCustomStampCreator - If the UI needs to trigger the Custom Stamp Creation Flow
         */
        fun onStampPicked(stampType: StampPickerItem, openCustomStampCreator: Boolean)
    }

    /**
     * Getter for the stamp items, excluding custom stamps, the user will be able to choose from
     */
    fun getItems() = (stampPickerLayout?.getItems() ?: stampPickerItems).let { items ->
        val customStamps = mutableListOf<StampPickerItem>()
        val stamps = mutableListOf<StampPickerItem>()

        items.forEach { stamp ->
            if (stamp.isCustomStamp) {
                customStamps.add(stamp)
            } else {
                stamps.add(stamp)
            }
        }

        stamps
    }

    companion object {
        /**
         * The default maximum height of the stamp picker in DP.
         *
         * Used if the attribute can not be found in the current theme.
         */
        private const val DEFAULT_MAX_HEIGHT_DP = 560

        /**
         * The default maximum width of the stamp picker in DP.
         *
         * Used if the attribute can not be found in the current theme.
         */
        private const val DEFAULT_MAX_WIDTH_DP = 480

        /** Fragment tag used to restore this fragment. */
        const val FRAGMENT_TAG = "com.pspdfkit.ui.dialog.stamps.StampPickerDialog.FRAGMENT_TAG"

        /**
         * Gets a StampPicker if it is currently being shown. You should only call this between onStart() and
         * onStop().
         *
         * @param fragmentManager The FragmentManager to use.
         * @return a StampPicker object or null if no StampPickerDialog is currently being shown.
         */
        @JvmStatic
        fun findFragment(fragmentManager: FragmentManager): StampPickerDialog? {
            return fragmentManager.findFragmentByTag(FRAGMENT_TAG) as StampPickerDialog?
        }

        /**
         * Finds and restores an already added StampPickerDialog if possible.
         * You should only call this between onStart() and onStop().
         *
         * @param fragmentManager a FragmentManager.
         * @param listener a StampPickerDialogListener
         * @return The restored instance of the StampPickerDialog or null if no
         * StampPickerDialog is being shown.
         */
        @JvmStatic
        fun restore(
            fragmentManager: FragmentManager,
            listener: StampPickerDialogListener
        ): StampPickerDialog? {
            val dialog = findFragment(fragmentManager)
            // An existing dialog gets the new listener. After recreation the listener is otherwise
            // null and picks would go unreported.
            dialog?.listener = listener
            return dialog
        }

        /**
         * Shows a dialog, enabling the possibility of selecting a stamp.
         *
         * If you just want to update the listener of an already shown dialog, use
         * the [StampPickerDialog.restore] method instead.
         *
         * @param fragmentManager a FragmentManager.
         * @param listener a StampPickerDialogListener
         * @return StampPickerDialog instance.
         */
        @JvmStatic
        fun show(
            fragmentManager: FragmentManager,
            listener: StampPickerDialogListener
        ): StampPickerDialog {
            // An already added dialog is reused and only its listener is replaced, so repeated
            // calls never stack a second dialog.
            val stampPickerDialog = getInstance(fragmentManager)
            stampPickerDialog.listener = listener

            // show is skipped for an instance that is already added, since adding the same
            // fragment twice throws.
            if (!stampPickerDialog.isAdded) {
                stampPickerDialog.show(fragmentManager, FRAGMENT_TAG)
            }

            return stampPickerDialog
        }

        private fun getInstance(fragmentManager: FragmentManager): StampPickerDialog {
            var stampPickerDialog = findFragment(fragmentManager)
            if (stampPickerDialog == null) {
                stampPickerDialog = StampPickerDialog().apply {
                    // An empty arguments bundle is attached so the fragment always has non-null
                    // arguments.
                    arguments = Bundle()
                }
            }

            return stampPickerDialog
        }
    }
}
