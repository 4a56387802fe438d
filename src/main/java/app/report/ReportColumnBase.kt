package app.report

import java.io.Serializable
import app.model.LabeledItem
import com.google.gson.annotations.SerializedName

/**
 * Holds a user-independent column entry, so getLabel always returns an empty string.
 */
abstract class ReportColumnBase : LabeledItem(), Serializable {
    @SerializedName("PropertyName")
    var propertyName: String? = null

    /**
     * Not annotated, so unlike its neighbours it has no mapped key.
     */
    var isEnabled: Boolean = false

    @SerializedName("DisplayOrder")
    var displayOrder: Int? = 0

    override fun getLabel(): String {
        return ""
    }

}
