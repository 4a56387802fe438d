/*
 * Carries a report request: the document and meeting ids, a numeric status and the ids of the
 * notes it covers, with value equality over all four.
 */
package com.solrefen.solrefen.room.models.report

import app.model.LabeledItem
import json.JsonFieldName
import java.io.Serializable

class KtReportRequest(

  @JsonFieldName("DocumentId")
  var documentId: String? = null,

  @JsonFieldName("MeetingId")
  var meetingId: String? = null,

  @JsonFieldName("Status")
  var status: Int? = 0,

  @JsonFieldName("NoteIds")
  var noteIds: List<String>? = null

) : LabeledItem(), Serializable {

  override fun getTypeName(): String = "ReportRequest"

  /**
   * Always returns an empty label, whatever the request's fields hold.
   */
  override fun getLabel(): String {
    return  ""
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is KtReportRequest) return false

    if (documentId != other.documentId) return false
    if (meetingId != other.meetingId) return false
    if (status != other.status) return false
    // List equality compares element by element in order, so the same note ids in a different
    // order make two requests unequal.
    if (noteIds != other.noteIds) return false

    return true
  }

  override fun hashCode(): Int {
    var result = documentId?.hashCode() ?: 0
    result = 31 * result + (meetingId?.hashCode() ?: 0)
    result = 31 * result + (status?.hashCode() ?: 0)
    result = 31 * result + (noteIds?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "KtReportRequest(documentId=$documentId, meetingId=$meetingId, status=$status, noteIds=$noteIds)"
  }

}
