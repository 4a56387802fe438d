package app.report

import app.model.LabeledItem
import com.google.gson.annotations.SerializedName

/**
 * Per-column capability flags. These are independent of any user, so getLabel always returns an
 * empty string.
 */
abstract class ReportColumnSettings : LabeledItem() {
    @SerializedName("PropertyName")
    var propertyName: String? = null

    @SerializedName("EntityDiscriminator")
    var entityDiscriminator: String? = null

    @SerializedName("CanUseSort")
    var canUseSort: Boolean? = false

    @SerializedName("CanHideCol")
    var isCanHideCol: Boolean? = false

    @SerializedName("CanOrderCol")
    var isCanOrderCol: Boolean? = false

    /**
     * Defaults to 0, so entries without an order all tie at the front.
     */
    @SerializedName("DisplayOrder")
    var displayOrder: Int? = 0

    @SerializedName("IsVisible")
    var isVisible: Boolean? = false

    override fun getLabel(): String {
        return ""
    }

}
