/*
 * Holds an activity record read from JSON and gives LabeledItem a fixed type name and an empty
 * label. assignerUserId has no JSON key; it is filled afterwards by calling parseAssignerUserId.
 */
package com.solrefen.solrefen.room.models.tordafen

import app.model.ForeignKey
import app.model.LabeledItem
import com.solrefen.solrefen.room.models.notes.KtNote
import com.solrefen.solrefen.utils.ArrayUtils
import com.google.gson.annotations.SerializedName
import java.util.Date

data class KtActivt(
	@SerializedName("ProjectId") var projectId: String? = null,
	var assignerUserId: ForeignKey? = null,

	@SerializedName("EntityCreationDate") var createdAt: Date? = null,
	@SerializedName("Status") var status: Int? = null,
	@SerializedName("Type") var type: Int? = null,
	@SerializedName("MetaData") val metaData: Map<String, String>? = null,
	@SerializedName("TemplateData") val templateData: Map<String, String>? = null)
	: LabeledItem()
{
	override fun getTypeName() = "Activt"
	override fun getLabel()   = ""
	/**
	 * A null type reads as 1.
	 */
	fun getTypeValue() = type ?: 1

	fun parseAssignerUserId(): KtActivt
	{
		// If templateData is null or lacks the key, assignerUserId keeps its current value;
		// returning this lets the call be chained right after construction.
		templateData?.let {
			if (it.containsKey("AssignerUserId"))
				assignerUserId = ForeignKey(it["AssignerUserId"])
		}

		return this
	}

	companion object
	{
		private val noteTypeIds = intArrayOf(
			KtNote.typeCount
		)

		// noteTypeIds holds a single entry, KtNote.typeCount, and 1 is added to what
		// ArrayUtils.count returns for it.
		@JvmField
		val noteTypeCount = ArrayUtils.count(noteTypeIds) + 1
	}
}
