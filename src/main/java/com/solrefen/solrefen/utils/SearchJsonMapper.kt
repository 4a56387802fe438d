/*
 * Converts a ParcelableSearch to a JSON string and back. toJson builds the tree with
 * kotlinx.serialization, while fromJson reads it with org.json and turns each array into a list
 * through Gson, so both sides must agree on the key names used in toJson. Many keys differ from
 * the property they hold, such as "comments" for author, "meet" for statuses and "template" for
 * projectId. The mapper keeps no state.
 */
package com.solrefen.solrefen.utils

import com.solrefen.solrefen.features.note.ParcelableSearch
import com.solrefen.solrefen.features.note.search.FieldSearchModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.json.JSONObject

object SearchJsonMapper {

    fun toJson(parcelableSearch: ParcelableSearch): String {
        // Every null list property is written as an empty array, so fromJson always finds an array
        // under each list key, and mapOf keeps insertion order, so keys come out in the order
        // listed here. For example, users ["a","b"] and null categories give "author":["a","b"]
        // and "category":[].
        val search = JsonObject(
            mapOf(
                "author" to JsonArray(
                    (parcelableSearch.users ?: emptyList()).map { JsonPrimitive(it) }
                ),
                "category" to JsonArray(
                    (parcelableSearch.categories ?: emptyList()).map { JsonPrimitive(it) }
                ),
                "comments" to JsonPrimitive(parcelableSearch.author),
                "creationDateEnd" to JsonPrimitive(parcelableSearch.modifiedTo),
                "creationDateStart" to JsonPrimitive(parcelableSearch.modifiedFrom),
                "currentSelectedFilter" to JsonPrimitive(parcelableSearch.sortType),
                "dueDateEnd" to JsonPrimitive(parcelableSearch.dueTo),
                "dueDateStart" to JsonPrimitive(parcelableSearch.dueFrom),
                "meet" to JsonArray(
                    (parcelableSearch.statuses ?: emptyList()).map { JsonPrimitive(it) }
                ),
                "recipients" to JsonArray(
                    (parcelableSearch.rooms ?: emptyList()).map { JsonPrimitive(it) }
                ),
                "room" to JsonArray(
                    (parcelableSearch.meetings ?: emptyList()).map { JsonPrimitive(it) }
                ),
                "search" to JsonPrimitive(parcelableSearch.query),
                "status" to JsonArray(
                    (parcelableSearch.labels ?: emptyList()).map { JsonPrimitive(it) }
                ),
                "subject" to JsonPrimitive(parcelableSearch.title),
                "template" to JsonPrimitive(parcelableSearch.projectId),
                "templateType" to JsonArray(
                    parcelableSearch.participants.orEmpty().map { JsonPrimitive(it) }
                ),
                "conformities" to JsonPrimitive(parcelableSearch.categoryId),
                "linkedPoints" to JsonPrimitive(parcelableSearch.roomId),
                "customFields" to JsonArray(
                    (parcelableSearch.fieldSearches ?: emptyList()).map { fieldSearchModel ->
                        JsonObject(
                            mapOf(
                                "customFieldId" to JsonPrimitive(fieldSearchModel.customFieldId),
                                "customFieldTitle" to JsonPrimitive(fieldSearchModel.customFieldTitle),
                                "selectedValues" to JsonArray(
                                    fieldSearchModel.selectedValues.map { JsonPrimitive(it) }.toMutableList()
                                )
                            )
                        )
                    }.toMutableList()
                )
            )
        )
        return search.toString()
    }

    /**
     * Parses [json] into a [ParcelableSearch]; a null or empty [json] gives an empty search.
     * Missing "conformities" and "linkedPoints" fall back to -1.
     */
    fun fromJson(json: String?, filterId: String?): ParcelableSearch {
        val parcelableSearch = ParcelableSearch()
        if (json.isNullOrEmpty()) return parcelableSearch

        // One TypeToken serves every string array: it keeps the List<String> element type that a
        // plain class literal would lose to erasure, so Gson builds a list of strings for each
        // array passed to it.
        val listType = object : TypeToken<List<String>>() {}.type
        val gson = Gson()
        // JSONObject throws on text that is not a JSON object, and apart from the two optInt keys
        // each read uses a get method that throws JSONException when the key is absent or has the
        // wrong type. So a string lacking, say, "meet" fails the whole parse rather than giving a
        // partial search.
        val root = JSONObject(json)

        // Each array is turned back into text with toString and parsed again by Gson, the same
        // round trip repeated for every list key below.
        parcelableSearch.users = gson.fromJson<ArrayList<String>>(root.getJSONArray("author").toString(), listType)
        parcelableSearch.categories = gson.fromJson<ArrayList<String>>(root.getJSONArray("category").toString(), listType)
        parcelableSearch.author = root.getString("comments")
        parcelableSearch.modifiedTo = root.getLong("creationDateEnd")
        parcelableSearch.modifiedFrom = root.getLong("creationDateStart")
        parcelableSearch.sortType = root.getInt("currentSelectedFilter")
        parcelableSearch.dueTo = root.getLong("dueDateEnd")
        parcelableSearch.dueFrom = root.getLong("dueDateStart")
        parcelableSearch.statuses = gson.fromJson<ArrayList<String>>(root.getJSONArray("meet").toString(), listType)
        parcelableSearch.rooms = gson.fromJson<ArrayList<String>>(root.getJSONArray("recipients").toString(), listType)
        parcelableSearch.meetings = gson.fromJson<ArrayList<String>>(root.getJSONArray("room").toString(), listType)
        parcelableSearch.query = root.getString("search")
        parcelableSearch.labels = gson.fromJson<ArrayList<String>>(root.getJSONArray("status").toString(), listType)
        parcelableSearch.title = root.getString("subject")
        parcelableSearch.projectId = root.getString("template")
        parcelableSearch.participants = gson.fromJson<List<String>>(root.getJSONArray("templateType").toString(), listType)
        parcelableSearch.categoryId = root.optInt("conformities", -1)
        parcelableSearch.projectId = root.getString("template")
        parcelableSearch.roomId = root.optInt("linkedPoints", -1)
        // keyword is not stored in the JSON; it takes the filterId argument instead, which may be
        // null.
        parcelableSearch.keyword = filterId
        // Gson fills each FieldSearchModel by matching the JSON keys customFieldId,
        // customFieldTitle and selectedValues to its field names.
        parcelableSearch.fieldSearches =
            gson.fromJson<ArrayList<FieldSearchModel>>(root.getJSONArray("customFields").toString(), object : TypeToken<ArrayList<FieldSearchModel>>() {}.type)

        return parcelableSearch
    }
}
