package app.model

import json.JsonFieldName

/**
 * A status a note can take, with its colour and what it means for the work (to do, done,
 * blocked).
 */
abstract class ActionStatus : BaseEntity() {
    @field:JsonFieldName("Code")
    var code: String? = null

    @field:JsonFieldName("Name")
    var name: String? = null

    @field:JsonFieldName("DisplayOrder")
    var displayOrder: Int? = 0

    @field:JsonFieldName("IsOnlyUsedByMeetingManager")
    var isOnlyUsedByMeetingManager: Boolean? = false

    @field:JsonFieldName("Color")
    var color: String? = null

    @field:JsonFieldName("IsTodo")
    var isTodo: Boolean? = false

    @field:JsonFieldName("IsDone")
    var isDone: Boolean? = false

    @field:JsonFieldName("IsBlocked")
    var isBlocked: Boolean? = false

    @field:JsonFieldName("DoneAction")
    var doneAction: Boolean? = false
}
