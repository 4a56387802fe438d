/*
 * Describes a logo placed on a report: its type code, position code, whether it shows on all
 * pages, its stored path and the owning report key. tempUploadedLogoUri has no JSON name, but
 * equals and hashCode include it like the other fields.
 */
package com.solrefen.solrefen.room.models.report

import app.model.ForeignKey
import app.model.LabeledItem
import json.JsonFieldName
import java.io.Serializable

class KtReportLogo(

  @JsonFieldName("Type")
  var type: Int? = 0,

  @JsonFieldName("IsAllPages")
  var isAllPages: Boolean? = false,

  @JsonFieldName("Position")
  var position: Int? = 0,

  @JsonFieldName("Path")
  var path: String? = null,

  @JsonFieldName("Report")
  var reportId: ForeignKey? = null,

  var tempUploadedLogoUri: String? = null

) : LabeledItem(), Serializable {

  companion object {
    /**
     * Fixed version used by Java serialization of this class.
     */
    private const val serialVersionUID: Long = 100L
    internal const val ENTITY_DESCRIMINATOR = "ReportLogo"
  }

  override fun getLabel(): String {
    return reportId?.id ?: ""
  }

  override fun getTypeName(): String = ENTITY_DESCRIMINATOR

  /**
   * The Value getters turn a null type, flag or position into 0, false or 0, matching the
   * constructor defaults.
   */
  fun getTypeValue() = type ?: 0

  fun isAllPagesValue() = isAllPages ?: false

  fun getPositionValue() = position ?: 0

  /**
   * Two logos with the same saved fields but a different tempUploadedLogoUri are unequal, because
   * every field, including that one, is compared.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is KtReportLogo) return false

    if (type != other.type) return false
    if (isAllPages != other.isAllPages) return false
    if (position != other.position) return false
    if (path != other.path) return false
    if (reportId != other.reportId) return false
    if (tempUploadedLogoUri != other.tempUploadedLogoUri) return false

    return true
  }

  override fun hashCode(): Int {
    var result = type?.hashCode() ?: 0
    result = 31 * result + (isAllPages?.hashCode() ?: 0)
    result = 31 * result + (position?.hashCode() ?: 0)
    result = 31 * result + (path?.hashCode() ?: 0)
    result = 31 * result + (reportId?.hashCode() ?: 0)
    result = 31 * result + (tempUploadedLogoUri?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "KtReportLogo(type=$type, isAllPages=$isAllPages, position=$position, path=$path, reportId=$reportId, tempUploadedLogoUri=$tempUploadedLogoUri)"
  }

}
