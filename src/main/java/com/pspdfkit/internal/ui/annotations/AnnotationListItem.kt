/*
 * Renders one row of the annotation list as a Compose layout: an icon tinted with the annotation's
 * color plus title and info text on the left, and a drag handle on the right that animates in and
 * out with the editing flag. Heights, padding and text size come from AnnotationListValues, while
 * colors and the handle drawable come from AnnotationListItemStyling. A preview builds a stamp
 * annotation item with fixed resource colors to show the row while editing.
 */
package com.pspdfkit.internal.ui.annotations

import android.graphics.RectF
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.pspdfkit.R
import com.pspdfkit.annotations.StampAnnotation
import com.pspdfkit.internal.annotations.AnnotationListValues
import com.pspdfkit.internal.utilities.PresentationUtils
import com.pspdfkit.internal.utilities.ViewUtils
import com.pspdfkit.internal.views.outline.annotations.ListItem

@Composable
internal fun AnnotationListItem(
  item: ListItem,
  isItemEditableAndEditing: Boolean,
  styling: AnnotationListItemStyling,
  values: AnnotationListValues,
  modifier: Modifier,
) {
  // The context is read from composition and used to resolve the icon, title, info text and drag
  // handle drawable.
  val context = LocalContext.current

  // The caller's modifier is extended, not replaced, so the row always fills the width at the
  // fixed list item height.
  val rowModifier =
    modifier.fillMaxWidth()
      .height(values.listItemHeight)
      .background(Color(styling.backgroundColor))

  Box(modifier = rowModifier) {
    Row(
      modifier = Modifier.fillMaxSize().padding(values.itemPadding),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // Weight 1 gives the icon and text whatever width the drag handle leaves, so the handle
      // keeps its place at the row's end.
      Row(modifier = Modifier.weight(1.0f), verticalAlignment = Alignment.CenterVertically) {
        val annotation = item.annotation
        // Items without an annotation get no icon, but the spacer below is still added, so their
        // text keeps the same indent.
        if (annotation != null) {
          val annotationColor = PresentationUtils.getAnnotationColor(annotation)
          val iconDrawable = item.getIconDrawable(context, styling.defaultTextColor)
          // A null drawable or failed conversion at any step simply leaves the row without an
          // icon; otherwise the tint replaces the drawable's own colors.
          iconDrawable?.toBitmap()?.asImageBitmap()?.let { iconBitmap ->
            Icon(bitmap = iconBitmap, contentDescription = "", tint = Color(annotationColor))
          }
        }
        Spacer(modifier = Modifier.width(values.itemPadding))
        Column {
          // The title is held to one line, while the info text below has no line limit inside the
          // fixed row height.
          item.getTitle(context)?.let {
            Text(
              text = it,
              maxLines = 1,
              style = TextStyle(color = Color(styling.defaultTextColor), fontSize = values.itemTextSize),
            )
          }
          item.getInfo(context)?.let {
            Text(
              text = it,
              style = TextStyle(color = Color(styling.defaultInfoTextColor), fontSize = values.itemTextSize),
            )
          }
        }
      }
      // The handle drawable is resolved on each recomposition, even while the handle is hidden.
      val dragHandleDrawable =
        ViewUtils.getDrawable(context, styling.dragHandleIcon, styling.dragHandleIconColor)
      // The drag handle is only shown while the item can be edited.
      AnimatedVisibility(visible = isItemEditableAndEditing) {
        dragHandleDrawable?.toBitmap()?.asImageBitmap()?.let { iconBitmap ->
          Icon(bitmap = iconBitmap, contentDescription = "")
        }
      }
    }
  }
}

@Composable
@Preview
fun AnnotationListItemPreview() {
  val stampAnnotation =
    StampAnnotation(
      2,
      RectF(100f, 400f, 500f, 100f),
      "Stamp with custom AP stream",
    )

  val listItem = ListItem.AnnotationListItem(stampAnnotation, true)

  val context = LocalContext.current
  // Editing is set to true so the drag handle is visible in the preview.
  AnnotationListItem(
    listItem,
    isItemEditableAndEditing = true,
    styling =
      AnnotationListItemStyling(
        backgroundColor = ContextCompat.getColor(context, R.color.pspdf__color_white),
        defaultTextColor = ContextCompat.getColor(context, R.color.pspdf__color_black),
        defaultInfoTextColor = ContextCompat.getColor(context, R.color.pspdf__color_black),
        dragHandleIcon = R.drawable.pspdf__ic_drag_handle,
        dragHandleIconColor = ContextCompat.getColor(context, R.color.pspdf__color_black),
      ),
    values = AnnotationListValues(context, LocalDensity.current),
    modifier = Modifier,
  )
}
