/*
 * Flattens the visibility conditions of forms into a list of filter entities. parseFilters walks a
 * JSON array of forms, reads each question's and section's VisibleCondition, and hands it to
 * buildFilters. buildFilters recursively turns a condition tree into property leaves and
 * combination nodes. Every entity produced is labelled with the Id of the form it came from, so
 * the flat list still records which form owns it.
 */
package com.solrefen.solrefen.sync.download.ktgethandlers

import app.model.BaseEntity
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.room.models.form.KtFormFilterCombination
import com.solrefen.solrefen.room.models.form.KtFormFilterProperty
import com.solrefen.solrefen.utils.ApiLogger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object FormFilterHandlerHelper {
    /**
     * Walks the tree in pre-order: a combination is added before its children, and its left
     * subtree before its right. Example: Combination(Left=Property A,
     * Right=Combination(Left=Property B)) yields [outer combination, A, inner combination, B]. A
     * null node yields nothing.
     */
    private fun buildFilters(jsonObject: JSONObject?, idToLink: String): List<BaseEntity> {
        val result: MutableList<BaseEntity> = ArrayList()
        if (jsonObject != null) {
            if ("FilterProperty" == jsonObject.optString("EntityDiscriminator")) {
                val filterProperty =
                    SolreFenApplication.getInstance().createGson()
                        .fromJson(jsonObject.toString(), KtFormFilterProperty::class.java)
                filterProperty.setLabel(idToLink)
                result.add(filterProperty)
            } else {
                val filterCombination =
                    SolreFenApplication.getInstance().createGson()
                        .fromJson(jsonObject.toString(), KtFormFilterCombination::class.java)
                filterCombination.setLabel(idToLink)
                result.add(filterCombination)
                // A combination nests further filters on both sides
                result.addAll(
                    buildFilters(
                        jsonObject.optJSONObject("LeftFilter"), idToLink
                    )
                )
                result.addAll(
                    buildFilters(
                        jsonObject.optJSONObject("RightFilter"), idToLink
                    )
                )
            }
        }
        return result
    }

    /**
     * questionsKey and sectionsKey name the arrays to read, so callers choose which array names
     * hold questions and sections.
     */
    fun parseFilters(
        json: String,
        questionsKey: String,
        sectionsKey: String
    ): List<BaseEntity> {
        val result: MutableList<BaseEntity> = ArrayList()
        // Only the JSONArray constructor can throw JSONException here, because the opt accessors
        // return null instead of throwing. Malformed input is therefore logged and an empty list
        // is returned.
        try {
            val jsonArray = JSONArray(json)
            for (i in 0 until jsonArray.length()) {
                // Array entries that are not objects are skipped silently.
                val jsonObject = jsonArray.optJSONObject(i)
                if (jsonObject != null) {
                    // Every filter from this form's questions and sections is labelled with this
                    // Id.
                    val idToLink = jsonObject.optString("Id")
                    val questions = jsonObject.optJSONArray(questionsKey)
                    if (questions != null) {
                        for (j in 0 until questions.length()) {
                            val question = questions.optJSONObject(j)
                            if (question != null) {
                                val filter = question.optJSONObject("VisibleCondition")
                                result.addAll(
                                    buildFilters(
                                        filter, idToLink
                                    )
                                )
                            }
                        }
                    }
                    val sections = jsonObject.optJSONArray(sectionsKey)
                    if (sections != null) {
                        for (j in 0 until sections.length()) {
                            val section = sections.optJSONObject(j)
                            if (section != null) {
                                val filter = section.optJSONObject("VisibleCondition")
                                result.addAll(
                                    buildFilters(
                                        filter, idToLink
                                    )
                                )
                            }
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            ApiLogger.error(logTag, "Error while parsing JSON", e)
        }
        return result
    }

    val logTag: String
        get() = "FormFilterHandlerHelper"
}
