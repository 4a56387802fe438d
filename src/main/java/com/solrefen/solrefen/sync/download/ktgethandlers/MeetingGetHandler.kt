/*
 * Defines the sync step that downloads meetings under the display name "List". It runs
 * incrementally and parses the JSON array into KtMeeting entities.
 */
package com.solrefen.solrefen.sync.download.ktgethandlers

import app.model.BaseEntity
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.room.models.meetings.KtMeeting
import sync.AbstractSyncHandler

/**
 * Sync handler to load list
 * [MeetingGetHandler]
 */

class MeetingGetHandler : AbstractSyncHandler() {
    override fun syncName(): String {
        return "meetingsync"
    }

    override fun handlerName(): String {
        return "MeetingGetHandler"
    }

    override fun displayName(): String {
        return "List"
    }

    override fun description(): String {
        return "Load all the lists in the project from the cloud."
    }

    override fun isIncremental(): Boolean = true

    override fun parseItems(json: String?): List<BaseEntity?> {
        // Gson yields one KtMeeting per element in array order. For a null json it returns null,
        // so the conversion below throws.
        val meetingList =
            SolreFenApplication.getInstance().createGson().fromJson(json, Array<KtMeeting>::class.java)
        return meetingList.toMutableList()
    }

    companion object
}
