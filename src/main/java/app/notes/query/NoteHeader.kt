package app.notes.query

import androidx.core.content.ContextCompat
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.R

/**
 * One group header of a grouped note list: its code, title, note count and color (hex), and the
 * id of the entity the group stands for.
 */
data class NoteHeader(
    val code: String = "",
    var title: String = "",
    var color: String = Integer.toHexString(ContextCompat.getColor(SolreFenApplication.getAppContext(), R.color.header_background)),
    val entityId: String = "",
    var groupCount: String = "0"
)
