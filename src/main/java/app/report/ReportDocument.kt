/*
 * Adds no members and inherits every field and accessor from ReportDefinition.
 */
package app.report

abstract class ReportDocument : ReportDefinition()
