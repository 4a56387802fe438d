/*
 * Holds one group header's code, title, item count and entity id; the color defaults to the group
 * header color resource, stored as a decimal integer string.
 */
package app.notes.query

import androidx.core.content.ContextCompat
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.R

data class HeaderInfo(
    val code:String = "",
    var headerTitle:String = "",
    var headerNbItems:String = "0",
    val color:String = ContextCompat.getColor(SolreFenApplication.getAppContext(), R.color.group_header_color).toString(),
    val entityId:String = ""
)
