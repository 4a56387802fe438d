package app.report

import java.io.Serializable
import app.model.LabeledItem
import n8.c_2

/**
 * Holds a user-independent column entry, so getUserId always returns an empty string.
 */
abstract class ReportColumnBase : LabeledItem(), Serializable {
    @c_2("PropertyName")
    var propertyName: String? = null

    /**
     * Not annotated, so unlike its neighbours it has no mapped key.
     */
    var isEnabled: Boolean = false

    @c_2("DisplayOrder")
    var displayOrder: Int? = 0

    override fun getUserId(): String {
        return ""
    }

}
