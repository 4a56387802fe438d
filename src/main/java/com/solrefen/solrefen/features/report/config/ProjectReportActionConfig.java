/*
 * Project form of the report action config, whose getTemplate returns the template mapped from the
 * "ProjectReportConfig" JSON key; it adds no other fields.
 */
package com.solrefen.solrefen.features.report.config;

import app.report.ReportDefinition;

import com.solrefen.solrefen.room.models.report.KtProjectReportTemplate;
import com.google.gson.annotations.SerializedName;

public class ProjectReportActionConfig extends ReportActionConfig {
    @SerializedName("ProjectReportConfig")
    public KtProjectReportTemplate projectReportTemplate;

    @Override
    public ReportDefinition getTemplate() {
        return projectReportTemplate;
    }
}
