package com.pspdfkit.internal.ui.dialog.signatures

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.ComposeView
import com.pspdfkit.R
import com.pspdfkit.configuration.signatures.SignatureSavingStrategy
import com.pspdfkit.internal.ui.composables.createComposeView
import com.pspdfkit.internal.ui.dialog.signatures.composables.DrawElectronicSignatureScreen
import com.pspdfkit.internal.utilities.DeviceUtils
import com.pspdfkit.ui.signatures.ElectronicSignatureOptions

/**
 * Draw electronic signature tab.
 * It consists of a Canvas and a chip to indicate whether the created signature should be saved.
 */
class DrawElectronicSignatureLayout : ElectronicSignatureLayout, SignatureCanvasView.Listener {
    /** Whether there is enough space for a wider dialog. */
    private var hasSpaceForDialog: Boolean = false

    /** Canvas that allows drawing. */
    private val drawElectronicSignatureCanvasView = DrawElectronicSignatureCanvasView(context)

    /** Whether to show accept signature FAB. */
    private val isAcceptSignatureFabVisible = mutableStateOf(false)

    /** Whether the "Remember signature" chip is selected. */
    private val isSaveSignatureChipSelected = mutableStateOf(false)

    constructor(
        context: Context,
        signatureOptions: ElectronicSignatureOptions
    ) : super(context) {
        init(context, signatureOptions)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        signatureOptions: ElectronicSignatureOptions
    ) : super(context, attrs) {
        init(context, signatureOptions)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        signatureOptions: ElectronicSignatureOptions
    ) : super(context, attrs, defStyleAttr) {
        init(context, signatureOptions)
    }

    private fun init(context: Context, signatureOptions: ElectronicSignatureOptions) {
        id = R.id.pspdf__electronic_signatures_draw_signature

        // Check whether the screen is large enough to fit the signature dialog.
        hasSpaceForDialog = DeviceUtils.hasSpaceForDialog(
            context.resources,
            R.dimen.pspdf__electronic_signature_dialog_width,
            R.dimen.pspdf__electronic_signature_dialog_height,
        )

        // Stylus detection is set before the canvas is handed to the composed screen.
        drawElectronicSignatureCanvasView.enableStylusAutoDetection = signatureOptions.enableStylusOnDetection

        val composeView = createComposeView(context)
        composeView.setContent {
            // The save chip is offered only under SAVE_IF_SELECTED; for any other strategy it
            // stays hidden.
            val isSaveSignatureOptionVisible = rememberSaveable {
                mutableStateOf(signatureOptions.signatureSavingStrategy == SignatureSavingStrategy.SAVE_IF_SELECTED)
            }
            // The saveable holder keeps the chip selection across restores and is copied into the
            // class-level state, so the value sent to onSignatureCreated matches the shown chip.
            val isSaveChipSelected = rememberSaveable { mutableStateOf(isSaveSignatureChipSelected.value) }
            SideEffect { isSaveSignatureChipSelected.value = isSaveChipSelected.value }

            DrawElectronicSignatureScreen(
                electronicSignatureCanvasView = drawElectronicSignatureCanvasView,
                isSaveSignatureChipSelected = isSaveChipSelected.value,
                isSaveSignatureOptionVisible = isSaveSignatureOptionVisible.value,
                isAcceptSignatureFabVisible = isAcceptSignatureFabVisible.value,
                isLandscape = composeView.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE,
                hasSpaceForDialog = hasSpaceForDialog,
                canvasListener = this@DrawElectronicSignatureLayout,
                signatureOptions = signatureOptions,
                onSaveSignatureChipSelectionChanged = { isSelected ->
                    isSaveChipSelected.value = isSelected
                    isSaveSignatureChipSelected.value = isSelected
                },
                onAcceptSignature = { onAcceptSignatureClick() },
            )
        }
        // The compose view fills this layout in both directions.
        addView(
            composeView,
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        )
    }

    private fun onAcceptSignatureClick() {
        val electronicSignature = drawElectronicSignatureCanvasView.getCurrentlyDrawnSignature()
        val listener = electronicSignatureLayoutListener

        // Nothing is reported while no listener is attached or the canvas holds no signature, so
        // the accept action then does nothing.
        if (listener != null && electronicSignature != null) {
            // UI data is reported before creation so the listener already has it when
            // onSignatureCreated arrives.
            listener.onSignatureUiDataCollected(
                electronicSignature,
                drawElectronicSignatureCanvasView.createCurrentlyDrawnSignatureUiData()
            )
            listener.onSignatureCreated(
                electronicSignature,
                isSaveSignatureChipSelected.value
            )
        }
    }

    /** Show accept button if there is at least one line with at least N points. */
    private fun shouldShowAcceptButton(): Boolean {
        // Without lines on the canvas there is nothing to accept, so the button stays hidden.
        val lines = drawElectronicSignatureCanvasView.currentLines ?: return false
        // One line with at least ten points is enough, even when every other line is shorter.
        return lines.any { line -> line.pointCount >= MINIMUM_VALID_LINE_POINTS }
    }

    // region Canvas listener

    override val canvasView: SignatureCanvasView
        get() = drawElectronicSignatureCanvasView

    override fun onDrawingStart() {

    }

    /**
     * This only ever shows the accept button; it is hidden again only when the canvas is cleared,
     * so a later drawing update never removes it.
     */
    override fun onDrawingUpdated() {
        if (shouldShowAcceptButton()) {
            isAcceptSignatureFabVisible.value = true
        }
    }

    override fun onSignatureCanvasCleared() {
        isAcceptSignatureFabVisible.value = false
    }

    /**
     * A restored drawing can already be long enough, so the button is shown again without a new
     * stroke.
     */
    override fun onSignatureRestored() {
        if (shouldShowAcceptButton()) {
            isAcceptSignatureFabVisible.value = true
        }
    }

    // endregion

    override fun reset() {
        // Clearing the canvas should lead to onSignatureCanvasCleared, which hides the accept
        // button.
        drawElectronicSignatureCanvasView.clearCanvas()
    }

    companion object {
        // Minimum number of points a line needs before the accept button is shown.
        private const val MINIMUM_VALID_LINE_POINTS = 10
    }
}
