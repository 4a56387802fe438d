/*
 * Builds the drawing step of the electronic-signature dialog by hosting a caller-supplied
 * signature canvas and a color-picker view inside Compose, alongside a save chip and an accept
 * button. One of two layouts is chosen. The first stacks the canvas above a divider with
 * horizontal color controls. The second lets the canvas fill the screen, with vertical color
 * controls and the chip overlaid at the bottom start. The selected ink color lives in one saveable
 * state value that both layouts read when their views are created. The color picker writes that
 * value and pushes the color straight into the canvas. Save-chip state, FAB visibility and the
 * accept action belong to the caller and flow in and out only through the parameters and
 * callbacks.
 */
package com.pspdfkit.internal.ui.dialog.signatures.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.pspdfkit.R
import com.pspdfkit.internal.ui.dialog.signatures.DrawElectronicSignatureCanvasView
import com.pspdfkit.internal.ui.dialog.signatures.ElectronicSignatureControllerView
import com.pspdfkit.internal.ui.dialog.signatures.SignatureCanvasView
import com.pspdfkit.ui.signatures.ElectronicSignatureOptions

/**
 * The canvas view is owned by the caller and only configured here: each factory applies the
 * listener, current ink color and white background to that same instance whenever its AndroidView
 * node is created.
 */
@Composable
internal fun DrawElectronicSignatureScreen(
    drawElectronicSignatureCanvasView: DrawElectronicSignatureCanvasView,
    isSaveChipSelected: Boolean,
    isSaveChipVisible: Boolean,
    isAcceptSignatureFabVisible: Boolean,
    isDeviceInLandscape: Boolean,
    hasSpaceForDialog: Boolean,
    canvasListener: SignatureCanvasView.Listener,
    signatureOptions: ElectronicSignatureOptions,
    onSignatureSaveStateChange: (Boolean) -> Unit,
    onAcceptSignatureClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // The first entry of the configured color options is the starting color. Because it is
    // saveable, a picked color survives recreation. For example, if the user picks another color
    // and rotates, the new factories reapply that color to the canvas and the picker instead of
    // falling back to the first option.
    var colorInk: Int by rememberSaveable {
        mutableIntStateOf(signatureOptions.signatureColorOptions.option1(context))
    }
    // Either flag selects the column layout. A portrait device with hasSpaceForDialog false gets
    // the overlay layout, while a portrait device with hasSpaceForDialog true still gets the
    // column.
    val shouldShowLandscapeLayout = isDeviceInLandscape || hasSpaceForDialog

    Box(
        modifier = modifier.background(colorResource(R.color.pspdf__electronic_signature_bg_color))
    ) {
        if (shouldShowLandscapeLayout) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
            ) {
                // weight(1f) lets the canvas take whatever height is left after the divider and
                // controls are measured.
                AndroidView(
                    factory = { context ->
                        drawElectronicSignatureCanvasView.apply {
                            setListener(canvasListener)
                            // colorInk is read only when the view is created, since no update
                            // block exists. Later color changes reach the canvas through the
                            // picker listener, not through recomposition.
                            setInkColor(colorInk)
                            setBackgroundColor(ContextCompat.getColor(context, R.color.pspdf__color_white))
                        }
                    },
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f)
                )
                Divider(
                    color = Color(0xFFA9A9AB),
                    thickness = dimensionResource(R.dimen.pspdf__signatures_divider_height)
                )
                Box(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    AndroidView(
                        factory = { context ->
                            ElectronicSignatureControllerView(context).apply {
                                // Both steps are needed: updating the state alone would not
                                // recolor the live canvas, and updating only the canvas would lose
                                // the choice on recreation.
                                setListener { color ->
                                    colorInk = color
                                    drawElectronicSignatureCanvasView.setInkColor(color)
                                }
                                initColorButtons(signatureColorOptions = signatureOptions.signatureColorOptions)
                                setOrientation(ElectronicSignatureControllerView.Orientation.HORIZONTAL)
                                // Highlights the remembered color so the picker's selection
                                // matches the ink the canvas was given above.
                                setCurrentlySelectedColor(colorInk)
                            }
                        },
                        modifier = Modifier.align(Alignment.BottomStart)
                    )
                    // The chip shares the Box with the picker, so it is centered along the bottom
                    // edge on top of the controls row rather than beside it.
                    SaveSignature(
                        isSaveChipVisible = isSaveChipVisible,
                        isSaveChipSelected = isSaveChipSelected,
                        onSignatureSaveStateChange = onSignatureSaveStateChange,
                        modifier = Modifier
                            .padding(
                                bottom = dimensionResource(R.dimen.pspdf__signatures_save_chip_bottom_margin)
                            )
                            .align(Alignment.BottomCenter)
                    )
                }
            }
        } else {
            // The canvas background uses the composition's context, not the factory's.
            AndroidView(
                factory = {
                    drawElectronicSignatureCanvasView.apply {
                        // This branch configures the canvas the same way, but it fills the whole
                        // Box and the controls below are drawn over it.
                        setListener(canvasListener)
                        setInkColor(colorInk)
                        setBackgroundColor(ContextCompat.getColor(context, R.color.pspdf__color_white))
                    }
                },
                modifier = Modifier
                    .fillMaxSize()
            )

            // Declared after the canvas inside the Box, so this row is laid over the canvas's
            // bottom-left area.
            Row(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                AndroidView(
                    factory = { context ->
                        ElectronicSignatureControllerView(context).apply {
                            setListener { color ->
                                colorInk = color
                                drawElectronicSignatureCanvasView.setInkColor(color)
                            }
                            initColorButtons(signatureColorOptions = signatureOptions.signatureColorOptions)
                            // Vertical here, horizontal in the column layout, so the colors stack
                            // upward along the left edge over the canvas.
                            setOrientation(ElectronicSignatureControllerView.Orientation.VERTICAL)
                            setCurrentlySelectedColor(colorInk)
                        }
                    }
                )
                SaveSignature(
                    isSaveChipVisible = isSaveChipVisible,
                    isSaveChipSelected = isSaveChipSelected,
                    onSignatureSaveStateChange = onSignatureSaveStateChange,
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.pspdf__electronic_signature_save_signature_chip_padding),
                        bottom = dimensionResource(R.dimen.pspdf__signatures_save_chip_bottom_margin)
                    )
                )
            }
        }
        // Placed last in the outer Box, so in both layouts it is drawn over the canvas and
        // controls at the bottom-end corner. Flipping the flag animates it in or out instead of
        // removing it at once.
        AnimatedVisibility(
            visible = isAcceptSignatureFabVisible,
            modifier = Modifier.align(Alignment.BottomEnd)
        ) {
            // The click goes straight to the caller. This screen changes no state of its own when
            // the signature is accepted.
            SignaturesFab(
                modifier = Modifier
                    .padding(
                        end = dimensionResource(R.dimen.pspdf__signatures_fab_margin),
                        bottom = dimensionResource(R.dimen.pspdf__signatures_fab_margin)
                    ),
                icon = R.drawable.pspdf__ic_done,
                iconColor = colorResource(R.color.pspdf__color_black),
                backgroundColor = colorResource(R.color.pspdf__color_teal),
                elevation = dimensionResource(R.dimen.pspdf__signatures_fab_elevation),
                onClick = onAcceptSignatureClick
            )
        }
    }
}
