package com.pspdfkit.internal.ui.dialog.signatures.composables

import android.content.Context
import androidx.annotation.ColorInt
import androidx.compose.foundation.Arrangement
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.pspdfkit.R
import com.pspdfkit.internal.ui.dialog.signatures.SignatureView
import com.pspdfkit.internal.utilities.ThemeUtils
import com.pspdfkit.signatures.Signature

/**
 * Composable function that represents a single item in a list of signatures.
 *
 * The composable function renders a row containing a signature view. It can handle click and long click events.
 *
 * @param signature The signature associated with this list item.
 * @param onSignatureClick A callback function invoked when the signature list item is clicked.
 * @param onSignatureLongClick A callback function invoked when the signature list item is long-pressed.
 * @param isChecked A boolean indicating whether the signature list item is selected.
 * @param modifier The modifier to apply to this composable.
 */
@Composable
internal fun SignatureListItem(
    signature: Signature,
    onSignatureClick: () -> Unit,
    onSignatureLongClick: () -> Unit,
    isChecked: Boolean,
    modifier: Modifier,
) {
    // The selected color is resolved from the current theme on every recomposition, while
    // unchecked rows stay transparent so the list background shows through.
    val selectedBackgroundColor = Color(getCheckedBackgroundColor(LocalContext.current))
    Row(
        modifier = modifier
            .combinedClickable(
                onClick = onSignatureClick,
                onLongClick = onSignatureLongClick,
            )
            .background(if (!isChecked) Color.Transparent else selectedBackgroundColor),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The signature is drawn by a classic Android view embedded in Compose; the row only
        // supplies size and click handling around it.
        AndroidView(
            factory = { context ->
                SignatureView(context).apply {
                    // A fixed view id lets view-based lookups and tests find the signature view
                    // inside the composable.
                    id = R.id.pspdf__signature_view
                    // The signature is set here and again in update, so a row that later receives
                    // a different signature shows the new one.
                    setSignature(signature)
                }
            },
            update = { view -> view.setSignature(signature) },
            modifier = Modifier.weight(1f).fillMaxHeight(),
        )
    }
}

/**
 * Falls back to the translucent color resource when the theme does not define the selected-item
 * background attribute.
 */
@ColorInt
private fun getCheckedBackgroundColor(context: Context): Int = ThemeUtils.getThemeColor(
    context,
    R.attr.pspdf__signatureListSelectedItemBackground,
    R.color.pspdf__color_translucent,
)
