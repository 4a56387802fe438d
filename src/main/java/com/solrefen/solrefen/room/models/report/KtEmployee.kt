/*
 * Describes an employee tied to a project, with five nullable fields mapped to JSON keys; equality
 * and hashing cover all five fields, and the label is the project key's id.
 */
package com.solrefen.solrefen.room.models.report

import app.model.ForeignKey
import app.model.LabeledItem
import json.JsonFieldName

class KtEmployee(

  @JsonFieldName("Name")
  val name: String? = null,

  @JsonFieldName("Project")
  val projectId: ForeignKey? = null,

  @JsonFieldName("Email")
  val email: String? = null,

  @JsonFieldName("JobTitle")
  val jobTitle: String? = null,

  @JsonFieldName("CompanyName")
  val companyName: String? = null,

  ) : LabeledItem() {

  override fun getTypeName(): String = "Employee"

  /**
   * The label depends only on the project key, so name and email never appear in it; with no key
   * it is empty.
   */
  override fun getLabel(): String {
    return projectId?.id ?: ""
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is KtEmployee) return false

    if (name != other.name) return false
    if (projectId != other.projectId) return false
    if (email != other.email) return false
    if (jobTitle != other.jobTitle) return false
    if (companyName != other.companyName) return false

    return true
  }

  /**
   * Folds each field's hash in with the factor 31 and counts a null field as 0, so instances that
   * are equal under equals share a hash.
   */
  override fun hashCode(): Int {
    var result = name?.hashCode() ?: 0
    result = 31 * result + (projectId?.hashCode() ?: 0)
    result = 31 * result + (email?.hashCode() ?: 0)
    result = 31 * result + (jobTitle?.hashCode() ?: 0)
    result = 31 * result + (companyName?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "KtEmployee(name=$name, projectId=$projectId, email=$email, jobTitle=$jobTitle, companyName=$companyName)"
  }

}
