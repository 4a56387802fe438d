package app.report

import app.model.LabeledItem
import n8.c_2

/**
 * Per-column capability flags. These are independent of any user, so getUserId always returns an
 * empty string.
 */
abstract class ReportColumnSettings : LabeledItem() {
    @c_2("PropertyName")
    var propertyName: String? = null

    @c_2("EntityDiscriminator")
    var entityDiscriminator: String? = null

    @c_2("CanUseSort")
    var canUseSort: Boolean? = false

    @c_2("CanHideCol")
    var isCanHideCol: Boolean? = false

    @c_2("CanOrderCol")
    var isCanOrderCol: Boolean? = false

    /**
     * Defaults to 0, so entries without an order all tie at the front.
     */
    @c_2("DisplayOrder")
    var displayOrder: Int? = 0

    @c_2("IsVisible")
    var isVisible: Boolean? = false

    override fun getUserId(): String {
        return ""
    }

}
